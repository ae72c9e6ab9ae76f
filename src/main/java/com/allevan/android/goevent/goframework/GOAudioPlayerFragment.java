package com.allevan.android.goevent.goframework;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.ResultReceiver;
import android.support.v4.content.LocalBroadcastManager;

import com.allevan.android.goevent.goframework.manager.GOAudioManager;
import com.allevan.android.goevent.util.GCSyncService;

/**
 * A screen that plays audio: it hears the audio manager's broadcasts and loads the tracks to play
 * through the sync service, whose answers it dispatches to onShowLoading, onShowData and
 * onShowError.
 */
public class GOAudioPlayerFragment extends GOFragment {

    protected GOAudioManager mAudioManager;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mAudioManager = GOAudioManager.from(getContext());
    }

    /**
     * With playbackState, the receiver hears each change of the playback state; the manager
     * broadcasts no progress, so progress asks for nothing more.
     */
    protected void connect(BroadcastReceiver receiver, boolean playbackState, boolean progress) {
        if (playbackState) {
            LocalBroadcastManager.getInstance(getContext()).registerReceiver(receiver, new IntentFilter(GOAudioManager.ACTION_PLAYBACK_STATE_CHANGED));
        }
    }

    protected void disconnect(BroadcastReceiver receiver) {
        LocalBroadcastManager.getInstance(getContext()).unregisterReceiver(receiver);
    }

    /**
     * The sync service intent that loads what to play, or null.
     */
    protected Intent getSyncingIntent() {
        return null;
    }

    protected void reloadData() {
        Intent intent = getSyncingIntent();
        if (intent == null) {
            return;
        }
        intent.putExtra(GCSyncService.EXTRA_RECEIVER, new ResultReceiver(new Handler(Looper.getMainLooper())) {
            @Override
            protected void onReceiveResult(int resultCode, Bundle resultData) {
                onResultReceived(resultCode, resultData);
            }
        });
        getContext().startService(intent);
    }

    public void onResultReceived(int resultCode, Bundle bundle) {
        switch (resultCode) {
            case GCSyncService.RESULT_LOADING:
                onShowLoading(true, bundle);
                break;
            case GCSyncService.RESULT_DATA:
                onShowData(true, bundle);
                break;
            default:
                onShowError(true, bundle);
        }
    }

    protected void onShowLoading(boolean show, Bundle dataBundle) {
    }

    protected void onShowData(boolean show, Bundle dataBundle) {
    }

    protected void onShowError(boolean show, Bundle dataBundle) {
    }
}
