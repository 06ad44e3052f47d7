/*
 * Builds a table as nested lists: one row per camera id from CameraManager, and one cell per spec
 * in order. A cell is the extractor's string for the id, or null when the spec has no extractor.
 * When an extractor throws, its cell gets the text from ErrorText.describe and the exception goes
 * to the reporter if one is set, so the remaining cells and rows still fill.
 */
package unnamed;

import android.content.Context;
import android.hardware.camera2.CameraManager;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import kotlin.jvm.functions.Function1;

/** One row per camera id, one cell per spec; a failing extractor gives its description. */
public final class CameraWork extends WorkSpec {
    private final Context context;
    private final ArrayList specs;

    public CameraWork(Context context, ErrorReporter reporter, ArrayList specs, int kind) {
        super(reporter);
        this.context = context;
        this.specs = specs;
    }

    @Override
    public Object collect() throws Exception {
        LinkedList rows = new LinkedList();
        for (String id : context.getSystemService(CameraManager.class).getCameraIdList()) {
            LinkedList row = new LinkedList();
            for (CheckSpec spec : (List<CheckSpec>) specs) {
                try {
                    Function1 extractor = spec.extractor;
                    // A non-String result fails the cast inside the try, so it becomes an error
                    // cell too.
                    row.add(extractor != null ? (String) extractor.invoke(id) : null);
                } catch (Exception e) {
                    row.add(ErrorText.describe(e));
                    if (reporter != null) {
                        reporter.report(e, null);
                    }
                }
            }
            rows.add(row);
        }
        return rows;
    }

    @Override
    public String getName() {
        return "Camera";
    }
}
