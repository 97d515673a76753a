/*
 * Keeps one shared list of pending downloads and starts each newly added task, through
 * XMDownloadService or directly with a Downloader when a listener is given. Tasks count as the
 * same when their pkgName matches, and at most five are held at once.
 */
package app.download;

import common.view.util.ViewUtils;

import android.content.Context;
import android.content.Intent;

import com.landelix.tv.R;
import com.landelix.tv.download.XMDownloadService;
import com.landelix.tv.receiver.XMDownloadReceiver;

import java.util.ArrayList;

public class DownloadManager
{
	public static DownloadManager instance;

	/**
	 * Clears the list, so a new manager always starts empty.
	 */
	public DownloadManager()
	{
		if (tasks == null)
		{
			tasks = new ArrayList<DownloadTask>();
		}
		tasks.clear();
	}

	public static DownloadManager getInstance()
	{
		if (instance == null)
		{
			instance = new DownloadManager();
		}
		return instance;
	}

	public ArrayList<DownloadTask> tasks;

	/**
	 * Linear search by pkgName; every stored task needs a non-null pkgName or equals throws.
	 */
	public final DownloadTask findTask(DownloadTask task)
	{
		if (tasks.isEmpty())
			return null;

		for (DownloadTask tmp : tasks)
		{
			if (tmp.pkgName.equals(task.pkgName))
			{
				return tmp;
			}
		}
		return null;
	}

	public synchronized void removeTask(DownloadTask task)
	{
		DownloadTask actual = findTask(task);
		if (actual != null)
		{
			tasks.remove(actual);
		}
	}

	/**
	 * A sixth task is refused with a toast and false; a duplicate shows a toast but still returns
	 * true, so callers treat it as accepted.
	 */
	public synchronized boolean addTask(Context context, DownloadTask task, XMDownloadReceiver.DownloadListener listener)
	{
		if (tasks.size() >= 5)
		{
			ViewUtils.showToast(context, (CharSequence) context.getString(R.string.app_task_max));
			return false;
		}
		if (findTask(task) != null)
		{
			ViewUtils.showToast(context, (CharSequence) context.getString(R.string.app_downloading));
			return true;
		}

		tasks.add(task);

		// Without a listener the task travels to the service as the content extra; with one, the
		// download runs on the calling thread before this returns.
		if (listener == null)
		{
			Intent downloadIntent = new Intent(context, XMDownloadService.class);
			downloadIntent.putExtra("content", task);
			context.startService(downloadIntent);
		}
		else
			new Downloader(listener).download(task, true);

		return true;
	}
}
