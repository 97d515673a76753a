/*
 * Downloads one task to its savePath in three stages: it resolves the URL (from the app store API
 * when taskId is set, otherwise from the task's own url), probes the content length, then appends
 * ranged HTTP data to any partial file in up to three attempts. While the transfer runs, a Timer
 * drives ProgressTimerTask, which reads the byte counters kept in this object's fields. The
 * outcome goes out as a broadcast on the xmedia_download_complete action.
 */
package app.download;

import common.view.util.ViewUtils;

import android.content.Intent;
import android.text.TextUtils;

import com.landelix.tv.MainApplication;
import com.landelix.tv.receiver.XMDownloadReceiver;
import com.tellato.xmedia.acpi.XMediaAPIManager;
import com.tellato.xmedia.elements.appstore.ReturnAppStoreElement;
import com.tellato.xmedia.parser.XMediaJsonParser;
import com.tellato.xmedia.requester.APILogUtil;
import com.tellato.xmedia.requester.XMediaApiUtil;
import com.tellato.xmedia.requester.XMediaHttpUtil;

import app.apisetting.util.Logger;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONException;
import org.json.JSONObject;

public class Downloader
{
	public DownloadTask task;
	public String url = "";
	/**
	 * Byte counters written by the download thread and read each second by ProgressTimerTask;
	 * lastBytes is the value seen at the previous tick.
	 */
	public long downloadedBytes = 0;
	public long lastBytes = 0;
	public long totalSize = 0;
	/**
	 * Shared by the attempt loop and the size-probe retries, each of which resets it.
	 */
	public int retryCount = 0;
	public Timer timer = null;
	public TimerTask timerTask = null;

	public Downloader()
	{
		super();
	}

	public Downloader(XMDownloadReceiver.DownloadListener listener)
	{
	}

