/*
 * Shows the splash layout and, each time the fragment resumes, schedules a task on the main thread
 * for three seconds later.
 */
package app.screens;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import app.layouts.SplashBinding;
import app.kotlin.internal.Intrinsics;
import tasks.MultiTaskRunnable;

public final class SplashFragment extends Fragment {
    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter("inflater", inflater);
        View inflated = inflater.inflate(R.layout.fragment_splash, container, false);
        // The data-binding object is used only to get its root view.
        View view = ((SplashBinding) DataBindingUtil.sMapper.getDataBinder(inflated, R.layout.fragment_splash)).root;
        Intrinsics.checkNotNullExpressionValue("getRoot(...)", view);
        return view;
    }

    @Override
    public final void onResume() {
        // Each resume posts a fresh runnable, so every return to this screen schedules another
        // run.
        super.onResume();
        // Runs the splash task after three seconds on the main thread.
        new Handler(Looper.getMainLooper()).postDelayed(new MultiTaskRunnable(11, this), 3000L);
    }
}
