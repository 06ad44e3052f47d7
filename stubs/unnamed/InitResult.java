// Stands in for the Flutter engine loader's init result (not served).
package unnamed;

public final class InitResult {
}
