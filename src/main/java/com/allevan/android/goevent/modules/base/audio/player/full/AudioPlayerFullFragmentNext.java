/*
 * Builds the full player screen from code, using two arguments: an audio URL, shown as text, and
 * an audio type. The first tap on the button asks the inherited audio manager to play a new track
 * made from the URL and type. Every later tap toggles play and stop. A broadcast receiver,
 * connected in onStart and disconnected in onStop, redraws the button from each status broadcast:
 * a stop sign while playing or loading, and a play sign otherwise. Metrics record the screen as
 * "/audio/player".
 */
package com.allevan.android.goevent.modules.base.audio.player.full;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.allevan.android.goevent.goframework.GOAudioPlayerFragment;
import com.allevan.android.goevent.goframework.audio.GOAudioConstants;
import com.allevan.android.goevent.goframework.audio.GOAudioTrackItem;
import com.allevan.android.goevent.goframework.manager.GOAudioManager;
import com.allevan.android.goevent.goframework.manager.GOColorManager;

/**
 * The full player of AUDIO_URL (of AUDIO_TYPE): the playlist and a play / stop control bound to
 * the audio manager.
 */
public class AudioPlayerFullFragmentNext extends GOAudioPlayerFragment {

    private Button playButton;
    /**
     * Kept only in this instance and not in saved state, so a new fragment instance starts a new
     * track on its first tap.
     */
    private boolean started;

    private final BroadcastReceiver playbackReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // A broadcast without a status counts as stopped and shows the play sign.
            int status = intent.getIntExtra(GOAudioManager.EXTRA_STATUS, GOAudioManager.STATUS_STOPPED);
            // Loading counts as playing, so the user can stop a track while it is still buffering.
            playButton.setText(status == GOAudioManager.STATUS_PLAYING || status == GOAudioManager.STATUS_LOADING ? "\u25A0" : "\u25B6");
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final String url = getArguments().getString("com.allevan.android.goevent.args.AUDIO_URL");
        final GOAudioConstants.AudioType type = (GOAudioConstants.AudioType) getArguments().getSerializable("com.allevan.android.goevent.args.AUDIO_TYPE");
        LinearLayout layout = new LinearLayout(getContext());
        layout.setOrientation(LinearLayout.VERTICAL);
        TextView playlistView = new TextView(getContext());
        playlistView.setText(url);
        playlistView.setTextColor(GOColorManager.from(getContext()).getColor("application_general_text"));
        layout.addView(playlistView);
        playButton = new Button(getContext());
        playButton.setText("\u25B6");
        playButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (started) {
                    mAudioManager.togglePlayStop();
                } else {
                    // Passes the fragment's arguments along with the track, then marks the track
                    // started so later taps only toggle it.
                    mAudioManager.playItem(new GOAudioTrackItem(type, url), getArguments());
                    started = true;
                }
            }
        });
        layout.addView(playButton);
        return layout;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Connected in onStart, after onCreateView has built playButton, which the receiver writes
        // to.
        connect(playbackReceiver, true, false);
    }

    @Override
    public void onStop() {
        super.onStop();
        disconnect(playbackReceiver);
    }

    @Override
    public String getMetricsViewName() {
        return "/audio/player";
    }
}
