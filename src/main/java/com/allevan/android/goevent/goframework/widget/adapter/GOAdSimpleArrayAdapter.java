package com.allevan.android.goevent.goframework.widget.adapter;

import android.content.Context;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;

import com.allevan.android.goevent.goframework.model.GODatabaseHashMap;
import com.allevan.android.goevent.goframework.provider.DataProvider;
import com.allevan.android.goevent.goframework.widget.GOListViewCell;
import com.allevan.android.goevent.modules.ads.Ad;

import java.util.List;

/**
 * Shows schedule rows in GOListViewCells, which hold the ad of the screen's ad row.
 */
public abstract class GOAdSimpleArrayAdapter extends GOArrayAdapter<Object> {

    public GOAdSimpleArrayAdapter(Context context, List<?> items, Handler handler) {
        super(context, items);
    }

    public abstract Ad.AdDisplayPlace adDisplayPlace();

    protected GOListViewCell instanciateView(Context context, int position) {
        return new GOListViewCell(context);
    }

    /**
     * Binds the row at listPosition; realPosition is its place among the rows shown.
     */
    public void bindView(Context context, View view, int listPosition, int realPosition) {
        Object item = getItem(listPosition);
        if (view instanceof GOListViewCell && item instanceof GODatabaseHashMap) {
            GODatabaseHashMap row = (GODatabaseHashMap) item;
            ((GOListViewCell) view).setTexts(row.getString(DataProvider.SECTION_TITLE), row.getString("Title"), row.getString("Subtitle"), getCellSubtitle2(row));
        }
    }

    /**
     * A second subtitle under the row's; none by default.
     */
    protected String getCellSubtitle2(GODatabaseHashMap item) {
        return null;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView instanceof GOListViewCell ? convertView : instanciateView(context, position);
        bindView(context, view, position, position);
        return view;
    }
}
