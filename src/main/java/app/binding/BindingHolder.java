package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import my.gov.moh.R;
import p.niska.model.CalibrationDialogModel;

/**
 * The calibration dialog layout (n4sk_instructions) bound to its model: title, message, picture, the two page icons,
 * the confirm text and whether it asks for input.
 */
public final class BindingHolder extends CalibrationDialogBinding {
    /** Layout slot of each view with an id, as app.niska.core.DataBinderMapperImpl reads them. */
    public static final SparseIntArray viewsWithIds = new SparseIntArray();

    static {
        viewsWithIds.put(R.id.dialog_title, 1);
        viewsWithIds.put(R.id.dialog_message, 2);
        viewsWithIds.put(R.id.dialog_close, 3);
        viewsWithIds.put(R.id.dialog_input_layout, 4);
        viewsWithIds.put(R.id.dialog_cancel, 5);
        viewsWithIds.put(R.id.dialog_page_icon1, 6);
        viewsWithIds.put(R.id.dialog_page_icon2, 7);
        viewsWithIds.put(R.id.dialog_guide_start, 8);
        viewsWithIds.put(R.id.dialog_guide_end, 9);
        viewsWithIds.put(R.id.dialog_image, 10);
        viewsWithIds.put(R.id.dialog_input, 11);
        viewsWithIds.put(R.id.dialog_confirm, 12);
    }

    public final ImageView firstImage, secondImage, thirdImage, fourthImage;
    public final TextInputLayout inputLayout;
    public final TextInputEditText inputText;
    public final TextView firstText, secondText;
    public final Button firstButton, secondButton;
    public CalibrationDialogModel model;
    public long dirtyFlags;

    public BindingHolder(View root, ImageView firstImage, ImageView secondImage, ImageView thirdImage,
            TextInputLayout inputLayout, TextInputEditText inputText, ImageView fourthImage, TextView firstText,
            Button firstButton, Button secondButton, TextView secondText) {
        super(root, fourthImage, firstButton, secondButton, inputText);
        this.firstImage = firstImage;
        this.secondImage = secondImage;
        this.thirdImage = thirdImage;
        this.inputLayout = inputLayout;
        this.inputText = inputText;
        this.fourthImage = fourthImage;
        this.firstText = firstText;
        this.firstButton = firstButton;
        this.secondButton = secondButton;
        this.secondText = secondText;
    }

    /** A property of the model changed. */
    public void notifyPropertyChanged(int property) {
        dirtyFlags |= 1L << property;
    }

    /** Shows the model again. */
    public void requestRebind() {
        executeBindings();
    }

    @Override
    protected void executeBindings() {
        dirtyFlags = 0;
        if (model == null) {
            return;
        }
        secondText.setText(model.getTitle());
        firstText.setText(model.getMessage());
        firstImage.setImageResource(model.getImage());
        secondImage.setImageResource(model.getPageIcon1());
        thirdImage.setImageResource(model.getPageIcon2());
        firstButton.setText(model.getPositive());
        inputLayout.setVisibility(model.getHasInput() ? View.VISIBLE : View.GONE);
    }
}
