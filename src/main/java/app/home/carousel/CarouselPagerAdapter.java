/*
 * Feeds a ViewPager with image cards built from a list of URLs, and repeats them as an endless
 * loop when there are two or more. Each page view stores its raw pager position as its id, and the
 * key, click and focus callbacks get the item index back from it with a modulo. Keys go to the
 * attached listener. Clicks look up the matching recommendation through the listener's owner and
 * open content according to its type string. Focus updates the owner's selected index and
 * background.
 */
package app.home.carousel;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.viewpager.widget.PagerAdapter;

import app.download.DownloadManager;
import app.download.DownloadTask;
import app.apisetting.util.ImageLoader;
import app.apisetting.util.Logger;
import app.apisetting.util.StorageUtil;
import app.home.category.HomePage;
import app.home.category.KeyNavigationListener;
import app.route.SchemeRouter;

import com.google.android.youtube.player.YouTubeIntents;
import com.landelix.tv.R;
import com.landelix.tv.special.ATVSpecialActivity;
import com.tellato.xmedia.elements.ElementContentInfo;
import com.tellato.xmedia.elements.ElementMenuInfo;

import common.view.util.ViewUtils;

import java.util.ArrayList;

/**
 * The adapter is its own click, key and focus listener; every page view registers it for all
 * three.
 */
public abstract class CarouselPagerAdapter extends PagerAdapter implements View.OnClickListener, View.OnKeyListener, View.OnFocusChangeListener {
    public Context context;
    /**
     * Card image URLs; null or empty gives no pages, and items.size() is the modulus for every
     * position lookup.
     */
    public ArrayList<String> items;

    /**
     * Receives keys and, through its owner, supplies the recommendation list, activity and
     * background views that clicks and focus changes use.
     */
    public CarouselListener listener;

    public CarouselPagerAdapter(Context context) {
        this.context = context;
    }

    // page count; a single page is not looped
    @Override
    public int getCount() {
        if (items == null) {
            return 0;
        } else if (items.size() <= 1) {
            return items.size();
        }
        // Two or more items report an effectively endless count so scrolling never reaches an end;
        // instantiateItem wraps positions back with a modulo.
        return Integer.MAX_VALUE;
    }

    // whether the page view belongs to the given key object
    @Override
    public boolean isViewFromObject(View view, Object o) {
        return view == o;
    }

    // creates the page view for the given position
    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // For example, with 3 URLs pager position 7 shows item 7 % 3 = 1.
        int itemPos = position % items.size();
        String cardUrl = items.get(itemPos);
        // Works only when this adapter is a HomeCarouselAdapter, which owns the inflater; any
        // other subclass fails here with ClassCastException.
        HomeCarouselAdapter adapter = (HomeCarouselAdapter) this;
        View view = adapter.inflater.inflate(R.layout.home_viewpager_item, null);
        ImageView cardIv = (ImageView) view.findViewById(R.id.card_iv);
        // The layout must either contain an ImageView with id card_iv or be a single ImageView
        // itself; otherwise page creation throws.
        if (cardIv == null) {
            if (!(view instanceof ImageView)) {
                throw new RuntimeException("you should set one of ImageViews id=card_iv or rootView=ImageView");
            }
            cardIv = (ImageView) view;
        }
        // Keeping the unreduced position lets onKey report the pager position, while click and
        // focus reduce it to an item index.
        view.setId(position);// 获取的是position
        view.setOnKeyListener(this);
        view.setOnClickListener(this);
        view.setOnFocusChangeListener(this);

        // 默认图
        ImageLoader.getInstance().loadImage(cardIv, cardUrl, R.mipmap.atv_default_180x236, context);

