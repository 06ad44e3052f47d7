package unnamed;

/** A property reference whose getter is reached through its reflected form. */
public interface ReflectedProperty extends ReflectedElement {
    void getGetter();
}
