/*
 * Counts seconds by ticking a CountDownTimer every 1000 ms through one shared, lazily created
 * instance; each tick adds one to tickCount.
 */
package app.playback;

import android.os.CountDownTimer;

/**
 * singleton, counts the ticks of a one-second timer
 */

public class TickCounter {
    public static TickCounter instance;

    public TickTimer timer;
    public int tickCount = 0;

    public TickCounter() {
        // A span of Long.MAX_VALUE milliseconds keeps the countdown going indefinitely. The
        // constructor only creates the timer, so counting starts once timer.start() is called.
        timer = new TickTimer(Long.MAX_VALUE, 1000);
    }

    public static TickCounter getInstance() {
        if (null == instance) {
            instance = new TickCounter();
        }
        return instance;
    }

    public class TickTimer extends CountDownTimer {

        public TickTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            tickCount += 1;
        }

        @Override
        public void onFinish() {
        }
    }


}
