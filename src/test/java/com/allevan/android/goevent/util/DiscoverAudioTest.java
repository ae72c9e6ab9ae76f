/*
 * Checks the audio buttons on the Discover grid under Robolectric, with one artist cell per audio
 * type. setUp records every ShadowMediaPlayer as it is created, inserts four artists, writes a
 * track list into a temporary folder, and starts SoundcloudApiStandIn over that folder before the
 * activity starts. It then waits for all four cells. A Soundcloud play goes through GCSyncService,
 * which each test runs by hand with sync after the click. The play button's text shows the state:
 * a triangle when idle, a square while playing, and "!" after a failure.
 */
package com.allevan.android.goevent.util;

import static com.allevan.android.goevent.TestSupport.app;
import static com.allevan.android.goevent.TestSupport.sql;
import static com.allevan.android.goevent.TestSupport.start;
import static com.allevan.android.goevent.TestSupport.texts;
import static com.allevan.android.goevent.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.allevan.android.goevent.R;
import com.allevan.android.goevent.goframework.GOBlurModalOneFragmentActivity;
import com.allevan.android.goevent.root.mobile.RootActivity;
import com.soundcloud.api.SoundcloudApiStandIn;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class DiscoverAudioTest {

    /**
     * Appended to every Soundcloud stream URL in the expected data sources.
     */
    private static final String clientId = "?client_id=YOUR_SOUNDCLOUD_CLIENT_ID";

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /**
     * Filled in creation order, so index 0 is the first player made and index 1 the next.
     */
    private final List<ShadowMediaPlayer> players = new ArrayList<>();
    private RootActivity activity;
    private RecyclerView grid;
    private HttpServer soundcloud;

    @Before
    public void setUp() throws Exception {
        // Registered before the activity starts, so no player is missed.
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(shadow));
        sql("INSERT INTO Artist (Id, Title, TitleOrder, AudioType, AudioUrl) VALUES"
                + " (1, 'Festival playlist', 'FESTIVAL', 'AudioTypeSpotify', 'https://open.spotify.com/playlist/0festivalmix'),"
                + " (2, 'Camp Radio', 'RADIO', 'AudioTypeRadio', 'http://radio.example/live'),"
                + " (3, 'Stone Lanterns', 'STONE LANTERNS', 'AudioTypeSoundcloud', 'https://soundcloud.com/stone-lanterns'),"
                + " (4, 'Nobody', 'UNKNOWN', 'AudioTypeSoundcloud', 'https://soundcloud.com/nobody')");
        // Two tracks of 1000 ms each for Stone Lanterns; no file is written for Nobody, whose cell
        // the failure test uses.
        Files.write(new File(folder.getRoot(), "soundcloud.com_stone-lanterns_tracks.json").toPath(), ("["
                + "{\"title\": \"First Light\", \"permalink_url\": \"https://soundcloud.com/stone-lanterns/first-light\", \"stream_url\": \"https://api.soundcloud.com/tracks/1/stream\", \"duration\": 1000},"
                + "{\"title\": \"Low Tide\", \"permalink_url\": \"https://soundcloud.com/stone-lanterns/low-tide\", \"stream_url\": \"https://api.soundcloud.com/tracks/2/stream\", \"duration\": 1000}"
                + "]").getBytes("UTF-8"));
        // Stopped in tearDown, so each test starts its own server.
        soundcloud = SoundcloudApiStandIn.start(folder.getRoot(), 80);
        activity = start();
        grid = (RecyclerView) activity.findViewById(R.id.grid);
        // All four cells must be laid out before playButton can reach them by position.
        waitFor(() -> grid.getChildCount() == 4);
    }

    @After
    public void tearDown() {
        soundcloud.stop(0);
    }

    private Button playButton(int position) {
        // The play button is the second child of a cell.
        return (Button) ((ViewGroup) grid.getChildAt(position)).getChildAt(1);
    }

    private static void media(String url, int duration) {
        // Registers the URL with ShadowMediaPlayer so a player can open it; the first number is
        // the playback length in ms, and 10 is the preparation delay in ms.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(url), new ShadowMediaPlayer.MediaInfo(duration, 10));
    }

    /**
     * Runs the sync service the cell's play started, as Android would.
     */
    private static void sync() {
        // Takes the service intent the click queued; Robolectric does not run started services on
        // its own, so without this the cell would keep waiting for its tracks.
        Intent intent = shadowOf(app()).getNextStartedService();
        Robolectric.buildService(GCSyncService.class, intent).create().get().onHandleIntent(intent);
    }

    @Test
    public void aRadioCellPlaysItsStreamAndTheToggleStopsAndRestartsIt() {
        // 600000 ms keeps the stream playing for the whole test.
        media("http://radio.example/live", 600000);
        playButton(1).performClick();
        waitFor(() -> "\u25A0".contentEquals(playButton(1).getText()));
        // The radio cell opens its URL directly, with no sync step.
        assertEquals(DataSource.toDataSource("http://radio.example/live"), players.get(0).getDataSource());

        playButton(1).performClick();
        waitFor(() -> "\u25B6".contentEquals(playButton(1).getText()));
        playButton(1).performClick();
        waitFor(() -> "\u25A0".contentEquals(playButton(1).getText()));
        // Playing again after a stop creates a new player instead of reusing the stopped one, so
        // there are two.
        assertEquals(2, players.size());
    }

    @Test
    public void aSoundcloudCellPlaysTheArtistsTracksInTurn() {
        // Both tracks are registered with the client id suffix, matching the URLs the player is
        // given.
        media("https://api.soundcloud.com/tracks/1/stream" + clientId, 1000);
        media("https://api.soundcloud.com/tracks/2/stream" + clientId, 1000);
        playButton(2).performClick();
        sync();
        waitFor(() -> "\u25A0".contentEquals(playButton(2).getText()));
        assertEquals(DataSource.toDataSource("https://api.soundcloud.com/tracks/1/stream" + clientId), players.get(0).getDataSource());

        // Advancing the main looper 1 second lets the first 1000 ms track finish, which starts a
        // second player on the next track.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(DataSource.toDataSource("https://api.soundcloud.com/tracks/2/stream" + clientId), players.get(1).getDataSource());
    }

    @Test
    public void aFailedSyncShowsItsErrorInADialogAndOnTheButton() {
        // Nobody has no track list, so its sync fails.
        playButton(3).performClick();
        sync();
        waitFor(() -> "!".contentEquals(playButton(3).getText()));
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("An error occurred", shadowOf(dialog).getTitle().toString());
        assertEquals("The request failed. Please try again later.", shadowOf(dialog).getMessage().toString());
        // A failed sync creates no player at all.
        assertTrue(players.isEmpty());
    }

    @Test
    public void aSpotifyPlaylistOpensTheFullPlayerWhichHandsItToSpotify() {
        // The Spotify cell does not play here; it starts a modal activity asked to blur its
        // background.
        playButton(0).performClick();
        Intent modal = shadowOf(activity).getNextStartedActivity();
        assertEquals(GOBlurModalOneFragmentActivity.class.getName(), modal.getComponent().getClassName());
        assertTrue(modal.getBooleanExtra("com.allevan.android.goevent.gcframework.extra.BLUR_BACKGROUND", false));

        // Builds the modal from the captured intent, because under Robolectric it is only
        // recorded, not started.
        GOBlurModalOneFragmentActivity player = Robolectric.buildActivity(GOBlurModalOneFragmentActivity.class, modal).setup().get();
        ViewGroup content = (ViewGroup) ((ViewGroup) player.findViewById(R.id.fragment)).getChildAt(0);
        assertTrue(texts(content).contains("https://open.spotify.com/playlist/0festivalmix"));
        View play = content.getChildAt(1);
        play.performClick();
        // Play hands the playlist URL to whatever handles ACTION_VIEW, and the button then shows
        // the square.
        Intent spotify = shadowOf(app()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, spotify.getAction());
        assertEquals("https://open.spotify.com/playlist/0festivalmix", spotify.getDataString());
        waitFor(() -> "\u25A0".contentEquals(((Button) play).getText()));

        // Stop and then play again sends the playlist out once more.
        play.performClick();
        waitFor(() -> "\u25B6".contentEquals(((Button) play).getText()));
        play.performClick();
        assertEquals("https://open.spotify.com/playlist/0festivalmix", shadowOf(app()).getNextStartedActivity().getDataString());
    }
}
