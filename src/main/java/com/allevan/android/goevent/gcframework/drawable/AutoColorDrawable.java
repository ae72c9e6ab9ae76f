/*
 * Builds a two-state drawable from one drawable resource found by name. It makes two tinted
 * copies, one for the pressed state and one for every other state, each coloured through
 * GOColorManager by a colour name.
 */
package com.allevan.android.goevent.gcframework.drawable;

import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;

import com.allevan.android.goevent.goframework.manager.GOColorManager;

/**
 * A drawable resource, found by name, painted in a named colour, and in another while pressed.
 */
public class AutoColorDrawable extends StateListDrawable {

    public AutoColorDrawable(Context context, String drawableName, String color, String pressedColor) {
        GOColorManager colorManager = GOColorManager.from(context);
        // Pressed goes in first because a StateListDrawable shows the first state set that
        // matches, and the empty set added next matches every state.
        addState(new int[]{android.R.attr.state_pressed}, colored(context, drawableName, colorManager.getColor(pressedColor)));
        addState(new int[0], colored(context, drawableName, colorManager.getColor(color)));
    }

    private static Drawable colored(Context context, String drawableName, int color) {
        int id = context.getResources().getIdentifier(drawableName, "drawable", context.getPackageName());
        // mutate gives each copy its own state, so the two colour filters don't overwrite each
        // other or other drawables from the same resource.
        Drawable drawable = context.getResources().getDrawable(id, null).mutate();
        drawable.setColorFilter(color, PorterDuff.Mode.SRC_IN);
        return drawable;
    }
}
