/*
 * Plays one looping sound at a time from the app's bundled .ogg assets, and sets the device's
 * music volume. A caller passes a display name to playSound, which maps it through an exact-match
 * chain to one asset file, hands that asset to the shared MediaPlayer and starts it looping at
 * half gain. stopSound, isPlay and isStop read or reset that same field, which playSound may swap
 * for a new instance, so they act on whichever player was set up last. setVolume works separately
 * through AudioManager and changes the whole music stream rather than this player alone.
 */
package com.zalvetro.sleeptherapyfree;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.media.AudioManager;
import android.media.MediaPlayer;

public class Player {

    /**
     * Created along with the object, so the first playSound call finds it Idle and can set a data
     * source directly. playSound replaces it after stopping a playing sound, so any reference to
     * it held outside this class would go stale.
     */
    MediaPlayer player = new MediaPlayer();
    /**
     * Obtained once in the constructor from the passed context and used only by setVolume.
     */
    AudioManager audioManager;
    /**
     * Holds the last asset opened by playSound and survives between calls. When a name matches no
     * branch, the close below acts on the previous call's descriptor, or on null if no name has
     * matched yet.
     */
    AssetFileDescriptor descriptor;
    Context context;
    /**
     * Boxed flag that is null until stopSound first resets a playing player, then true; nothing in
     * this class sets it back.
     */
    Boolean isStopped;

    /**
     * The context must stay valid for this object's lifetime, because playSound opens assets
     * through it on every call. The AudioManager is looked up here once.
     */
    public Player(Context context) {
        this.context = context;
        audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
    }

