/* Stand-in for ML Kit's telemetry: the shared cache of its loggers (a Java field, read as a platform type). */
package unnamed;

public final class AnalyticsLoggerProvider {
    public static LoggerCache cache;
}
