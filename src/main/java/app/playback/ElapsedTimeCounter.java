/*
 * Keeps a shared seconds counter: getInstance lazily creates the single instance, and once a
 * caller starts its timer, count rises by one each second. Because the duration is Long.MAX_VALUE,
 * counting continues until the timer is cancelled.
 */
package app.playback;

import android.os.CountDownTimer;

public class ElapsedTimeCounter {

    public int count = 0;
    public ElapsedTimer timer;
    public static ElapsedTimeCounter instance;

    public ElapsedTimeCounter() {
        timer = new ElapsedTimer(Long.MAX_VALUE, 1000);
    }

    public class ElapsedTimer extends CountDownTimer {
        public ElapsedTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }


        public void onTick(long millisUntilFinished) {
            count++;
        }

        public void onFinish() {
        }

    }

    public static ElapsedTimeCounter getInstance() {
        if (instance == null)
            instance = new ElapsedTimeCounter();

        return instance;
    }
}
