/*
 * Ties a seek bar to PlayerBar: the time label follows the thumb, and playback seeks only when the
 * user lets go.
 */
package app.ui;

import android.widget.SeekBar;

import com.evtadex.operationmusic.ui.widget.PlayerBar;

import format.TimeFormatter;

public final class PlayerBarSeekListener implements SeekBar.OnSeekBarChangeListener {
    public final PlayerBar playerBar;

    public PlayerBarSeekListener(PlayerBar playerBar) {
        this.playerBar = playerBar;
    }

    @Override
    public final void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        this.playerBar.currentTimeText.setText(TimeFormatter.formatDuration(progress));
    }

    @Override
    public final void onStartTrackingTouch(SeekBar seekBar) {
        // seekBarEnabled stays false for the whole drag and is set back on release.
        this.playerBar.seekBarEnabled = false;
    }

    @Override
    public final void onStopTrackingTouch(SeekBar seekBar) {
        this.playerBar.seekBarEnabled = true;
        int progress = seekBar.getProgress();
        // Progress is scaled by 1000 before seeking, so progress 75 becomes seekTo(75000).
        this.playerBar.callback.seekTo(progress * 1000);
    }
}
