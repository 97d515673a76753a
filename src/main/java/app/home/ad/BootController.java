/*
 * Drives the boot screen shown at launch. The constructor reads the boot element cached by an
 * earlier run, turns it into a duration plus a single image, a video or an image carousel, and
 * schedules timeoutRunnable. startAuthFlow configures the media API clients and calls
 * startBootTasks, whose two background queries refresh the cached auth and boot elements and
 * download missing picture files for the constructor to read from the cache. handleKey routes
 * remote keys while the screen is visible, and tryFinishBoot and finishBoot tear the screen down,
 * reporting to the owner through callbackHandler message codes.
 */
package app.home.ad;

import common.view.util.ViewUtils;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.os.AsyncTask;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import app.apisetting.util.ImageLoader;
import app.apisetting.util.Logger;
import app.apisetting.util.StorageUtil;
import app.dialog.OfflineAppsDialog;
import app.settings.CacheManager;
import app.settings.SettingsStore;
import app.tv.pager.FixedDurationScroller;
import app.tv.pager.ZoomPageTransformer;

import com.landelix.tv.MainActivity;
import com.landelix.tv.MainApplication;
import com.landelix.tv.R;
import com.landelix.tv.view.OTTViewPager;
import com.tellato.xmedia.acpi.ADApiManager;
import com.tellato.xmedia.acpi.XMediaAPIManager;
import com.tellato.xmedia.elements.ElementStartAnnimationInfo;
import com.tellato.xmedia.elements.ReturnDefaultElement;
import com.tellato.xmedia.requester.XMediaBaseImp;

import java.io.Closeable;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.concurrent.Executors;

public class BootController {
    public View rootView;
    public View loadLayout;
    public AdVideoPlayer videoPlayer;
    public ImagePagerAdapter pagerAdapter;

    public Activity activity;
    public ImageView bootImage;
    public TextView countdownText;

    public OTTViewPager bootViewPager;
    public ImageLoader imageLoader;

    public View netCheckLayout;
    public View serverErrorLayout;

    public View authLayout;
    public ImageView authImage;
    public TextView authText;
    public ProgressBar authProgress;

    /**
     * Index of the current carousel page; the constructor resets it to 0 whenever it installs a
     * new pager adapter.
     */
    public int pageIndex = 0;
    /**
     * Reset to 0 whenever a key press opens the system network settings.
     */
    public int networkCheckCount = 0;

    public LogoTask logoTask;
    public AuthImageTask authTask;
    public OfflineAppsDialog networkDialog;

    /**
     * Cleared by startAuthFlow; the centre-key retry on the auth screen runs only while it is
     * false.
     */
    public boolean checking = true;

    /**
     * Set only by the single-entry and video branches of the constructor; the shown code only logs
     * it.
     */
    public String bootPlayUrl = "";
    /**
     * Parsed from the cached boot element; while it is above zero, tryFinishBoot records the
     * request but does not finish.
     */
    public int bootDuration = 0;
    public boolean bootStarted = false;
    /**
     * Set by every tryFinishBoot call, including calls that return early.
     */
    public boolean finishRequested = false;
    public boolean loadFinished = false;
    public boolean videoPlaying = false;
    /**
     * Starts true, so a boot that never plays video does not block tryFinishBoot.
     */
    public boolean videoFinished = true;
    /**
     * Owner's handler: it receives 9 when the boot tasks start, 16 after finishBoot, and 17 for
     * Back outside launcher mode.
     */
    public Handler callbackHandler;

