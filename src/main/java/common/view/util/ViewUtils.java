package common.view.util;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.PackageInstaller;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import app.apisetting.util.Logger;
import app.install2.UpgradeInfoSnapshot;
import app.settings.SettingsStore;

import com.landelix.tv.live.ATVActivityOTTLive;
import com.landelix.tv.payment.PackageDetailActivity;
import com.landelix.tv.payment.PackageListActivity;
import com.landelix.tv.payment.PayMainActivity;
import com.landelix.tv.signin.MeSigninActivity;
import com.landelix.tv.vod.activity.ATVGlobalPlayerActivity;
import com.landelix.tv.vod.activity.ATVPlaylistPlayerActivity;
import com.landelix.tv.vod.activity.ATVVodCategoryActivity;
import com.landelix.tv.vod.activity.ATVVodDetailActivity;
import com.landelix.tv.vod.activity.ATVVodPlayerActivity;
import com.tellato.xmedia.elements.ElementContentInfo;
import com.tellato.xmedia.elements.ElementProductInfo;
import com.tellato.xmedia.elements.ReturnDefaultElement;
import com.tellato.xmedia.elements.live.ElementScheduleInfo;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.TimeZone;

/**
 * The app's shared helpers: view visibility and focus, time text, other apps, the screens of this
 * app that several places open, and toasts.
 */
public class ViewUtils {
    public static final String TAG = "ViewUtils";

    /** Request code of the package list and payment screens; the VOD player checks it. */
    public static final int REQUEST_PURCHASE = 3000;

    /** Language keys of the settings ("US_en", "CN_zh_s", ...) to their locales. */
    public static HashMap<String, Locale> localeMap = new HashMap<>();

    public static void showView(View view) {
        view.setVisibility(View.VISIBLE);
    }

    public static void hideView(View view) {
        view.setVisibility(View.GONE);
    }

    public static boolean isViewVisible(View view) {
        return view.getVisibility() == View.VISIBLE;
    }

    /**
     * A null view is skipped: callers pass views looked up by position, which are null until laid
     * out.
     */
    public static void requestFocus(View view) {
        if (view != null) {
            view.requestFocus();
        }
    }

    /**
     * Shows a list or panel that is about to be used and gives it the focus.
     */
    public static void prepareView(View view) {
        showView(view);
        view.requestFocus();
    }

    /**
     * Puts a view back at rest: its running animation stopped and its scale at 1.
     */
    public static void resetView(View view) {
        view.clearAnimation();
        view.setScaleX(1.0f);
        view.setScaleY(1.0f);
    }

    public static String formatNow(String pattern) {
        return new SimpleDateFormat(pattern).format(new Date());
    }

