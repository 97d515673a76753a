/*
 * Downloads an upgrade package to local storage with resumable HTTP range requests and reports the
 * outcome through a DownloadListener. startDownload blocks its calling thread while it resolves
 * the URL and asks for the remote size. It then runs up to three attempts that append to any
 * partial file and check the final length against that size. During the attempts a one-second
 * timer task is scheduled, and cancelTimers removes it before onResult is called. All progress
 * state lives in public fields that the timer task and callers can read.
 */
package app.install2;

import app.apisetting.util.Logger;
import app.apisetting.util.StorageUtil;
import common.util.text.format.StringUtils;
import common.view.util.ViewUtils;

import android.text.TextUtils;

import com.tellato.xmedia.elements.ElementAppUpgradeInfo;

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

public class ApkDownloader {
    /**
     * Download URL, kept between calls unless startDownload is asked to reset it, and filled from
     * upgradeInfo.apkUrl when empty.
     */
    public String url = "";
    /**
     * Bytes currently in the target file: set to the resume offset at each attempt and increased
     * as chunks are written.
     */
    public long downloadedBytes = 0L;
    public long lastBytes = 0L;
    /**
     * Remote size from ViewUtils.getContentLength; a complete file must match it exactly.
     */
    public long contentLength = 0L;
    /**
     * Shared by the attempt loop and the size-query retries; it is reset to 0 before attempts
     * begin and after size queries give up.
     */
    public int retryCount = 0;
    public DownloadListener listener;
    public Timer progressTimer = null;
    public TimerTask progressTask = null;
    public ElementAppUpgradeInfo upgradeInfo;
    public String filePath = "";

    public interface DownloadListener {
        void onProgress(Object info, int progress, int extra);

        void onResult(Object info, boolean success, int errorCode, String message);
    }


    public ApkDownloader(DownloadListener listener) {
        this.listener = listener;
    }

