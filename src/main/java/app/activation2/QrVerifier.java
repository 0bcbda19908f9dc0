package app.activation2;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.text.Html;
import android.os.Looper;

import org.json.JSONObject;

import java.util.Collections;

import app.activation.ScanFragment;
import app.net.BackgroundTask;
import app.net.ScanController;
import app.observe.Observable2;
import app.screens.ProductModel;
import kotlin.Pair;
import okhttp3.Request;
import okhttp3.Response;

/**
 * The product record of a scanned code, as the product pages show it: the lookup asks the server for the code's
 * label record, and BackgroundTask kind 12 turns the answer into the observable fields below.
 */
public final class QrVerifier {
    public final Context context;
    /** The scanned code whose record is looked up. */
    public final String code;
    public final Handler handler = new Handler(Looper.getMainLooper());
    public final Observable2 markImage = new Observable2();
    public final Observable2 extraProduct = new Observable2();
    public final Observable2 pending = new Observable2();
    public final Observable2 extra = new Observable2();
    public final Observable2 detailHtml = new Observable2();
    /** 0 idle, 2 looking up, 1 answered. */
    public final Observable2 state = new Observable2(0);
    public boolean isDeactivated;
    public boolean isUnused;

    public QrVerifier(Context context, String code) {
        this.context = context;
        this.code = code;
    }

    /** Asks the server for the code's record on a worker thread; the answer fills the fields on the main thread. */
    public void startLookup() {
        state.update(2);
        ScanController session = ScanFragment.session;
        new Thread(() -> {
            String status = "NoConnection";
            JSONObject record = new JSONObject();
            if (session != null) {
                String base = session.postUrl != null ? session.postUrl : session.apiBaseUrl;
                Request request = new Request.Builder().url(base + "label?code=" + code).build();
                try (Response response = session.baseClient.newCall(request).execute()) {
                    if (response.isSuccessful() && response.body() != null) {
                        record = new JSONObject(response.body().string());
                        status = record.optString("status", "Success");
                    }
                } catch (Exception failed) {
                    status = "NoConnection";
                }
            }
            handler.post(new BackgroundTask(status, record, this, 12));
        }).start();
    }

    public void reset() {
        isDeactivated = false;
        isUnused = false;
        markImage.update(null);
        extraProduct.update(null);
        pending.update(null);
        extra.update(null);
        detailHtml.update(null);
        state.update(0);
    }

    public void showText(String text) {
        detailHtml.update(text);
    }

    public void showManufacturer(String html) {
        extraProduct.update(html);
    }

    public void clearImage() {
        markImage.update(null);
    }

    /** The fields the record adds to the product text, by JSON key and label string. */
    public FieldSet fieldSet() {
        return new FieldSet();
    }

    /** The product info page's model of the record: maker, label status, code and fields, loading while asked. */
    public ProductModel buildState() {
        Drawable logo = context.getDrawable(app.screens.R.drawable.logo_app_large);
        String title = extraProduct.value == null ? "" : Html.fromHtml(String.valueOf(extraProduct.value)).toString().trim();
        String status = isDeactivated ? "deactivated" : isUnused ? "unused" : "";
        return new ProductModel(logo, title, status, code, extra.value == null ? "" : String.valueOf(extra.value),
            0xFF212121, (inflater, layout) -> Collections.emptyList(), Integer.valueOf(2).equals(state.value) ? 1 : 0, 0xFF00695C);
    }

    public static final class FieldSet {
        @SuppressWarnings("unchecked")
        public final Pair<String, Integer>[] fields = new Pair[0];
    }
}