	/**
	 * showToast true clears any earlier URL so it is resolved again; the size-probe retry passes
	 * false to keep it.
	 */
	public void download(DownloadTask task, boolean showToast)
	{
		if (task == null)
		{
			sendCompleteBroadcast(task, false);
			return;
		}
		this.task = task;

		if (showToast)
		{
			url = "";
		}
		// A kept URL wins, then taskId over task.url; with both empty, url stays empty and a
		// failed completion follows.
		if (!TextUtils.isEmpty(url))
		{
			// keep the url resolved earlier
		}
		else if (TextUtils.isEmpty(this.task.url) && TextUtils.isEmpty(this.task.taskId))
		{
			// nothing to resolve the url from
		}
		else if (TextUtils.isEmpty(this.task.taskId))
		{
			url = this.task.url;
		}
		else
		{
			String error = "";
			ReturnAppStoreElement element = null;
			// taskId must parse as a decimal integer; otherwise NumberFormatException leaves this
			// method.
			int appId = Integer.valueOf(task.taskId);
			element = new ReturnAppStoreElement();
			String appApi = XMediaApiUtil.getAppStoreDownloadUrlAPIAddress();
			if (TextUtils.isEmpty(appApi))
			{
				error = "getAppStoreDownloadUrlAPIAddress fail";
			}
			else
			{
				try
				{
					JSONObject jsonObject = new JSONObject();
					jsonObject.put("mac", XMediaAPIManager.newInstance().getDeviceMac());
					jsonObject.put("appId", appId);
					byte[] backData = new XMediaHttpUtil(XMediaApiUtil.sUserToken).postJsonToServer(appApi, jsonObject.toString().getBytes());
					if (backData != null)
					{
						XMediaJsonParser jsonParser = new XMediaJsonParser();
						element = jsonParser.parseAppStoreRel(backData);
					}
					else
					{
						error = "get appstore download url result fail.";
					}
				}
				catch (JSONException e)
				{
					error = "Exception:" + e.toString();
				}
			}

			if (!TextUtils.isEmpty(error))
			{
				APILogUtil.e("XMediaAppStoreImp", error);
			}

			if (element == null)
			{
				sendErrorBroadcast(this.task, -1, "");
			}
			else
			{
				int resultCode = element.resultCode;
				// A nonzero result code sends an error broadcast and leaves url empty, so a failed
				// completion broadcast follows as well.
				if (resultCode != 0)
				{
					sendErrorBroadcast(this.task, resultCode, element.description);
				}
				else
				{
					url = element.appUrl;
				}
			}
		}

		Logger.debug("XMDownLoader", "downloadUri:" + url);

		if (TextUtils.isEmpty(url))
		{
			sendCompleteBroadcast(task, false);
			return;
		}
		// Only a positive length starts the transfer; it is also the target size every attempt is
		// checked against.
		totalSize = ViewUtils.getContentLength(url);
		if (totalSize > 0)
		{
			// Stops any timer left from an earlier run, so only one progress timer exists per
			// Downloader.
			cancelTimers();

			// 定时向客户端发送下载进度广播
			timerTask = new ProgressTimerTask(this);
			timer = new Timer();
			// First progress tick after one second, then every second.
			timer.schedule(timerTask, 1000, 1000);

			retryCount = 0;
			boolean downloadSuccess = false;

			// At most three attempts; only a complete file breaks out early, and every other
			// attempt waits ten seconds.
			while (retryCount < 3)
			{
				File file = new File(task.savePath);
				if (file.exists())
				{
					// A file longer than the target is deleted; a shorter one is kept so the
					// transfer resumes from its end.
					if (file.length() > totalSize)
					{
						file.delete();
					}
				}
				boolean fileCreated = true;
				if (!file.exists())
				{
					try
					{
						file.createNewFile();
					}
					catch (IOException e1)
					{
						Logger.debug("XMDownLoader", e1.getMessage());
						fileCreated = false;
					}
				}

				RandomAccessFile fos = null;
				if (fileCreated)
				{
					// 设置权限
					file.setReadable(true, false);
					// Writable only by the owner, readable and executable by everyone.
					file.setWritable(true, true);
					file.setExecutable(true, false);

					try
					{
						fos = new RandomAccessFile(file, "rw");
					}
					catch (FileNotFoundException e)
					{
						e.printStackTrace();
					}
				}
				if (fos != null)
				{
					downloadedBytes = 0;
					try
					{
						// The resume offset is the current file length: with 3000000 bytes on disk
						// of 10000000, writing starts at 3000000 and the request asks for
						// bytes=3000000-10000000.
						long length = fos.length();
						// 移动到末尾，等待追加字节流
						fos.seek(length);
						downloadedBytes = length;
					}
					catch (IOException e)
					{
						e.printStackTrace();
					}

					// The file already holds the whole target, so no request is made.
					if (downloadedBytes == totalSize)
					{
						try
						{
							fos.close();
						}
						catch (IOException e)
						{
							e.printStackTrace();
						}
						downloadSuccess = true;
						break;
					}

					HttpURLConnection connection = null;
					InputStream in = null;
					try
					{
						URL reqUrl = new URL(url);
						connection = (HttpURLConnection) reqUrl.openConnection();
						connection.setConnectTimeout(10000);
						connection.setReadTimeout(30000);
						connection.setRequestMethod("GET");
						connection.setRequestProperty("User-Agent", "NetFox");
						connection.setRequestProperty("Range", "bytes=" + downloadedBytes + "-" + totalSize);
						connection.connect();

						int responseCode = connection.getResponseCode();
						// Both codes append the body at the seek offset; the length check below
						// decides whether the attempt counts.
						if (responseCode == HttpURLConnection.HTTP_PARTIAL || responseCode == HttpURLConnection.HTTP_OK)
						{
							in = connection.getInputStream();
							byte[] buffer = new byte[64 * 1024];
							while (true)
							{
								int offset = in.read(buffer);
								if (offset == -1)
								{
									break;
								}
								fos.write(buffer, 0, offset);
								downloadedBytes += offset;
							}
							fos.close();
							in.close();
							downloadSuccess = true;
						}
					}
					catch (MalformedURLException e)
					{
						e.printStackTrace();
					}
					catch (IOException e)
					{
						e.printStackTrace();
					}
					finally
					{
						if (connection != null)
							connection.disconnect();
						try
						{
							if (in != null)
								in.close();
						}
						catch (IOException e)
						{
							e.printStackTrace();
						}
						try
						{
							fos.close();
						}
						catch (IOException e)
						{
							e.printStackTrace();
						}
					}
				}

				// A file of the wrong size is deleted so the next attempt starts over; an empty
				// one is kept, but the attempt still fails.
				if (downloadSuccess)
				{
					// the download only counts when the saved file has the full size
					File tmp = new File(task.savePath);
					if (tmp.exists())
					{
						if (tmp.length() > 0)
						{
							if (tmp.length() == totalSize)
							{
								break;
							}
							else
							{
								tmp.delete();
								downloadSuccess = false;
							}
						}
						else
						{
							downloadSuccess = false;
						}
					}
					else
					{
						downloadSuccess = false;
					}
				}

				try
				{
					Thread.sleep(10000);
				}
				catch (InterruptedException e)
				{
					e.printStackTrace();
				}

				retryCount++;
			}
			// Both outcomes stop the progress timer before the single completion broadcast.
			if (downloadSuccess)
			{
				cancelTimers();
				sendCompleteBroadcast(this.task, true);
			}
			else
			{
				Logger.debug("XMDownLoader", "download 3 times and all fail." + url);
				cancelTimers();
				sendCompleteBroadcast(this.task, false);
			}
			cancelTimers();
		}
		else if (totalSize <= 0 && retryCount <= 3)
		{
			// size unknown: try again with the url kept
			retryCount++;
			// With an unknown size the probe repeats at once with the URL kept; starting from
			// zero, retryCount reaches 4 after four repeats and the fifth probe takes the failure
			// branch.
			download(task, false);
		}
		else
		{
			retryCount = 0;
			cancelTimers();
			sendCompleteBroadcast(task, false);
		}
	}

