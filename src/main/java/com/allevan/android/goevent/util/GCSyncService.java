/*
 * Worker that turns an audio url and type into a list of GOAudioTrackItem and reports through the
 * ResultReceiver taken from the intent. IntentService runs onHandleIntent on a worker thread, one
 * intent at a time, so the blocking HTTP read in get runs off the main thread. Each intent sends
 * RESULT_LOADING first. It then sends RESULT_DATA, or RESULT_ERROR on an IO, JSON or cast failure.
 */
package com.allevan.android.goevent.util;

import android.app.IntentService;
import android.content.Intent;
import android.os.Bundle;
import android.os.ResultReceiver;

import com.allevan.android.goevent.goframework.audio.GOAudioConstants;
import com.allevan.android.goevent.goframework.audio.GOAudioTrackItem;
import com.allevan.android.goevent.goframework.manager.GOTextManager;
import com.allevan.android.goevent.modules.base.audio.streamingservice.soundcloud.SoundcloudUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;

/**
 * Loads the tracks of a Discover cell (AUDIO_URL, AUDIO_TYPE) and answers the intent's
 * ResultReceiver: loading, then the tracks under RESULT, or an error's title and subtitle.
 * SoundCloud pages are resolved through its API; any other url is one track.
 */
public class GCSyncService extends IntentService {

    /**
     * Keys and result codes shared with the code that builds the intent and reads the returned
     * bundles.
     */
    public static final String EXTRA_RECEIVER = "com.allevan.android.goevent.util.GCSyncService.RECEIVER";
    public static final String ERROR_TITLE = "com.allevan.android.goevent.util.GCSyncService.ERROR_TITLE";
    public static final String ERROR_SUBTITLE = "com.allevan.android.goevent.util.GCSyncService.ERROR_SUBTITLE";
    public static final String RESULT = "com.allevan.android.goevent.service.RESULT";
    public static final int RESULT_LOADING = 1;
    public static final int RESULT_DATA = 2;
    public static final int RESULT_ERROR = 3;

    public GCSyncService() {
        super("GCSyncService");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        ResultReceiver receiver = intent.getParcelableExtra(EXTRA_RECEIVER);
        // Loading is reported before any network work, so the receiver hears of the request before
        // the blocking read.
        receiver.send(RESULT_LOADING, new Bundle());
        String url = intent.getStringExtra("com.allevan.android.goevent.args.AUDIO_URL");
        GOAudioConstants.AudioType type = (GOAudioConstants.AudioType) intent.getSerializableExtra("com.allevan.android.goevent.args.AUDIO_TYPE");
        Bundle result = new Bundle();
        try {
            ArrayList<GOAudioTrackItem> tracks = new ArrayList<>();
            if (type == GOAudioConstants.AudioType.AudioTypeSoundcloud) {
                // The url goes through ensureTracksUrl and then resolveUrl, and the body fetched
                // from the result is parsed. nextValue returns whichever JSON value the text
                // starts with.
                Object json = new JSONTokener(get(SoundcloudUtils.resolveUrl(SoundcloudUtils.ensureTracksUrl(url)))).nextValue();
                // Three shapes become one array: an array is used as is, an object with "tracks"
                // gives that array, and any other object is wrapped as a single item. A body that
                // is neither, such as a bare JSON string, fails the cast and goes to the error
                // branch.
                JSONArray items = json instanceof JSONArray ? (JSONArray) json
                        : ((JSONObject) json).has("tracks") ? ((JSONObject) json).getJSONArray("tracks") : new JSONArray().put(json);
                SoundcloudUtils.computeJSONTracks(url, items, tracks);
            } else {
                // Other types are not fetched: the url as given becomes the only track.
                tracks.add(new GOAudioTrackItem(type, url));
            }
            result.putParcelableArrayList(RESULT, tracks);
            receiver.send(RESULT_DATA, result);
        } catch (IOException | JSONException | ClassCastException e) {
            GOTextManager textManager = GOTextManager.from(this);
            result.putString(ERROR_TITLE, textManager.getString(112));
            result.putString(ERROR_SUBTITLE, textManager.getString(50704));
            receiver.send(RESULT_ERROR, result);
        }
    }

    /**
     * Reads the whole response body into memory and decodes it as UTF-8.
     */
    private static String get(String url) throws IOException {
        InputStream in = new URL(url).openStream();
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            // read returns -1 at end of stream, which ends the loop. Each chunk of up to 8192
            // bytes is appended as read.
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
            return out.toString("UTF-8");
        } finally {
            // Closed in finally, so the stream is released when a read fails too.
            in.close();
        }
    }
}
