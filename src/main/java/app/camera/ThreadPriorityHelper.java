/*
 * Raises the calling thread's priority to -1 unless the processor is in reject mode. It keeps the
 * old priority per thread id so that restoreThreadPriority can put it back; a thread with no saved
 * entry is left alone.
 */
package app.camera;

import android.os.Process;

import java.util.concurrent.ConcurrentHashMap;

import niska.sdk.internal.JNIProccessor;

public abstract class ThreadPriorityHelper {
    public static final ConcurrentHashMap<Integer, Integer> savedPriorities = new ConcurrentHashMap<>();

    public static final void boostThreadPriority() {
        if (!JNIProccessor.getIsRejectMode()) {
            int iMyTid = Process.myTid();
            // Entries are never removed. A second boost before a restore therefore saves -1, and
            // the restore then keeps -1.
            savedPriorities.put(Integer.valueOf(iMyTid), Integer.valueOf(Process.getThreadPriority(iMyTid)));
            Process.setThreadPriority(-1);
        }
    }

    public static final void restoreThreadPriority() {
        Integer num = savedPriorities.get(Integer.valueOf(Process.myTid()));
        if (num == null) {
            return;
        }
        Process.setThreadPriority(num.intValue());
    }
}
