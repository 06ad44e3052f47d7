/*
 * Five states, PENDING through CLOSED, with ordinals 0 to 4.
 */
package unnamed;

public enum ConnectionState {
    PENDING,
    CREATING,
    CREATED,
    CLOSING,
    CLOSED;
}
