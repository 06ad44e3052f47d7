package unnamed;

/** The device-capability table's reporter: it takes the failures that the table replaced by their text. */
public interface SettingsStore extends ErrorReporter {
}
