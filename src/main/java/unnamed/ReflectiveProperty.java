/*
 * Property reference whose reflected form is itself. Delegate, getter and setter lookups are
 * forwarded to the reflected object, and invoking it reads the property with no arguments.
 */
package unnamed;

public abstract class ReflectiveProperty extends PropertyReferenceBase implements NoArgProperty {
    public ReflectiveProperty(Object receiver, Class owner, String name, String signature, int flags) {
        super(receiver, owner, name, signature, flags);
    }

    @Override
    public CallableElement computeReflected() {
        // getClass on the factory throws only if the factory is null; its result is unused.
        ClassNameHelper.factory.getClass();
        return this;
    }

    @Override
    public Object getDelegate() {
        return ((ReflectiveProperty) getReflected()).getDelegate();
    }

    @Override
    public NoArgPropertyGetter getGetter() {
        ((ReflectiveProperty) getReflected()).getGetter();
        // The reflected getter is fetched and discarded, so this always returns null; getSetter
        // does the same.
        return null;
    }

    public NoArgPropertySetter getSetter() {
        ((ReflectiveProperty) getReflected()).getSetter();
        return null;
    }

    @Override
    public Object invoke() {
        return get();
    }
}
