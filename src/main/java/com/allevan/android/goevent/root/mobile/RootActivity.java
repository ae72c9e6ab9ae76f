/*
 * Entry activity. When onboarding is enabled and its finished flag is not set, it hands over to
 * OnboardingActivity and closes. Otherwise it inflates the root layout, binds three menu buttons
 * to their fragment classes, and shows Discover on a fresh start. Every menu switch goes through
 * show, which clears the back stack and replaces the fragment in R.id.fragment. Search requests
 * are passed on to the fragment shown there.
 */
package com.allevan.android.goevent.root.mobile;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.view.View;

import com.allevan.android.goevent.R;
import com.allevan.android.goevent.derivation.Config_Android;
import com.allevan.android.goevent.goframework.GOFragmentWrapper;
import com.allevan.android.goevent.goframework.util.GOUtils;
import com.allevan.android.goevent.modules.base.discover.DiscoverFragment;
import com.allevan.android.goevent.modules.base.onboarding.OnboardingActivity;
import com.allevan.android.goevent.modules.base.schedule.event.EventsListFragment;
import com.allevan.android.goevent.modules.base.schedule.venue.VenuesListFragment;
import com.allevan.android.goevent.root.mobile.menubar.MenuBar;
import com.allevan.android.goevent.root.mobile.menubar.MenuBarOwner;

/**
 * The app's start: the menu bar over R.id.fragment, which shows Discover, or the screen picked in
 * the menu. The onboarding runs first until it is finished.
 */
public class RootActivity extends FragmentActivity implements MenuBarOwner {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // OnboardingActivity writes this flag when its steps run out. Because the read defaults to
        // false, a first start goes to onboarding.
        if (Config_Android.Features.Onboarding.ENABLED
                && !getSharedPreferences(GOUtils.SHARED_PREFS, MODE_PRIVATE).getBoolean(GOUtils.getOnBoardingIsFinishedKey(), false)) {
            startActivity(new Intent(this, OnboardingActivity.class));
            // finish plus return skip the setup below, so this instance creates no layout or menu.
            finish();
            return;
        }
        setContentView(R.layout.root);
        resetMenuBar();
        bindMenuItem(R.id.menu_discover, DiscoverFragment.class);
        bindMenuItem(R.id.menu_events, EventsListFragment.class);
        bindMenuItem(R.id.menu_venues, VenuesListFragment.class);
        // Only on a fresh start. After recreation, the fragment manager restores the shown
        // fragment, which adding Discover again would replace.
        if (savedInstanceState == null) {
            show(DiscoverFragment.class);
        }
    }

    private void bindMenuItem(int id, final Class<? extends Fragment> fragmentClass) {
        findViewById(id).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                show(fragmentClass);
            }
        });
    }

    /**
     * Shows a screen of the menu in place of all the others.
     */
    private void show(Class<? extends Fragment> fragmentClass) {
        // A null name with POP_BACK_STACK_INCLUSIVE pops every back stack entry, so screens opened
        // on top are dropped before the new menu screen is shown.
        getSupportFragmentManager().popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
        // A new instance is created on each call, even for the class already shown, so tapping the
        // current menu item reloads that screen.
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.fragment, Fragment.instantiate(this, fragmentClass.getName()))
                .commit();
    }

    @Override
    public MenuBar getMenuBar() {
        return (MenuBar) findViewById(R.id.menu_bar);
    }

    @Override
    public void resetMenuBar() {
        // A null center view puts the app name back into the MenuBar.
        getMenuBar().setCenterView(null);
    }

    /**
     * The screen shown answers the search request with its own search; a screen without one starts
     * none.
     */
    @Override
    public boolean onSearchRequested() {
        Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.fragment);
        // instanceof is false for a null fragment, so with no fragment shown, false is returned
        // and no search starts.
        return fragment instanceof GOFragmentWrapper && ((GOFragmentWrapper) fragment).onSearchRequested();
    }
}
