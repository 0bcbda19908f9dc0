package app.niska.helper;

import app.collect.DynamicHolder;
import app.net.ScanController;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.BaseBundle;

import androidx.legacy.content.WakefulBroadcastReceiver;

public final class AlternativeService extends IntentService {
    public AlternativeService() {
        super("AlternativeService");
    }

    @Override
    public final void onHandleIntent(Intent intent) {
        Context context = getApplicationContext();
        if(intent == null) {
            return;
        }
        String str;
        intent.toString();
        BaseBundle extras = intent.getExtras();
        if (extras != null) {
            int count = extras.size();
        }

        intent.getStringExtra("message");
        if (context == null) {
            return;
        }
        str = intent.getStringExtra("message");
        boolean isUploadRequest = false;
        if (str != null) {
            // Only a "message" extra that starts with "RPC-UPLOAD-" starts an upload; every other
            // intent is only released.
            isUploadRequest = kotlin.text.StringsKt.startsWith(str, "RPC-UPLOAD-", false);
        }
        if (isUploadRequest) {
            try {
                String payload = str.substring("RPC-UPLOAD-".length());
                String key = "com.infotoo.certieye.control";
                Context ctx = context;
                SharedPreferences prefs2 = ctx.getSharedPreferences(key, Context.MODE_PRIVATE);
                String appNameKey = "app_name";
                // Falls back to "CertiEye" when the stored preference is absent.
                String appName = prefs2.getString(appNameKey, "CertiEye");
                DynamicHolder dh2 = new DynamicHolder(this, ctx, 4, false);
                ScanController sc = new ScanController(ctx, dh2, appName);
                try {
                    // Failures from startUp() are swallowed here; the outer catch prints setup
                    // failures.
                    sc.startUp();
                } catch (Exception e) {
                    String message2 = e.getLocalizedMessage();
                }
            } catch (Exception e) {
                e.getLocalizedMessage();
                e.printStackTrace();
            }
        }

        WakefulBroadcastReceiver.completeWakefulIntent(intent);
    }
}
