package com.allevan.android.goevent.goframework;

import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;

import com.allevan.android.goevent.R;
import com.allevan.android.goevent.derivation.partner.lne.GOKruxManager;
import com.allevan.android.goevent.derivation.partner.lne.LNE_configuration;
import com.allevan.android.goevent.goframework.manager.GOTextManager;
import com.allevan.android.goevent.root.mobile.menubar.MenuBar;
import com.allevan.android.goevent.root.mobile.menubar.MenuBarOwner;

/**
 * Base of the app's screens. The screen shown in R.id.fragment is told when it becomes active.
 */
public class GOFragment extends DialogFragment {

    /**
     * Cleared by a screen that puts its own view in the menu bar's center.
     */
    protected boolean displayDefaultLogoInMenubar = true;

    @Override
    public void onResume() {
        super.onResume();
        if (getFragmentManager() != null && getFragmentManager().findFragmentById(R.id.fragment) == this) {
            onFragmentActive();
        }
    }

    /**
     * Called when this screen becomes the one shown; reports it to Krux when text 501100 says
     * true.
     */
    public void onFragmentActive() {
        if (Boolean.valueOf(GOTextManager.from(getContext()).getString(LNE_configuration.KRUX.FEATURE_FLAGS_ACTIVATION.ACTIVATE_METRICS_VIEW))
                && getMetricsViewName() != null) {
            GOKruxManager.from(getContext()).sendKruxScreenMetrics(getMetricsViewName());
        }
    }

    /**
     * The activity's menu bar, or null when the activity has none.
     */
    public MenuBar getMenuBar() {
        return getActivity() instanceof MenuBarOwner ? ((MenuBarOwner) getActivity()).getMenuBar() : null;
    }

    public String getMetricsViewName() {
        return null;
    }

    public boolean isFastBackgroundDrawingRequested() {
        return true;
    }

    /**
     * Shows a new screen of that class over the current one, which is hidden as it is; back shows
     * it again.
     */
    public void startFragment(Fragment from, Class<?> fragmentClass, Bundle args) {
        from.getActivity().getSupportFragmentManager().beginTransaction()
                .hide(from)
                .add(R.id.fragment, Fragment.instantiate(from.getContext(), fragmentClass.getName(), args))
                .addToBackStack(null)
                .commit();
    }

    /**
     * Shows a new screen of that class in place of the current one; back makes that one anew.
     */
    public void replaceFragment(Fragment from, Class<?> fragmentClass, Bundle args) {
        from.getActivity().getSupportFragmentManager().beginTransaction()
                .replace(R.id.fragment, Fragment.instantiate(from.getContext(), fragmentClass.getName(), args))
                .addToBackStack(null)
                .commit();
    }

    /**
     * A screen hidden by startFragment gives the menu bar back; shown again, it is active again.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            onFragmentActive();
        } else if (getActivity() instanceof MenuBarOwner) {
            ((MenuBarOwner) getActivity()).resetMenuBar();
        }
    }

    /**
     * Called once new festival data is in place.
     */
    public void refreshAtferOTA() {
    }
}
