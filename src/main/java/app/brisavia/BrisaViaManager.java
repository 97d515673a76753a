/*
 * Counts the seconds of active playback inside a daily time window and, once a limit is reached,
 * asks DialogHandler to show the prompt. PlayTimer is started by the constructor and ticks every
 * second for Long.MAX_VALUE milliseconds. Each tick adds to counter only while active is set, the
 * current time is in the window and no prompt is showing; otherwise it puts counter back to 0.
 * When counter reaches maxPlaySeconds, message 0 goes to DialogHandler, which builds or reuses the
 * BrisaViaDialog kept in dialog. The window bounds and the limit are static and can be replaced by
 * loadConfig; getInstance hands out one lazily created shared manager.
 */
package app.brisavia;

import common.view.util.ViewUtils;

import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import app.settings.SettingsStore;
import player.control.PlaybackControlListener;

public class BrisaViaManager
{
	public static BrisaViaManager instance = null;

	/**
	 * Starts at -1, so the first counted tick makes it 0; a tick taken while inactive, out of the
	 * window or with the prompt showing sets it to 0.
	 */
	public int counter = -1;
	/**
	 * Default limit of 10800 seconds, that is three hours.
	 */
	public static int maxPlaySeconds = 3 * 60 * 60;

	/**
	 * Times are "HH:mm" strings compared as text; "24:00" sorts after every formatted time from
	 * "00:00" to "23:59", so the defaults cover the whole day.
	 */
	public static String startTime = "00:00";
	public static String endTime = "24:00";

	public boolean active = false;
	public PlaybackControlListener listener;

	public BrisaViaDialog dialog;
	public String message = "";
	
	public Handler handler = new DialogHandler(this, Looper.getMainLooper());
	public PlayTimer timer = new PlayTimer(Long.MAX_VALUE, 1000);

	// Loads the play period and the allowed play duration from the settings.
	public void loadConfig()
	{
		// The start time comes from the store's getter, while the end time and duration are read
		// straight from the prefs under their keys.
		SettingsStore settingsStore = SettingsStore.getInstance();

		startTime = settingsStore.getLpStartTime();

		endTime = SettingsStore.prefs.getString("LPEndTime", "");

		String dpDuration = SettingsStore.prefs.getString("DPDuration", "");
		// If any of the three values is empty (TextUtils.isEmpty also treats null as empty), all
		// three go back to their defaults together. Otherwise the duration is parsed as seconds,
		// for example "7200" gives two hours, and non-numeric text makes Integer.valueOf throw
		// NumberFormatException.
		if (TextUtils.isEmpty(startTime) ||
			TextUtils.isEmpty(endTime)	 ||
			TextUtils.isEmpty(dpDuration))
		{
			startTime = "00:00";
			endTime = "24:00";
			maxPlaySeconds = 3 * 60 * 60;
		}
		else
		{
			maxPlaySeconds = Integer.valueOf(dpDuration);
		}
	}

	public static BrisaViaManager getInstance()
	{
		// The first call creates the manager, and its constructor starts the timer, so counting
		// begins with that call; later calls return the same object.
		if (instance == null)
		{
			instance = new BrisaViaManager();
		}

		return instance;
	}

	public BrisaViaManager()
	{
		timer.start();
	}

	public static int setCounter(BrisaViaManager manager, int counter)
	{
		manager.counter = counter;
		return counter;
	}

	public static BrisaViaDialog setDialog(BrisaViaManager manager, BrisaViaDialog dialog)
	{
		manager.dialog = dialog;
		return dialog;
	}

	public static boolean isWithinPlayPeriod(BrisaViaManager manager)
	{
		return manager.isInPlayPeriod();
	}

	public static BrisaViaDialog getDialog(BrisaViaManager manager)
	{
		return manager.dialog;
	}

	public static PlaybackControlListener getListener(BrisaViaManager manager)
	{
		return manager.listener;
	}

	public static int getCounter(BrisaViaManager manager)
	{
		return manager.counter;
	}

	public static int incrementCounter(BrisaViaManager manager)
	{
		// Post-increment returns the value before adding one.
		return manager.counter++;
	}

	public static Handler getHandler(BrisaViaManager manager)
	{
		return manager.handler;
	}

	public final boolean isInPlayPeriod()
	{
		String currentTime = ViewUtils.formatNow("HH:mm");
		String currentStartTime = startTime;
		String currentEndTime = endTime;

		// Both ends are inclusive. With "08:00" to "22:00", a current time of "22:00" is in the
		// window and "22:01" is not.
		if (currentStartTime.compareTo(currentTime) <= 0 &&
			currentEndTime.compareTo(currentTime) >= 0)
		{
			return true;
		}

		return false;
	}

	// Counts the seconds of active playback within the play period.
	public class PlayTimer extends CountDownTimer
	{
		public PlayTimer(long millisInFuture, long countDownInterval)
		{
			super(millisInFuture, countDownInterval);
		}

		@Override
		public void onTick(long millisUntilFinished)
		{
			// Example with the default limit: counter climbs from 0 by one per tick and reaches
			// 10800 after three hours, and then message 0 is sent. While the prompt is up each
			// tick sets counter back to 0, so a new run starts after it closes.
			if (active)
			{
				if (isInPlayPeriod())
				{
					if (dialog != null && dialog.dialog != null && dialog.dialog.isShowing())
					{
						// Dialog is currently showing.
						// Do not count the time while it is open.
						counter = 0;
						return;
					}

					counter++;

					if (counter >= maxPlaySeconds)
					{
						// Sent again on every tick while counter stays at or above the limit and
						// no prompt is showing. DialogHandler shows the dialog only when it is not
						// already showing, so repeats cause no second dialog.
						handler.sendEmptyMessage(0);
					}
				}
				else
				{
					// Outside the play period the count starts over.
					counter = 0;
				}
			}
			else
			{
				// Playback is not active, reset the counter.
				counter = 0;
			}
		}

		@Override
		public void onFinish()
		{
		}
	}
}