        // The page is added here and returned as its own key object, which isViewFromObject
        // compares by identity.
        container.addView(view);
        return view;
    }

    // removes the page view
    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Views are not cached, so a position that comes back is inflated and loaded again.
        container.removeView((View) object);
    }

    @Override
    public boolean onKey(View v, int keycode, KeyEvent event) {
        int action = event.getAction();
        // Key-up events are left unhandled, so the listener sees each press only through its down
        // events.
        if (action == KeyEvent.ACTION_UP) {
            return false;
        }
        int pos = v.getId();
        // The raw pager position is passed on, not the item index; true comes back only when a
        // listener exists and consumes the key.
        return listener != null && ((KeyNavigationListener) listener).onCarouselKey(keycode, pos);
    }

    @Override
    public void onClick(View v) {
        int pos = v.getId();
        int itemPos = pos % items.size();
        if (listener != null) {
            KeyNavigationListener navigationListener = (KeyNavigationListener) listener;
            // The same index selects the recommendation from the owner's list, so that list must
            // be in the same order as items.
            ElementMenuInfo.MenuRecommendContentInfo info = (ElementMenuInfo.MenuRecommendContentInfo) HomePage.getRecommends(navigationListener.owner).get(itemPos);
            Activity activity = HomePage.getActivity(navigationListener.owner);
            // This local context shadows the adapter field and holds the owner's activity as well.
            Context context = HomePage.getActivity(navigationListener.owner);
            if (info == null) {
                return;
            }
            Logger.debug("ATVContentUtil", "startRecTask type:" + info.type);
            // Branches match the type string exactly; a type that matches none of them does
            // nothing.
            if (info.type.equals("app")) {
                // Mall targets recognised by class name map to openMall modes 0, 1 and 2; any
                // other app url goes to a direct launch.
                if (info.url.contains("com.xmedia.mall.MainActivity")) {
                    ViewUtils.openMall(activity, 0, "", "");
                } else if (info.url.contains("com.xmedia.tv.mall") && info.url.contains("XMUserActivity")) {
                    ViewUtils.openMall(activity, 1, "", "");
                } else if (info.url.contains("com.xmedia.tv.mall") && info.url.contains("XMSearchActivity")) {
                    ViewUtils.openMall(activity, 2, "", "");
                } else {
                    // "package/activity" opens that activity, a bare package launches the app
                    String[] parts = info.url.split("/");
                    // For example "a.b/a.b.Main" gives package "a.b" and class "a.b.Main", while
                    // "a.b" alone is launched as an app.
                    if (parts.length > 1) {
                        if (activity != null) {
                            ViewUtils.launchActivity(activity, parts[0], parts[1]);
                        }
                    } else if (activity != null) {
                        ViewUtils.launchApp(activity, info.url);
                    }
                }
            } else if (info.type.equals("vod")) {
                if (activity != null) {
                    ViewUtils.openDetail(activity, info.url, info.title);
                }
            } else if (info.type.equals("live")) {
                if (activity != null) {
                    ViewUtils.playChannel(activity, -1, info.channelId, info.title, info.url, null);
                }
            } else if (info.type.equals("category")) {
                if (info.categoryType.equals("picture") || info.categoryType.equals("shortvideo")) {
                    // picture and short video categories are not opened here
                    String url = info.url;
                } else {
                    ViewUtils.openCategory(activity, info.resAssetId, info.icon, info.url);
                }
            } else if (info.type.equals("url")) {
                // The "mall_" prefix is cut off with substring(5), so "mall_42" opens mall mode 3
                // with "42".
                if (info.url.startsWith("mall_")) {
                    ViewUtils.openMall(activity, 3, info.url.substring(5), "");
                } else {
                    ViewUtils.openUrl(activity, info.url);
                }
            } else if (info.type.equals("ad")) {
                SchemeRouter.getInstance().handleUrl(activity, info.url, "");
            } else if (info.type.equals("news")) {
                // Playback gets a content record with progress "0" and, when it has no episodes,
                // the recommendation's asset id and title.
                ElementContentInfo contentInfo = new ElementContentInfo();
                new ArrayList<>();
                contentInfo.playProgress = "0";
                contentInfo.name = "";
                if (!TextUtils.isEmpty("")) {
                    contentInfo.playProgress = Integer.toString(0);
                } else if (contentInfo.episodes == null) {
                    contentInfo.contentId = info.resAssetId;
                    contentInfo.name = info.title;
                }
                ViewUtils.startPlayback(activity, info.url, contentInfo.name, contentInfo, -1, "", "", null);
            } else if (info.type.equals("google_play")) {
                // An http url opens as a web page; anything else is a package name, sent to the
                // store details page when not installed and launched when it is.
                if (info.url.startsWith("http")) {
                    ViewUtils.openUrl(activity, info.url);
                } else if (!ViewUtils.isAppInstalled(context, info.url)) {
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    intent.setData(Uri.parse("market://details?id=" + info.url));
                    if (activity != null) {
                        activity.startActivity(intent);
                    } else {
                        context.startActivity(intent);
                    }
                } else {
                    ViewUtils.launchApp(activity, info.url);
                }
            } else if (info.type.equals("youtube_category")) {
                if (!info.url.startsWith("http")) {
                    // A non-http url is used as a channel id for the YouTubeIntents channel
                    // intent; a failure to start it is caught and only logged.
                    Intent intent = YouTubeIntents.createChannelIntent(activity != null ? activity : context, info.url);
                    try {
                        if (activity != null) {
                            activity.startActivity(intent);
                        } else {
                            // Starting from a context that is not an activity needs a new task, so
                            // the flag is added only on this path.
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            context.startActivity(intent);
                        }
                    } catch (Exception e) {
                        Logger.error("ATVContentUtil", e.getMessage());
                    }
                } else {
                    ViewUtils.openUrl(activity, info.url);
                }
            } else if (info.type.equals("youtube_content")) {
                ViewUtils.openYoutube(activity, info.url);
            } else if (info.type.equals("appstore")) {
                String packageName = info.appInfo.packageName;
                // Without a package name nothing can be checked or downloaded, so the click ends
                // here.
                if (TextUtils.isEmpty(packageName)) {
                    return;
                }
                if (ViewUtils.isAppInstalled(context, packageName)) {
                    ViewUtils.launchApp(activity, packageName);
                    return;
                }
                // An app that is not installed is queued for download into a file under the
                // download path whose name is derived from its package.
                String savePath = StorageUtil.getDownloadPath(ViewUtils.getFileName(info.appInfo.packageName));
                ElementMenuInfo.MenuRecommendContentAppInfo appInfo = info.appInfo;
                DownloadTask task = new DownloadTask(0, appInfo.id, appInfo.name, appInfo.packageName, savePath);
                DownloadManager.getInstance().addTask(context, task, null);
            } else if (info.type.equals("special")) {
                Intent intent = new Intent(context, ATVSpecialActivity.class);
                intent.putExtra("specialId", info.url);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
            } else if (info.type.equals("shop")) {
                // Shop items open mall mode 3 with both the url and the asset id, where the
                // "mall_" url branch passes an empty second value.
                ViewUtils.openMall(activity, 3, info.url, info.resAssetId);
            } else if (info.type.equals("karaoke")) {
                TextUtils.isEmpty(info.url);
            } else if (info.type.equals("image")) {
                // Shows the vPoster image in a cancelable dialog, so back dismisses it.
                Dialog dialog = new Dialog(activity, R.style.no_title_dialog);
                View dialogView = LayoutInflater.from(activity).inflate(R.layout.dialog_picture, null);
                dialog.setContentView(dialogView);
                dialog.setCancelable(true);
                ImageView pictureView = (ImageView) dialogView.findViewById(R.id.picture);
                String vPoster = info.vPoster;
                if (dialog.isShowing()) {
                    return;
                }
                ImageLoader.getInstance().loadDefaultImage(pictureView, vPoster, activity);
                dialog.show();
            } else if (info.type.equals("roomlive")) {
                ViewUtils.startPlayback(activity, "", "", null, -1, info.url, "", null);
            } else if (info.type.equals("wetv")) {
                Intent intent = new Intent();
                intent.setData(Uri.parse("tenvideo2://?action=1&cover_id=" + info.url));
                intent.setAction("com.tencent.qqlivetv.open");
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.setPackage("com.ktcp.osvideo");
                // The intent targets one package and starts only if the package manager resolves
                // an activity for it, so nothing happens when that app is absent.
                if (activity.getPackageManager().queryIntentActivities(intent, 0).size() > 0) {
                    activity.startActivity(intent);
                }
            } else if (info.type.equals("netflix")) {
                // This branch and the next three start VIEW intents with NEW_TASK and CLEAR_TASK,
                // building the data from a fixed address plus the url or using the url as given.
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(Uri.parse("http://www.netflix.com/watch/" + info.url));
                intent.putExtra("source", "30");
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                activity.startActivity(intent);
            } else if (info.type.equals("amazon_prime")) {
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(Uri.parse("https://watch.amazon.com/watch?asin=" + info.url));
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                activity.startActivity(intent);
            } else if (info.type.equals("vidio_live")) {
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(Uri.parse(info.url));
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                activity.startActivity(intent);
            } else if (info.type.equals("vidio_vod")) {
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(Uri.parse(info.url));
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                activity.startActivity(intent);
            } else if (info.type.equals("disney_plus")) {
                ViewUtils.launchActivity(activity, "com.disney.disneyplus", "com.bamtechmedia.dominguez.main.MainActivity");
            }
        }
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {

        int pos = v.getId();
        int itemPos = pos % items.size();

        if (hasFocus && listener != null) {
            KeyNavigationListener navigationListener = (KeyNavigationListener) listener;
            // Reacts only when focus lands on a different item; with 3 items, pages at positions 4
            // and 7 both map to item 1, so moving focus between them reloads nothing.
            if (HomePage.getSelectedIndex(navigationListener.owner) != itemPos) {
                HomePage.setSelectedIndex(navigationListener.owner, itemPos);
                ElementMenuInfo.MenuRecommendContentInfo info = (ElementMenuInfo.MenuRecommendContentInfo) HomePage.getRecommends(navigationListener.owner).get(itemPos);
                Logger.debug(HomePage.TAG, "recommendInfo.background" + info.background);
                // Loads the item's background into the owner's background view, with a transparent
                // drawable as placeholder and the owner's image listener as callback.
                ImageLoader.getInstance().loadImageWithCallback(HomePage.getBackgroundImage(navigationListener.owner), info.background,
                        R.drawable.atv_button_transparent, HomePage.getActivity(navigationListener.owner),
                        HomePage.getImageListener(navigationListener.owner));
                // The clock handler is told of the focused recommendation only after the selected
                // index and background are updated.
                Message message = new Message();
                message.what = 4097;
                message.obj = HomePage.getRecommends(navigationListener.owner).get(itemPos);
                HomePage.getClockHandler(navigationListener.owner).sendMessage(message);
            }
        }
    }
}
