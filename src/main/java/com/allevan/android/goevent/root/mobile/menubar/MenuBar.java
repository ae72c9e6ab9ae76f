package com.allevan.android.goevent.root.mobile.menubar;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.allevan.android.goevent.R;
import com.allevan.android.goevent.goframework.manager.GOColorManager;
import com.allevan.android.goevent.goframework.util.GOAppInfo;

/**
 * The bar over the screens: a center slot, showing the app's name unless a screen puts its own
 * view there, and the menu's buttons.
 */
public class MenuBar extends LinearLayout {

    public MenuBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(GOColorManager.from(context).getColor("menubar_background"));
    }

    /**
     * A null view puts the app's name back.
     */
    public void setCenterView(View view) {
        FrameLayout center = (FrameLayout) findViewById(R.id.menubar_center);
        center.removeAllViews();
        if (view == null) {
            TextView logo = new TextView(getContext());
            logo.setText(GOAppInfo.INSTANCE.getProjectName(getContext()));
            logo.setTextColor(GOColorManager.from(getContext()).getColor("menubar_global_text"));
            view = logo;
        } else if (view.getParent() != null) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        center.addView(view);
    }
}
