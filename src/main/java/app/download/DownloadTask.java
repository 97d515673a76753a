/*
 * Plain serializable record of one download, carried between components as the content intent
 * extra.
 */
package app.download;

import java.io.Serializable;

public class DownloadTask implements Serializable
{
	public int index = -1;
	public String taskId = "";
	public String name = "";
	/**
	 * pkgName is what DownloadManager uses to tell tasks apart.
	 */
	public String pkgName = "";
	public String savePath = "";
	/**
	 * The constructor leaves url empty; Downloader uses it only when taskId is empty.
	 */
	public String url = "";

	public DownloadTask(int index, String taskId, String name, String pkgName, String savePath)
	{
		this.index = index;
		this.taskId = taskId;
		this.name = name;
		this.pkgName = pkgName;
		this.savePath = savePath;

	}

	@Override
	public String toString()
	{
		StringBuffer buffer = new StringBuffer();
		buffer.append("index:").append(index).append("\n");
		buffer.append("id:").append(taskId).append("\n");
		buffer.append("name:").append(name).append("\n");
		buffer.append("pkgName:").append(pkgName).append("\n");
		buffer.append("savePath:").append(savePath).append("\n");
		buffer.append("url:").append(url).append("\n");
		return buffer.toString();
	}

}
