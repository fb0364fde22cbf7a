/*
 * Robolectric tests that drive MainActivity through its views (list rows, the stop button and the
 * volume bar) and check the Player's state, the status text and the music-stream volume. The
 * emulated media player is installed before the activity is built, because onCreate creates the
 * Player.
 */
package com.zalvetro.sleeptherapyfree;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.media.AudioManager;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    MainActivity activity;
    TextView status;

    @Before
    public void setUp() {
        // This is installed first so that every MediaPlayer created from this point on follows
        // device rules.
        PlayerTest.emulateDevicePlayer();
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        status = activity.findViewById(R.id.status);
    }

    @Test
    public void everyRowPlaysAndShowsItsLabel() {
        ListView sounds = activity.findViewById(R.id.sounds);
        // The list is expected to hold 50 sound rows.
        assertEquals(50, sounds.getCount());
        for (int i = 0; i < sounds.getCount(); i++) {
            // Passes a null view, with position i and id i. onItemClick reads only
            // parent.getItemAtPosition, so the view is never used.
            sounds.performItemClick(null, i, i);
            assertTrue(activity.player.isPlay());
            // The status must equal the clicked row's item. That text appears only if isPlay() is
            // true, so each row must start playback even while an earlier row is still playing.
            assertEquals(sounds.getItemAtPosition(i), status.getText().toString());
        }
    }

    @Test
    public void stopStopsTheSoundAndSaysStopped() {
        ListView sounds = activity.findViewById(R.id.sounds);
        sounds.performItemClick(null, 0, 0);
        activity.findViewById(R.id.stop).performClick();
        assertFalse(activity.player.isPlay());
        // "Stopped" is the expected text of R.string.stopped.
        assertEquals("Stopped", status.getText().toString());
        // A second stop, while nothing is playing, must not throw under the emulated state rules
        // and must keep the stopped status.
        activity.findViewById(R.id.stop).performClick();
        assertFalse(activity.player.isPlay());
        assertEquals("Stopped", status.getText().toString());
    }

    @Test
    public void volumeBarSetsTheMusicStreamVolume() {
        AudioManager audioManager = activity.getSystemService(AudioManager.class);
        SeekBar volume = activity.findViewById(R.id.volume);
        assertEquals(audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC), volume.getMax());
        assertEquals(audioManager.getStreamVolume(AudioManager.STREAM_MUSIC), volume.getProgress());
        // A programmatic setProgress also fires onProgressChanged, so this step exercises the same
        // path as a user drag.
        volume.setProgress(volume.getMax() - 1);
        assertEquals(volume.getMax() - 1, audioManager.getStreamVolume(AudioManager.STREAM_MUSIC));
    }
}
