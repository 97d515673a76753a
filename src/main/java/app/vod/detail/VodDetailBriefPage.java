/*
 * Drives the first row of a VOD detail screen: it fills a short and a full description panel from
 * one ElementContentInfo and wires four D-pad buttons for play, full details, episodes and
 * favorites. Most clicks become Message codes sent on `handler`. The favorite button instead runs
 * FavoriteTask off the UI thread. Its result comes back through uiHandler, which flips the icon
 * and the cached isFavorites flag and then passes a toast message on. bindViews must run before
 * any click, focus or key callback, since those read the views it looks up, and onKey and
 * onFocusChange together narrow and then restore which buttons can take focus.
 */
package app.vod.detail;

import common.view.util.ViewUtils;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.apisetting.dialog.ApiSettingsDefaults;
import app.apisetting.util.DisplayUtil;
import app.apisetting.util.Logger;
import app.apisetting.util.ThemeUtils;
import app.settings.SettingsStore;

import com.google.android.youtube.player.YouTubeIntents;
import com.landelix.tv.R;
import com.landelix.tv.me.MeFavoritesActivity;
import com.landelix.tv.vod.activity.ATVVodDetailActivity;
import com.tellato.xmedia.elements.ElementContentInfo;
import com.tellato.xmedia.elements.ElementEpisodeInfo;
import com.tellato.xmedia.elements.ReturnRecordElement;
import com.tellato.xmedia.requester.XMediaRecordImp;

import java.util.ArrayList;
import java.util.concurrent.Executors;

