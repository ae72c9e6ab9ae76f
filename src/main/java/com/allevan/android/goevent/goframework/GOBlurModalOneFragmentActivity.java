package com.allevan.android.goevent.goframework;

import android.os.Build;
import android.os.Bundle;

/**
 * The modal activity over the screen it came from, which it blurs when the intent asks for it.
 */
public class GOBlurModalOneFragmentActivity extends GOModalOneFragmentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getIntent().getBooleanExtra("com.allevan.android.goevent.gcframework.extra.BLUR_BACKGROUND", false)
                && Build.VERSION.SDK_INT >= 31) {
            getWindow().setBackgroundBlurRadius(25);
        }
    }
}
