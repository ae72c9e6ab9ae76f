/*
 * Adds a star to the inherited row that marks or unmarks one object as a favorite through
 * GOFavoriteManager. setObjectInfo stores the object's id and type, draws the star filled or
 * hollow from its current state, and labels it with the title. A tap reads the stored id and type,
 * so setObjectInfo must run first.
 */
package com.allevan.android.goevent.goframework.widget;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.allevan.android.goevent.goframework.manager.GOColorManager;
import com.allevan.android.goevent.goframework.manager.GOFavoriteManager;

/**
 * A list row with a star that marks or unmarks its object as a favorite.
 */
public class GOListViewCellFavorite extends GOListViewCell {

    private final TextView star;
    private int objectId;
    private int objectType;

    public GOListViewCellFavorite(Context context) {
        super(context);
        star = new TextView(context);
        star.setTextSize(24);
        star.setTextColor(GOColorManager.from(context).getColor("favorite_star"));
        star.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                GOFavoriteManager favoriteManager = GOFavoriteManager.from(getContext());
                // Flips the state by writing the opposite of what the manager currently reports.
                favoriteManager.setFavorite(objectType, objectId, !favoriteManager.isFavorite(objectType, objectId));
            }
        });
        row.addView(star);
    }

    public void setObjectInfo(String title, int id, int type) {
        objectId = id;
        objectType = type;
        boolean favorite = GOFavoriteManager.from(getContext()).isFavorite(type, id);
        // Draws a filled star for a favorite and a hollow one otherwise.
        star.setText(favorite ? "\u2605" : "\u2606");
        // Uses the title as the star's content description, so accessibility services read out the
        // object's name.
        star.setContentDescription(title);
    }
}
