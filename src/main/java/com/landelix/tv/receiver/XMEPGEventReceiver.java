/*
 * On the EPG action, brings up live TV. If the live activity is active, it only sends that
 * activity an in-app broadcast. Otherwise it plays the first channel in the cached live history
 * or, when there is no history, opens the live activity on the first channel in the repository. In
 * both cases the chosen channel's id, name and schedule id are first stored in the shared
 * ApiSettingsDefaults fields.
 */
package com.landelix.tv.receiver;

import common.view.util.ViewUtils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import app.apisetting.dialog.ApiSettingsDefaults;
import app.settings.CacheManager;
import app.live.model.ChannelItem;
import app.live.model.ChannelRepository;

import com.landelix.tv.MainApplication;
import com.landelix.tv.live.ATVActivityOTTLive;
import com.tellato.xmedia.elements.ReturnDefaultElement;

import java.util.ArrayList;

public class XMEPGEventReceiver extends BroadcastReceiver {
    /**
     * Public and not final, so any code can change which action this receiver matches.
     */
    public static String EPG_ACTION = "com.landelix.tv.epg";

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if (action.equals(EPG_ACTION)) {
            if (ATVActivityOTTLive.isActive) {
                Intent i = new Intent(ATVActivityOTTLive.actionLive);
                // Limits delivery of the broadcast to this app's own receivers.
                i.setPackage(context.getPackageName());
                context.sendBroadcast(i);
            } else {
                CacheManager diskCacheManager = CacheManager.getInstance();
                ReturnDefaultElement historyChannel = (ReturnDefaultElement) diskCacheManager.get("live_history");
                // The first entry in the history is the channel that gets played.
                if (historyChannel != null && !historyChannel.channels.isEmpty()) {
                    ApiSettingsDefaults.scheduleId = historyChannel.channels.get(0).scheduleId;
                    ApiSettingsDefaults.channelName = historyChannel.channels.get(0).channelName;
                    ApiSettingsDefaults.channelId = historyChannel.channels.get(0).channelId;

                    ViewUtils.playChannel(context, -1,
                            historyChannel.channels.get(0).channelId,
                            historyChannel.channels.get(0).channelName,
                            historyChannel.channels.get(0).scheduleId,
                            null);
                } else {
                    ArrayList<ChannelItem> channelItemCache =
                            ChannelRepository.getInstance().channels;
                    if (channelItemCache.isEmpty()) {
                        // With no history and no cached channels, nothing is opened.
                        return;
                    }

                    ApiSettingsDefaults.channelId = channelItemCache.get(0).info.channelId;
                    ApiSettingsDefaults.channelName = channelItemCache.get(0).info.channelName;
                    ApiSettingsDefaults.scheduleId = channelItemCache.get(0).info.scheduleId;

                    Intent intentOTTLive = new Intent();
                    intentOTTLive.setClass(context, ATVActivityOTTLive.class);
                    // The new-task flag is always needed when starting from a receiver;
                    // launch-adjacent is added only when MainApplication.launchAdjacent is set.
                    intentOTTLive.addFlags(MainApplication.launchAdjacent ? Intent.FLAG_ACTIVITY_LAUNCH_ADJACENT | Intent.FLAG_ACTIVITY_NEW_TASK
                            : Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(intentOTTLive);
                }
            }
        }
    }
}
