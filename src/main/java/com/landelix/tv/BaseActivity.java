/*
 * Shows a reminder dialog for each cached channel reservation that falls in the current minute,
 * and repeats that check every minute while the activity is in front. checkReservations reads the
 * reservation list from CacheManager, marks each reminded entry so it is not shown twice, puts the
 * list back and queues message 1 on mHandler a minute later. onCreate, onRestart and onResume
 * start the check, and onPause and onDestroy empty the handler queue, which stops the repeat.
 */
package com.landelix.tv;

import common.view.util.ViewUtils;

import android.os.Bundle;
import android.os.Handler;

import androidx.fragment.app.FragmentActivity;

import app.ui.ActivityHandler;
import app.ui.ChannelInfoAction;
import app.dialog.ConfirmDialog;
import app.settings.CacheManager;
import app.apisetting.util.Logger;

import com.tellato.xmedia.elements.ElementContentInfo;
import com.tellato.xmedia.elements.ReturnDefaultElement;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class BaseActivity extends FragmentActivity {

    /**
     * Handler shared with subclasses; checkReservations queues its minute message 1 here, and
     * removing all its callbacks and messages is how the repeat stops.
     */
    public Handler mHandler = new ActivityHandler(this);
    public ConfirmDialog reminderDialog;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        checkReservations();
	}

	@Override
	public void onDestroy() {
	    super.onDestroy();
        mHandler.removeCallbacksAndMessages(null);
	}
	
	@Override
    public void onPause() {
        super.onPause();
        // Clearing the queue also stops the minute check. Only checkReservations schedules it
        // again, and onResume calls that.
        mHandler.removeCallbacksAndMessages(null);
    }

	@Override
	public void onResume() {
	    super.onResume();
        checkReservations();
	}
	
	@Override
	public void onRestart() {
	    super.onRestart();
        checkReservations();
	}
	
	/**
	 * Each entry's reservationTime must be a decimal number: Long.parseLong throws
	 * NumberFormatException for anything else, and only ParseException is caught here.
	 */
	public final void checkReservations() {
	    ReturnDefaultElement reservationList = (ReturnDefaultElement) CacheManager.getInstance().get("channel_reservation");
        if (reservationList != null && !reservationList.contents.isEmpty() && reservationList.contents.size() > 0) {
            int i = 0;
            for (ElementContentInfo channelReservationInfo : reservationList.contents) {
                String serverReservationTime = ViewUtils.formatTime(Long.parseLong(channelReservationInfo.reservationTime), "yyyy-MM-dd HH:mm:ss");
                Logger.debug("BaseActivity", "local reservation time:" + serverReservationTime);
                SimpleDateFormat format  = new SimpleDateFormat("yyyy-MM-dd HH:mm");
                
                // A reminder is due when the reservation falls in the current minute.
                boolean isReservationTimeValid = false;
                try {
                    // Formatting with seconds and parsing with a minute pattern drops the seconds,
                    // since parse ignores trailing text: 20:30:45 and a current time of 20:30:10
                    // both become 20:30 and compare equal.
                    Date serverReservationDate = format.parse(serverReservationTime);
                    Date localDate = format.parse(ViewUtils.formatNow("yyyy-MM-dd HH:mm"));
                    if (localDate.getTime() == serverReservationDate.getTime()) {
                        isReservationTimeValid = true;
                    }
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                
                // isReminded stops a second dialog when the check runs again in the same minute,
                // for example in onResume right after onRestart.
                if (isReservationTimeValid && !channelReservationInfo.isReminded) {
                    Logger.debug("BaseActivity", "local reservation time2:" + serverReservationTime);              
                    reminderDialog = new ConfirmDialog(BaseActivity.this, false, new ChannelInfoAction(BaseActivity.this, channelReservationInfo));
                    reminderDialog.show(channelReservationInfo.name + " / " + channelReservationInfo.title,
                            getString(R.string.epg_reserve_dialog),
                            getString(R.string.epg_dialog_sure),
                            getString(R.string.dialog_cancel));
                    reservationList.contents.get(i).isReminded = true;
                }
                i ++;
            }
            
            // Puts the list back under the same key with its updated isReminded flags.
            CacheManager.getInstance().remove("channel_reservation");
            CacheManager.getInstance().put("channel_reservation", reservationList);
        }
  
        // Check the reservations again in one minute.
        mHandler.removeMessages(1);
        // Removing message 1 first leaves at most one pending check, even when onRestart and
        // onResume both call this in a row.
        mHandler.sendEmptyMessageDelayed(1, 60000L);
	} 
	
	public void onDialogAction(String what, String contentId, String channelName)
	{
	    
	}
	public static void refreshReservations(BaseActivity activity) {
        activity.checkReservations();
    }

}
