/*
 * Contract for a capture session covering stream configuration, session settings and template,
 * repeating and burst requests, torch, cancellation, finish and close, with the asynchronous
 * operations returning a FutureResult. The defaults ignore events, return the object itself as its
 * implementation and hand back an already completed DefaultResult.
 */
package unnamed;

import java.util.ArrayList;

public interface CaptureSessionImpl {
    public static final NoOpSessionImpl NO_OP = new NoOpSessionImpl();

    default void onEvent(SessionEvent event) {
    }

    default CaptureSessionImpl getImplementation() {
        return this;
    }

    /**
     * A new completed result is built on each call, whatever int is passed.
     */
    default FutureResult defaultResult(int i) {
        return ResultFactory.completed(new DefaultResult());
    }

    void close();

    void configure(StreamConfig config);

    void setSessionSettings(SessionSettings sessionSettings);

    void setCaptureTemplate(int i);

    FutureResult startRepeating(RequestSpec requestSpec);

    FutureResult captureBurst(ArrayList requests, int i, int j);

    FutureResult enableTorch(boolean enabled);

    SessionSettings getSessionSettings();

    FutureResult cancelRequest(int i);

    void finish();
}
