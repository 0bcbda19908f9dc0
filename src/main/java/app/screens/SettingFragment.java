package app.screens;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.appcompat.widget.SwitchCompat;

import androidx.fragment.app.Fragment;

/**
 * The camera settings page: every setting that the camera reads from the app's preferences, as a switch or a text
 * field, written back as it is changed (the camera settings follow the preferences as they change).
 */
public final class SettingFragment extends Fragment {
    static final String[] SWITCHES = {"certieye_override_center_y", "certieye_info_only", "certieye_disable_focus_checking",
        "certieye_disable_s_d", "abnormal_capture", "certieye_relax_mark_ratio", "certieye_skip_detection",
        "certieye_relax_mark_ratio_color", "certieye_max_ratio", "skip_barcode", "disable_exposure",
        "certieye_save_superqr_preview_image", "certieye_upload_clear_image", "certieye_use_tflite",
        "certieye_screen_detector_mode", "certieye_force_camera2_use_jpeg", "certieye_alternative_camera",
        "certieye_dont_zoom", "certieye_save_raw", "certieye_manual_take_picture", "certieye_simulate_not_calibrated",
        "certieye_enable_texture_view", "certieye_disable_surface_control", "certieye_simulate_interactive_oo",
        "certieye_disable_small_aperture_for_supported_phone", "certieye_enable_smartphone_dynamic_update",
        "certieye_force_chinese_server"};
    /** Text settings and their defaults; "Default" leaves the choice to the device's model settings. */
    static final String[][] TEXTS = {{"certieye_enable_torch", "Default"}, {"mark_status", "Default"},
        {"certieye_enable_v2_camera", "Default"}, {"certieye_edge_mode", "Default"}, {"certieye_denoise_mode", "Default"},
        {"certieye_enable_dont_bin", "Default"}, {"certieye_zoom_mode", "Default"}, {"certieye_camera_id", "Default"},
        {"certieye_preview_resolution", "Default"}, {"certieye_capture_resolution", "Default"},
        {"certieye_skip_capture_surface", "Default"}, {"certieye_operation_mode", "Default"},
        {"certieye_save_high_quality_preview", "Default"}, {"certieye_remote_auth", "Default"},
        {"certieye_fix_iso", "50"}, {"fix_shutter_time", "10000000"}, {"certieye_screen_detector_ratio", "15"},
        {"certieye_camera1_sharpness", "-999"}};
    /** Whole-number settings, kept as ints. */
    static final String[] NUMBERS = {"certieye_center_y", "certieye_exposure_value"};

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(requireContext());
        LinearLayout list = new LinearLayout(requireContext());
        list.setOrientation(LinearLayout.VERTICAL);
        boolean[] defaults = new boolean[SWITCHES.length];
        defaults[2] = true;
        for (int i = 0; i < SWITCHES.length; i++) {
            String key = SWITCHES[i];
            SwitchCompat toggle = new SwitchCompat(requireContext());
            toggle.setText(key);
            toggle.setChecked(prefs.getBoolean(key, defaults[i]));
            toggle.setOnCheckedChangeListener((button, checked) -> prefs.edit().putBoolean(key, checked).apply());
            list.addView(toggle);
        }
        for (String[] text : TEXTS) {
            list.addView(field(text[0], prefs.getString(text[0], text[1]), value -> {
                try {
                    // A setting whose default is a number is read as one (the shutter time as a long).
                    if ("fix_shutter_time".equals(text[0])) {
                        Long.parseLong(value);
                    } else if (!"Default".equals(text[1])) {
                        Integer.parseInt(value);
                    }
                    prefs.edit().putString(text[0], value).apply();
                } catch (NumberFormatException notANumber) {
                    // kept as it was until the field holds a number
                }
            }));
        }
        for (String key : NUMBERS) {
            list.addView(field(key, String.valueOf(prefs.getInt(key, 0)), value -> {
                try {
                    prefs.edit().putInt(key, Integer.parseInt(value)).apply();
                } catch (NumberFormatException notANumber) {
                    // kept as it was until the field holds a number
                }
            }));
        }
        ScrollView scroll = new ScrollView(requireContext());
        scroll.setBackgroundResource(R.color.page_background);
        scroll.addView(list);
        return scroll;
    }

    private EditText field(String key, String value, java.util.function.Consumer<String> write) {
        EditText field = new EditText(requireContext());
        field.setHint(key);
        field.setText(value);
        field.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                write.accept(s.toString());
            }
        });
        return field;
    }
}