    /**
     * Starts the named sound in a loop, first stopping any sound already playing. Any failure,
     * including an unknown or null name, is printed, the player is reset to Idle for the next call
     * and nothing plays.
     */
    public void playSound(String trkName) {
        try {
            // setDataSource is only legal in the Idle state, so a playing player is stopped,
            // released and replaced with a new Idle one. A player that is not playing is expected
            // to be Idle already, as left by construction, by stopSound's reset or by the reset in
            // the catch below.
            if (player.isPlaying()) {
                player.stop();
                // After release the old instance cannot be used again, which is why the field is
                // reassigned on the next line.
                player.release();
                player = new MediaPlayer();
            }
            // Names are matched exactly and case-sensitively, top to bottom, and the first match
            // picks the asset. For example, "Ocean" passes every earlier branch and opens
            // ocean.ogg, while "ocean" or "Snow" matches none and no data source is set.
            if (trkName.equals("Air Conditioner")) {
                this.descriptor = context.getAssets().openFd("airconditioner.ogg");
                // openFd returns a descriptor onto the packaged app file, so the start offset and
                // length passed to setDataSource select only this asset's bytes within it. Every
                // branch repeats this same pair of calls with its own file name.
                player.setDataSource(descriptor.getFileDescriptor(), descriptor.getStartOffset(), descriptor.getLength());
            } else if (trkName.equals("Air Plane")) {
                this.descriptor = context.getAssets().openFd("airplane_interior.ogg");
                player.setDataSource(descriptor.getFileDescriptor(), descriptor.getStartOffset(), descriptor.getLength());
            } else if (trkName.equals("Aquarium Sound")) {
                this.descriptor = context.getAssets().openFd("aquarium.ogg");
                player.setDataSource(descriptor.getFileDescriptor(), descriptor.getStartOffset(), descriptor.getLength());
            } else if (trkName.equals("Asian Prayer")) {
                this.descriptor = context.getAssets().openFd("asian_prayer.ogg");
                player.setDataSource(descriptor.getFileDescriptor(), descriptor.getStartOffset(), descriptor.getLength());
            } else if (trkName.equals("Brown Noise")) {
                this.descriptor = context.getAssets().openFd("brown_noise.ogg");
                player.setDataSource(descriptor.getFileDescriptor(), descriptor.getStartOffset(), descriptor.getLength());
            } else if (trkName.equals("Bubbles")) {
                this.descriptor = context.getAssets().openFd("bubbles.ogg");
                player.setDataSource(descriptor.getFileDescriptor(), descriptor.getStartOffset(), descriptor.getLength());
            } else if (trkName.equals("Campfire")) {
                this.descriptor = context.getAssets().openFd("campfire.ogg");
                player.setDataSource(descriptor.getFileDescriptor(), descriptor.getStartOffset(), descriptor.getLength());
            } else if (trkName.equals("Cat Purr")) {
                this.descriptor = context.getAssets().openFd("catpurr.ogg");
                player.setDataSource(descriptor.getFileDescriptor(), descriptor.getStartOffset(), descriptor.getLength());
            } else if (trkName.equals("Chair Rocking")) {
                this.descriptor = context.getAssets().openFd("chair.ogg");
                player.setDataSource(descriptor.getFileDescriptor(), descriptor.getStartOffset(), descriptor.getLength());
            } else if (trkName.equals("Chinese Flute")) {
                this.descriptor = context.getAssets().openFd("chinese_flute.ogg");
                player.setDataSource(descriptor.getFileDescriptor(), descriptor.getStartOffset(), descriptor.getLength());
            } else if (trkName.equals("Chinese Violin")) {
                this.descriptor = context.getAssets().openFd("chines_violin.ogg");
                player.setDataSource(descriptor.getFileDescriptor(), descriptor.getStartOffset(), descriptor.getLength());
            } else if (trkName.equals("Chorus Frogs")) {
                this.descriptor = context.getAssets().openFd("frogs.ogg");
                player.setDataSource(descriptor.getFileDescriptor(), descriptor.getStartOffset(), descriptor.getLength());
            } else if (trkName.equals("Cicada Sound")) {
                this.descriptor = context.getAssets().openFd("cicada.ogg");
                player.setDataSource(descriptor.getFileDescriptor(), descriptor.getStartOffset(), descriptor.getLength());
            } else if (trkName.equals("Clock Large")) {
                this.descriptor = context.getAssets().openFd("bigclock.ogg");
                player.setDataSource(descriptor.getFileDescriptor(), descriptor.getStartOffset(), descriptor.getLength());
            } else if (trkName.equals("Cracking Ship")) {
                this.descriptor = context.getAssets().openFd("cracking_ship.ogg");
                player.setDataSource(descriptor.getFileDescriptor(), descriptor.getStartOffset(), descriptor.getLength());
            } else if (trkName.equals("Dishwasher")) {
                this.descriptor = context.getAssets().openFd("dishwasher.ogg");
                player.setDataSource(descriptor.getFileDescriptor(), descriptor.getStartOffset(), descriptor.getLength());
            } else if (trkName.equals("Dolphins")) {
                this.descriptor = context.getAssets().openFd("dolphins.ogg");
                player.setDataSource(descriptor.getFileDescriptor(), descriptor.getStartOffset(), descriptor.getLength());
            } else if (trkName.equals("Dream Melody")) {
                this.descriptor = context.getAssets().openFd("dream.ogg");
                player.setDataSource(descriptor.getFileDescriptor(), descriptor.getStartOffset(), descriptor.getLength());
            } else if (trkName.equals("Fog Horn")) {
                this.descriptor = context.getAssets().openFd("foghorn.ogg");
                player.setDataSource(descriptor.getFileDescriptor(), descriptor.getStartOffset(), descriptor.getLength());
            } else if (trkName.equals("Fountain")) {
                this.descriptor = context.getAssets().openFd("fountain.ogg");
                player.setDataSource(descriptor.getFileDescriptor(), descriptor.getStartOffset(), descriptor.getLength());
            } else if (trkName.equals("Grey Noise")) {
                this.descriptor = context.getAssets().openFd("grey_noise.ogg");
                player.setDataSource(descriptor.getFileDescriptor(), descriptor.getStartOffset(), descriptor.getLength());
            } else if (trkName.equals("Heavy Rain")) {
                this.descriptor = context.getAssets().openFd("hard_rain.ogg");
                player.setDataSource(descriptor.getFileDescriptor(), descriptor.getStartOffset(), descriptor.getLength());
            } else if (trkName.equals("Heartbeat")) {
                this.descriptor = context.getAssets().openFd("heartbeat.ogg");
                player.setDataSource(descriptor.getFileDescriptor(), descriptor.getStartOffset(), descriptor.getLength());
            } else if (trkName.equals("Indo Flute")) {
                this.descriptor = context.getAssets().openFd("indo_flute.ogg");
                player.setDataSource(descriptor.getFileDescriptor(), descriptor.getStartOffset(), descriptor.getLength());
            } else if (trkName.equals("Large Fan")) {
                this.descriptor = context.getAssets().openFd("largefan.ogg");
                player.setDataSource(descriptor.getFileDescriptor(), descriptor.getStartOffset(), descriptor.getLength());
            } else if (trkName.equals("Meditation Bowl")) {
                this.descriptor = context.getAssets().openFd("meditation_bowl.ogg");
                player.setDataSource(descriptor.getFileDescriptor(), descriptor.getStartOffset(), descriptor.getLength());
            } else if (trkName.equals("Monk Buddhist")) {
                this.descriptor = context.getAssets().openFd("monk_budhist.ogg");
                player.setDataSource(descriptor.getFileDescriptor(), descriptor.getStartOffset(), descriptor.getLength());
            } else if (trkName.equals("Ocean")) {
                this.descriptor = context.getAssets().openFd("ocean.ogg");
                player.setDataSource(descriptor.getFileDescriptor(), descriptor.getStartOffset(), descriptor.getLength());
            } else if (trkName.equals("Pink Noise")) {
                this.descriptor = context.getAssets().openFd("pink_noise.ogg");
                player.setDataSource(descriptor.getFileDescriptor(), descriptor.getStartOffset(), descriptor.getLength());
            } else if (trkName.equals("Rain Crickets")) {
                this.descriptor = context.getAssets().openFd("rain_crickets.ogg");
                player.setDataSource(descriptor.getFileDescriptor(), descriptor.getStartOffset(), descriptor.getLength());
            } else if (trkName.equals("Rain On Roof")) {
                this.descriptor = context.getAssets().openFd("rain_on_roof.ogg");
                player.setDataSource(descriptor.getFileDescriptor(), descriptor.getStartOffset(), descriptor.getLength());
            } else if (trkName.equals("Rain On Umbrella")) {
                this.descriptor = context.getAssets().openFd("rain_on_umbrella.ogg");
                player.setDataSource(descriptor.getFileDescriptor(), descriptor.getStartOffset(), descriptor.getLength());
            } else if (trkName.equals("Relaxation 10hz")) {
                this.descriptor = context.getAssets().openFd("relaxation_10hz.ogg");
                player.setDataSource(descriptor.getFileDescriptor(), descriptor.getStartOffset(), descriptor.getLength());
            } else if (trkName.equals("Rustling Leaves")) {
                this.descriptor = context.getAssets().openFd("rustlingleaves.ogg");
                player.setDataSource(descriptor.getFileDescriptor(), descriptor.getStartOffset(), descriptor.getLength());
            } else if (trkName.equals("Seagull")) {
                this.descriptor = context.getAssets().openFd("seagull.ogg");
                player.setDataSource(descriptor.getFileDescriptor(), descriptor.getStartOffset(), descriptor.getLength());
            } else if (trkName.equals("Small Chimes")) {
                this.descriptor = context.getAssets().openFd("smallchimes.ogg");
                player.setDataSource(descriptor.getFileDescriptor(), descriptor.getStartOffset(), descriptor.getLength());
            } else if (trkName.equals("Stop Watch")) {
                this.descriptor = context.getAssets().openFd("stopwatch.ogg");
                player.setDataSource(descriptor.getFileDescriptor(), descriptor.getStartOffset(), descriptor.getLength());
            } else if (trkName.equals("Summer Birds")) {
                this.descriptor = context.getAssets().openFd("summerbirds.ogg");
                player.setDataSource(descriptor.getFileDescriptor(), descriptor.getStartOffset(), descriptor.getLength());
            } else if (trkName.equals("Thunder Claps")) {
                this.descriptor = context.getAssets().openFd("thunder.ogg");
                player.setDataSource(descriptor.getFileDescriptor(), descriptor.getStartOffset(), descriptor.getLength());
            } else if (trkName.equals("Train Travel")) {
                this.descriptor = context.getAssets().openFd("train.ogg");
                player.setDataSource(descriptor.getFileDescriptor(), descriptor.getStartOffset(), descriptor.getLength());
            } else if (trkName.equals("Tropical Forest")) {
                this.descriptor = context.getAssets().openFd("tropicalforest.ogg");
                player.setDataSource(descriptor.getFileDescriptor(), descriptor.getStartOffset(), descriptor.getLength());
            } else if (trkName.equals("Violet Noise")) {
                this.descriptor = context.getAssets().openFd("violet_noise.ogg");
                player.setDataSource(descriptor.getFileDescriptor(), descriptor.getStartOffset(), descriptor.getLength());
            } else if (trkName.equals("Water Dripping")) {
                this.descriptor = context.getAssets().openFd("waterdripping.ogg");
                player.setDataSource(descriptor.getFileDescriptor(), descriptor.getStartOffset(), descriptor.getLength());
            } else if (trkName.equals("Water Music")) {
                this.descriptor = context.getAssets().openFd("watermusic.ogg");
                player.setDataSource(descriptor.getFileDescriptor(), descriptor.getStartOffset(), descriptor.getLength());
            } else if (trkName.equals("Whale Song")) {
                this.descriptor = context.getAssets().openFd("whalesong.ogg");
                player.setDataSource(descriptor.getFileDescriptor(), descriptor.getStartOffset(), descriptor.getLength());
            } else if (trkName.equals("White Noise")) {
                this.descriptor = context.getAssets().openFd("white_noise.ogg");
                player.setDataSource(descriptor.getFileDescriptor(), descriptor.getStartOffset(), descriptor.getLength());
            } else if (trkName.equals("Wind Chimes")) {
                this.descriptor = context.getAssets().openFd("windchimes.ogg");
                player.setDataSource(descriptor.getFileDescriptor(), descriptor.getStartOffset(), descriptor.getLength());
            } else if (trkName.equals("Winter Wind")) {
                this.descriptor = context.getAssets().openFd("winter_wind.ogg");
                player.setDataSource(descriptor.getFileDescriptor(), descriptor.getStartOffset(), descriptor.getLength());
            } else if (trkName.equals("Wolves")) {
                this.descriptor = context.getAssets().openFd("wolves.ogg");
                player.setDataSource(descriptor.getFileDescriptor(), descriptor.getStartOffset(), descriptor.getLength());
            } else if (trkName.equals("Wood Chimes")) {
                this.descriptor = context.getAssets().openFd("wood_chimes.ogg");
                player.setDataSource(descriptor.getFileDescriptor(), descriptor.getStartOffset(), descriptor.getLength());
            }
            // MediaPlayer lets the caller close the file descriptor once setDataSource has
            // returned, so the asset handle is released before preparing. If no branch has ever
            // matched and descriptor is still null, this throws and control jumps to the catch.
            descriptor.close();
            // prepare blocks the calling thread until the player is ready, and start may only
            // follow a successful prepare. If no data source was set, prepare fails and the catch
            // handles it.
            player.prepare();
            // Per-player gain for the left and right channels on a 0.0 to 1.0 scale, so 0.5 halves
            // the output relative to the music stream volume. setVolume(int) below changes that
            // stream level, not this gain.
            player.setVolume(0.5f, 0.5f);
            // Looping restarts the track when it ends, so it plays until stopSound or the next
            // playSound call.
            player.setLooping(true);
            player.start();
        } catch (Exception e) {
            e.printStackTrace();
            // reset returns the player to Idle from any state, so the next playSound can set a
            // data source on it. If the failure came after a playing player was released and
            // replaced, the new one is the one reset, so a failed switch leaves silence rather
            // than the previous sound.
            player.reset();
        }
    }

    /**
     * Resets only while a sound is playing; when nothing plays, the player and isStopped are left
     * untouched. reset drops the data source and returns the player to Idle, the state playSound
     * needs for its next setDataSource, so this instance is reused rather than released.
     */
    public void stopSound() {
        if (player.isPlaying()) {
            player.reset();
            isStopped = true;
        }
    }

    /**
     * Reads the live MediaPlayer state, so it becomes false after stopSound and after a failed
     * playSound.
     */
    public boolean isPlay() {
        return player.isPlaying();
    }

    /**
     * Exact complement of isPlay. It does not read isStopped, so it is also true before any sound
     * has been played.
     */
    public boolean isStop() {
        return !player.isPlaying();
    }

    /**
     * Sets the device-wide music stream, which MediaPlayer uses by default, to the index vol.
     * Valid indices run from 0 to AudioManager.getStreamMaxVolume for that stream. A flags value
     * of 0 shows no volume panel and plays no feedback sound.
     */
    public void setVolume(int vol) {
        audioManager.setStreamVolume(AudioManager.STREAM_MUSIC,vol,0);
    }
}
