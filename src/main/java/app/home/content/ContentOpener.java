/*
 * Dispatches a clicked home-page recommendation to the app, screen, player or web page it points
 * at, choosing a branch by the entry's type string and reading the target mostly from its url
 * field. Most branches hand off to ViewUtils helpers or build an Intent and start it from the
 * given activity. The news branch also reads recContents, playId, contentName and progress, so
 * callers set them before calling openContent, and it writes episodeIndex as a side result.
 */
package app.home.content;

import common.view.util.ViewUtils;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import common.util.text.format.StringUtils;
import app.download.DownloadManager;
import app.download.DownloadTask;
import app.apisetting.dialog.ApiSettingsDefaults;
import app.route.SchemeRouter;
import app.apisetting.util.ImageLoader;
import app.apisetting.util.Logger;
import app.apisetting.util.StorageUtil;

import com.google.android.youtube.player.YouTubeIntents;
import com.landelix.tv.R;
import com.landelix.tv.special.ATVSpecialActivity;
import com.tellato.xmedia.elements.ElementContentInfo;
import com.tellato.xmedia.elements.ElementEpisodeInfo;
import com.tellato.xmedia.elements.ElementMenuInfo;

import java.util.ArrayList;

/**
 * 首页专辑点击打开
 */
public class ContentOpener {
    /** 推荐展示的内容 */
    public ArrayList<ElementMenuInfo.MenuRecommendContentInfo> recContents;
    /**
     * Play id passed to startPlayback by the news branch; when non-empty it also makes that branch
     * resume from progress instead of 0.
     */
    public String playId = "";
    public String contentName = "";
    /**
     * Resume position written into the news playlist's playProgress, used only when playId is
     * non-empty.
     */
    public int progress = 0;
    /**
     * Position of the clicked entry among the news entries of recContents, set by the news branch;
     * it keeps its previous value (-1 on a fresh opener) when the clicked entry is not in that
     * list, and that value is still passed to startPlayback.
     */
    public int episodeIndex = -1;

