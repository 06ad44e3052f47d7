/*
 * Interface that receives two separate integer updates, a primary one and a secondary one.
 */
package unnamed;

public interface CountTarget {
    void updatePrimary(int value);

    void updateSecondary(int value);
}
