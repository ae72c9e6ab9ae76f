/*
 * Robolectric tests of the first-run onboarding. firstStart launches RootActivity, which finishes
 * and starts OnboardingActivity; the test builds that activity from the captured intent under a
 * controller so it can later be cycled through pause and resume. Steps are fragments in
 * R.id.fragment: step() and stepTexts() read the current one, click() taps one of its buttons, and
 * answerPermission delivers the location result by calling onRequestPermissionsResult directly.
 * The tests follow the location step, the FacebookOnboardingStepFragment step and the return to
 * RootActivity, plus the refusal, settings and dialog paths and the privacy step with its delayed
 * accept button.
 */
package com.allevan.android.goevent.modules.base.onboarding;

import static com.allevan.android.goevent.TestSupport.app;
import static com.allevan.android.goevent.TestSupport.sql;
import static com.allevan.android.goevent.TestSupport.texts;
import static com.allevan.android.goevent.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.provider.Settings;
import android.support.v4.app.Fragment;
import android.webkit.WebView;

import com.allevan.android.goevent.R;
import com.allevan.android.goevent.goframework.util.GOUtils;
import com.allevan.android.goevent.goframework.util.PermissionHelper;
import com.allevan.android.goevent.modules.base.onboarding.privacy.PrivacyHelper;
import com.allevan.android.goevent.modules.base.onboarding.step.fragment.FacebookOnboardingStepFragment;
import com.allevan.android.goevent.modules.base.onboarding.step.fragment.LocationOnBoardingStepFragment;
import com.allevan.android.goevent.modules.base.onboarding.step.fragment.PrivacyOnBoardingStepFragment;
import com.allevan.android.goevent.root.mobile.RootActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class OnboardingActivityTest {

    /**
     * The single permission the location step requests; answerPermission checks each request
     * against it.
     */
    private final String[] location = {Manifest.permission.ACCESS_FINE_LOCATION};
    private ActivityController<OnboardingActivity> controller;
    private OnboardingActivity activity;

    /**
     * Starts the app for the first time: it opens the onboarding.
     */
    private void firstStart() {
        // Each call expects RootActivity to finish and start the onboarding intent, which a later
        // call in the same test also asserts.
        RootActivity root = Robolectric.buildActivity(RootActivity.class).setup().get();
        Intent onboarding = shadowOf(root).getNextStartedActivity();
        assertTrue(root.isFinishing());
        controller = Robolectric.buildActivity(OnboardingActivity.class, onboarding).setup();
        activity = controller.get();
        waitFor(() -> true);
    }

    private Fragment step() {
        return activity.getSupportFragmentManager().findFragmentById(R.id.fragment);
    }

    private List<String> stepTexts() {
        return texts(step().getView());
    }

    /**
     * The step is looked up when the method is called, so the tap hits whichever step is current.
     */
    private void click(int button) {
        step().getView().findViewById(button).performClick();
        waitFor(() -> true);
    }

    private void answerPermission(int result) {
        // The last request must have asked for fine location only; the given result is then
        // delivered under LOCATION's request code.
        assertEquals(Arrays.asList(location), Arrays.asList(shadowOf(activity).getLastRequestedPermission().requestedPermissions));
        activity.onRequestPermissionsResult(PermissionHelper.PermissionCode.LOCATION, location, new int[]{result});
        waitFor(() -> true);
    }

    @Test
    public void theStepsRunInTurnThenTheAppOpensAndTheNextStartSkipsThem() {
        firstStart();
        assertTrue(step() instanceof LocationOnBoardingStepFragment);
        // Without an app key in Config, the location step lists one feature line between its title
        // and its two buttons.
        assertEquals(Arrays.asList("Turn on location", "Find yourself on the festival map", "Allow location", "Not now"), stepTexts());
        // Not now skips the location step without requesting a permission.
        click(R.id.onboarding_negative_button);

        assertTrue(step() instanceof FacebookOnboardingStepFragment);
        assertEquals(Arrays.asList("Connect with Facebook", "See which friends are going", "Share your favorite shows",
                "Keep your favorites on every device", "Continue with Facebook", "Not now"), stepTexts());
        click(R.id.onboarding_positive_button);

        // The positive button on the second step finishes onboarding and starts RootActivity.
        assertTrue(activity.isFinishing());
        assertEquals(RootActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        // A new RootActivity no longer finishes itself, so onboarding is not shown again.
        RootActivity root = Robolectric.buildActivity(RootActivity.class).setup().get();
        assertFalse(root.isFinishing());
    }

    @Test
    public void theLocationStepListsTheColocatorFeaturesWhenItHasAKey() {
        // With a key written in Config, the step lists two more feature lines.
        sql("UPDATE Config SET Value = 'crowd-key' WHERE Key = 'crowdconnected_appkey'");
        firstStart();
        assertEquals(Arrays.asList("Turn on location", "Find yourself on the festival map", "Get alerts about the stages near you",
                "Get safety information where you are", "Allow location", "Not now"), stepTexts());
    }

    @Test
    public void aGrantedLocationGoesOn() {
        firstStart();
        click(R.id.onboarding_positive_button);
        answerPermission(PackageManager.PERMISSION_GRANTED);
        assertTrue(step() instanceof FacebookOnboardingStepFragment);
    }

    @Test
    public void aRefusalIsKeptAndTheNextRefusalOpensTheSettingsThenGoesOnOnReturn() {
        firstStart();
        click(R.id.onboarding_positive_button);
        answerPermission(PackageManager.PERMISSION_DENIED);
        assertTrue(step() instanceof FacebookOnboardingStepFragment);
        // A first refusal still moves on, and stores true under the never-ask-again preference
        // key.
        assertTrue(app().getSharedPreferences(GOUtils.SHARED_PREFS, Context.MODE_PRIVATE).getBoolean(GOUtils.getLocationNeverAskAgain(), false));

        firstStart();
        // On the next start, the location step comes back in its refused form, with an Open
        // settings button.
        assertEquals(Arrays.asList("Location is off. Allow it in the settings to find your way around the festival.",
                "Find yourself on the festival map", "Open settings", "Not now"), stepTexts());
        click(R.id.onboarding_positive_button);
        answerPermission(PackageManager.PERMISSION_DENIED);
        // A second refusal opens the app details settings screen and leaves the location step in
        // place.
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, shadowOf(activity).getNextStartedActivity().getAction());
        assertTrue(step() instanceof LocationOnBoardingStepFragment);
        // Cycling the activity through pause, stop, restart, start and resume acts as the return
        // from settings; the step then moves on.
        controller.pause().stop().restart().start().resume();
        waitFor(() -> step() instanceof FacebookOnboardingStepFragment);

        // shown as a dialog, the step stays until the user is back from the settings, then goes on
        firstStart();
        // The dialog is built with a null listener and shown over the current step.
        LocationOnBoardingStepFragment dialog = new LocationOnBoardingStepFragment(null);
        dialog.show(activity.getSupportFragmentManager(), "location");
        waitFor(() -> dialog.getView() != null);
        dialog.getView().findViewById(R.id.onboarding_positive_button).performClick();
        answerPermission(PackageManager.PERMISSION_DENIED);
        controller.pause().stop().restart().start().resume();
        // Both must hold: the dialog is gone and the step behind it has moved on.
        waitFor(() -> step() instanceof FacebookOnboardingStepFragment && dialog.getDialog() == null);
    }

    @Test
    public void whenTheSystemAdvisesAnExplanationItAsksAgainThenGoesOn() {
        firstStart();
        // With the system rationale flag set for fine location, a refusal still moves on to the
        // next step.
        shadowOf(activity.getPackageManager()).setShouldShowRequestPermissionRationale(location[0], true);
        click(R.id.onboarding_positive_button);
        answerPermission(PackageManager.PERMISSION_DENIED);
        assertTrue(step() instanceof FacebookOnboardingStepFragment);
    }

    @Test
    public void shownAsADialogThePositiveButtonDismissesItAndTheListenerGetsTheResult() {
        firstStart();
        final int[] granted = {0};
        // The grants are counted in a one-slot array, because an anonymous class can only capture
        // effectively final locals.
        LocationOnBoardingStepFragment dialog = new LocationOnBoardingStepFragment(new PermissionHelper.RequestPermissionListener(PermissionHelper.PermissionCode.LOCATION) {
            @Override
            public void onRequestPermissionsGranted(int requestCode, String[] permissions, int[] grantedResults) {
                granted[0]++;
            }
        });
        dialog.show(activity.getSupportFragmentManager(), "location");
        waitFor(() -> dialog.getDialog() != null && dialog.getDialog().isShowing());
        dialog.getView().findViewById(R.id.onboarding_positive_button).performClick();
        // The dialog dismisses itself on the click, before the permission answer arrives.
        waitFor(() -> dialog.getDialog() == null);
        answerPermission(PackageManager.PERMISSION_GRANTED);
        // The listener got exactly one grant callback.
        assertEquals(1, granted[0]);
    }

    @Test
    public void thePrivacyStepShowsItsTextAndAcceptsOnceReadOrAfterFiveSeconds() {
        firstStart();
        // commitNow puts the privacy step in place at once, replacing the current step.
        activity.getSupportFragmentManager().beginTransaction().replace(R.id.fragment, new PrivacyOnBoardingStepFragment()).commitNow();
        waitFor(() -> true);
        assertEquals(Arrays.asList("Privacy policy", "Accept"), stepTexts());
        WebView web = (WebView) step().getView().findViewById(R.id.web_view);
        // The policy is loaded into the WebView as HTML data with a base URL.
        assertTrue(shadowOf(web).getLastLoadDataWithBaseURL().data.contains("<h3>Privacy policy</h3>"));
        // Accept starts disabled.
        assertFalse(step().getView().findViewById(R.id.onboarding_positive_button).isEnabled());

        // Five seconds on the main looper enable Accept even though the page was never scrolled.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertTrue(step().getView().findViewById(R.id.onboarding_positive_button).isEnabled());
        click(R.id.onboarding_positive_button);
        // Accepting is recorded in PrivacyHelper and moves on to the next step.
        assertTrue(PrivacyHelper.INSTANCE.hasAccepted(activity));
        assertTrue(step() instanceof FacebookOnboardingStepFragment);

        // shown as a dialog, its text goes in its own view
        PrivacyOnBoardingStepFragment dialog = new PrivacyOnBoardingStepFragment();
        dialog.show(activity.getSupportFragmentManager(), "privacy");
        // The wait ends only once the dialog's view holds a web_view.
        waitFor(() -> dialog.getView() != null && dialog.getView().findViewById(R.id.web_view) != null);
    }
}