    public BootController(Activity activity, View decorView, Handler handler) {
        this.activity = activity;
        this.rootView = decorView;
        this.callbackHandler = handler;

        imageLoader = ImageLoader.getInstance();
        View videoPlayerView = rootView.findViewById(R.id.boot_playerview);
        // this.handler is a field initializer declared below the constructor. Java runs field
        // initializers before the constructor body, so it is already set here, as are pageListener
        // and timeoutRunnable, which are used further down.
        videoPlayer = new AdVideoPlayer(activity, videoPlayerView, this.handler);

        bootImage = (ImageView) rootView.findViewById(R.id.boot_img);
        countdownText = (TextView) rootView.findViewById(R.id.boot_countdown);

        bootViewPager = (OTTViewPager) rootView.findViewById(R.id.boot_viewpager);
        // Keeps one page on each side alive and applies the zoom transform while pages scroll.
        bootViewPager.setOffscreenPageLimit(1);
        bootViewPager.setPageTransformer(true, new ZoomPageTransformer());
        bootViewPager.addOnPageChangeListener(pageListener);
        // Replaces the pager's scroll animation so that each page change takes 1000 ms.
        FixedDurationScroller definedScroller = new FixedDurationScroller(
                activity.getApplicationContext());
        // scrolling duration
        definedScroller.duration = 1000;
        // Pass it to the pager
        definedScroller.attachToPager(bootViewPager);

        loadLayout = rootView.findViewById(R.id.boot_load_layout);
        netCheckLayout = rootView.findViewById(R.id.boot_load_net_check);
        serverErrorLayout = rootView.findViewById(R.id.boot_load_server_error);

        authLayout = rootView.findViewById(R.id.boot_auth_layout);
        authImage = (ImageView) rootView.findViewById(R.id.boot_auth_bg);
        authText = (TextView) rootView.findViewById(R.id.boot_auth_txt);
        authProgress = (ProgressBar) rootView.findViewById(R.id.boot_auth_loading);

        // 读取缓存的鉴权图
        ReturnDefaultElement result = null;
        try {
            // If the cache holds the empty string that a failed AuthImageTask stores, this cast
            // throws a ClassCastException. It is logged, result stays null, and the default auth
            // background is used.
            result = (ReturnDefaultElement) CacheManager.getInstance().get("boot_auth_img");
        } catch (Exception cnfe) {
            Logger.error("HomeBootUtil", cnfe.getMessage());
        }

        if (result == null) {
            authLayout.setBackgroundResource(R.mipmap.myrepublic_bg_auth);
        } else {
            // Only the first picture is used; its URL is mapped to the local file name that
            // DownloadThread saves it under.
            String imagePath = result.animation.pictures.get(0).url;
            imagePath = StorageUtil.getAppFilePath(ViewUtils.getFileName(imagePath));
            ImageLoader.getInstance().loadDefaultImage(authImage, imagePath, activity);
        }

        ViewUtils.showView(bootImage);
        ReturnDefaultElement cached = null;
        videoPlaying = false;
        videoFinished = true;

        try {
            cached = (ReturnDefaultElement) CacheManager.getInstance().get("boot_img");
        } catch (Exception cnfe) {
            Logger.error("HomeBootUtil", cnfe.getMessage());
        }
        // leanback 模式下固定不显示启动页
        // Starts from leanback or voice search always skip the cached boot picture and take the
        // no-element path.
        if (MainActivity.fromLeanback || MainActivity.fromVoiceSearch) {
            cached = null;
        }

        // In launcher mode the placeholder is loaded only when there is no cached element; outside
        // launcher mode it always loads first. Both no-element paths still schedule
        // timeoutRunnable and skip the parsing below.
        if (MainApplication.isDefaultLauncher) {
            if (cached == null) {
                imageLoader.loadImage(bootImage, "", R.mipmap.myrepublic_bg_auth, activity);
                handler.postDelayed(timeoutRunnable, 1000L);
                return;
            }

        } else {
            imageLoader.loadImage(bootImage, "", R.mipmap.myrepublic_bg_auth, activity);

            if (cached == null) {
                handler.postDelayed(timeoutRunnable, 1000L);
                return;
            }
        }

        String image = "";
        if (cached == null) {
            image = "";
        } else {
            // Flattens the element into "duration|url|url…". For example, duration 5 with two
            // pictures gives "5|urlA|urlB", which the split below turns into a 3-element array.
            StringBuilder stringBuilder =
                    new StringBuilder(Integer.toString(cached.animation.duration));
            for (ElementStartAnnimationInfo.AnnimationPicture info : cached.animation.pictures) {
                stringBuilder.append("|").append(info.url);
            }

            image = stringBuilder.toString();
        }

        String imagePath = "";
        String[] imageArr = image.split("\\|");
        if (imageArr.length == 1) {
            // A string with no separator is read as the digits before the first "http" (the
            // duration), followed by the URL.
            int start = image.indexOf("http");
            bootDuration = Integer.valueOf(image.substring(0, start));
            image = image.substring(start);

            bootPlayUrl = image;

            imagePath = StorageUtil.getAppFilePath(ViewUtils.getFileName(image));
        }

        boolean hasVideo;
        if (imageArr.length == 2) {
            bootDuration = Integer.valueOf(imageArr[0]);

            imagePath = StorageUtil.getAppFilePath(ViewUtils.getFileName(imageArr[1]));
            hasVideo = false;
        } else if (imageArr[0].equals("video")) {
            bootDuration = Integer.valueOf(imageArr[1]);
            image = imageArr[2];

            bootPlayUrl = image;
            imagePath = "file://" + StorageUtil.getAppFilePath(ViewUtils.getFileName(image));
            hasVideo = true;
        } else {
            // Any other count uses element 0 as the duration; for more than two elements the
            // carousel branch below handles the URLs.
            bootDuration = Integer.valueOf(imageArr[0]);
            hasVideo = false;
        }

        if (hasVideo) {
            // A video hides the image and the pager, schedules an AdHideTask after 200 ms, and
            // sets videoPlaying so that tryFinishBoot waits for it.
            Logger.debug("HomeBootUtil", "Is boot video");
            Logger.debug("HomeBootUtil", "will play:" + image);
            Logger.debug("HomeBootUtil", "will play:" + imagePath);
            ViewUtils.hideView(bootImage);
            ViewUtils.hideView(bootViewPager);
            handler.postDelayed(new AdHideTask(this), 200);

            videoPlaying = true;
            videoPlayer.playUrl(imagePath);
        } else if ((imageArr.length == 1 || imageArr.length == 2) && new File(imagePath).exists()) {
            // 显示启动图
            Logger.debug("HomeBootUtil", "Is boot image");
            // A single image is shown only if its file already exists locally; otherwise this
            // branch is skipped.
            Logger.debug("HomeBootUtil", "will show:" + image);
            Logger.debug("HomeBootUtil", "will show:" + imagePath);
            ViewUtils.hideView(bootViewPager);

            // launcher模式 立即显示启动图
            if (MainApplication.isDefaultLauncher) {
                // Launcher mode loads the image at once; otherwise AdImageLoadTask loads it after
                // 1000 ms.
                ImageLoader.getInstance().loadDefaultImage(bootImage, imagePath, activity);
            } else {
                handler.postDelayed(new AdImageLoadTask(this, imagePath), 1000);
            }
        } else if (imageArr.length > 2) { // 显示启动图轮播
            Logger.debug("HomeBootUtil", "Is boot viewpager");
            // Element 0 is the duration, so URLs start at index 1. Files not yet downloaded are
            // dropped, and if none exist this branch shows nothing and sets no adapter.
            ArrayList<String> imageList = new ArrayList<>();
            for (int i = 1; i < imageArr.length; i++) {
                String path = StorageUtil.getAppFilePath(ViewUtils.getFileName(imageArr[i]));
                if (new File(path).exists()) {
                    imageList.add(path);
                }
            }

            if (!imageList.isEmpty()) {
                ViewUtils.hideView(bootImage);
                ViewUtils.showView(bootViewPager);
                for (String s : imageList) {
                    Logger.debug("HomeBootUtil", "showBootViewpager:" + s);
                }

                pagerAdapter = new ImagePagerAdapter(activity.getApplicationContext());
                ImagePagerAdapter adapter = pagerAdapter;
                // The adapter's fields are filled in directly; count must equal the size of
                // imageUrls before setAdapter is called.
                adapter.imageUrls = imageList;
                adapter.pageViews = new ArrayList<>();
                adapter.count = adapter.imageUrls.size();
                bootViewPager.setAdapter(pagerAdapter);
                pageIndex = 0;
            }
        }

        // Every path that reaches here, like the early returns above, schedules timeoutRunnable
        // after 1 s.
        handler.postDelayed(timeoutRunnable, 1000L);
    }