    /**
     * Ends with exactly one onResult call, except when no URL can be found, where it returns
     * silently. Error codes are 0 with success, -1 after three failed attempts, and 0 with failure
     * when the size query never returns a positive length.
     */
    public void startDownload(Object info, boolean resetUrl, String fileName) {
        if (resetUrl) {
            this.url = "";
        }

        this.upgradeInfo = (ElementAppUpgradeInfo) info;
        this.filePath = StorageUtil.getDownloadPath(fileName);
        if (TextUtils.isEmpty(this.url)) {
            if (this.upgradeInfo != null && !TextUtils.isEmpty(this.upgradeInfo.apkUrl)) {
                this.url = this.upgradeInfo.apkUrl;
            }
        }

        StringUtils.log(StringUtils.builder("startDownload:"), this.url, "XMAppDownLoader");
        if (TextUtils.isEmpty(this.url)) {
            return;
        }

        // A size of zero or less sends control to the retry branch at the bottom instead of
        // downloading.
        this.contentLength = ViewUtils.getContentLength(this.url);
        if (this.contentLength > 0L) {
            // Any timers left from an earlier call are cancelled before a fresh progress task is
            // scheduled, first after one second and then every second.
            this.cancelTimers();
            this.progressTask = new ProgressTimerTask(this);
            this.progressTimer = new Timer();
            this.progressTimer.schedule(this.progressTask, 1000L, 1000L);
            this.retryCount = 0;
            boolean success;

            while (true) {
                if (this.retryCount >= 3) {
                    success = false;
                    break;
                }

                File file = new File(this.filePath);
                // A file longer than the expected size cannot be a prefix of it, so it is removed
                // and the attempt starts from zero.
                if (file.exists() && file.length() > this.contentLength) {
                    file.delete();
                }

                boolean exists = file.exists();
                boolean created = true;
                RandomAccessFile randomAccessFile = null;
                if (!exists) {
                    try {
                        file.createNewFile();
                    } catch (IOException e) {
                        Logger.debug("XMAppDownLoader", e.getMessage());
                        created = false;
                    }
                }

                if (created) {
                    // Readable and executable by everyone, writable by the owner only.
                    file.setReadable(true, false);
                    file.setWritable(true, true);
                    file.setExecutable(true, false);

                    try {
                        randomAccessFile = new RandomAccessFile(file, "rw");
                    } catch (FileNotFoundException e) {
                        e.printStackTrace();
                        randomAccessFile = null;
                    }
                }

                boolean downloaded = false;
                if (randomAccessFile != null) {
                    this.downloadedBytes = 0L;

                    // Resume from the bytes already written to the file.
                    try {
                        long length = randomAccessFile.length();
                        randomAccessFile.seek(length);
                        this.downloadedBytes = length;
                    } catch (IOException e) {
                        e.printStackTrace();
                    }

                    // A file already at full size needs no request and is treated as downloaded.
                    if (this.downloadedBytes == this.contentLength) {
                        downloaded = true;
                    } else {
                        HttpURLConnection connection = null;
                        InputStream inputStream = null;

                        try {
                            connection = (HttpURLConnection) (new URL(this.url)).openConnection();
                            connection.setConnectTimeout(10000);
                            connection.setReadTimeout(30000);
                            connection.setRequestMethod("GET");
                            connection.setRequestProperty("User-Agent", "NetFox");
                            // Asks only for the missing bytes: with 4096 bytes on disk and a size
                            // of 10000 the header is bytes=4096-10000.
                            StringBuilder range = new StringBuilder();
                            range.append("bytes=");
                            range.append(this.downloadedBytes);
                            range.append("-");
                            range.append(this.contentLength);
                            connection.setRequestProperty("Range", range.toString());
                            connection.connect();
                            int responseCode = connection.getResponseCode();
                            // A 206 partial or 200 full response is streamed to the end of the
                            // file in 64 KiB chunks; any other code leaves downloaded false, and
                            // the attempt is retried.
                            if (responseCode == 206 || responseCode == 200) {
                                inputStream = connection.getInputStream();
                                byte[] buffer = new byte[65536];

                                while (true) {
                                    int read = inputStream.read(buffer);
                                    if (read == -1) {
                                        randomAccessFile.close();
                                        inputStream.close();
                                        break;
                                    }

                                    randomAccessFile.write(buffer, 0, read);
                                    this.downloadedBytes += (long) read;
                                }

                                // This only means the stream ended; the length check below decides
                                // whether the file is complete.
                                downloaded = true;
                            }
                        } catch (MalformedURLException e) {
                            e.printStackTrace();
                        } catch (IOException e) {
                            e.printStackTrace();
                        } finally {
                            if (inputStream != null) {
                                try {
                                    inputStream.close();
                                } catch (IOException e) {
                                    e.printStackTrace();
                                }
                            }
                            if (connection != null) {
                                connection.disconnect();
                            }
                        }
                    }

                    try {
                        randomAccessFile.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }

                // A file whose length differs from contentLength is deleted, so the next attempt
                // downloads it from the start.
                if (downloaded) {
                    File downloadedFile = new File(this.filePath);
                    boolean complete = false;
                    if (downloadedFile.exists() && downloadedFile.length() > 0L) {
                        if (downloadedFile.length() == this.contentLength) {
                            complete = true;
                        } else {
                            downloadedFile.delete();
                        }
                    }

                    if (complete) {
                        success = true;
                        break;
                    }
                }

                // Every failed attempt, including the third, waits five seconds, so a full failure
                // spends at least fifteen seconds sleeping.
                try {
                    Thread.sleep(5000L);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }

                ++this.retryCount;
            }

            // Stops progress reporting before the result is delivered.
            this.cancelTimers();
            if (success) {
                this.listener.onResult(this.upgradeInfo, true, 0, "");
            } else {
                StringUtils.log(StringUtils.builder("download 3 times and all fail."), this.url, "XMAppDownLoader");
                this.listener.onResult(this.upgradeInfo, false, -1, "");
            }
        } else if (this.contentLength <= 0L && this.retryCount <= 3) {
            ++this.retryCount;
            this.startDownload(info, false, fileName);
        } else {
            this.retryCount = 0;
            this.cancelTimers();
            this.listener.onResult(this.upgradeInfo, false, 0, "");
        }

    }

    /**
     * Null checks make repeat calls harmless; purge and cancel drop any scheduled runs of the
     * timer.
     */
    public final void cancelTimers() {
        if (this.progressTask != null) {
            this.progressTask.cancel();
            this.progressTask = null;
        }

        if (this.progressTimer != null) {
            this.progressTimer.purge();
            this.progressTimer.cancel();
            this.progressTimer = null;
        }

    }

}
