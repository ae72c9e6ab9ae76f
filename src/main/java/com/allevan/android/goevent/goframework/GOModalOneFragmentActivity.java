/*
 * Hosts a single fragment whose class name and argument bundle come from the intent extras that
 * FeatureHelper writes. The close button is shown and wired only when the PRESENT_AS_MODAL extra
 * is true; it is then labelled with text 105 and finishes the activity.
 */
package com.allevan.android.goevent.goframework;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.Button;

import com.allevan.android.goevent.R;
import com.allevan.android.goevent.goframework.manager.GOTextManager;

/**
 * Shows one fragment, named by the intent, in R.id.fragment. Presented as a modal it has a button
 * that closes it.
 */
public class GOModalOneFragmentActivity extends FragmentActivity {

    /**
     * These keys are shared with FeatureHelper, which writes these extras.
     */
    public static final String EXTRA_FRAGMENT_CLASS = "com.allevan.android.goevent.gcframework.extra.FRAGMENT_CLASS";
    public static final String EXTRA_FRAGMENT_ARGS = "com.allevan.android.goevent.gcframework.extra.FRAGMENT_ARGS";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.modal);

        Button closeButton = (Button) findViewById(R.id.modal_close);
        if (getIntent().getBooleanExtra("com.allevan.android.goevent.gcframework.extra.PRESENT_AS_MODAL", false)) {
            closeButton.setText(GOTextManager.from(this).getString(105));
            closeButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });
        } else {
            closeButton.setVisibility(View.GONE);
        }

        // This runs only on first creation. After a recreation the fragment manager restores the
        // fragment itself, and adding another would stack a second copy in R.id.fragment.
        if (savedInstanceState == null) {
            Fragment fragment = Fragment.instantiate(this, getIntent().getStringExtra(EXTRA_FRAGMENT_CLASS), getIntent().getBundleExtra(EXTRA_FRAGMENT_ARGS));
            getSupportFragmentManager().beginTransaction().add(R.id.fragment, fragment).commit();
        }
    }
}