    /**
     * Declared after the constructor but initialised before its body runs; the annotation silences
     * lint's warning about a Handler inner instance holding this controller.
     */
    @SuppressLint("HandlerLeak")
    public Handler handler = new AdCountdownHandler(this);

    /**
     * Returns true when the key was consumed; while the root view is hidden, every key is left to
     * the caller.
     */
    public boolean handleKey(int keyCode) {
        if (!ViewUtils.isViewVisible(rootView)) {
            return false;
        }

        switch (keyCode) {
            case KeyEvent.KEYCODE_DPAD_CENTER:
                // Centre on the network-error layout hides it and opens the system TV network
                // settings activity.
                if (ViewUtils.isViewVisible(loadLayout)) {
                    ViewUtils.hideView(loadLayout);
                    networkCheckCount = 0;
                    ViewUtils.launchActivity(activity, "com.android.tv.settings",
                            "com.android.tv.settings.connectivity.NetworkActivity");
                    return true;
                } else if (ViewUtils.isViewVisible(authLayout)) {
                    // The retry restores the "checking" label and restarts the whole flow through
                    // startAuthFlow; the key is consumed even when no retry runs.
                    if (!checking) {
                        checking = true;
                        authText.setText(activity.getString(R.string.checking));
                        startAuthFlow();
                    }
                    return true;
                }

                break;
            case KeyEvent.KEYCODE_DPAD_DOWN:
                // Down on the auth screen opens network settings when the load layout is hidden;
                // when the load layout is visible, it opens the offline apps dialog instead.
                if (ViewUtils.isViewVisible(authLayout) && !ViewUtils.isViewVisible(loadLayout)) {
                    networkCheckCount = 0;
                    ViewUtils.launchActivity(activity, "com.android.tv.settings",
                            "com.android.tv.settings.connectivity.NetworkActivity");
                    return true;
                }
                if (ViewUtils.isViewVisible(loadLayout)) {
                    ViewUtils.hideView(loadLayout);
                    // The dialog is created once and reused on later presses.
                    if (networkDialog == null) {
                        networkDialog = new OfflineAppsDialog(activity, new AdSlotCallback(this));
                    }

                    OfflineAppsDialog dialogHelper = networkDialog;
                    Dialog dialog = dialogHelper.offlineDialog;
                    // Runs only when the dialog exists and is not already showing: it posts the
                    // dialog's runnable, focuses its app grid and sends message 6 to the dialog's
                    // own handler before showing it.
                    if (dialog != null && !dialog.isShowing()) {
                        dialogHelper.handler.post(dialogHelper.runnable);
                        ViewUtils.requestFocus(dialogHelper.appsGrid);
                        dialogHelper.handler.sendEmptyMessage(6);
                        dialogHelper.offlineDialog.show();
                    }
                    return true;
                }

                break;
            case KeyEvent.KEYCODE_BACK:
                // 如果不是首页模式，通知外部处理
                if (!MainApplication.isDefaultLauncher) {
                    // Outside launcher mode, Back is passed to the owner as message 17 and
                    // consumed; in launcher mode the method returns false.
                    callbackHandler.sendEmptyMessage(17);
                    return true;
                }

                break;
            default:
                break;
        }

        return false;
    }

