/*
 * Drives the control panel's once-a-second refresh through two self-repeating messages on the
 * panel's tickHandler. Message 256 moves the seek bar and the position text from the player while
 * video plays. Message 257 updates the window labels, the system clock and, when ticking, the
 * timeshift time. Each case posts itself again after 1 s. Message 256 stops repeating once it
 * returns early for a released player or a visible pause view.
 */
package app.live.more;

import common.view.util.ViewUtils;

import android.os.Handler;
import android.os.Message;

import app.liveplayer.LiveExoPlayer;
import app.player.PlayerWrapper;

import com.google.android.exoplayer2.SimpleExoPlayer;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class ProgressTickHandler extends Handler {
    //Live Control Panel: Progress Tick Handler
    //直播控制面板:进度条滴答计时器

    public final PlayerControlPanel owner;

    public ProgressTickHandler(PlayerControlPanel ownerInstance) {
        owner = ownerInstance;
    }

    @Override
    public void handleMessage(Message msg) {
        // Any other message number is ignored.
        switch (msg.what) {
            //直播时间滴答事件
            //Live time tick event.
            case 256: {
                // 播放器已释放或暂停控件可见时，则忽略
                // Ignore if the player is released or the pause view is visible
                LiveExoPlayer playbackState = owner.playbackState;
                // This early return skips the repost below, so the 256 loop ends here.
                if ((playbackState != null && playbackState.player == null) || ViewUtils.isViewVisible(owner.pauseView)) {
                    return;
                }
                // Updates are made only while the player reports playing with its video view
                // visible; otherwise the tick just reposts.
                if (owner.playbackState != null && ViewUtils.isViewVisible(owner.playbackState.videoView) && owner.playbackState.isPlaying()) {
                    // 拖动条更新
                    // Update seekbar
                    int progress = owner.playbackState.player.getPlaybackSeconds() * 100;
                    PlayerWrapper player = owner.playbackState.player;
                    int duration;
                    if (player == null) {
                        duration = 0;
                    } else {
                        SimpleExoPlayer exoPlayer = player.exoPlayer;
                        duration = (int) (exoPlayer == null ? 0L : exoPlayer.getDuration());
                    }
                    // A duration of zero or less, as when the player or its ExoPlayer is absent,
                    // leaves the seek bar untouched.
                    if (duration > 0) {
                        owner.seekBar.setProgress(progress / duration);
                    }
                    //播放位置
                    //Playback position.
                    PlayerWrapper current = owner.playbackState.player;
                    owner.startTimeView.setText(ViewUtils.formatDuration(current != null ? current.getPlaybackSeconds() : 0));

                }
                //下次触发1秒后
                //Trigger again after 1 second.
                owner.tickHandler.sendEmptyMessageDelayed(256, 1000);
                break;
            }
            //直播时钟滴答事件
            //Live clock tick event.
            case 257:

                // The window labels are shown only for a selected channel. The end label is the
                // current time, and the start label is the current time minus the channel's
                // sequence.
                if (owner.playbackInfo.selected) {
                    ViewUtils.showView(owner.startTimeView);
                    ViewUtils.showView(owner.endTimeView);
                    owner.endTimeView.setText(ViewUtils.formatNow("HH:mm"));
                    // sequence is read as hours: the label is the current time minus sequence*3600
                    // seconds, e.g. "2" takes 7200 off. A non-numeric sequence throws
                    // NumberFormatException.
                    String cookS = ViewUtils.addTime(ViewUtils.formatNow("HH:mm"), -Integer.parseInt(owner.playbackInfo.sequence) * 60 * 60, "HH:mm");
                    owner.startTimeView.setText(cookS);
                } else {
                    ViewUtils.hideView(owner.startTimeView);
                    ViewUtils.hideView(owner.endTimeView);
                    owner.startTimeView.setText("");
                    owner.endTimeView.setText("");
                }

                owner.systemTimeView.setText(ViewUtils.formatNow("HH:mm:ss"));
                //1秒后触发
                //Trigger again after 1 second.
                owner.tickHandler.sendEmptyMessageDelayed(257, 1000);
                //回看时间每秒加一秒
                //Advance the timeshift time by one second.
                if(!ViewUtils.isViewVisible(owner.pauseView)&&owner.timeshiftTicking) {
                    // The label is parsed as HH:mm:ss, one second is added and the result is
                    // formatted back. For example, 10:15:59 becomes 10:16:00, and 23:59:59 wraps
                    // to 00:00:00. An unparsable label is kept unchanged.
                    String timeStr = owner.timeshiftTimeView.getText().toString();
                    SimpleDateFormat sdf0=new SimpleDateFormat("HH:mm:ss");
                    try {
                        Date d1 = sdf0.parse(timeStr);
                        long afterAddTime = d1.getTime() + 1000;
                        Calendar c = Calendar.getInstance();
                        c.setTimeInMillis(afterAddTime);
                        timeStr = sdf0.format(c.getTime());
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                    owner.timeshiftTimeView.setText(timeStr);
                }
                break;
            default:
                break;
        }
    }
}
