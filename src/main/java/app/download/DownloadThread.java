/*
 * Runs one download off the calling thread, taking the task from the intent's content extra.
 */
package app.download;

import android.content.Intent;

import com.landelix.tv.download.XMDownloadService;

import java.io.Serializable;

public class DownloadThread extends Thread
{
	public final Intent intent;

	public DownloadThread(XMDownloadService xmDownloadService, Intent intent)
	{
		super();
		this.intent = intent;
	}

	@Override
	public void run()
	{
		DownloadTask task = null;
		if (intent != null)
		{
			Serializable obj = intent.getSerializableExtra("content");
			if (obj != null)
				task = (DownloadTask) obj;
		}
		// A missing intent or extra leaves task null, which download reports as a failed
		// completion.
		new Downloader().download(task, true);
	}
}
