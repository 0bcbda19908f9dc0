package app.net;

/** An upload that is told its progress in percent as its request body is written. */
public class ReportUploadTask {
    public volatile int progress;

    public static void reportProgress(ReportUploadTask task, Integer[] percent) {
        task.progress = percent[0];
    }
}