    /**
     * 尝试结束boot
     * boot时长小于等于0且视频不在播放中时，结束boot
     */
    public void tryFinishBoot() {
        // Recorded before the checks, so a deferred call still leaves finishRequested set.
        finishRequested = true;
        if (bootDuration > 0) {
            return;
        }

        // While a started video has not reported finishing, the boot stays up.
        if (videoPlaying && !videoFinished) {
            return;
        }

        finishBoot(true);
    }

    /**
     * Hides all boot content; with exit true it also hides the root view and releases the player.
     * In both cases it drops every pending callback and message on the internal handler, including
     * the scheduled timeout and the 4097 and 4098 messages, then sends 16 to the owner.
     */
    public final void finishBoot(boolean exit) {
        ViewUtils.hideView(videoPlayer.container);
        ViewUtils.hideView(bootImage);
        ViewUtils.hideView(bootViewPager);
        ViewUtils.hideView(countdownText);
        ViewUtils.hideView(loadLayout);
        if (exit) {
            ViewUtils.hideView(rootView);
            videoPlayer.release();
        }
        handler.removeCallbacksAndMessages(null);
        bootImage.setBackgroundResource(0);
        callbackHandler.sendEmptyMessage(16);
    }

    /**
     * Queries the "startupDiagram" element on a worker thread. onPostExecute runs on the main
     * thread, caches the result under boot_auth_img when it has pictures, and downloads the first
     * picture if it is not saved yet.
     */
    private class AuthImageTask extends AsyncTask<Void, Void, ReturnDefaultElement> {
        @Override
        protected ReturnDefaultElement doInBackground(Void... params) {
            // Cancellation is checked only before the query and before the result is handled; this
            // code does not interrupt the query itself.
            if (isCancelled()) return null;
            String animationCode = "startupDiagram";
            XMediaBaseImp api = new XMediaBaseImp();
            return api.queryStartAnnimation(animationCode);
        }