	/**
	 * Nulls both references, so repeated calls do nothing further.
	 */
	public final void cancelTimers()
	{
		if (timerTask != null)
		{
			timerTask.cancel();
			timerTask = null;
		}
		if (timer != null)
		{
			timer.purge();
			timer.cancel();
			timer = null;
		}
	}

	/**
	 * Progress uses its own action; errors and completions share xmedia_download_complete and
	 * differ by their extras, errorcode and error_message versus is_success.
	 */
	public final void sendProgressBroadcast(DownloadTask task, int progress, int speed)
	{
		Intent intent = new Intent("xmedia_download_update");
		intent.putExtra("content", task);
		intent.putExtra("package_name", MainApplication.appContext.getPackageName());
		intent.putExtra("progress", progress);
		intent.putExtra("speed", speed);
		MainApplication.appContext.sendBroadcast(intent);
	}

	public final void sendErrorBroadcast(DownloadTask task, int code, String msg)
	{
		Intent intent = new Intent("xmedia_download_complete");
		intent.putExtra("content", task);
		intent.putExtra("package_name", MainApplication.appContext.getPackageName());
		intent.putExtra("errorcode", code);
		intent.putExtra("error_message", msg);
		MainApplication.appContext.sendBroadcast(intent);
	}

	public final void sendCompleteBroadcast(DownloadTask task, boolean succ)
	{
		Intent intent = new Intent("xmedia_download_complete");
		intent.putExtra("content", task);
		intent.putExtra("package_name", MainApplication.appContext.getPackageName());
		intent.putExtra("is_success", succ);
		MainApplication.appContext.sendBroadcast(intent);
	}
}