    /**
     * Today moved by dayOffset days, e.g. -1 for yesterday.
     */
    public static String formatDay(int dayOffset, String pattern) {
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.DAY_OF_MONTH, dayOffset);
        return new SimpleDateFormat(pattern).format(calendar.getTime());
    }

    public static String formatTime(long millis, String pattern) {
        return new SimpleDateFormat(pattern).format(new Date(millis));
    }

    public static long parseTime(String text, String pattern) throws ParseException {
        return new SimpleDateFormat(pattern).parse(text).getTime();
    }

    /**
     * Like parseTime, with 0 for text that doesn't parse.
     */
    public static long toMillis(String text, String pattern) {
        try {
            return parseTime(text, pattern);
        } catch (ParseException e) {
            Logger.error(TAG, "toMillis: " + e.getMessage());
            return 0;
        }
    }

    /**
     * The current time cut to the fields of the pattern, in milliseconds: "HH:mm" gives the minute
     * of today on the same scale as toMillis(startTime, "HH:mm").
     */
    public static Long currentTime(String pattern) {
        return toMillis(formatNow(pattern), pattern);
    }

    /**
     * Adds seconds (negative to go back) to a time read with the pattern, and formats it with it.
     */
    public static String addTime(String time, int seconds, String pattern) {
        SimpleDateFormat format = new SimpleDateFormat(pattern);
        return format.format(new Date(toMillis(time, pattern) + seconds * 1000L));
    }

    /**
     * True for a time that parses and is still to come.
     */
    public static boolean isValidTime(String time, String pattern) {
        return toMillis(time, pattern) > System.currentTimeMillis();
    }

    /**
     * A local "yyyy-MM-dd HH:mm:ss" time as the same text in UTC.
     */
    public static String toUtc(String localTime) {
        SimpleDateFormat utc = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        utc.setTimeZone(TimeZone.getTimeZone("UTC"));
        return utc.format(new Date(toMillis(localTime, "yyyy-MM-dd HH:mm:ss")));
    }

    /**
     * Seconds as "HH:mm:ss", e.g. 3725 gives "01:02:05".
     */
    public static String formatDuration(int seconds) {
        return String.format(Locale.US, "%02d:%02d:%02d", seconds / 3600, seconds % 3600 / 60, seconds % 60);
    }

    /**
     * Milliseconds left as "mm:ss", e.g. 120000 gives "02:00".
     */
    public static String formatCountdown(int millis) {
        int seconds = millis / 1000;
        return String.format(Locale.US, "%02d:%02d", seconds / 60, seconds % 60);
    }

    /**
     * Bytes per second as "KB/s" below 1 MB and "MB/s" from there, with two decimals.
     */
    public static String formatSpeed(long bytesPerSecond) {
        if (bytesPerSecond < 1024 * 1024) {
            return String.format(Locale.US, "%.2f KB/s", bytesPerSecond / 1024f);
        }
        return String.format(Locale.US, "%.2f MB/s", bytesPerSecond / (1024f * 1024f));
    }

    /**
     * At least two digits, e.g. 5 gives "05".
     */
    public static String formatNumber(int number) {
        return String.format(Locale.US, "%02d", number);
    }

    public static PackageInfo getPackageInfo(Context context, String packageName) {
        try {
            return context.getPackageManager().getPackageInfo(packageName, 0);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    public static boolean isAppInstalled(Context context, String packageName) {
        return getPackageInfo(context, packageName) != null;
    }

    public static Drawable loadAppIcon(Activity activity, String packageName) {
        try {
            return activity.getPackageManager().getApplicationIcon(packageName);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    /**
     * Opens the app's launcher screen, or its TV launcher screen when it has only that.
     */
    public static void launchApp(Activity activity, String packageName) {
        PackageManager pm = activity.getPackageManager();
        Intent intent = pm.getLaunchIntentForPackage(packageName);
        if (intent == null) {
            intent = pm.getLeanbackLaunchIntentForPackage(packageName);
        }
        if (intent == null) {
            Logger.error(TAG, "no launcher activity in " + packageName);
            return;
        }
        startExternal(activity, intent);
    }

    public static void launchActivity(Activity activity, String packageName, String className) {
        Intent intent = new Intent();
        intent.setComponent(new ComponentName(packageName, className));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startExternal(activity, intent);
    }

    public static void openUrl(Activity activity, String url) {
        startExternal(activity, new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
    }

    /**
     * Takes a video id, or a whole http link, which then opens as a web page.
     */
    public static void openYoutube(Activity activity, String video) {
        startExternal(activity, new Intent(Intent.ACTION_VIEW,
                Uri.parse(video.startsWith("http") ? video : "vnd.youtube:" + video)));
    }

    /**
     * Opens a page of the operator's mall app: 0 its home, 1 the user page, 2 its search, 3 the
     * shop item target (with the asset it was chosen from).
     */
    public static void openMall(Activity activity, int page, String target, String assetId) {
        Intent intent = activity.getPackageManager().getLaunchIntentForPackage("com.xmedia.tv.mall");
        if (intent == null) {
            Logger.error(TAG, "mall app not installed");
            return;
        }
        intent.putExtra("page", page);
        intent.putExtra("target", target);
        intent.putExtra("assetId", assetId);
        startExternal(activity, intent);
    }

    private static void startExternal(Activity activity, Intent intent) {
        try {
            activity.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Logger.error(TAG, "no activity for " + intent);
        }
    }

    /**
     * A negative requestCode starts it without waiting for a result; from a context that is not
     * an activity it starts in a new task.
     */
    private static void start(Context context, Intent intent, int requestCode) {
        if (context instanceof Activity) {
            ((Activity) context).startActivityForResult(intent, requestCode);
        } else {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
    }

    public static void startActivity(Activity activity, Class<?> activityClass) {
        activity.startActivity(new Intent(activity, activityClass));
    }

    public static void openLogin(Activity activity) {
        startActivity(activity, MeSigninActivity.class);
    }

    /**
     * Live TV on the channel; a null channelId plays the first channel, a null playUrl lets the
     * live screen ask for the play address itself.
     */
    public static void playChannel(Context context, int requestCode, String channelId, String channelName,
                                   String scheduleId, ReturnDefaultElement playUrl) {
        Intent intent = new Intent(context, ATVActivityOTTLive.class);
        intent.putExtra("channelId", channelId);
        intent.putExtra("channelName", channelName);
        intent.putExtra("scheduleId", scheduleId);
        intent.putExtra("playUrl", playUrl);
        start(context, intent, requestCode);
    }

    public static void openDetail(Activity activity, String contentId, String contentName) {
        Intent intent = new Intent(activity, ATVVodDetailActivity.class);
        intent.putExtra("contentId", contentId);
        intent.putExtra("contentName", contentName);
        activity.startActivity(intent);
    }

    public static void openCategory(Activity activity, String categoryId, String categoryName, String selectedId) {
        Intent intent = new Intent(activity, ATVVodCategoryActivity.class);
        intent.putExtra("categoryId", categoryId);
        intent.putExtra("categoryName", categoryName);
        intent.putExtra("categoryIdSelect", selectedId);
        activity.startActivity(intent);
    }

    /**
     * The VOD player; episodeIndex -1 lets it start at the content's playSort.
     */
    public static void startPlay(Activity activity, String contentId, ElementContentInfo content,
                                 int episodeIndex, boolean isSeasons) {
        Bundle bundle = new Bundle();
        bundle.putString("contentId", contentId);
        bundle.putBoolean("isseasons", isSeasons);
        bundle.putSerializable("vodContent", content);
        bundle.putInt("episodeIndex", episodeIndex);
        Intent intent = new Intent(activity, ATVVodPlayerActivity.class);
        intent.putExtra("playBundle", bundle);
        activity.startActivity(intent);
    }

    /**
     * The global player, for news, clips, trailers and catch-up (scheduleId and schedule set).
     * Without a content one is made of contentId and name.
     */
    public static void startPlayback(Activity activity, String contentId, String name, ElementContentInfo content,
                                     int episodeIndex, String playUrl, String scheduleId,
                                     ElementScheduleInfo schedule) {
        if (content == null) {
            content = new ElementContentInfo();
            content.contentId = contentId;
            content.name = name;
        }
        Bundle bundle = new Bundle();
        bundle.putString("contentId", contentId);
        bundle.putSerializable("vodContent", content);
        bundle.putSerializable("scheduleInfo", schedule);
        bundle.putInt("episodeIndex", episodeIndex);
        bundle.putString("playUrl", playUrl);
        bundle.putString("scheduleId", scheduleId);
        Intent intent = new Intent(activity, ATVGlobalPlayerActivity.class);
        intent.putExtra("playBundle", bundle);
        activity.startActivity(intent);
    }

    /**
     * The playlist player, on the whole saved list or on the picked items only.
     */
    public static void playContents(Activity activity, boolean playAll) {
        Intent intent = new Intent(activity, ATVPlaylistPlayerActivity.class);
        intent.putExtra("palyall", playAll);
        activity.startActivity(intent);
    }

    /**
     * The packages that unlock productId / contentId of the type ("vod", "live"); empty values
     * list all packages.
     */
    public static void launchPurchase(Activity activity, String productId, String contentId, String productType) {
        Intent intent = new Intent(activity, PackageListActivity.class);
        intent.putExtra("productId", productId);
        intent.putExtra("contentId", contentId);
        intent.putExtra("productType", productType);
        activity.startActivityForResult(intent, REQUEST_PURCHASE);
    }

    public static void startProductDetail(Activity activity, String contentId, ElementProductInfo product) {
        Intent intent = new Intent(activity, PackageDetailActivity.class);
        intent.putExtra("productId", product.productId);
        intent.putExtra("contentId", contentId);
        activity.startActivity(intent);
    }

    /**
     * The payment screen for the product. It stores the account values it is given, so the
     * current ones are passed on.
     */
    public static void purchase(Activity activity, String contentId, ElementProductInfo product) {
        SettingsStore store = SettingsStore.getInstance();
        Intent intent = new Intent(activity, PayMainActivity.class);
        intent.putExtra("product_info", product);
        intent.putExtra("contentId", contentId);
        intent.putExtra("phone", store.getUserMobile());
        intent.putExtra("email", store.getUserEmail());
        intent.putExtra("token", store.getToken());
        intent.putExtra("username", store.getUsername());
        intent.putExtra("api_address", store.getApiAddr());
        intent.putExtra("tenant_code", SettingsStore.prefs.getString("tenant_code", ""));
        activity.startActivityForResult(intent, REQUEST_PURCHASE);
    }

    /**
     * The last path segment of a URL or path: downloads are stored under that name.
     */
    public static String getFileName(String url) {
        return url.substring(url.lastIndexOf('/') + 1);
    }

    /**
     * The size the server gives for the URL, or -1. Blocks: call it off the UI thread.
     */
    public static long getContentLength(String url) {
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setConnectTimeout(10000);
            connection.setReadTimeout(30000);
            connection.setRequestMethod("GET");
            return connection.getResponseCode() == HttpURLConnection.HTTP_OK ? connection.getContentLengthLong() : -1;
        } catch (IOException e) {
            Logger.error(TAG, "getContentLength: " + e.getMessage());
            return -1;
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    /**
     * Hands the downloaded APK to the system installer in a session. The system asks the user to
     * confirm; its status comes back to a receiver that shows that confirmation.
     */
    public static void installApk(Context context, UpgradeInfoSnapshot info) {
        final Context appContext = context.getApplicationContext();
        File apk = new File(info.apkPath);
        PackageInstaller installer = appContext.getPackageManager().getPackageInstaller();
        PackageInstaller.SessionParams params =
                new PackageInstaller.SessionParams(PackageInstaller.SessionParams.MODE_FULL_INSTALL);
        params.setAppPackageName(info.packageName);
        try {
            int sessionId = installer.createSession(params);
            try (PackageInstaller.Session session = installer.openSession(sessionId)) {
                try (InputStream in = new FileInputStream(apk);
                     OutputStream out = session.openWrite(apk.getName(), 0, apk.length())) {
                    byte[] buffer = new byte[64 * 1024];
                    int count;
                    while ((count = in.read(buffer)) != -1) {
                        out.write(buffer, 0, count);
                    }
                    session.fsync(out);
                } catch (IOException e) {
                    session.abandon();
                    throw e;
                }
                String action = appContext.getPackageName() + ".INSTALL_STATUS." + sessionId;
                appContext.registerReceiver(new InstallStatusReceiver(), new IntentFilter(action),
                        Context.RECEIVER_NOT_EXPORTED);
                Intent status = new Intent(action).setPackage(appContext.getPackageName());
                PendingIntent pending = PendingIntent.getBroadcast(appContext, sessionId, status,
                        PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_MUTABLE);
                session.commit(pending.getIntentSender());
            }
        } catch (IOException e) {
            Logger.error(TAG, "installApk " + info.apkPath + ": " + e.getMessage());
        }
    }

    /**
     * Starts the system's confirmation screen when the installer asks for it; any final status
     * ends it.
     */
    public static class InstallStatusReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            int status = intent.getIntExtra(PackageInstaller.EXTRA_STATUS, PackageInstaller.STATUS_FAILURE);
            if (status == PackageInstaller.STATUS_PENDING_USER_ACTION) {
                Intent confirm = intent.getParcelableExtra(Intent.EXTRA_INTENT);
                confirm.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(confirm);
                return;
            }
            Logger.info(TAG, "install status " + status + " "
                    + intent.getStringExtra(PackageInstaller.EXTRA_STATUS_MESSAGE));
            context.unregisterReceiver(this);
        }
    }

    public static void showToast(Context context, CharSequence text) {
        Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
    }

    /**
     * Changes when the device language changes.
     */
    public static String getLocaleKey() {
        return Locale.getDefault().toString();
    }

    /**
     * The language the API is asked to answer in: the language key of the settings.
     */
    public static String getClientParam() {
        return SettingsStore.getInstance().getLanguage();
    }
}
