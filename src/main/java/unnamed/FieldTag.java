package unnamed;

/** Marks a field descriptor's property. */
public @interface FieldTag {
}
