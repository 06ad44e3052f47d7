package unnamed;

import java.util.function.Consumer;

/** A screen-recording callback that ignores later changes. */
public final class ScreenRecordingListener implements Consumer<Integer> {
    @Override
    public void accept(Integer state) {
    }
}
