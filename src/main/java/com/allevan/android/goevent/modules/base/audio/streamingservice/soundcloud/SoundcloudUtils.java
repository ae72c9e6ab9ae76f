package com.allevan.android.goevent.modules.base.audio.streamingservice.soundcloud;

import android.net.Uri;
import android.text.TextUtils;

import com.allevan.android.goevent.goframework.audio.GOAudioConstants;
import com.allevan.android.goevent.goframework.audio.GOAudioTrackItem;

import java.util.ArrayList;
import java.util.Locale;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Utils for soundcloud
 *
 */
public class SoundcloudUtils {


    private static final String CLIENT_ID = "YOUR_SOUNDCLOUD_CLIENT_ID";

    /**
     * Pattern to recognize a playlist
     */
    private static final Pattern playlistPattern = Pattern.compile(".*soundcloud.com/[^/]+/sets/[^/]+[/]?");

    /**
     * Pattern to recognize a profile
     */
    private static final Pattern profilePattern = Pattern.compile(".*soundcloud.com/[^/]+[/]?");


    /**
     * Pattern to recognize one track
     */
    private static final Pattern trackPattern = Pattern.compile(".*soundcloud.com/[^/]+/[^/]+[/]?");

    public static boolean isPlaylistUrl(String url) {
        return playlistPattern.matcher(url).matches();
    }

    public static boolean isProfileUrl(String url) {
        return profilePattern.matcher(url).matches();
    }

    public static boolean isOneTrackUrl(String url) {
        return trackPattern.matcher(url).matches();
    }

    /**
     * Build the tracks url
     *
     * @param artistUrl Soundcloud artist url
     * @return tracks url
     */
    public static String ensureTracksUrl(String artistUrl) {
        if (profilePattern.matcher(artistUrl).matches()) {

            if (!artistUrl.endsWith("/")) {
                artistUrl += "/";
            }
            artistUrl += "tracks";
        }
        return artistUrl;
    }

    /**
     * Gives the url to resolve a soundcloud url giving this one
     *
     * @param url SC url to resolve
     * @return resolved url
     */
    public static String resolveUrl(String url) {
        // The explicit argument indices put url first in the query even though CLIENT_ID is passed
        // first. The url is encoded so that its own query stays inside the url parameter. Locale.US
        // keeps the output independent of the device locale.
        return String.format(Locale.US, "http://api.soundcloud.com/resolve.json?url=%2$s&client_id=%1$s", CLIENT_ID, Uri.encode(url));
    }


    /**
     * Convert to gof items the soundcloud raw array json
     *
     * @param artistId Identifier given to each created track item
     * @param trackItems Array json to deserialize
     * @param outList Output list
     * @throws JSONException
     */
    public static final void computeJSONTracks(String artistId, JSONArray trackItems, ArrayList<GOAudioTrackItem> outList) throws JSONException {
        for (int i = 0; i < trackItems.length(); i++) {
            // Every element must be a JSON object; any other value fails the cast with
            // ClassCastException.
            JSONObject item = (JSONObject) trackItems.get(i);
            computeJSONTrack(artistId, item, outList);
        }
    }


    /**
     * Convert to gof item the soundcloud raw json
     *
     * @param artistId Identifier given to the created track item
     * @param item Json Object to deserialize
     * @param outList Output list
     * @throws JSONException
     */
    public static final void computeJSONTrack(String artistId, JSONObject item, ArrayList<GOAudioTrackItem> outList) throws JSONException {

        // A track with no title, permalink or stream URL, or with JSON null there, is skipped and
        // nothing is added.
        if (item.isNull(JSONNodes.TITLE) || item.isNull(JSONNodes.PERMALINK_URL) || item.isNull(JSONNodes.STREAM_URL)) {
            return;
        }

        JSONObject userJson = null;
        if (!item.isNull(JSONNodes.USER)) {
            userJson = item.getJSONObject(JSONNodes.USER);
        }

        GOAudioTrackItem trackItem = new GOAudioTrackItem(GOAudioConstants.AudioType.AudioTypeSoundcloud, artistId);
        trackItem.setTrackName(item.getString(JSONNodes.TITLE));
        trackItem.setShareURL(item.getString(JSONNodes.PERMALINK_URL));
        trackItem.setTrackUrl(item.getString(JSONNodes.STREAM_URL) + "?client_id=" + CLIENT_ID);

        if (userJson != null) {
            // A user object without "username" throws JSONException, and the track is not added.
            trackItem.setArtistName(userJson.getString(JSONNodes.USERNAME));
        }

        if (!item.isNull(JSONNodes.THUMBNAIL_URL)) {
            String albumPicUrl = item.getString(JSONNodes.THUMBNAIL_URL);
            if (!TextUtils.isEmpty(albumPicUrl)) {
                trackItem.setAlbumThumbnailURL(albumPicUrl);
                // Swaps the size token in the artwork URL, so "...-large.jpg" becomes
                // "...-t300x300.jpg". Without "-large", thumbnail and image URL are equal.
                trackItem.setAlbumImageURL(albumPicUrl.replaceAll("-large", "-t300x300"));
            }
        }

        if (userJson != null && !userJson.isNull(JSONNodes.AVATAR_URL)) {
            String avatarUrl = userJson.getString(JSONNodes.AVATAR_URL);
            if (!TextUtils.isEmpty(avatarUrl)) {
                trackItem.setArtistThumbnailURL(avatarUrl);
                trackItem.setArtistImageURL(avatarUrl.replaceAll("-large", "-t300x300"));
            }
        }

        if (!item.isNull(JSONNodes.DURATION)) {
            trackItem.setTrackDuration(item.getLong(JSONNodes.DURATION));
        } else {
            // A missing or null duration is stored as 0.
            trackItem.setTrackDuration(0L);
        }

        outList.add(trackItem);
    }


    /** Class containing all necessary node names from JSON response */
    public interface JSONNodes {
        String TITLE = "title";
        String PERMALINK_URL = "permalink_url";
        String USER = "user";
        String USERNAME = "username";
        String THUMBNAIL_URL = "artwork_url";
        String DURATION = "duration";
        String STREAM_URL = "stream_url";
        String AVATAR_URL = "avatar_url";
    }
}
