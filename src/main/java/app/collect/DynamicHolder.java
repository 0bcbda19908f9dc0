package app.collect;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Vibrator;

import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicReference;

import app.camera.CounterType;
import app.camera.DeferredRunnable;
import app.net.IdProvider;

/**
 * One holder class for several small jobs, told apart by how it is built:
 * (kind, flag): scan counters, primary a map of CounterType to AtomicInteger and secondary an AtomicLong start time;
 * (context, sound): feedback on a result, the sound loaded in the background into secondary;
 * (context, 3): opens web pages for the social links;
 * (service, context, kind, flag): the token source of a session started by a push message.
 */
public final class DynamicHolder implements IdProvider {
    public final int kind;
    public final Context context;
    public Object primary;
    public Object secondary;

    public DynamicHolder(int kind, boolean flag) {
        this.kind = kind;
        this.context = null;
    }

    public DynamicHolder(Context context, int sound) {
        this.kind = sound;
        this.context = context;
        this.secondary = new AtomicReference<MediaPlayer>();
        if (sound != 3) {
            new Thread(new DeferredRunnable(this, context, sound)).start();
        }
    }

    public DynamicHolder(Service service, Context context, int kind, boolean flag) {
        this.kind = kind;
        this.context = context;
        this.primary = service;
    }

    public void incrementCounter(CounterType type) {
        ((AtomicInteger) ((Map) primary).get(type)).incrementAndGet();
    }

    /** Plays the loaded sound, if it loaded, and vibrates briefly when asked. */
    public void playFeedback(boolean vibrate) {
        MediaPlayer player = (MediaPlayer) ((AtomicReference) secondary).get();
        if (player != null) {
            player.start();
        }
        if (vibrate) {
            Vibrator vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
            if (vibrator != null) {
                vibrator.vibrate(100L);
            }
        }
    }

    public void openCustomTab(Uri uri) {
        context.startActivity(new Intent(Intent.ACTION_VIEW, uri));
    }

    @Override
    public String getId() {
        return android.preference.PreferenceManager.getDefaultSharedPreferences(context).getString("GCMDID", "");
    }
}
