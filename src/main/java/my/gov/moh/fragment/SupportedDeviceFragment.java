package my.gov.moh.fragment;

import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import java.util.Arrays;
import java.util.Map;
import java.util.TreeMap;

import app.camera.CameraSettings;
import androidx.fragment.app.Fragment;
import my.gov.moh.R;

/** The supported devices page: whether this device has its own camera settings, and every device model that does. */
public final class SupportedDeviceFragment extends Fragment {
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        CameraSettings settings = new CameraSettings(Build.BRAND + " " + Build.MODEL);
        StringBuilder text = new StringBuilder(getString(R.string.supported_this_device, Build.MODEL,
            getString("default".equals(settings.defaultModelName) ? R.string.supported_no : R.string.supported_yes)));
        text.append("\n\n");
        for (Map.Entry<String, String[]> model : new TreeMap<>(settings.modelDeviceMap).entrySet()) {
            text.append(model.getKey()).append(": ").append(String.join(", ", Arrays.asList(model.getValue()))).append('\n');
        }
        TextView view = new TextView(requireContext());
        view.setText(text);
        view.setTextColor(getResources().getColor(R.color.text_primary, null));
        view.setPadding(32, 32, 32, 32);
        ScrollView scroll = new ScrollView(requireContext());
        scroll.setBackgroundResource(R.color.page_background);
        scroll.addView(view);
        return scroll;
    }
}
