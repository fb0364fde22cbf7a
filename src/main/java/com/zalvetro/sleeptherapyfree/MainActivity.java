/*
 * Wires one screen's controls to a single Player: tapping a list row passes that row's string item
 * to playSound, the stop button calls stopSound, and the seek bar passes its position to
 * setVolume. After each play or stop, the status text is rebuilt from player.isPlay() and the last
 * tapped label.
 */
package com.zalvetro.sleeptherapyfree;

import android.app.Activity;
import android.media.AudioManager;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;

/**
 * The app's start: lists the sounds that Player knows, plays the one tapped, stops it and sets
 * the music-stream volume.
 */
public class MainActivity extends Activity implements AdapterView.OnItemClickListener,
        View.OnClickListener, SeekBar.OnSeekBarChangeListener {

    Player player;
    TextView status;
    /**
     * Holds the last tapped row's text and stays null until the first tap; it is shown only while
     * the player reports playing.
     */
    String label;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        player = new Player(this);
        status = findViewById(R.id.status);
        ((ListView) findViewById(R.id.sounds)).setOnItemClickListener(this);
        findViewById(R.id.stop).setOnClickListener(this);
        SeekBar volume = findViewById(R.id.volume);
        // The bar runs from 0 to the stream's own maximum, so each position is one volume step;
        // with a maximum of 15 there are 16 positions. The maximum is set before the progress so
        // the progress is checked against this range.
        volume.setMax(player.audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC));
        volume.setProgress(player.audioManager.getStreamVolume(AudioManager.STREAM_MUSIC));
        // The listener is attached after setProgress so that setting the starting position does
        // not call setVolume.
        volume.setOnSeekBarChangeListener(this);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The cast requires every adapter item to be a String.
        label = (String) parent.getItemAtPosition(position);
        player.playSound(label);
        showStatus();
    }

    @Override
    public void onClick(View view) {
        player.stopSound();
        showStatus();
    }

    void showStatus() {
        // A label that did not start playback, such as an unknown one, shows the stopped text
        // instead.
        status.setText(player.isPlay() ? label : getString(R.string.stopped));
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // This runs for user drags and for setProgress calls alike, because fromUser is ignored.
        player.setVolume(progress);
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }
}
