package unnamed;

/** A frame of a suspended call chain. */
public interface StackFrame {
    StackFrame getCallerFrame();
}
