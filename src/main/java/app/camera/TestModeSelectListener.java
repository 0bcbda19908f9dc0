package app.camera;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.button.MaterialButtonToggleGroup;

import niska.sdk.internal.CameraCalibrationBase;

/** The Calibration/Test toggle: checking Test locks the focus that calibration found, checking Calibration frees it. */
public final class TestModeSelectListener implements MaterialButtonToggleGroup.OnButtonCheckedListener {
    public final MaterialButton testButton;
    public final CameraCalibrationBase owner;

    public TestModeSelectListener(MaterialButton testButton, CameraCalibrationBase owner) {
        this.testButton = testButton;
        this.owner = owner;
    }

    @Override
    public void onButtonChecked(MaterialButtonToggleGroup group, int checkedId, boolean isChecked) {
        if (checkedId == testButton.getId()) {
            CameraConstants.isFocusLocked = isChecked;
        }
    }
}
