package com.allevan.android.goevent.modules.base.discover;

import android.app.Activity;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;

import com.allevan.android.goevent.derivation.Config_Android;
import com.allevan.android.goevent.derivation.Constants;
import com.allevan.android.goevent.goframework.audio.GOAudioConstants;
import com.allevan.android.goevent.goframework.manager.GOConfigManager;
import com.allevan.android.goevent.goframework.manager.GOTextManager;
import com.allevan.android.goevent.goframework.sqlite.GODatabaseHelper;
import com.allevan.android.goevent.goframework.util.GOUtils;
import com.allevan.android.goevent.modules.base.discover.models.CellModel;
import com.allevan.android.goevent.modules.base.discover.models.Model;

import java.util.ArrayList;

/**
 * Reads the Discover cells when run (on the main thread, where the fragment posts it). Before
 * and after the festival, or during it without the during mode: the artists, headliners first
 * (view type 3), then the others (view type 1). During it with the during mode: the events on now
 * and the next event of each venue, each group under its section title (view type 2).
 */
public class DiscoverProvider implements Runnable {

    private static final String eventColumns = "SELECT Event.Id, Event.Title, Event.StartTime, Event.EndTime, Artist.AudioType, Artist.AudioUrl"
            + " FROM Event LEFT JOIN Artist ON Artist.Id = Event.ArtistId WHERE ";

    private final Context context;
    private DiscoverProviderListener listener;

    public DiscoverProvider(Activity activity) {
        context = activity.getApplicationContext();
    }

    public void setDiscoverListener(DiscoverProviderListener listener) {
        this.listener = listener;
    }

    public void unsetDiscoverListener() {
        listener = null;
    }

    /**
     * Now against the config's general_date_start and general_date_end, in seconds; a missing
     * date sets no bound.
     */
    public Constants.GOSchedulePeriod getState() {
        GOConfigManager configManager = GOConfigManager.from(context);
        String start = configManager.getString(Config_Android.Project.DATE_START_OTAKEY);
        String end = configManager.getString(Config_Android.Project.DATE_END_OTAKEY);
        long now = System.currentTimeMillis() / 1000;
        if (start != null && now < Long.parseLong(start)) {
            return Constants.GOSchedulePeriod.Before;
        }
        if (end != null && now > Long.parseLong(end)) {
            return Constants.GOSchedulePeriod.After;
        }
        return Constants.GOSchedulePeriod.During;
    }

    @Override
    public void run() {
        if (listener == null) {
            return;
        }
        ArrayList<Model> models = new ArrayList<>();
        Integer positionToScrollTo = null;
        try {
            if (getState() == Constants.GOSchedulePeriod.During
                    && GOConfigManager.from(context).getBoolean(Config_Android.Features.Discover.DURING_MODE_ENABLED_OTAKEY)) {
                String now = String.valueOf(System.currentTimeMillis() / 1000);
                addEvents(models, 51800, eventColumns + "StartTime <= ? AND EndTime > ? ORDER BY StartTime", now, now);
                addEvents(models, 51801, eventColumns + "StartTime > ? AND StartTime = (SELECT MIN(Next.StartTime) FROM Event Next"
                        + " WHERE Next.VenueId = Event.VenueId AND Next.StartTime > ?) ORDER BY StartTime", now, now);
                // The grid goes back to its top, what is on now, at each refresh.
                positionToScrollTo = models.isEmpty() ? null : 0;
            } else {
                Cursor cursor = GODatabaseHelper.from(context).getReadableDatabase().rawQuery(
                        "SELECT Id, Title, Headliner, AudioType, AudioUrl FROM Artist ORDER BY Headliner DESC, TitleOrder", null);
                try {
                    while (cursor.moveToNext()) {
                        models.add(new CellModel(cursor.getInt(2) == 1 ? 3 : 1, cursor.getString(1), GOUtils.BaseType.ARTIST, cursor.getInt(0),
                                0, 0, audioType(cursor.getString(3)), cursor.getString(4)));
                    }
                } finally {
                    cursor.close();
                }
            }
        } catch (SQLException e) {
            listener.discoverCellsLoadError();
            return;
        }
        listener.discoverCellsLoaded(models, positionToScrollTo);
    }

    /**
     * Adds the events of the query under the section title of that text id, if there are any.
     */
    private void addEvents(ArrayList<Model> models, int titleId, String sql, String... args) {
        Cursor cursor = GODatabaseHelper.from(context).getReadableDatabase().rawQuery(sql, args);
        try {
            if (cursor.getCount() > 0) {
                models.add(new Model(2, GOTextManager.from(context).getString(titleId)));
            }
            while (cursor.moveToNext()) {
                models.add(new CellModel(1, cursor.getString(1), GOUtils.BaseType.EVENT, cursor.getInt(0),
                        cursor.getLong(2), cursor.getLong(3), audioType(cursor.getString(4)), cursor.getString(5)));
            }
        } finally {
            cursor.close();
        }
    }

    private static GOAudioConstants.AudioType audioType(String name) {
        return name == null ? null : GOAudioConstants.AudioType.valueOf(name);
    }
}