    /**
     * Matching on info.type is exact and case-sensitive, and equals is called on it, so it must be
     * non-null; karaoke and any unrecognised type do nothing. Only the app, vod and live branches
     * check activity for null, while the other branches use it directly.
     */
    public void openContent(Activity activity, ElementMenuInfo.MenuRecommendContentInfo info) {
        if (info == null) {
            return;
        }
        StringUtils.log(StringUtils.builder("startRecTask type:"), info.type, "ATVContentUtil");
        // Checked in this order, a url naming the mall main, user or search screen opens the mall
        // in mode 0, 1 or 2 and returns before the generic launch below.
        if (info.type.equals("app")) {
            // 本应用
            if (info.url.contains("com.xmedia.mall.MainActivity")) {
                ViewUtils.openMall(activity, 0, "", "");
                return;
            }
            if (info.url.contains("com.xmedia.tv.mall") && info.url.contains("XMUserActivity")) {
                ViewUtils.openMall(activity, 1, "", "");
                return;
            }
            if (info.url.contains("com.xmedia.tv.mall") && info.url.contains("XMSearchActivity")) {
                ViewUtils.openMall(activity, 2, "", "");
                return;
            }
            // 其它应用
            String[] packNameActivityName = info.url.split("/");
            if (packNameActivityName.length > 1) {
                String pkName = packNameActivityName[0];
                String activityName = packNameActivityName[1];
                if (activity != null) {
                    ViewUtils.launchActivity(activity, pkName, activityName);
                }
                return;
            }
            if (activity == null) {
                return;
            }
            ViewUtils.launchApp(activity, info.url);
        } else if (info.type.equals("vod")) {
            if (activity != null) {
                ViewUtils.openDetail(activity, info.url, info.title);
            }
        } else if (info.type.equals("live")) {
            if (activity != null) {
                // The assignments store the channel in ApiSettingsDefaults while the arguments are
                // passed.
                ViewUtils.playChannel(activity, -1, ApiSettingsDefaults.channelId = info.channelId,
                        ApiSettingsDefaults.channelName = info.title, ApiSettingsDefaults.scheduleId = info.url, null);
            }
        } else if (info.type.equals("category")) {
            if (info.categoryType.equals("picture")
                    || info.categoryType.equals("shortvideo")) {
                String title = info.url;
            } else {
                ViewUtils.openCategory(activity, info.resAssetId, info.icon, info.url);
            }
        } else if (info.type.equals("url")) {
            // substring(5) drops exactly the five characters of the "mall_" prefix, so "mall_123"
            // opens mall mode 3 with target "123"; any other url is opened as a web address.
            if (info.url.startsWith("mall_")) {
                String target = info.url.substring(5);
                ViewUtils.openMall(activity, 3, target, "");
            } else {
                ViewUtils.openUrl(activity, info.url);
            }
        } else if (info.type.equals("ad")) {
            SchemeRouter.getInstance().handleUrl(activity, info.url, "");
        } else if (info.type.equals("news")) {
            // Builds a playlist from every "news" entry in recContents, in their order. Other
            // types are skipped, so the clicked entry's place in the playlist is the episode index.
            ElementContentInfo vodInfo = new ElementContentInfo();
            ArrayList<ElementEpisodeInfo> episodes = new ArrayList<>();
            if (this.recContents != null) {
                for (ElementMenuInfo.MenuRecommendContentInfo content : this.recContents) {
                    if (!content.type.equals("news"))
                        continue;
                    ElementEpisodeInfo episodeninfo = new ElementEpisodeInfo();
                    episodeninfo.contentId = content.resAssetId;
                    episodeninfo.name = content.title;
                    episodeninfo.poster = content.poster;
                    episodeninfo.description = content.description;
                    episodeninfo.duration = Long.toString(content.duration);
                    // Identity comparison: only the clicked object itself sets the index, taken as
                    // the list size before adding, which is its zero-based place. Example:
                    // recContents [news A, vod B, news C] with C clicked gives episodes [A, C] and
                    // episodeIndex 1.
                    if (content == info) this.episodeIndex = episodes.size();
                    episodes.add(episodeninfo);
                }
                vodInfo.episodes = episodes;
            }
            // Progress defaults to "0"; with a playId it becomes the stored progress, e.g. 35
            // gives "35". Without a playId and with no playlist attached, the clicked entry's own
            // id and title replace contentName.
            vodInfo.playProgress = "0";
            vodInfo.name = this.contentName;
            if (!TextUtils.isEmpty(this.playId)) {
                vodInfo.playProgress = Integer.toString(progress);
            } else if (vodInfo.episodes == null) {
                vodInfo.contentId = info.resAssetId;
                vodInfo.name = info.title;
            }
            ViewUtils.startPlayback(activity, info.url, vodInfo.name, vodInfo, episodeIndex, playId, "", null);
        } else if (info.type.equals("google_play")) {
            if (info.url.startsWith("http")) {
                ViewUtils.openUrl(activity, info.url);
            } else {
                if (!ViewUtils.isAppInstalled(activity, info.url)) {
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    intent.setData(Uri.parse(
                            StringUtils.builder("market://details?id=").append(info.url).toString()));
                    activity.startActivity(intent);
                } else {
                    ViewUtils.launchApp(activity, info.url);
                }
            }
        } else if (info.type.equals("youtube_category")) {
            if (info.url.startsWith("http")) {
                ViewUtils.openUrl(activity, info.url);
            } else {
                // startActivity throws when nothing can handle the channel intent; the exception
                // is caught and logged, so the click then does nothing.
                Intent intent = YouTubeIntents.createChannelIntent(activity, info.url);
                try {
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    activity.startActivity(intent);
                } catch (Exception e) {
                    Logger.error("ATVContentUtil", e.getMessage());
                }
            }
        } else if (info.type.equals("youtube_content")) {
            ViewUtils.openYoutube(activity, info.url);
        } else if (info.type.equals("appstore")) {
            // Reads the target from appInfo rather than url; an empty package name ends the call.
            // A missing app is queued as a DownloadTask whose file path is derived from the
            // package name.
            String packageName = info.appInfo.packageName;
            if (TextUtils.isEmpty(packageName)) {
                return;
            }
            if (ViewUtils.isAppInstalled(activity, packageName)) {
                ViewUtils.launchApp(activity, packageName);
            } else {
                String filePath = StorageUtil.getAppFilePath(
                        ViewUtils.getFileName(info.appInfo.packageName));
                DownloadTask task = new DownloadTask(0,
                        info.appInfo.id, info.appInfo.name, info.appInfo.packageName, filePath);
                DownloadManager.getInstance().addTask(activity, task, null);
            }
        } else if (info.type.equals("special")) {
            // The special screen receives info.url as its specialId extra.
            Intent intent = new Intent(activity, ATVSpecialActivity.class);
            intent.putExtra("specialId", info.url);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            activity.startActivity(intent);
        } else if (info.type.equals("shop")) {
            // Same mall mode 3 as a "mall_" url, but with resAssetId as the last argument.
            ViewUtils.openMall(activity, 3, info.url, info.resAssetId);
        } else if (info.type.equals("karaoke")) {
            // 不处理
        } else if (info.type.equals("image")) {
            // Shows the vertical poster in a cancelable untitled dialog, loaded into the layout's
            // picture view before the dialog is shown.
            Dialog dialog = new Dialog(activity, R.style.no_title_dialog);
            View contentView = LayoutInflater.from(activity).inflate(R.layout.dialog_picture, null);
            dialog.setContentView(contentView);
            dialog.setCancelable(true);
            ImageView picture = (ImageView) contentView.findViewById(R.id.picture);
            String poster = info.vPoster;
            if(dialog.isShowing()){
                return;
            }
            ImageLoader.getInstance().loadDefaultImage(picture, poster, activity);
            dialog.show();
        } else if (info.type.equals("roomlive")) {
            // Here url travels in the playId position of startPlayback, with no content info and
            // episode index -1.
            ViewUtils.startPlayback(activity, "", "", null, -1, info.url, "", null);
        } else if (info.type.equals("wetv")) {
            // Builds a deep link from the content id and limits it to one package; the
            // queryIntentActivities check means nothing starts, and nothing is thrown, when no
            // installed activity matches.
            String contentId = info.url;
            Intent intent = new Intent();
            intent.setData(Uri.parse("tenvideo2://?action=1&cover_id=" + contentId));
            intent.setAction("com.tencent.qqlivetv.open");
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setPackage("com.ktcp.osvideo");
            if (activity.getPackageManager().queryIntentActivities(intent, 0).size() > 0) {
                activity.startActivity(intent);
            }
        } else if (info.type.equals("netflix")) {
            String contentId = info.url;
            // This and the following streaming branches open a view intent on a URI built from
            // info.url, either appended to a fixed watch address or used whole; NEW_TASK with
            // CLEAR_TASK starts the target as the root of a fresh task.
            Intent intent = StringUtils.createIntent(Intent.ACTION_VIEW);
            intent.setData(Uri.parse("http://www.netflix.com/watch" + "/" + contentId));
            intent.putExtra("source", "30");
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            activity.startActivity(intent);
        } else if (info.type.equals("amazon_prime")) {
            String contentId = info.url;
            Intent intent = StringUtils.createIntent(Intent.ACTION_VIEW);
            intent.setData(Uri.parse("https://watch.amazon.com/watch?asin=" + contentId));
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            activity.startActivity(intent);
        } else if (info.type.equals("vidio_live")) {
            String contentId = info.url;
            Intent intent = StringUtils.createIntent(Intent.ACTION_VIEW);
            intent.setData(Uri.parse(contentId));
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            activity.startActivity(intent);
        } else if (info.type.equals("vidio_vod")) {
            String contentId = info.url;
            Intent intent = StringUtils.createIntent(Intent.ACTION_VIEW);
            intent.setData(Uri.parse(contentId));
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            activity.startActivity(intent);
        } else if (info.type.equals("disney_plus")) {
            // Launches a fixed package and activity pair and ignores info.url.
            ViewUtils.launchActivity(activity, "com.disney.disneyplus", "com.bamtechmedia.dominguez.main.MainActivity");
        }
    }
}
