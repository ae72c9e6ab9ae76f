/*
 * Unit checks, run under Robolectric, of static helpers: the GOUtils mapping between base type
 * codes and their singular and plural names, the SoundcloudUtils URL checks and track parsing, and
 * the fixed web-service constants in GOWebServiceUtils. No activity is started; each test calls
 * the helpers directly and compares what they return.
 */
package com.allevan.android.goevent.goframework.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.allevan.android.goevent.derivation.Config_Android;
import com.allevan.android.goevent.goframework.audio.GOAudioTrackItem;
import com.allevan.android.goevent.goframework.manager.GOTutorialManager;
import com.allevan.android.goevent.modules.base.audio.streamingservice.soundcloud.SoundcloudUtils;

import org.json.JSONArray;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class SmallCallsTest {

    @Test
    public void typesAndTheirNamesAgreeBothWays() {
        // For each of the eight listed types, code to name and back, and code to plural name and
        // back, must give the same code.
        int[] types = {GOUtils.BaseType.EVENT, GOUtils.BaseType.SHOW, GOUtils.BaseType.ARTIST, GOUtils.BaseType.PERFORMANCE,
                GOUtils.BaseType.VENUE, GOUtils.BaseType.DATE, GOUtils.BaseType.HTML, GOUtils.BaseType.AD};
        for (int type : types) {
            assertEquals(type, GOUtils.getTypeForName(GOUtils.getNameForType(type)));
            assertEquals(type, GOUtils.getTypeForPluralName(GOUtils.getPluralNameForType(type)));
        }
        assertEquals("date", GOUtils.getNameForType(GOUtils.BaseType.DATE));
        assertEquals("dates", GOUtils.getPluralNameForType(GOUtils.BaseType.DATE));
        // An unknown name and a null plural both fall back to EVENT instead of failing, while
        // UNDEFINED maps to a null name.
        assertEquals(GOUtils.BaseType.EVENT, GOUtils.getTypeForName("nothing"));
        assertEquals(GOUtils.BaseType.EVENT, GOUtils.getTypeForPluralName(null));
        assertNull(GOUtils.getNameForType(GOUtils.BaseType.UNDEFINED));
        // The tutorial key joins a fixed prefix, the tutorial type's name and the project tag
        // value.
        assertEquals("tutorial_displayed_Favorite_" + Config_Android.Project.GOMANAGER_PROJECT_TAG_VALUE, GOUtils.getTutorialKey(GOTutorialManager.Type.Favorite));
    }

    @Test
    public void soundcloudUrlsAreToldApartAndResolved() {
        assertTrue(SoundcloudUtils.isPlaylistUrl("https://soundcloud.com/stone-lanterns/sets/live"));
        // A trailing slash after the user segment still counts as a profile; a second path segment
        // makes the URL a single track instead.
        assertTrue(SoundcloudUtils.isProfileUrl("https://soundcloud.com/stone-lanterns/"));
        assertFalse(SoundcloudUtils.isProfileUrl("https://soundcloud.com/stone-lanterns/first-light"));
        assertTrue(SoundcloudUtils.isOneTrackUrl("https://soundcloud.com/stone-lanterns/first-light"));
        // A profile URL gets /tracks appended, and a track URL comes back unchanged.
        assertEquals("https://soundcloud.com/stone-lanterns/tracks", SoundcloudUtils.ensureTracksUrl("https://soundcloud.com/stone-lanterns"));
        assertEquals("https://soundcloud.com/stone-lanterns/first-light", SoundcloudUtils.ensureTracksUrl("https://soundcloud.com/stone-lanterns/first-light"));
        // resolveUrl percent-encodes the whole source URL as the url query parameter, so ':'
        // becomes %3A and '/' becomes %2F, then appends client_id.
        assertEquals("http://api.soundcloud.com/resolve.json?url=https%3A%2F%2Fsoundcloud.com%2Fx&client_id=YOUR_SOUNDCLOUD_CLIENT_ID",
                SoundcloudUtils.resolveUrl("https://soundcloud.com/x"));
    }

    @Test
    public void soundcloudTracksNeedATitleAPermalinkAndAStream() throws Exception {
        ArrayList<GOAudioTrackItem> tracks = new ArrayList<>();
        // Of four items, the second lacks stream_url and the third lacks title, so only the first
        // and fourth become tracks, in input order.
        SoundcloudUtils.computeJSONTracks("https://soundcloud.com/stone-lanterns", new JSONArray("["
                + "{\"title\": \"First Light\", \"permalink_url\": \"p\", \"stream_url\": \"https://s/1\", \"artwork_url\": \"https://i/a-large.jpg\"},"
                + "{\"title\": \"No stream\", \"permalink_url\": \"p\"},"
                + "{\"permalink_url\": \"p\", \"stream_url\": \"https://s/3\"},"
                + "{\"title\": \"Low Tide\", \"permalink_url\": \"p\", \"stream_url\": \"https://s/4\", \"duration\": 284000}]"), tracks);
        assertEquals(2, tracks.size());
        // The stream URL gains a client_id query parameter.
        assertEquals("https://s/1?client_id=YOUR_SOUNDCLOUD_CLIENT_ID", tracks.get(0).getTrackUrl());
        // The -large artwork suffix is swapped for -t300x300 before the extension.
        assertEquals("https://i/a-t300x300.jpg", tracks.get(0).getAlbumImageURL());
        // A missing duration reads as 0, and 284000 is kept as given.
        assertEquals(0, tracks.get(0).getTrackDuration());
        assertEquals(284000, tracks.get(1).getTrackDuration());
        // A track's extra URL is the source URL passed as the first argument.
        assertEquals("https://soundcloud.com/stone-lanterns", tracks.get(1).getExtraURL());
    }

    @Test
    public void theWebServicesUseTheProductionHosts() {
        // Build resolves to this package's own class, not android.os.Build, which is not imported.
        assertTrue(Build.isServerProductionMode());
        assertEquals("https://files.service.example/sampleevent/2019/latest/version", GOWebServiceUtils.OTA_PATH_FILE_VERSION);
        assertEquals("https://api2.service.example/alerts/android/register.php", GOWebServiceUtils.PUSH_API_REGISTER_PATH);
        // The alert list path keeps %d and %s placeholders for a later String.format call.
        assertEquals("https://cdn-api1.service.example/alerts/sampleevent-2019/list/lang-%d/%s/", GOWebServiceUtils.ALERT_PATH_GET_LIST);
        // The schedule file format takes one integer, so 83 gives schedule_83.sqlite.
        assertEquals("schedule_83.sqlite", String.format(GOWebServiceUtils.OTA_FILE_SCHEDULE_SQLIT_FORMAT, 83));
    }
}
