package unnamed;

import android.app.ActivityManager;

/** A running process: its task entry and its own values. */
public final class ProcessRecord {
    public ActivityManager.RunningAppProcessInfo task;
    public Process process;

    public static final class Process {
        public int flags;
        public int pid;
        public String id;
        public String state;
        public String name;
    }
}
