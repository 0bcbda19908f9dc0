/*
 * Runs one background job of a ScanController picked by kind. Kind 0 calls connect and kind 1
 * calls resendFailedReports, each with exceptions swallowed, so a failure leaves no trace here.
 * Any other kind asks the native processor for the configuration of the controller's serial and
 * records its suspend flag in private shared preferences under the controller's suspendedKey.
 */
package app.net;

import android.content.Context;
import android.content.SharedPreferences;

import app.kotlin.internal.Intrinsics;

import niska.sdk.internal.JNIProccessor;
import niska.sdk.internal.JNIProccessorImpl;

/**
 * Background task of the scan controller chosen by kind:
 * 0 connects, 1 resends failed reports, any other kind stores the suspend state.
 */
public final class BackgroundAction implements Runnable {

    public final ScanController owner;
    public final int kind;

    public BackgroundAction(ScanController owner, int kind) {
        this.owner = owner;
        this.kind = kind;
    }

    @Override
    public void run() {
        ScanController owner = this.owner;
        switch (kind) {
            case 0: {
                Intrinsics.checkNotNullParameter("this$0", owner);
                try {
                    owner.connect();
                } catch (Exception ex) {
                }
                break;
            }
            case 1: {
                Intrinsics.checkNotNullParameter("this$0", owner);
                try {
                    owner.resendFailedReports();
                } catch (Exception ex) {
                }
                break;
            }
            default: {
                Intrinsics.checkNotNullParameter("this$0", owner);
                int loaded = JNIProccessorImpl.initState;
                JNIProccessor.Config config = JNIProccessorImpl._32(owner.serial);
                // The preference is written only when the native call reports success; otherwise
                // the stored value stays as it was.
                if (config.success) {
                    boolean security = config.suspend;
                    Context context = owner.context;
                    String key = owner.suspendedKey;
                    SharedPreferences.Editor editor;
                    // A suspended state stores the key as its own value; otherwise the value
                    // stored is "0".
                    if (security) {
                        Intrinsics.checkNotNullParameter("key", key);
                        editor = context.getSharedPreferences("com.infotoo.certieye.control", Context.MODE_PRIVATE).edit()
                                .putString(key, key);
                    } else {
                        Intrinsics.checkNotNullParameter("key", key);
                        editor = context.getSharedPreferences("com.infotoo.certieye.control", Context.MODE_PRIVATE).edit()
                                .putString(key, "0");
                    }
                    // commit writes synchronously and returns whether it succeeded; that result is
                    // not checked.
                    editor.commit();
                }
                break;
            }
        }
    }
}
