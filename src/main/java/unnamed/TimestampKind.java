package unnamed;

/** Which of a package's timestamps an event is. */
public enum TimestampKind {
    InstallTime, SourceInstallTime, DataInstallTime, LastUpdateTime
}
