/*
 * Switches a vertical, centred stack of an image, a progress wheel and a title between three
 * states. The state code is kept, so each title setter calls setState with it again and the new
 * text shows at once, in whatever order the setters run.
 */
package com.allevan.android.goevent.gcframework.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.allevan.android.goevent.goframework.manager.GOColorManager;

/**
 * Stands in for a list while it is empty (667), failed (668) or loading (669): an image or a
 * progress wheel over the title of that state.
 */
public class StatefulView extends LinearLayout {

    private final ImageView imageView;
    private final ProgressBar progressBar;
    private final TextView titleView;
    private String emptyTitle;
    private String errorTitle;
    private String loadingText;
    /**
     * Starts in the empty state, so before any setter runs the image shows and the title is the
     * still-null empty title.
     */
    private int state = 667;

    public StatefulView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        imageView = new ImageView(context);
        progressBar = new ProgressBar(context);
        titleView = new TextView(context);
        titleView.setGravity(Gravity.CENTER);
        titleView.setTextColor(GOColorManager.from(context).getColor("statefulview_text"));
        addView(imageView);
        addView(progressBar);
        addView(titleView);
        setState(state);
    }

    public void setEmptyTitle(String title) {
        emptyTitle = title;
        setState(state);
    }

    public void setErrorTitle(String title) {
        errorTitle = title;
        setState(state);
    }

    public void setLoadingText(String text) {
        loadingText = text;
        setState(state);
    }

    /**
     * One image serves every state; only its visibility changes with the state.
     */
    public void setImageResources(String drawableName) {
        imageView.setImageResource(getResources().getIdentifier(drawableName, "drawable", getContext().getPackageName()));
    }

    /**
     * Any code other than 668 or 669 counts as empty. For example, setState(669) hides the image
     * and shows the wheel with the loading text, while setState(668) shows the image with the
     * error title.
     */
    public void setState(int state) {
        this.state = state;
        imageView.setVisibility(state == 669 ? GONE : VISIBLE);
        progressBar.setVisibility(state == 669 ? VISIBLE : GONE);
        titleView.setText(state == 669 ? loadingText : state == 668 ? errorTitle : emptyTitle);
    }
}
