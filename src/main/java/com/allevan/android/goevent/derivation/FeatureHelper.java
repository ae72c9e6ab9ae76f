/*
 * Builds intents that open an activity showing one fragment. The fragment's class name and its
 * argument bundle travel as extras under the keys that GOModalOneFragmentActivity reads back in
 * onCreate.
 */
package com.allevan.android.goevent.derivation;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.allevan.android.goevent.goframework.GOModalOneFragmentActivity;

public class FeatureHelper {

    /**
     * An intent for the one-fragment modal activity showing a fragment of that class with those
     * arguments.
     */
    public static Intent createModalFragmentActivity(Context context, Class<? extends Fragment> fragmentClass, Bundle args) {
        return createModalFragmentActivity(context, GOModalOneFragmentActivity.class, fragmentClass, args);
    }

    /**
     * The fragment class is passed by name because the modal activity rebuilds it with
     * Fragment.instantiate. activityClass lets a subclass such as GOBlurModalOneFragmentActivity
     * reuse the same extras.
     */
    public static Intent createModalFragmentActivity(Context context, Class<? extends Activity> activityClass, Class<? extends Fragment> fragmentClass, Bundle args) {
        return new Intent(context, activityClass)
                .putExtra(GOModalOneFragmentActivity.EXTRA_FRAGMENT_CLASS, fragmentClass.getName())
                .putExtra(GOModalOneFragmentActivity.EXTRA_FRAGMENT_ARGS, args);
    }
}
