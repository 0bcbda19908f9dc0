/*
 * Supplies the text and images for a confirmation dialog by building a CalibrationDialogModel from
 * three string resources and fixed drawable ids.
 */
package app.camera;

import android.content.Context;
import app.kotlin.internal.Intrinsics;
import my.gov.moh.R;
import p.niska.model.CalibrationDialogModel;

public final class ConfirmDialogFragment extends BaseCalibrationDialog {
    @Override
    public final CalibrationDialogModel createModel(Context context) {
        String string = context.getString(R.string.dialog_header_upload_title);
        Intrinsics.checkNotNullExpressionValue("getString(...)", string);
        String string2 = context.getString(R.string.camera_return_discard_content);
        Intrinsics.checkNotNullExpressionValue("getString(...)", string2);
        String string3 = context.getString(R.string.dialog_header_upload_confirm_button);
        Intrinsics.checkNotNullExpressionValue("getString(...)", string3);
        // The false flag and the integer literal are passed to CalibrationDialogModel unchanged;
        // their meaning is set by that class.
        return new CalibrationDialogModel(string, string2, R.drawable.ic_scan_confirm, string3, false, 2131231074, R.drawable.popup);
    }
}
