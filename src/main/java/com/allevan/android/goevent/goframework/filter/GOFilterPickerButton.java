package com.allevan.android.goevent.goframework.filter;

import android.content.Context;
import android.view.Gravity;
import android.widget.TextView;

import com.allevan.android.goevent.goframework.manager.GOColorManager;

/**
 * The button that opens a tag choice, in the colours of a style: style + "_text" and style +
 * "_background".
 */
public class GOFilterPickerButton extends TextView {

    public GOFilterPickerButton(Context context, String style) {
        super(context);
        GOColorManager colorManager = GOColorManager.from(context);
        setTextColor(colorManager.getColor(style + "_text"));
        setBackground(colorManager.getStateListColorDrawable(style + "_background"));
        setGravity(Gravity.CENTER);
        setPadding(16, 8, 16, 8);
    }
}
