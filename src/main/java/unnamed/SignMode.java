/*
 * Three constants with no fields or behaviour of their own.
 */
package unnamed;

public enum SignMode {

    DEFAULT,
    SIGNED,
    FIXED;
}
