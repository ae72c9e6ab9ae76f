/*
 * Favorites live as one string set in the app's shared preferences, read through
 * GOUtils.getFavoriteKey() and GOUtils.SHARED_PREFS on each call, so nothing is cached here.
 * from() holds one instance per application context. setFavorite rewrites the whole set and then
 * calls every registered listener.
 */
package com.allevan.android.goevent.goframework.manager;

import android.content.Context;
import android.content.SharedPreferences;

import com.allevan.android.goevent.goframework.util.GOUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * The user's favorites, kept as "type:id" under GOUtils.getFavoriteKey(); listeners hear each
 * change.
 */
public class GOFavoriteManager {

    public interface FavoriteListener {
        void onFavoriteChanged(boolean success);
    }

    private static GOFavoriteManager instance;

    private final Context context;
    private final List<FavoriteListener> listeners = new ArrayList<>();

    public static synchronized GOFavoriteManager from(Context aContext) {
        Context appContext = aContext.getApplicationContext();
        // A call with a different application context replaces the instance, and the listeners
        // registered on the old one are dropped with it.
        if (instance == null || instance.context != appContext) {
            instance = new GOFavoriteManager(appContext);
        }
        return instance;
    }

    private GOFavoriteManager(Context aContext) {
        context = aContext;
    }

    public void addFavoriteListener(FavoriteListener listener) {
        listeners.add(listener);
    }

    public void removeFavoriteListener(FavoriteListener listener) {
        listeners.remove(listener);
    }

    public boolean isFavorite(int type, int id) {
        // A type of 2 and an id of 15 look up the entry "2:15"; a missing set reads as empty, so
        // the answer is false.
        return preferences().getStringSet(GOUtils.getFavoriteKey(), Collections.<String>emptySet()).contains(type + ":" + id);
    }

    public void setFavorite(int type, int id, boolean favorite) {
        // The set that getStringSet returns must not be changed in place, so it is copied before
        // the edit.
        Set<String> favorites = new HashSet<>(preferences().getStringSet(GOUtils.getFavoriteKey(), Collections.<String>emptySet()));
        if (favorite) {
            favorites.add(type + ":" + id);
        } else {
            favorites.remove(type + ":" + id);
        }
        // apply updates the in-memory preferences at once and writes to disk later, so isFavorite
        // sees the change straight away.
        preferences().edit().putStringSet(GOUtils.getFavoriteKey(), favorites).apply();
        // Iterating over a copy lets a listener remove itself inside its callback.
        for (FavoriteListener listener : new ArrayList<>(listeners)) {
            // The listeners always hear true, whether or not the set actually changed.
            listener.onFavoriteChanged(true);
        }
    }

    private SharedPreferences preferences() {
        return context.getSharedPreferences(GOUtils.SHARED_PREFS, Context.MODE_PRIVATE);
    }
}
