/*
 * Timer tick that turns the Downloader's byte counters into a progress broadcast.
 */
package app.download;

import java.util.TimerTask;

public class ProgressTimerTask extends TimerTask
{
	public final Downloader downloader;

	public ProgressTimerTask(Downloader downloader)
	{
		super();
		this.downloader = downloader;
	}

	@Override
	public void run()
	{
		// With one-second ticks, 512000 new bytes gives speed 512; 5000000 of 20000000 gives 25
		// percent.
		int speed = (int) ((downloader.downloadedBytes - downloader.lastBytes) / 1000);
		int percent = (int) (downloader.downloadedBytes * 100.0 / downloader.totalSize);
		downloader.sendProgressBroadcast(downloader.task, percent, speed);
		downloader.lastBytes = downloader.downloadedBytes;
	}
}
