/*
 * Holds a one-element styleable array with android.R.attr.orientation at index 0.
 */
package unnamed;

public abstract class OrientationAttrs {

  public static final int[] ORIENTATION_ATTRS = new int[] {android.R.attr.orientation};


}
