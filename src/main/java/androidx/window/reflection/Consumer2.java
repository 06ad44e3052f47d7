package androidx.window.reflection;

/** The window extensions' consumer, under the name the layout tracker uses. */
public interface Consumer2 extends androidx.window.extensions.core.util.function.Consumer {}
