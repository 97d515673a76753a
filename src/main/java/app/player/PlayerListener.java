/*
 * Relays Tencent VOD player events to the owning TencentPlayer's handler. Each event is first sent
 * with the raw event code as its what. A few codes are then followed by a second fixed code: the
 * four negative ones by 4099, 2007 by 4096 and 2013 by 4098. Network status is ignored.
 */
package app.player;

import android.os.Bundle;

import com.tencent.rtmp.ITXVodPlayListener;
import com.tencent.rtmp.TXVodPlayer;

import app.apisetting.util.Logger;

public class PlayerListener implements ITXVodPlayListener {

    public final TencentPlayer owner;

    public PlayerListener(TencentPlayer owner) {
        this.owner = owner;
    }

    @Override
    public void onNetStatus(TXVodPlayer player, Bundle msg) {

    }

    @Override
    public void onPlayEvent(TXVodPlayer player, int event, Bundle msg) {
        Logger.debug("XMTencentPlayer", "onPlayEvent:" + event);
        // Forward the raw event, then a simplified state code for some events.
        owner.handler.sendEmptyMessage(event);
        if ((event == -2307) || (event == -2306) || (event == -2304) || (event == -2301)) {
            owner.handler.sendEmptyMessage(4099);
            return;
        }
        if ((event == 2004) || (event == 2006)) {
            return;
        }
        if (event == 2007) {
            owner.handler.sendEmptyMessage(4096);
            return;
        } if (event == 2013) {
            owner.handler.sendEmptyMessage(4098);
            return;
        } else {
            return;
        }
    }
}
