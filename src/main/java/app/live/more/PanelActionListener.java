/*
 * Turns a click on a panel row into its action. The row's view id, set by the adapter to its
 * position, selects the PanelAction, and its actionType picks the branch. Each branch except the
 * favourite toggle needs a non-null host, casts it to ActivityHolder and hides the activity's more
 * panel first. It then hands off to the activity to send a play message, start time shift, open
 * the 7-day EPG, enter picture-in-picture, open the mosaic screen or show settings. The favourite
 * branch starts a FavoriteToggleTask instead.
 */
package app.live.more;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Message;
import android.view.View;

import app.live.model.ChannelItem;
import app.settings.SettingsStore;
import common.view.util.ViewUtils;

import com.landelix.tv.MainApplication;
import com.landelix.tv.R;
import com.landelix.tv.live.ATVActivityOTTLive;
import com.landelix.tv.live.mosaic.ATVActivityMosaic;

import java.util.concurrent.Executors;

public class PanelActionListener implements View.OnClickListener {

    private final LiveMorePanel panel;

    public PanelActionListener(LiveMorePanel panel) {
        this.panel = panel;
    }

    @Override
    public void onClick(View v) {
        // Relies on onBindViewHolder having set the id to the row's position in the current
        // actions list.
        LiveMorePanel.PanelAction action = panel.actions.get(v.getId());
        switch (action.actionType) {
            case LiveMorePanel.ACTION_START_PLAY: // 开始直播
                if (panel.host != null) {
                    ActivityHolder holder = (ActivityHolder) panel.host;
                    ViewUtils.hideView(holder.activity.morePanel.rootView);
                    ChannelItem currentProgram = panel.currentProgram;
                    // Message code 100 carries the panel's bound ChannelItem to the activity's
                    // handler.
                    Message msg = new Message();
                    msg.what = 100;
                    msg.obj = currentProgram;
                    holder.activity.mHandler.sendMessage(msg);
                }
                break;

            case LiveMorePanel.ACTION_START_OVER: //时移
                if (panel.host != null) {
                    ActivityHolder holder = (ActivityHolder) panel.host;
                    ViewUtils.hideView(holder.activity.morePanel.rootView);
                    // The control panel is shown for the activity's current channel before time
                    // shift starts.
                    holder.activity.controlPanel.show(holder.activity.curChannel, true, false);
                    ATVActivityOTTLive.startTimeShift(holder.activity);
                }
                break;

            case LiveMorePanel.ACTION_SETTING_FAVORITE:
                // A still-running request is cancelled so only the newest task updates the button;
                // a cancelled task does not reach onPostExecute.
                if (panel.favoriteTask != null && panel.favoriteTask.getStatus() == AsyncTask.Status.RUNNING) {
                    panel.favoriteTask.cancel(true);
                }
                panel.favoriteTask = null;
                panel.favoriteTask = panel.new FavoriteToggleTask();
                // Each toggle runs on a newly created cached thread pool rather than the shared
                // AsyncTask executor.
                panel.favoriteTask.executeOnExecutor(Executors.newCachedThreadPool());
                ATVActivityOTTLive.isLoaded = true;
                break;

            case LiveMorePanel.ACTION_7DAYS_EPG:
                if (panel.host != null) {
                    ActivityHolder holder = (ActivityHolder) panel.host;
                    ViewUtils.hideView(holder.activity.morePanel.rootView);
                    // The EPG is set to the activity's current channel, which need not be the
                    // panel's bound channel.
                    holder.activity.epgController.setChannel(holder.activity.curChannel);
                }
                break;

            case LiveMorePanel.ACTION_PLAYER_INAPP: //应用内画中画
                if (panel.host != null) {
                    ActivityHolder holder = (ActivityHolder) panel.host;
                    ViewUtils.hideView(holder.activity.morePanel.rootView);
                    holder.activity.controlPanel.hide(false);
                    holder.activity.enterPictureInPicture();
                }
                break;

            case LiveMorePanel.ACTION_MOSAIC://马赛克
                if (panel.host != null) {
                    ActivityHolder holder = (ActivityHolder) panel.host;
                    ViewUtils.hideView(holder.activity.morePanel.rootView);
                    Activity activity = holder.activity.activity;
                    // The mosaic screen receives the playing channel's id. FLAG_ACTIVITY_NEW_TASK
                    // is always set, and FLAG_ACTIVITY_LAUNCH_ADJACENT is added only when
                    // MainApplication.launchAdjacent is true.
                    String channelId = holder.activity.curChannel.info.channelId;
                    Intent intent = new Intent();
                    intent.putExtra("channelId", channelId);
                    intent.setClass(activity, ATVActivityMosaic.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | (MainApplication.launchAdjacent ? Intent.FLAG_ACTIVITY_LAUNCH_ADJACENT : 0));
                    activity.startActivity(intent);
                }
                break;

            case LiveMorePanel.ACTION_SETTING_PANEL://设置面板
                if (panel.host != null) {
                    ActivityHolder holder = (ActivityHolder) panel.host;
                    ViewUtils.hideView(holder.activity.morePanel.rootView);
                    // This branch shows only a toast, and only when the settings store reports the
                    // status as disabled.
                    if (!SettingsStore.getInstance().isStatusEnabled()) {
                        holder.activity.toastView.show(holder.activity.context.getString(R.string.vod_user_not_sign));
                    }
                }
                break;

            case LiveMorePanel.ACTION_SETTINGS:
                if (panel.host != null) {
                    ActivityHolder holder = (ActivityHolder) panel.host;
                    ViewUtils.hideView(holder.activity.morePanel.rootView);
                    holder.activity.showSettings();
                }
                break;

            default:
                break;
        }
    }

}
