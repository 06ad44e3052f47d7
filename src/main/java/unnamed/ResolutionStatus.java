/*
 * Four status constants whose ordinals follow the order declared, from Unknown at 0 to NotFixed at
 * 3.
 */
package unnamed;

public enum ResolutionStatus {
    Unknown,
    Fixed,
    NotApplicable,
    NotFixed;

    ResolutionStatus() {
    }
}
