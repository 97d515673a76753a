/*
 * Only the end of a seek bar drag acts: it drops any queued message 306 on the owner's osdHandler
 * and queues a fresh one 1500 ms later, so each new drag restarts that delay instead of stacking
 * messages.
 */
package app.player.osd;

import android.widget.SeekBar;

public class SeekBarListener implements SeekBar.OnSeekBarChangeListener {
    public final PlayerOsd owner;

    public SeekBarListener(PlayerOsd owner) {
        this.owner = owner;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        if (progress != 0 && seekBar.getMax() == 0) {
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        owner.osdHandler.removeMessages(306);
        owner.osdHandler.sendEmptyMessageDelayed(306, 1500);
    }
}
