/*
 * Builds the calibration dialog model whose message names the host app. It reads the app's label
 * from its own resources under a temporarily switched locale, falls back to the non-localized
 * label and then to a fixed name, and puts that name into a message template. The title, the mark
 * and two resource ids complete the model.
 */
package app.camera;

import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.os.Build;
import android.os.LocaleList;

import java.util.Locale;

import app.kotlin.internal.Intrinsics;
import app.text.StringUtils;
import p.niska.model.CalibrationDialogModel;

public final class AppDialogFactory extends BaseCalibrationDialog {
    @Override
    public final CalibrationDialogModel createModel(Context context) {
        Resources res;
        try {
            // Loads the app's own resources. NameNotFoundException is rethrown unchecked through
            // sneakyThrow, and the outer throw only satisfies the compiler.
            res = context.getPackageManager().getResourcesForApplication(context.getApplicationInfo());
        } catch (PackageManager.NameNotFoundException e) {
            throw sneakyThrow(e);
        }
        Intrinsics.checkNotNullExpressionValue("getResourcesForApplication(...)", res);
        // Starting value for the name; it survives if the locale lookup below throws.
        CharSequence charSequence = context.getApplicationInfo().nonLocalizedLabel;
        String string = charSequence != null ? charSequence.toString() : null;
        try {
            if (Build.VERSION.SDK_INT >= 24) {
                // Saved so the configuration can be put back after the label is read.
                LocaleList origin = res.getConfiguration().getLocales();
                Intrinsics.checkNotNullExpressionValue("getLocales(...)", origin);
                res.getConfiguration().setLocales(new LocaleList(new Locale("us")));
                res.updateConfiguration(res.getConfiguration(), null);
                string = res.getString(context.getApplicationInfo().labelRes);
                res.getConfiguration().setLocales(origin);
                res.updateConfiguration(res.getConfiguration(), null);
            } else {
                // Before API 24 the single locale field is used instead of a LocaleList.
                Locale local = res.getConfiguration().locale;
                res.getConfiguration().locale = new Locale("us");
                res.updateConfiguration(res.getConfiguration(), null);
                string = res.getString(context.getApplicationInfo().labelRes);
                res.getConfiguration().locale = local;
                res.updateConfiguration(res.getConfiguration(), null);
            }
        } catch (Exception ignored) {}

        // A null name, meaning no non-localized label and a failed lookup, falls back to a fixed
        // string.
        String t = string == null ? "DemoApp" : string;
        String title = context.getString(2131951883);
        Intrinsics.checkNotNullExpressionValue("getString(...)", title);
        String messageTemplate = context.getString(2131951876);
        Intrinsics.checkNotNullExpressionValue("getString(...)", messageTemplate);
        // The resolved label is put in place of a fixed placeholder word in the template.
        String message = StringUtils.replace(messageTemplate, "CertiEye", t);
        String mark = context.getString(2131951878);
        Intrinsics.checkNotNullExpressionValue("getString(...)", mark);
        return new CalibrationDialogModel(title, message, 0, mark, false, 2131231073, 2131231074);
    }

    // Rethrows a checked exception without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // Type erasure makes the cast unchecked, so the original exception is thrown unchanged.
        // The RuntimeException return type exists only to let callers write throw sneakyThrow(e).
        throw (T) thrown;
    }

}
