/*
 * Robolectric tests of Player against ShadowMediaPlayer. Each label must loop its matching asset,
 * and a second play must release the previous MediaPlayer. A stop must reset the MediaPlayer so
 * the next play reuses it, unknown or null labels must leave nothing playing, and a player left in
 * the Error state must still play the next valid label. assertPlaysLoopingFrom checks the asset
 * slice by comparing the Player's descriptor with one opened separately, and by comparing the
 * shadow's recorded data source.
 */
package com.zalvetro.sleeptherapyfree;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.media.MediaPlayer;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowMediaPlayer.InvalidStateBehavior;
import org.robolectric.shadows.ShadowMediaPlayer.MediaInfo;
import org.robolectric.shadows.ShadowMediaPlayer.State;
import org.robolectric.shadows.util.DataSource;

@RunWith(RobolectricTestRunner.class)
public class PlayerTest {

    Context context;
    Player player;

    /** Emulates the device's player: any source is playable, calls in a wrong state throw. */
    static void emulateDevicePlayer() {
        // MediaInfo(1000, 0) gives every data source a 1000 ms duration and no preparation delay,
        // so any asset counts as playable and prepares at once.
        ShadowMediaPlayer.setMediaInfoProvider(dataSource -> new MediaInfo(1000, 0));
        // The listener runs for each new MediaPlayer. EMULATE makes a call in the wrong state fail
        // as it would on a device, instead of passing silently.
        ShadowMediaPlayer.setCreateListener(
                (mediaPlayer, shadow) -> shadow.setInvalidStateBehavior(InvalidStateBehavior.EMULATE));
    }

    @Before
    public void setUp() {
        // The provider and listener are static, so they are installed again before every test.
        emulateDevicePlayer();
        context = RuntimeEnvironment.getApplication();
        player = new Player(context);
    }

    void assertPlaysLoopingFrom(String asset) throws Exception {
        assertTrue(player.isPlay());
        assertTrue(player.player.isLooping());
        // Opening the same asset again gives a fresh descriptor. Its offset and length locate the
        // asset inside the package, and they must match the ones the Player holds.
        AssetFileDescriptor expected = context.getAssets().openFd(asset);
        assertEquals(expected.getStartOffset(), player.descriptor.getStartOffset());
        assertEquals(expected.getLength(), player.descriptor.getLength());
        // Only this test copy is closed; the Player's own descriptor is left open.
        expected.close();
        // The shadow records the data source that was actually set. Building the expected source
        // from the Player's descriptor, offset and length proves that setDataSource received
        // exactly that slice.
        assertEquals(DataSource.toDataSource(player.descriptor.getFileDescriptor(),
                player.descriptor.getStartOffset(), player.descriptor.getLength()),
                shadowOf(player.player).getDataSource());
    }

    @Test
    public void playSoundLoopsTheLabelsAsset() throws Exception {
        player.playSound("Chinese Violin");
        assertPlaysLoopingFrom("chines_violin.ogg");
    }

    @Test
    public void playSoundWhilePlayingReleasesTheFirstAndPlaysTheSecond() throws Exception {
        player.playSound("Ocean");
        MediaPlayer first = player.player;
        player.playSound("Wolves");
        // END shows that release was called on the first player before a new one was made.
        assertEquals(State.END, shadowOf(first).getState());
        assertNotSame(first, player.player);
        assertPlaysLoopingFrom("wolves.ogg");
    }

    @Test
    public void stopSoundResetsThePlayerThatTheNextSoundReuses() throws Exception {
        player.playSound("Ocean");
        MediaPlayer first = player.player;
        assertFalse(player.isStop());
        player.stopSound();
        assertFalse(player.isPlay());
        assertTrue(player.isStop());
        assertEquals(State.IDLE, shadowOf(first).getState());
        player.playSound("Monk Buddhist");
        assertSame(first, player.player);
        assertPlaysLoopingFrom("monk_budhist.ogg");
    }

    @Test
    public void unknownAndNullLabelsPlayNothing() {
        // Labels must match exactly: "ocean" must not play "Ocean".
        player.playSound("ocean");
        assertFalse(player.isPlay());
        player.playSound(null);
        assertFalse(player.isPlay());
        player.playSound("Ocean");
        // The same rejection is checked again from the stopped state, with a player that already
        // exists.
        player.stopSound();
        player.playSound("No Such Sound");
        assertFalse(player.isPlay());
        player.playSound(null);
        assertFalse(player.isPlay());
    }

    @Test
    public void aFailedPlaySoundLeavesThePlayerReadyForTheNextLabel() throws Exception {
        player.playSound("Ocean");
        // A device error while playing leaves the player in the Error state.
        shadowOf(player.player).invokeErrorListener(MediaPlayer.MEDIA_ERROR_UNKNOWN, 0);
        player.playSound("ocean");
        assertFalse(player.isPlay());
        player.playSound("Wolves");
        assertPlaysLoopingFrom("wolves.ogg");
    }
}
