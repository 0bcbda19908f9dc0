/*
 * Writes a read-progress pair as "read/total" into the tv_z text view of an activity's window;
 * ProgressSource posts it through runOnUiThread.
 */
package app.net;

import android.app.Activity;
import android.content.Context;
import android.widget.TextView;

import app.kotlin.internal.Intrinsics;

public final class ProgressTextUpdater implements Runnable {
    public final Context context;
    public final long progress;
    public final long total;

    public ProgressTextUpdater( Context context, long totalRead, long contentLength) {
        this.context = context;
        this.progress = totalRead;
        this.total = contentLength;
    }

    @Override
    public void run() {
        Intrinsics.checkNotNullParameter("$act", context);
        // The context must be an Activity, or the cast throws.
        Activity activity_z = (Activity) context;
        TextView tv_z = (TextView) activity_z.getWindow().findViewById(R.id.tv_z);
        // A window without a tv_z view shows nothing.
        if (tv_z != null) {
            // For 512 of 2048 bytes this shows 512/2048; when the length is unknown, OkHttp
            // reports -1, which shows as the total.
            tv_z.setText(progress + "/" + total);
        }
    }
}
