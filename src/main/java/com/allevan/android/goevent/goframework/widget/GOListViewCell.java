/*
 * Builds a vertical list row from code: a section title line, then a horizontal row holding a
 * column of title, subtitle and second subtitle, with a small rating bar beside it, then an ad
 * container. Colors for every text and the section background come from GOColorManager keys.
 * setTexts shows or hides each text line. setRating reads the object's stored rating from one JSON
 * object in the app's shared preferences and writes each change of the bar back into that JSON.
 * Subclasses append their own views to the inherited row.
 */
package com.allevan.android.goevent.goframework.widget;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import com.allevan.android.goevent.goframework.manager.GOColorManager;
import com.allevan.android.goevent.goframework.util.GOUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A list row: an optional section title over the row's title, subtitle and second subtitle, its
 * rating, and a container for an ad.
 */
public class GOListViewCell extends LinearLayout {

    /**
     * Protected so subclasses can append views after the texts and rating bar, as the favorite
     * star does.
     */
    protected final LinearLayout row;
    private final TextView sectionView;
    private final TextView titleView;
    private final TextView subtitleView;
    private final TextView subtitle2View;
    private final RatingBar ratingBar;
    private final LinearLayout adViewContainer;

    public GOListViewCell(Context context) {
        super(context);
        setOrientation(VERTICAL);
        GOColorManager colorManager = GOColorManager.from(context);
        sectionView = text(colorManager.getColor("list_section_text"));
        sectionView.setBackgroundColor(colorManager.getColor("list_section_background"));
        addView(sectionView);

        row = new LinearLayout(context);
        LinearLayout texts = new LinearLayout(context);
        texts.setOrientation(VERTICAL);
        titleView = text(colorManager.getColor("list_title_text"));
        subtitleView = text(colorManager.getColor("list_subtitle_text"));
        subtitle2View = text(colorManager.getColor("list_subtitle_text"));
        texts.addView(titleView);
        texts.addView(subtitleView);
        texts.addView(subtitle2View);
        // Width 0 with weight 1 gives the text column all the width left over by the rating bar
        // and any appended views.
        row.addView(texts, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        ratingBar = new RatingBar(context, null, android.R.attr.ratingBarStyleSmall);
        // Not an indicator, so the user can drag the stars and fire the change listener set in
        // setRating.
        ratingBar.setIsIndicator(false);
        ratingBar.setVisibility(GONE);
        row.addView(ratingBar);
        addView(row);

        adViewContainer = new LinearLayout(context);
        // Hidden here and never shown in this class, so it takes no space until a caller changes
        // its visibility.
        adViewContainer.setVisibility(GONE);
        addView(adViewContainer);
    }

    private TextView text(int color) {
        TextView textView = new TextView(getContext());
        textView.setTextColor(color);
        return textView;
    }

    /**
     * A null text hides its line.
     */
    public void setTexts(String sectionTitle, String title, String subtitle, String subtitle2) {
        show(sectionView, sectionTitle);
        show(titleView, title);
        show(subtitleView, subtitle);
        show(subtitle2View, subtitle2);
    }

    private static void show(TextView view, String text) {
        view.setText(text);
        // A null text collapses the line so it takes no space, while an empty string still leaves
        // a visible, blank line.
        view.setVisibility(text == null ? GONE : VISIBLE);
    }

    public LinearLayout getAdViewContainer() {
        return adViewContainer;
    }

    public View getRatingView() {
        return ratingBar;
    }

    /**
     * Shows the user's rating of that object, kept under GOUtils.getRatingsKey() with the
     * others, and keeps each change.
     */
    public void setRating(final int type, final int id) {
        final SharedPreferences preferences = getContext().getSharedPreferences(GOUtils.SHARED_PREFS, Context.MODE_PRIVATE);
        // The key joins type and id, so type 2 with id 15 is stored as "2_15" inside the shared
        // JSON.
        final String key = type + "_" + id;
        // Clears the previous listener before setting the stored value; otherwise a recycled cell
        // would save this object's rating under the old object's key.
        ratingBar.setOnRatingBarChangeListener(null);
        // A key not yet in the JSON gives 0, so an unrated object shows empty stars.
        ratingBar.setRating((float) ratings(preferences).optDouble(key, 0));
        ratingBar.setVisibility(VISIBLE);
        ratingBar.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
            @Override
            public void onRatingChanged(RatingBar bar, float rating, boolean fromUser) {
                try {
                    // Rereads the whole JSON on every change so ratings saved by other cells are
                    // kept. put replaces only this key, and the full object is written back
                    // asynchronously by apply.
                    preferences.edit().putString(GOUtils.getRatingsKey(), ratings(preferences).put(key, rating).toString()).apply();
                } catch (JSONException e) {
                    // Turns the checked exception from put into an unchecked one.
                    throw new IllegalStateException(e);
                }
            }
        });
    }

    private static JSONObject ratings(SharedPreferences preferences) {
        try {
            // A missing preference reads as "{}". An unparsable one falls to the empty object
            // below, so the next change overwrites it with a JSON holding only the new rating.
            return new JSONObject(preferences.getString(GOUtils.getRatingsKey(), "{}"));
        } catch (JSONException e) {
            return new JSONObject();
        }
    }
}
