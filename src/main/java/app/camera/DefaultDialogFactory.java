/*
 * Builds a fixed calibration dialog model from three string resources. It passes true and
 * transparent colors where AppDialogFactory passes false and two resource ids.
 */
package app.camera;

import android.content.Context;

import p.niska.model.CalibrationDialogModel;

public final class DefaultDialogFactory extends BaseCalibrationDialog {
    @Override
    public final CalibrationDialogModel createModel(Context context) {
        return new CalibrationDialogModel(context.getString(2131951877), context.getString(2131951882), 0, context.getString(2131951881), true, android.R.color.transparent, android.R.color.transparent);
    }

}
