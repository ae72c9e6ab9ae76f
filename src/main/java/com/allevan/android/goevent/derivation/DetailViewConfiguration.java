package com.allevan.android.goevent.derivation;

import android.support.v4.app.Fragment;

import com.allevan.android.goevent.modules.base.detail.DetailFragment;

public class DetailViewConfiguration {

    /**
     * The screen that shows one row of that base type; one screen serves them all.
     */
    public static Class<? extends Fragment> getDetailClassForType(int type) {
        return DetailFragment.class;
    }
}
