package app.binding;

import android.view.View;
import android.widget.EditText;

import androidx.databinding.ViewDataBinding;

/** The calibration dialog's binding as the dialog reads it: its buttons and its input field. */
public abstract class CalibrationDialogBinding extends ViewDataBinding {
    public final View closeButton;
    public final View confirmButton;
    public final View cancelButton;
    public final EditText inputField;

    protected CalibrationDialogBinding(View root, View closeButton, View confirmButton, View cancelButton, EditText inputField) {
        super(root);
        this.closeButton = closeButton;
        this.confirmButton = confirmButton;
        this.cancelButton = cancelButton;
        this.inputField = inputField;
    }
}
