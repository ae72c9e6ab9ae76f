/*
 * Holds a row of equal-width buttons, one per sort order passed to init, each titled from
 * GOTextManager and styled from GOColorManager keys. Tapping a button marks it selected and then
 * passes its item to the listener, if one is set. setSelectedSortOrder matches items[i] to child
 * view i. This only holds because init clears the children and adds exactly one button per item in
 * array order, so init must run before any selection.
 */
package com.allevan.android.goevent.goframework.widget.sort;

import android.content.Context;
import android.database.Cursor;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.allevan.android.goevent.goframework.list.HeaderChecker;
import com.allevan.android.goevent.goframework.manager.GOColorManager;
import com.allevan.android.goevent.goframework.manager.GOTextManager;

import java.io.Serializable;

/**
 * One button per sort order, titled by its text id; a tap selects it and tells the listener.
 */
public class GOSortOrderView extends LinearLayout {

    public interface SortOrderChangeListener {
        void onSelectSortOrder(GOSortOrderItem item);
    }

    public interface HeaderCheckerProvider {
        HeaderChecker<?> getHeaderChecker(Cursor cursor);
    }

    /**
     * A sort order: the text id of its title and the SQL of its ORDER BY. A header checker
     * provider splits the sorted rows into sections; it is not kept in a saved state.
     */
    public static class GOSortOrderItem implements Serializable {
        public final int mTitleId;
        public final String mSql;
        /**
         * Transient, so Java serialization skips it. A deserialized item comes back with a null
         * provider.
         */
        public final transient HeaderCheckerProvider mHeaderCheckerProvider;

        public GOSortOrderItem(int titleId, String sql) {
            this(titleId, sql, null);
        }

        public GOSortOrderItem(int titleId, String sql, HeaderCheckerProvider headerCheckerProvider) {
            mTitleId = titleId;
            mSql = sql;
            mHeaderCheckerProvider = headerCheckerProvider;
        }
    }

    /**
     * Starts empty, so before init getSortOrderCount is 0 and setSelectedSortOrder does nothing.
     */
    private GOSortOrderItem[] items = new GOSortOrderItem[0];
    private SortOrderChangeListener listener;

    public GOSortOrderView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void init(GOSortOrderItem[] sortOrders) {
        items = sortOrders;
        // Removes the old buttons so a second init keeps child i paired with items[i].
        removeAllViews();
        GOColorManager colorManager = GOColorManager.from(getContext());
        for (final GOSortOrderItem item : sortOrders) {
            Button button = new Button(getContext());
            button.setText(GOTextManager.from(getContext()).getString(item.mTitleId));
            button.setTextColor(colorManager.getColor("sortorder_text"));
            button.setBackground(colorManager.getButtonRoundedBackgroundDrawable("sortorder_background", "sortorder_background_selected",
                    "sortorder_background_selected", "sortorder_background", 8));
            button.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Selects first so the button already shows as selected when the listener
                    // runs. A null listener only skips the callback.
                    setSelectedSortOrder(item);
                    if (listener != null) {
                        listener.onSelectSortOrder(item);
                    }
                }
            });
            // Width 0 with weight 1 splits the width evenly; three orders each get a third.
            addView(button, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        }
    }

    public void setSortOrderChangeListener(SortOrderChangeListener listener) {
        this.listener = listener;
    }

    /**
     * Marks the order's button selected without telling the listener.
     */
    public void setSelectedSortOrder(GOSortOrderItem sortOrder) {
        for (int i = 0; i < items.length; i++) {
            // Compares by reference, so an equal but different instance, such as a deserialized
            // item, leaves every button unselected.
            getChildAt(i).setSelected(items[i] == sortOrder);
        }
    }

    public int getSortOrderCount() {
        return items.length;
    }
}
