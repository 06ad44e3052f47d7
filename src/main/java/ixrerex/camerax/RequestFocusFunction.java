/*
 * Callable reference to CameraXManager.requestFocus, which takes two int coordinates.
 */
package ixrerex.camerax;

import com.ixrerex.camerax.CameraXManager;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.FunctionReferenceImpl;

public final class RequestFocusFunction extends FunctionReferenceImpl implements Function2 {
    public RequestFocusFunction(CameraXManager cameraXManager) {
        super(2, cameraXManager, CameraXManager.class, "requestFocus", "requestFocus(II)V", 0);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // Both arguments must be Numbers, or a ClassCastException is thrown; intValue truncates,
        // so 12.9 becomes 12.
        int x = ((Number) obj).intValue();
        int y = ((Number) obj2).intValue();
        ((CameraXManager) this.receiver).requestFocus(x, y);
        return Unit.INSTANCE;
    }
}