public class VodDetailBriefPage extends DetailItemBase {
    /**
     * Set to true on each signed-in favorite click and never cleared in this class; being static,
     * it is shared by every instance.
     */
    public static boolean favoriteChanged = false;
    /**
     * Content id of the row, copied from rowItem in the constructor and sent with play requests.
     */
    public String assetId = "";
    /**
     * Same object as rowItem.defaultElement.contentInfo, so changes made here to isFavorites,
     * appContents or rate are seen by anything else holding it.
     */
    public ElementContentInfo contentInfo;
    public View playLayout;
    public View briefLayout;
    public View saveLayout;
    public View episodesItem;
    public View clickedView;
    public ImageView saveIcon;
    /**
     * Sent as arg1 of message 34 on a brief click; nothing in this class changes it from 0.
     */
    public int selectedIndex = 0;
    /**
     * Bound to the looper of the thread that created this page, and fed only what 0 (favorite
     * removed) or what 1 (favorite added) by FavoriteTask.onPostExecute; each case updates the
     * icon and isFavorites, then forwards a what 25 message with arg1 0 and the matching success
     * text.
     */
    @SuppressLint("HandlerLeak")
    public Handler uiHandler = new Handler() {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0:
                    saveIcon.setBackgroundResource(R.mipmap.vod_save);
                    // isFavorites changes only here, after the server confirms, so a failed
                    // request leaves the next toggle direction unchanged.
                    contentInfo.isFavorites = false;
                    Message msgToast = new Message();
                    msgToast.what = 25;
                    msgToast.arg1 = 0;
                    msgToast.obj = context.getString(R.string.vod_cancel_favority_success);
                    handler.sendMessage(msgToast);
                    break;
                case 1:
                    saveIcon.setBackgroundResource(R.mipmap.vod_saved);
                    contentInfo.isFavorites = true;
                    Message addFavoriteMsg = new Message();
                    addFavoriteMsg.what = 25;
                    addFavoriteMsg.arg1 = 0;
                    addFavoriteMsg.obj = context.getString(R.string.vod_add_favority_success);
                    handler.sendMessage(addFavoriteMsg);
                    break;
            }
        }
    };
    /**
     * Most recent favorite request; replaced on each signed-in save click.
     */
    public FavoriteTask favoriteTask = null;

    /**
     * Takes the id and content from rowItem; views are looked up later, in bindViews.
     */
    public VodDetailBriefPage(Activity mActivity, Context mContext, View contentView, final ATVVodDetailActivity.RowItem rowItem, Handler parentHandler) {
        super(mActivity, mContext, contentView, rowItem, parentHandler);
        assetId = rowItem.contentId;
        contentInfo = rowItem.defaultElement.contentInfo;
    }

    @Override
    public void reset() {
        ViewUtils.resetView(briefLayout);
    }

    /**
     * The row is shown first. The short panel is filled inside the row and the full panel from
     * the activity layout, so both show the same content.
     */
    public void bindViews() {
        ViewUtils.showView(itemView);

        // Short panel inside the row: description capped at six lines with an ellipsis (showMore
        // false).
        bindDetail(itemView.findViewById(R.id.vod_detail_main_brief), false);

        LinearLayout handlerLayout = (LinearLayout) itemView.findViewById(R.id.vod_detail_handler_layout);
        // appContents is made non-null because the default branch of onClick indexes it by view
        // id.
        if (contentInfo.appContents == null) {
            contentInfo.appContents = new ArrayList<ElementContentInfo.AppContentInfo>();
        }

        // Each button gets this page as click, focus and key listener, so onClick, onFocusChange
        // and onKey all dispatch on the view id.
        playLayout = itemView.findViewById(R.id.vod_detail_play_layout);
        ThemeUtils.applyButtonBackground(playLayout);
        playLayout.setOnClickListener(this);
        playLayout.setOnFocusChangeListener(this);
        playLayout.setOnKeyListener(this);

        episodesItem = itemView.findViewById(R.id.vod_detail_episodes_item);
        ThemeUtils.applyButtonBackground(episodesItem);
        episodesItem.setOnClickListener(this);
        episodesItem.setOnFocusChangeListener(this);
        episodesItem.setOnKeyListener(this);

        // Only a non-empty seasonsAssetId shows the episodes button, which opens the seasons
        // panel. Play is then routed to the parent as what 48 instead of starting playback here.
        String seasonsAssetId = contentInfo.seasonsAssetId;
        if (seasonsAssetId != null && !seasonsAssetId.isEmpty()) {
            ViewUtils.showView(episodesItem);
        }

        briefLayout = itemView.findViewById(R.id.vod_detail_brief_layout);
        ThemeUtils.applyButtonBackground(briefLayout);
        briefLayout.setOnClickListener(this);
        briefLayout.setOnFocusChangeListener(this);
        briefLayout.setOnKeyListener(this);

        // The full panel lives in the activity layout, outside itemView, and shows the long
        // description (showMore true).
        bindDetail(activity.findViewById(R.id.vod_detail_all_brief), true);

        saveLayout = itemView.findViewById(R.id.vod_detail_save_layout);
        ThemeUtils.applyButtonBackground(saveLayout);
        saveLayout.setOnClickListener(this);
        saveLayout.setOnFocusChangeListener(this);
        saveLayout.setOnKeyListener(this);

        saveIcon = (ImageView) itemView.findViewById(R.id.vod_detail_save_icon);
        // The icon starts from the cached flag; uiHandler swaps it after each confirmed toggle.
        if (contentInfo.isFavorites) {
            saveIcon.setBackgroundResource(R.mipmap.vod_saved);
        } else {
            saveIcon.setBackgroundResource(R.mipmap.vod_save);
        }

        ArrayList<ElementEpisodeInfo> episodesList = contentInfo.episodes;
        // With episodes present, D-pad right from save points back to save, so focus stops there.
        if (episodesList != null && !episodesList.isEmpty()) {
            saveLayout.setNextFocusRightId(saveLayout.getId());
        }

        // Likewise, D-pad left from play stays on play.
        playLayout.setNextFocusLeftId(playLayout.getId());
    }

    @Override
    public void onClick(View view) {
        clickedView = view;
        switch (view.getId()) {
            case R.id.vod_detail_play_layout:
                // Both flags are raised before either play branch below is taken.
                ApiSettingsDefaults.recordsChanged = true;
                MeFavoritesActivity.needReload = true;
                String id = contentInfo.seasonsAssetId;
                if (id == null || id.isEmpty()) {
                    // No seasons id: playback starts here, with -1 and false passed through to
                    // ViewUtils.startPlay.
                    ViewUtils.startPlay(activity, assetId, contentInfo, -1, false);
                } else {
                    Message msg = new Message();
                    msg.what = 48;
                    msg.obj = assetId;
                    handler.sendMessage(msg);
                }
                break;

            case R.id.vod_detail_brief_layout:
                int index = selectedIndex;
                Message msgToVODDetail = new Message();
                // A brief click sends what 34 with arg1 selectedIndex and an empty string as obj.
                msgToVODDetail.what = 34;
                msgToVODDetail.arg1 = index;
                msgToVODDetail.obj = "";
                handler.sendMessage(msgToVODDetail);
                break;

            case R.id.vod_detail_episodes_item:
                // An episodes click sends only what 39, with no payload.
                handler.sendEmptyMessage(39);
                break;

            // Playlist clicks are accepted and ignored.
            case R.id.vod_detail_playlist_layout:
                break;

            case R.id.vod_detail_save_layout:
                // Favorites need the signed-in state; otherwise a what 25 message with arg1 -1 and
                // the not-signed text is sent instead.
                if (SettingsStore.getInstance().isStatusEnabled()) {
                    // A request still running is cancelled with interrupt; a cancelled AsyncTask
                    // skips onPostExecute, so only the newest request can update the icon.
                    if (favoriteTask != null && favoriteTask.getStatus() == AsyncTask.Status.RUNNING) {
                        favoriteTask.cancel(true);
                    }
                    favoriteTask = null;
                    favoriteChanged = true;
                    favoriteTask = new FavoriteTask();
                    // Each request gets its own cached thread pool, so requests never queue behind
                    // one another.
                    favoriteTask.executeOnExecutor(Executors.newCachedThreadPool(), new Void[0]);
                } else {
                    String sigInText = context.getString(R.string.vod_user_not_sign);
                    Message msg = new Message();
                    msg.what = 25;
                    msg.arg1 = -1;
                    msg.obj = sigInText;
                    handler.sendMessage(msg);
                }
                break;

            default:
                // Any other view is an app entry whose id is its index in appContents; an id
                // outside that list throws IndexOutOfBoundsException.
                int resId = view.getId();
                ElementContentInfo.AppContentInfo appInfo = contentInfo.appContents.get(resId);
                ArrayList<ElementContentInfo.PolymericsInfo> polymericsList = appInfo.polymerics;
                // YouTube entries prefer the first polymerics URL, then the app's own playUrl; an
                // entry with neither does nothing.
                if (appInfo.appPackage.equals("com.google.android.youtube")) {
                    if (polymericsList != null && !polymericsList.isEmpty()) {
                        ElementContentInfo.PolymericsInfo polymericsInfo = polymericsList.get(0);
                        ViewUtils.openYoutube(activity, polymericsInfo.playUrl);
                    } else if (!TextUtils.isEmpty(appInfo.playUrl)) {
                        // For VARIETY and TVSERIES templates, playUrl is opened as a playlist
                        // through a one-shot immutable PendingIntent; other templates open it as a
                        // single video.
                        if (contentInfo.templateModel.equals("VARIETY")
                                || contentInfo.templateModel.equals("TVSERIES")) {
                            Intent intent = YouTubeIntents.createPlayPlaylistIntent(activity, appInfo.playUrl);
                            try {
                                PendingIntent pIntent = PendingIntent.getActivity(activity, 0, intent,
                                        PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_IMMUTABLE);
                                pIntent.send();
                            } catch (PendingIntent.CanceledException e) {
                                e.printStackTrace();
                                Logger.error("XMAppUtil", "CanceledException");
                            }
                        } else {
                            ViewUtils.openYoutube(activity, appInfo.playUrl);
                        }
                    }
                } else {
                    // Non-YouTube entries just launch the app package.
                    ViewUtils.launchApp(activity, appInfo.appPackage);
                }
                break;
        }
    }

    @Override
    public void onFocusChange(View view, boolean hasFocus) {
        // Gaining focus on any button makes all four focusable again, undoing the narrowing done
        // by onKey on D-pad down.
        if (hasFocus) {
            playLayout.setFocusable(true);
            playLayout.setFocusableInTouchMode(true);

            briefLayout.setFocusable(true);
            briefLayout.setFocusableInTouchMode(true);

            saveLayout.setFocusable(true);
            saveLayout.setFocusableInTouchMode(true);

            episodesItem.setFocusable(true);
            episodesItem.setFocusableInTouchMode(true);
        }
    }

    @Override
    public boolean onKey(View view, int keyCode, KeyEvent event) {
        // Acts on the key-down side only; returning false leaves every key, including a handled
        // D-pad down, to normal focus movement.
        if (event.getAction() != KeyEvent.ACTION_UP) {
            switch (keyCode) {
                // BACK is matched but does nothing here.
                case KeyEvent.KEYCODE_BACK:
                    break;
                // Until one of the buttons regains focus, only the button focus moved away from
                // can take focus again.
                case KeyEvent.KEYCODE_DPAD_DOWN:
                    // Only the button that has focus stays focusable when moving down.
                    if (view.getId() == playLayout.getId()) {
                        playLayout.setFocusable(true);
                        playLayout.setFocusableInTouchMode(true);

                        briefLayout.setFocusable(false);
                        briefLayout.setFocusableInTouchMode(false);

                        saveLayout.setFocusable(false);
                        saveLayout.setFocusableInTouchMode(false);

                        episodesItem.setFocusable(false);
                        episodesItem.setFocusableInTouchMode(false);
                    } else if (view.getId() == briefLayout.getId()) {
                        playLayout.setFocusable(false);
                        playLayout.setFocusableInTouchMode(false);

                        briefLayout.setFocusable(true);
                        briefLayout.setFocusableInTouchMode(true);

                        saveLayout.setFocusable(false);
                        saveLayout.setFocusableInTouchMode(false);

                        episodesItem.setFocusable(false);
                        episodesItem.setFocusableInTouchMode(false);
                    } else if (view.getId() == saveLayout.getId()) {
                        playLayout.setFocusable(false);
                        playLayout.setFocusableInTouchMode(false);

                        briefLayout.setFocusable(false);
                        briefLayout.setFocusableInTouchMode(false);

                        saveLayout.setFocusable(true);
                        saveLayout.setFocusableInTouchMode(true);

                        episodesItem.setFocusable(false);
                        episodesItem.setFocusableInTouchMode(false);
                    } else if (view.getId() == episodesItem.getId()) {
                        playLayout.setFocusable(false);
                        playLayout.setFocusableInTouchMode(false);

                        briefLayout.setFocusable(false);
                        briefLayout.setFocusableInTouchMode(false);

                        saveLayout.setFocusable(false);
                        saveLayout.setFocusableInTouchMode(false);

                        episodesItem.setFocusable(true);
                        episodesItem.setFocusableInTouchMode(true);
                    }
                    break;
            }
        }
        return false;
    }

    /**
     * Fills one detail panel and is called twice by bindViews, once per panel, with showMore
     * choosing the short or full description style; star images are appended to the score layout
     * on each call.
     */
    public final void bindDetail(View detailView, boolean showMore) {
        final TextView nameView = (TextView) detailView.findViewById(R.id.vod_detail_name);
        nameView.setText(contentInfo.name);

        final TextView infoView = (TextView) detailView.findViewById(R.id.vod_detail_info);
        // The info line joins year, area, duration and classification with " | ", skipping empty
        // fields; each field must be non-null for isEmpty.
        StringBuffer sb = new StringBuffer();
        if (!contentInfo.onlineyear.isEmpty()) {
            sb.append(contentInfo.onlineyear);
            sb.append(" | ");
        }
        if (!contentInfo.area.isEmpty()) {
            sb.append(contentInfo.area);
            sb.append(" | ");
        }
        // duration is parsed as a whole number of seconds, and a non-numeric value throws
        // NumberFormatException. Example: "5400" gives 90 minutes, so hour 1 and leftMin 30;
        // "1800" gives 30 minutes only; "30" gives 0 minutes.
        if (!contentInfo.duration.isEmpty() && Integer.valueOf(contentInfo.duration) > 0) {
            String dur = "";
            int totalMinute = Integer.valueOf(contentInfo.duration);
            String hourText = context.getString(R.string.hour_s);
            String minuteText = context.getString(R.string.minute_s);
            if (totalMinute > 0) {
                int minute = totalMinute / 60;
                if (minute < 60) {
                    dur = ViewUtils.formatNumber(minute) + minuteText;
                } else {
                    int hour = minute / 60;
                    // Above 99 hours dur stays empty, yet the separator is still appended.
                    if (hour <= 99) {
                        int leftMin = minute % 60;
                        dur = ViewUtils.formatNumber(hour) + hourText
                                + ViewUtils.formatNumber(leftMin) + minuteText;
                    }
                }
            }
            sb.append(dur);
            sb.append(" | ");
        }
        if (!contentInfo.classification.isEmpty()) {
            sb.append(contentInfo.classification);
            sb.append(" | ");
        }
        // Drops the pipe of the last separator and keeps its spaces, so "2020 | " becomes "2020
        // "; an empty builder is left alone.
        if (sb.length() > 2) {
            sb.deleteCharAt(sb.length() - 2);
        }
        infoView.setText(sb.toString());

        final LinearLayout ratingLayout = (LinearLayout) detailView.findViewById(R.id.vod_detail_score_layout);
        if (contentInfo.rate.isEmpty()) {
            // A missing rate is shown as two stars, and "2" is written back to the shared
            // contentInfo.
            contentInfo.rate = "2";
        }

        // The whole part gives full stars, capped at 5; any fraction below the cap adds one half
        // star; the rest are empty, so any rating of 0 or more yields five stars. Example: 3.5
        // gives 3 full, 1 half and 1 empty; 7.2 gives 5 full. A non-numeric rate throws
        // NumberFormatException.
        float ratingValue = Float.valueOf(contentInfo.rate);
        int fullCount = (int) ratingValue;
        if (fullCount >= 5) {
            fullCount = 5;
        }

        int halfCount = 0;
        if (ratingValue > fullCount && fullCount != 5) {
            halfCount = 1;
        }
        int nullCount = 5 - fullCount - halfCount;

        // Every star shares these 25 by 25 pixel params with a 5 px top margin and a 10 px right
        // margin.
        LinearLayout.LayoutParams p = new LinearLayout.LayoutParams(25, 25);
        p.setMargins(0, 5, 10, 0);

        for (int i = 0; i < fullCount; i++) {
            ImageView starFull = new ImageView(context);
            starFull.setBackgroundResource(R.mipmap.atv_vod_star_full);
            starFull.setScaleType(ImageView.ScaleType.FIT_XY);
            ratingLayout.addView(starFull, p);
        }

        if (halfCount != 0) {
            ImageView starHalf = new ImageView(context);
            starHalf.setBackgroundResource(R.mipmap.atv_vod_star_half);
            ratingLayout.addView(starHalf, p);
        }

        for (int i = 0; i < nullCount; i++) {
            ImageView starNull = new ImageView(context);
            starNull.setBackgroundResource(R.mipmap.atv_vod_star_null);
            ratingLayout.addView(starNull, p);
        }

        // The genre, director and actor rows each hide both label and value when the value is null
        // or empty; nothing here shows them again.
        final TextView genreView = (TextView) detailView.findViewById(R.id.vod_detail_genere);
        genreView.setText(contentInfo.category);
        final TextView genreTitleView = (TextView) detailView.findViewById(R.id.vod_detail_genere_title);
        if (TextUtils.isEmpty(contentInfo.category)) {
            ViewUtils.hideView(genreView);
            ViewUtils.hideView(genreTitleView);
        }

        final TextView directorView = (TextView) detailView.findViewById(R.id.vod_detail_director);
        directorView.setText(contentInfo.director);
        final TextView directorTitleView = (TextView) detailView.findViewById(R.id.vod_detail_director_title);
        if (TextUtils.isEmpty(contentInfo.director)) {
            ViewUtils.hideView(directorView);
            ViewUtils.hideView(directorTitleView);
        }

        final TextView starView = (TextView) detailView.findViewById(R.id.vod_detail_stars);
        starView.setText(contentInfo.actor);
        final TextView starTitleView = (TextView) detailView.findViewById(R.id.vod_detail_stars_title);
        if (TextUtils.isEmpty(contentInfo.actor)) {
            ViewUtils.hideView(starView);
            ViewUtils.hideView(starTitleView);
        }

        // Adjust line spacing of TextView according to the screen property.
        boolean isHd0p = DisplayUtil.isFullHd();

        final TextView descriptionView = (TextView) detailView.findViewById(R.id.vod_detail_description);
        // -1 is MATCH_PARENT for both width and height.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(-1, -1);
        // Full panel: up to 100 lines, 8 px of extra line spacing on full HD or 5 px otherwise,
        // and 15 sp text; the short panel is cut at six lines with an ellipsis. Both use a top
        // margin of 36 or 24 px.
        if (showMore) {
            descriptionView.setMaxLines(100);
            if (isHd0p) {
                descriptionView.setLineSpacing(8, 1);
            } else {
                descriptionView.setLineSpacing(5, 1);
            }
            descriptionView.setTextSize(15);
            params.setMargins(0, isHd0p ? 36 : 24, 0, 0);
            contentInfo.description = contentInfo.description;
        } else {
            params.setMargins(0, isHd0p ? 36 : 24, 0, 0);
            descriptionView.setMaxLines(6);
            descriptionView.setEllipsize(TextUtils.TruncateAt.END);
        }
        descriptionView.setLayoutParams(params);
        descriptionView.setText(contentInfo.description);
        // LineCountUpdater is posted, so it runs from the view's message queue after this binding
        // pass rather than immediately.
        descriptionView.post(new LineCountUpdater(this, descriptionView, showMore));
    }

    /**
     * Toggles the favorite on the server in the background; the direction comes from isFavorites
     * when doInBackground runs.
     */
    private class FavoriteTask extends AsyncTask {
        @Override
        public Object doInBackground(Object[] objects) {

            XMediaRecordImp recordImpl = new XMediaRecordImp();
            // Action 0 is sent for content that is already a favorite and 1 otherwise, the same
            // codes uiHandler expects on success.
            if (contentInfo.isFavorites) {
                return recordImpl.actionFavorites(contentInfo.guid, "vod", 0);
            }
            return recordImpl.actionFavorites(contentInfo.guid, "vod", 1);
        }

        @Override
        public void onPostExecute(Object returnObject) {
            // Runs on the UI thread; a null result or a nonzero resultCode counts as failure.
            ReturnRecordElement retRecordElement = (ReturnRecordElement) returnObject;
            if (retRecordElement != null && retRecordElement.resultCode == 0) {
                int sendWhat = 0;
                // isFavorites is still unchanged here, so not-favorite means the add succeeded and
                // sends what 1; otherwise what 0.
                if (!contentInfo.isFavorites) {
                    sendWhat = 1;
                }
                uiHandler.sendEmptyMessage(sendWhat);
                // The record flags are raised only after a confirmed toggle.
                ApiSettingsDefaults.recordsChanged = true;
                MeFavoritesActivity.needReload = true;
            } else {
                // The failure message what 25 leaves arg1 at 0 and picks its text from the
                // unchanged isFavorites.
                Message msg = new Message();
                msg.what = 25;

                if (contentInfo.isFavorites) {
                    msg.obj = context.getString(R.string.vod_cancel_favority_fail);
                } else {
                    msg.obj = context.getString(R.string.vod_add_favority_fail);
                }

                handler.sendMessage(msg);
                super.onPostExecute(returnObject);
            }
        }
    }
}
