package format;

import com.google.android.material.slider.LabelFormatter;

import java.util.Locale;

/** Slider labels by kind; kind 8 is the zoom factor, such as "1.5x". */
public final class LabelFormats implements LabelFormatter {
    public final int kind;

    public LabelFormats(int kind) {
        this.kind = kind;
    }

    @Override
    public String getFormattedValue(float value) {
        return kind == 8 ? String.format(Locale.US, "%.1fx", value) : String.valueOf(value);
    }
}
