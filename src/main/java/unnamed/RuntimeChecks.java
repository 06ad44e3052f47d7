package unnamed;

public final class RuntimeChecks {
    public static RuntimeException failure(Object value) {
        return Failures.unexpected(value);
    }
}