        @Override
        protected void onPostExecute(ReturnDefaultElement result) {
            if (isCancelled()) return;

            if (result != null
                    && (result.resultCode == 0)
                    && (result.animation != null)) {
                Logger.debug("HomeBootUtil", "mBootPlayUrl:" + bootPlayUrl);
                Logger.debug("HomeBootUtil", "animation.url:" + result.animation.url);
                Logger.debug("HomeBootUtil", "animation.duration:" + result.animation.duration);
                if (result.animation.pictures != null) {
                    Logger.debug("HomeBootUtil", "result.animation.pictures:"
                            + result.animation.pictures.size());
                }

                if ((result.animation.pictures != null) && !result.animation.pictures.isEmpty()) {
                    CacheManager.getInstance().put("boot_auth_img", result);
                    ElementStartAnnimationInfo.AnnimationPicture picture =
                            result.animation.pictures.get(0);

                    File savePath = new File(
                            StorageUtil.getAppFilePath(ViewUtils.getFileName(picture.url)));
                    if (!savePath.exists()) {
                        new DownloadThread(picture.url).start();
                    }

                    super.onPostExecute(result);
                    return;
                }
            } else {
                Logger.debug("HomeBootUtil", "BootAuthImgTask:null");
            }

            // Reached when the result is null, has a non-zero code, lacks an animation, or has no
            // pictures; the empty string it stores makes the constructor fall back to the default
            // background.
            CacheManager.getInstance().put("boot_auth_img", "");
        }
    }

    /**
     * Same flow as AuthImageTask for the "startupLogo" element, cached under boot_img; that is the
     * element the constructor parses into duration and pictures.
     */
    private class LogoTask extends AsyncTask<Void, Void, ReturnDefaultElement> {
        @Override
        protected ReturnDefaultElement doInBackground(Void... params) {
            if (isCancelled()) return null;
            String animationCode = "startupLogo";
            XMediaBaseImp api = new XMediaBaseImp();
            return api.queryStartAnnimation(animationCode);
        }

        @Override
        protected void onPostExecute(ReturnDefaultElement result) {
            if (isCancelled()) return;

            if (result != null
                    && (result.resultCode == 0)
                    && (result.animation != null)) {
                Logger.debug("HomeBootUtil", "mBootPlayUrl:" + bootPlayUrl);
                Logger.debug("HomeBootUtil", "animation.url:" + result.animation.url);
                Logger.debug("HomeBootUtil", "animation.duration:" + result.animation.duration);
                if (result.animation.pictures != null) {
                    Logger.debug("HomeBootUtil", "result.animation.pictures:"
                            + result.animation.pictures.size());
                }

                if ((result.animation.pictures != null) && !result.animation.pictures.isEmpty()) {
                    // Negative durations are clamped to 0, so the constructor's bootDuration > 0
                    // check does not hold back tryFinishBoot.
                    if (result.animation.duration <= 0) {
                        result.animation.duration = 0;
                    }

                    saveBootElement(result);

                    // Starts one DownloadThread per missing picture, all running in parallel;
                    // files that already exist are not refreshed.
                    for (ElementStartAnnimationInfo.AnnimationPicture info :
                            result.animation.pictures) {
                        File savePath = new File(
                                StorageUtil.getAppFilePath(ViewUtils.getFileName(info.url)));
                        if (!savePath.exists()) {
                            new DownloadThread(info.url).start();
                        }
                    }

                    super.onPostExecute(result);
                    return;
                }
            }

            // Stores an empty string, which makes the constructor's cast fail and leaves it with
            // no boot element.
            CacheManager.getInstance().put("boot_img", "");
        }
    }

    /**
     * Replaces the cached boot element that the constructor reads on a later construction.
     */
    public final void saveBootElement(ReturnDefaultElement pictures) {
        CacheManager.getInstance().put("boot_img", pictures);
    }

