package unnamed;

import java.util.ArrayList;

/** The system-state table: one row, one cell per spec, the extractors given null, as the general info. */
public final class WorkDispatch extends WorkSpec {
    private final ArrayList specs;

    public WorkDispatch(AppConfig config, ArrayList specs, SettingsStore reporter, int kind) {
        super(reporter);
        this.specs = specs;
    }

    @Override
    public Object collect() throws Exception {
        return new NetworkInfoCollector(specs, reporter, 0).collect();
    }

    @Override
    public String getName() {
        return "SystemState";
    }
}
