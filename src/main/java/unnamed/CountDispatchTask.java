/*
 * Runnable that reads an int from source through CountReader.read and passes it to target: mode 0
 * goes to updatePrimary and any other mode to updateSecondary.
 */
package unnamed;

public final class CountDispatchTask implements Runnable {
    public final CountTarget target;
    public final CountSource source;
    public final int mode;

    public CountDispatchTask(CountTarget target, CountReader reader, CountSource source, int mode) {
        this.mode = mode;
        this.target = target;
        this.source = source;
    }

    @Override
    public final void run() {
        switch (mode) {
            case 0: {
                int value = CountReader.read(source);
                target.updatePrimary(value);
                break;
            }
            // Every nonzero mode lands here, negatives included.
            default: {
                int value = CountReader.read(source);
                target.updateSecondary(value);
                break;
            }
        }
    }
}
