package unnamed;

import java.io.File;

/** What a plug-in is given: its environment, which has a directory. */
public final class PluginContext {
    public Environment environment;

    public interface Environment {
        File directory();
    }
}
