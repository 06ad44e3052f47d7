/*
 * Describes a set of numbered camera checks and produces the work unit that runs them. The
 * constructor keeps the error callback and wraps a ContextSupplier in a CheckHolder, whose value
 * getCameraCharacteristics casts to CameraManager to look up one camera by id. createWorkSpec
 * hands the base class's context and entries, plus the callback, to a new CameraWork.
 */
package unnamed;

import android.content.Context;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraManager;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Provider to get info from a specific camera ID
 */
public final class CameraInfoProvider extends ProviderBase {
    /**
     * Sixteen specs with ids 1 to 5 and 8 to 18; no spec in this class uses 6 or 7.
     */
    public static final CheckSpec PROP_1;
    public static final CheckSpec PROP_2;
    public static final CheckSpec PROP_3;
    public static final CheckSpec PROP_4;
    public static final CheckSpec PROP_5;
    public static final CheckSpec PROP_8;
    public static final CheckSpec PROP_9;
    public static final CheckSpec PROP_10;
    public static final CheckSpec PROP_11;
    public static final CheckSpec PROP_12;
    public static final CheckSpec PROP_13;
    public static final CheckSpec PROP_14;
    public static final CheckSpec PROP_15;
    public static final CheckSpec PROP_16;
    public static final CheckSpec PROP_17;
    public static final CheckSpec PROP_18;
    /**
     * Passed unchanged into every CameraWork built by createWorkSpec.
     */
    public final ErrorReporter callback;
    /**
     * Its value is read as a CameraManager on each lookup and may be null, which
     * getCameraCharacteristics checks before use.
     */
    public final CheckHolder cameraManager;

    public CameraInfoProvider(Context context, ErrorReporter callback) {
        super(context, 4);
        this.callback = callback;
        this.cameraManager = new CheckHolder(new ContextSupplier(context, 6));
        new HashMap<>();
    }

    /**
     * Gets the camera characteristics for the given camera [id], or null if not found or not supported.
     */
    public static final CameraCharacteristics getCameraCharacteristics(CameraInfoProvider provider, String id) {
        // Any exception is swallowed: an unknown id, a camera access error or a holder value that
        // is not a CameraManager all end in null.
        try {
            CameraManager mngr = (CameraManager) provider.cameraManager.getValue();
            if (mngr != null)
                return mngr.getCameraCharacteristics(id);
        } catch (Exception ignored) {
        }

        // Null stands for both a missing manager and a failed lookup, so callers cannot tell the
        // cases apart.
        return null;
    }

    @Override
    public final WorkSpec createWorkSpec() {
        // Both base-class fields are cast before use, so a value of another type throws
        // ClassCastException here rather than inside CameraWork.
        Context context = (Context) this.context;
        ArrayList list = (ArrayList) this.entries;
        ErrorReporter callback = this.callback;
        return new CameraWork(context, callback, list, 0);
    }

    static {
        // Every spec is built the same way except for its id: default permission groups in both
        // slots, two zeros and 120.
        PROP_1 = new CheckSpec(1, PermissionGroup.DEFAULT, PermissionGroup.DEFAULT, 0, 0, 120);
        PROP_2 = new CheckSpec(2, PermissionGroup.DEFAULT, PermissionGroup.DEFAULT, 0, 0, 120);
        PROP_3 = new CheckSpec(3, PermissionGroup.DEFAULT, PermissionGroup.DEFAULT, 0, 0, 120);
        PROP_4 = new CheckSpec(4, PermissionGroup.DEFAULT, PermissionGroup.DEFAULT, 0, 0, 120);
        PROP_5 = new CheckSpec(5, PermissionGroup.DEFAULT, PermissionGroup.DEFAULT, 0, 0, 120);
        PROP_8 = new CheckSpec(8, PermissionGroup.DEFAULT, PermissionGroup.DEFAULT, 0, 0, 120);
        PROP_9 = new CheckSpec(9, PermissionGroup.DEFAULT, PermissionGroup.DEFAULT, 0, 0, 120);
        PROP_10 = new CheckSpec(10, PermissionGroup.DEFAULT, PermissionGroup.DEFAULT, 0, 0, 120);
        PROP_11 = new CheckSpec(11, PermissionGroup.DEFAULT, PermissionGroup.DEFAULT, 0, 0, 120);
        PROP_12 = new CheckSpec(12, PermissionGroup.DEFAULT, PermissionGroup.DEFAULT, 0, 0, 120);
        PROP_13 = new CheckSpec(13, PermissionGroup.DEFAULT, PermissionGroup.DEFAULT, 0, 0, 120);
        PROP_14 = new CheckSpec(14, PermissionGroup.DEFAULT, PermissionGroup.DEFAULT, 0, 0, 120);
        PROP_15 = new CheckSpec(15, PermissionGroup.DEFAULT, PermissionGroup.DEFAULT, 0, 0, 120);
        PROP_16 = new CheckSpec(16, PermissionGroup.DEFAULT, PermissionGroup.DEFAULT, 0, 0, 120);
        PROP_17 = new CheckSpec(17, PermissionGroup.DEFAULT, PermissionGroup.DEFAULT, 0, 0, 120);
        PROP_18 = new CheckSpec(18, PermissionGroup.DEFAULT, PermissionGroup.DEFAULT, 0, 0, 120);
    }

}
