/*
 * Keeps one app-wide player that works through a queue of tracks. playItems copies the list and
 * starts at an index. play releases any earlier player, then either hands a Spotify link to
 * another app or prepares a MediaPlayer in the background, and the prepared, error and completion
 * callbacks move the status on and advance the queue. Each status change made through setStatus is
 * sent as a local broadcast, which GOAudioPlayerFragment can register for.
 */
package com.allevan.android.goevent.goframework.manager;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;

import com.allevan.android.goevent.goframework.audio.GOAudioConstants;
import com.allevan.android.goevent.goframework.audio.GOAudioTrackItem;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Plays a queue of tracks with MediaPlayer, one after the other, and broadcasts each change of
 * status in-app: 0 stopped, 1 playing, 2 loading, 3 error. Spotify tracks are handed to the
 * Spotify app.
 */
public class GOAudioManager implements MediaPlayer.OnPreparedListener, MediaPlayer.OnErrorListener, MediaPlayer.OnCompletionListener {

    public static final String ACTION_PLAYBACK_STATE_CHANGED = "com.allevan.android.goevent.gcframework.audio.action.PLAYBACK_STATE_CHANGED";
    public static final String EXTRA_STATUS = "com.allevan.android.goevent.gcframework.audio.STATUS";
    public static final int STATUS_STOPPED = 0;
    public static final int STATUS_PLAYING = 1;
    public static final int STATUS_LOADING = 2;
    public static final int STATUS_ERROR = 3;

    private static GOAudioManager instance;

    private final Context context;
    private MediaPlayer player;
    private List<GOAudioTrackItem> queue = Collections.emptyList();
    private int index;
    private int status = STATUS_STOPPED;

    /**
     * Returns one shared instance tied to the application context. It is synchronized so two
     * threads can't build two, and it is rebuilt only when a different application context is
     * given.
     */
    public static synchronized GOAudioManager from(Context aContext) {
        Context appContext = aContext.getApplicationContext();
        if (instance == null || instance.context != appContext) {
            instance = new GOAudioManager(appContext);
        }
        return instance;
    }

    private GOAudioManager(Context aContext) {
        context = aContext;
    }

    /**
     * Plays the items from index on; extra describes the whole list.
     */
    public void playItems(List<GOAudioTrackItem> items, int index, Bundle extra) {
        // The list is copied, so later changes to items don't touch the queue. index must lie
        // inside the list, since play reads queue.get(index) at once.
        queue = new ArrayList<>(items);
        this.index = index;
        play();
    }

    public void playItem(GOAudioTrackItem item, Bundle extra) {
        playItems(Collections.singletonList(item), 0, extra);
    }

    /**
     * Stops what plays, or plays the current track again.
     */
    public void togglePlayStop() {
        // Loading counts as playing here, so a stop also cancels a preparation in progress. From
        // stopped or error, the current track plays again.
        if (status == STATUS_PLAYING || status == STATUS_LOADING) {
            stopPlayer();
            setStatus(STATUS_STOPPED);
        } else if (!queue.isEmpty()) {
            play();
        }
    }

    /**
     * Stops and frees the player without a broadcast, as a new play follows.
     */
    public void release(Activity activity) {
        stopPlayer();
        status = STATUS_STOPPED;
    }

    /**
     * Plays the current track: its track URL, or without one (a radio) its own address.
     */
    private void play() {
        // Releasing first keeps at most one MediaPlayer alive at a time.
        stopPlayer();
        GOAudioTrackItem item = queue.get(index);
        String url = item.getTrackUrl() != null ? item.getTrackUrl() : item.getExtraURL();
        if (item.getAudioType() == GOAudioConstants.AudioType.AudioTypeSpotify) {
            // The manager holds the application context, and starting an activity from outside an
            // activity needs FLAG_ACTIVITY_NEW_TASK.
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
            setStatus(STATUS_PLAYING);
            return;
        }
        player = new MediaPlayer();
        player.setOnPreparedListener(this);
        player.setOnErrorListener(this);
        player.setOnCompletionListener(this);
        try {
            player.setDataSource(url);
            // Preparation runs in the background; onPrepared then starts playback and moves the
            // status from loading to playing.
            player.prepareAsync();
            setStatus(STATUS_LOADING);
        } catch (IOException | IllegalArgumentException e) {
            stopPlayer();
            setStatus(STATUS_ERROR);
        }
    }

    private void stopPlayer() {
        if (player != null) {
            player.release();
            player = null;
        }
    }

    private void setStatus(int status) {
        this.status = status;
        LocalBroadcastManager.getInstance(context).sendBroadcast(new Intent(ACTION_PLAYBACK_STATE_CHANGED).putExtra(EXTRA_STATUS, status));
    }

    @Override
    public void onPrepared(MediaPlayer mediaPlayer) {
        mediaPlayer.start();
        setStatus(STATUS_PLAYING);
    }

    @Override
    public boolean onError(MediaPlayer mediaPlayer, int what, int extra) {
        // Returning true marks the error as handled, so MediaPlayer does not also call
        // onCompletion.
        stopPlayer();
        setStatus(STATUS_ERROR);
        return true;
    }

    @Override
    public void onCompletion(MediaPlayer mediaPlayer) {
        // For example, with three tracks, when index 1 finishes index 2 plays. When index 2
        // finishes, 3 is not below 3, so playback stops.
        if (index + 1 < queue.size()) {
            index++;
            play();
        } else {
            stopPlayer();
            setStatus(STATUS_STOPPED);
        }
    }
}
