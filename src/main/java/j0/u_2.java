package j0;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import app.host.HostActivity;

/**
 * The app's base fragment: androidx's Fragment with its lifecycle handed on to the short names that the pages
 * override (C onActivityResult, D onAttach, E onCreate, F onCreateView, G onDestroy, H onDestroyView, I onDetach,
 * K onPause, L onResume, M onSaveInstanceState, N onStart, O onStop, P onViewCreated, Q onViewStateRestored), and the
 * accessors that they call. The callbacks that androidx checks for a super call make it here, before the short name.
 */
public class u_2 extends Fragment {
    /** Set by overrides where the compiled code called through to super; the super call itself is made here. */
    public boolean L;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        C(requestCode, resultCode, data);
    }

    public void C(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onAttach(Context context) {
        D(context);
    }

    public void D(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        E(savedInstanceState);
    }

    public void E(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    @NonNull
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return F(inflater, container, savedInstanceState);
    }

    public View F(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        G();
    }

    public void G() {
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        H();
    }

    public void H() {
    }

    @Override
    public void onDetach() {
        super.onDetach();
        I();
    }

    public void I() {
    }

    @Override
    public void onPause() {
        super.onPause();
        K();
    }

    public void K() {
    }

    @Override
    public void onResume() {
        super.onResume();
        L();
    }

    public void L() {
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        M(outState);
    }

    public void M(Bundle outState) {
    }

    @Override
    public void onStart() {
        super.onStart();
        N();
    }

    public void N() {
    }

    @Override
    public void onStop() {
        super.onStop();
        O();
    }

    public void O() {
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        P(view);
    }

    public void P(View view) {
    }

    @Override
    public void onViewStateRestored(Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);
        Q(savedInstanceState);
    }

    public void Q(Bundle savedInstanceState) {
    }

    public final HostActivity p() {
        return (HostActivity) getActivity();
    }

    public final HostActivity getHostActivity() {
        return p();
    }

    public final HostActivity requireHostActivity() {
        return (HostActivity) requireActivity();
    }

    public final Context r() {
        return getContext();
    }

    public final Resources v() {
        return getResources();
    }

    public final Resources getRes() {
        return getResources();
    }

    public final String w(int resId) {
        return getString(resId);
    }

    public final String getStringRes(int resId) {
        return getString(resId);
    }

    public final void X(Intent intent) {
        startActivity(intent);
    }

    public final LayoutInflater getInflater() {
        return getLayoutInflater();
    }

    public final View getContentView() {
        return getView();
    }

    public final View getPanelView() {
        return getView();
    }

    public final boolean isActive() {
        return isAdded();
    }

    public final boolean isBusy() {
        return isHidden();
    }

    /** The activity that holds the toolbar, while the fragment is attached. */
    public final HostActivity getToolbar() {
        return p();
    }
}
