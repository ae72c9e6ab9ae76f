package com.allevan.android.goevent.goframework.audio.spotify;

import java.util.regex.Pattern;

public class GOSpotify {

    /**
     * A playlist's web link (open.spotify.com/playlist/ID, or under /user/NAME/) or URI
     * (spotify:playlist:ID, or spotify:user:NAME:playlist:ID).
     */
    private static final Pattern playlistPattern = Pattern.compile("(.*open\\.spotify\\.com/(user/[^/]+/)?playlist/|spotify:(user:[^:]+:)?playlist:)[^/:?]+.*");

    public static boolean isPlaylistUrl(String url) {
        return url != null && playlistPattern.matcher(url).matches();
    }
}