    public final void startBootTasks() {
        // Shows the load layout and launches both queries. Message 4097 goes to the internal
        // handler after 200 ms and 4098 after 2200 ms; finishBoot removes them if it runs first.
        bootStarted = true;

        handler.sendEmptyMessageDelayed(4097, 200);
        handler.sendEmptyMessageDelayed(4098, 2200);
        ViewUtils.showView(loadLayout);

        // A previous task that is still running is cancelled first; a cancelled AsyncTask gets
        // onCancelled instead of onPostExecute, so it will not overwrite the cache.
        if ((authTask != null) && (authTask.getStatus() == AsyncTask.Status.RUNNING)) {
            authTask.cancel(true);
        }

        authTask = new AuthImageTask();
        // Each task runs on a newly created cached thread pool of its own.
        authTask.executeOnExecutor(Executors.newCachedThreadPool());

        if ((logoTask != null) && (logoTask.getStatus() == AsyncTask.Status.RUNNING)) {
            logoTask.cancel(true);
        }

        logoTask = new LogoTask();
        logoTask.executeOnExecutor(Executors.newCachedThreadPool());

        callbackHandler.sendEmptyMessage(9);
    }

    public final void startAuthFlow() {
        // Shows the auth layout with its progress bar, then sets tenant, API id and key on the API
        // managers before startBootTasks runs the queries that use them.
        checking = false;
        ViewUtils.showView(authProgress);
        ViewUtils.showView(authLayout);

        XMediaAPIManager.newInstance().setTenantCode("YOUR_TENANT_CODE");
        XMediaAPIManager.newInstance().setApiId("YOUR_API_ID");
        XMediaAPIManager.newInstance().setApiKey("YOUR_API_KEY");
        SettingsStore.getInstance().setTenantUrl("YOUR_TENANT_CODE");
        ADApiManager.newInstance().setTenantCode("YOUR_TENANT_CODE");

        startBootTasks();
    }

    /**
     * Downloads one URL into the app file directory under the URL's file name, on its own thread.
     */
    private class DownloadThread extends Thread {
        public String url;
        public String savePath;

        public DownloadThread(String url) {
            this.url = url;
            // Only the file name is kept here; run() resolves it against the app file directory.
            this.savePath = ViewUtils.getFileName(this.url);
        }

        @Override
        public void run() {
            super.run();
            HttpURLConnection conn = null;
            InputStream is = null;
            FileOutputStream fos = null;
            try {
                URL url = new URL(this.url);
                conn = (HttpURLConnection) url.openConnection();
                conn.setConnectTimeout(10 * 1000);
                conn.setReadTimeout(10 * 1000);
                conn.setRequestProperty("User-Agent", "NetFox");
                conn.setRequestMethod("GET");
                conn.setRequestProperty("Charset", "UTF-8");
                conn.connect();

                String filePath = StorageUtil.getAppFilePath(this.savePath);
                Logger.debug("HomeBootUtil", "downloadUrl:" + this.url);
                Logger.debug("HomeBootUtil", "savePath:" + filePath);
                // Only a 200 response writes a file. Other codes fall through to disconnect and
                // leave no file, so a later task run tries the download again.
                if (conn.getResponseCode() == 200) {
                    is = conn.getInputStream();
                    fos = new FileOutputStream(filePath);
                    byte[] buffer = new byte[1024];
                    int length = 0;
                    // Copies the body in 1024-byte chunks until read returns -1, flushing after
                    // each write.
                    while ((length = is.read(buffer, 0, 1024)) != -1) {
                        fos.write(buffer, 0, length);
                        fos.flush();
                    }

                    //关闭流
                    fos.close();
                    is.close();
                    conn.disconnect();

                    // The finally block still runs after this return and closes the streams again,
                    // which closeQuietly tolerates.
                    return;
                }
            } catch (MalformedURLException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
                // Deletes the partial file so that the exists() checks elsewhere do not treat it
                // as complete.
                if (fos != null) {
                    closeQuietly(fos);
                    new File(StorageUtil.getAppFilePath(this.savePath)).delete();
                }
            } finally {
                closeQuietly(fos);
                closeQuietly(is);
            }

            if (conn != null) {
                conn.disconnect();
            }
        }

        /**
         * Ignores close failures so that cleanup in finally cannot throw.
         */
        private void closeQuietly(Closeable c) {
            if (c != null) {
                try {
                    c.close();
                } catch (IOException ignored) {
                }
            }
        }
    }


    /**
     * Posted after 1000 ms by every constructor path that does not throw.
     */
    public Runnable timeoutRunnable = new AdVisibilityTask(this);

    /**
     * Registered on the boot pager in the constructor, which works because field initializers run
     * first.
     */
    public ViewPager.OnPageChangeListener pageListener = new AdPageChangeListener(this);
}
