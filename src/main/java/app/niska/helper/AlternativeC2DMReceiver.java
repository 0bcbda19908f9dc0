package app.niska.helper;

import android.content.Context;
import android.content.Intent;

import androidx.legacy.content.WakefulBroadcastReceiver;

/**
 * Copies the intent with its extras, retargets it at AlternativeService and starts that as a wakeful service. Any
 * exception from that call is swallowed.
 */
public final class AlternativeC2DMReceiver extends WakefulBroadcastReceiver {
    @Override
    public final void onReceive(Context context, Intent intent) {
        Intent intent2 = new Intent(intent);
        intent2.setClass(context, AlternativeService.class);

        try {
            startWakefulService(context, intent2);
        } catch (Exception e) {
        }
    }
}
