/*
 * Keeps a shared seconds counter: getInstance lazily creates the single instance, and once a
 * caller starts its timer, count rises by one per second. The timer effectively runs until it is
 * cancelled, because its duration is Long.MAX_VALUE.
 */
package app.playback;

import android.os.CountDownTimer;

public class PlayTimeCounter {

    public int count = 0;
    public CountTimer timer;
    public static PlayTimeCounter instance;

    public PlayTimeCounter() {
        timer = new CountTimer(Long.MAX_VALUE, 1000);
    }

    public class CountTimer extends CountDownTimer {
        public CountTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }


        public void onTick(long millisUntilFinished) {
            count++;
        }

        public void onFinish() {
        }

    }

    public static PlayTimeCounter getInstance() {
        if (instance == null)
            instance = new PlayTimeCounter();

        return instance;
    }
}
