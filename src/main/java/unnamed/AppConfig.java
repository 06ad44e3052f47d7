package unnamed;

/** The device-capability table's data source; the collector reads nothing from it. */
public final class AppConfig {
}
