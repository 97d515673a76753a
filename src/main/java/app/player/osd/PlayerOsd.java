/*
 * Drives the on-screen playback controls of a video player: it finds and themes the control views,
 * routes D-pad, menu, back and play/pause keys to a bound VodPlayer, and keeps the seek bar, time
 * labels and play button in step with playback. bind must run before keys or showOsd, since almost
 * every path reads playback. A seek is built up as seekOffset on top of the player position during
 * key-down and applied with seekTo on key-up; getPosition folds the offset in and clamps it.
 * osdHandler carries the delayed work: 305 auto-hides the controls 7 s into playback and 306 hides
 * the thumbnail grid 1.5 s after a key-up.
 */
package app.player.osd;

import common.view.util.ViewUtils;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Handler;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.KeyEvent;
import android.view.SurfaceControl;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.SeekBar;
import android.widget.TextView;

import app.player.ActivityResultHandler;
import app.player.osd.settings.SettingsOsd;
import app.settings.SettingsStore;
import app.apisetting.util.ThemeUtils;

import com.landelix.tv.R;
import com.landelix.tv.view.ATVHorizontalGridView;
import com.tellato.xmedia.elements.ElementContentInfo;
import com.tellato.xmedia.elements.ElementEpisodeInfo;
import com.tellato.xmedia.elements.ReturnDefaultElement;

import java.util.ArrayList;
import java.util.concurrent.Executors;

/**
	@usage Play panel
*/
public class PlayerOsd extends ActivityResultHandler {
    public View controlLayout;
    public TextView nameText;
    public VodPlayer playback;
    public View episodeButton;
    public View settingButton;
    public ImageButton playButton;
    public ImageButton fastForwardButton;
    public ImageButton fastBackwardButton;
    public ImageButton screenshotButton;
    public Button speedButton;
    public SeekBar seekBar;
    public TextView startTimeText;
    public TextView endTimeText;
    public SettingsOsd settingsPanel;
    public EpisodeListPanel episodePanel;
    public EpisodeListViews thumbPanel;
    public View rentalLayout;
    public TextView rentalTryTimeText;
    public TextView rentalButton;
    /**
     * Milliseconds added to the player position while a seek is being previewed; getPosition
     * applies it and key-up resets it to 0.
     */
    public int seekOffset = 0;
    /**
     * Number of episodes given to setEpisodes; while it is 0 the up, down and centre paths never
     * open the episode list.
     */
    public int episodeCount = 0;
    /**
     * Set while a seek is in progress so updatePlayButton shows the plain pause image; cleared on
     * key-up once playback runs.
     */
    public boolean seeking = false;
    public ElementContentInfo content;
    /**
     * Label of the speed button; the centre key on that button cycles it through 1.0X, 1.5X, 2.0X
     * and 0.5X in that order.
     */
    public String speedText = "1.0X";
    public SeekBar.OnSeekBarChangeListener seekListener = new SeekBarListener(this);
    public View.OnFocusChangeListener focusListener = new FocusListener(this);
    public Runnable hideRunnable = new ProgressTicker(this);
    /**
     * Field initializers run before the constructor body, so this handler already exists when
     * SettingsOsd is given it there.
     */
    @SuppressLint("HandlerLeak")
    public Handler osdHandler = new OsdHandler(this);

    /**
     * Views that come in three colour variants take the one matching ThemeUtils.themeIndex 0, 1 or
     * 2; the episode and setting buttons start hidden.
     */
    public PlayerOsd(Activity activity, Handler handler) {
        super(activity, handler);
        this.controlLayout = activity.findViewById(R.id.vpc_layout);
        this.nameText = (TextView) activity.findViewById(R.id.vpc_name);
        this.episodeButton = activity.findViewById(R.id.vpc_episode_btn);
        if (ThemeUtils.themeIndex == 0) {
            this.episodeButton.setBackgroundResource(R.drawable.atv_vod_play_selector);
        } else if (ThemeUtils.themeIndex == 1) {
            this.episodeButton.setBackgroundResource(R.drawable.atv_vod_play_selector_red);
        } else if (ThemeUtils.themeIndex == 2) {
            this.episodeButton.setBackgroundResource(R.drawable.atv_vod_play_selector_green);
        }
        // Shown again only by setEpisodes when at least one episode exists.
        ViewUtils.hideView(this.episodeButton);
        this.settingButton = activity.findViewById(R.id.vpc_setting_btn);
        if (ThemeUtils.themeIndex == 0) {
            this.settingButton.setBackgroundResource(R.drawable.atv_vod_play_selector);
        } else if (ThemeUtils.themeIndex == 1) {
            this.settingButton.setBackgroundResource(R.drawable.atv_vod_play_selector_red);
        } else if (ThemeUtils.themeIndex == 2) {
            this.settingButton.setBackgroundResource(R.drawable.atv_vod_play_selector_green);
        }
        // Shown again by onResult and by showOsd outside trial mode.
        ViewUtils.hideView(this.settingButton);
        this.playButton = (ImageButton) activity.findViewById(R.id.vpc_play_btn);
        this.playButton.setOnFocusChangeListener(this.focusListener);
        this.fastForwardButton = (ImageButton) activity.findViewById(R.id.vpc_fast_forword_btn);
        this.fastForwardButton.setOnFocusChangeListener(this.focusListener);
        this.fastBackwardButton = (ImageButton) activity.findViewById(R.id.vpc_fast_backword_btn);
        this.fastBackwardButton.setOnFocusChangeListener(this.focusListener);
        this.screenshotButton = (ImageButton) activity.findViewById(R.id.vpc_screenshot_btn);
        this.screenshotButton.setOnFocusChangeListener(this.focusListener);
        this.speedButton = (Button) activity.findViewById(R.id.vpc_speedplay_btn);
        this.speedButton.setOnFocusChangeListener(this.focusListener);
        if (ThemeUtils.themeIndex == 0) {
            this.speedButton.setBackgroundResource(R.drawable.atv_vod_play_selector);
        } else if (ThemeUtils.themeIndex == 1) {
            this.speedButton.setBackgroundResource(R.drawable.atv_vod_play_selector_red);
        } else if (ThemeUtils.themeIndex == 2) {
            this.speedButton.setBackgroundResource(R.drawable.atv_vod_play_selector_green);
        }
        this.speedButton.setText(this.speedText);
        // All three seek bars are hidden first so only the themed one ends up visible.
        ViewUtils.hideView(activity.findViewById(R.id.vpc_seekbar));
        ViewUtils.hideView(activity.findViewById(R.id.vpc_seekbar_red));
        ViewUtils.hideView(activity.findViewById(R.id.vpc_seekbar_green));
        if (ThemeUtils.themeIndex == 0) {
            this.seekBar = (SeekBar) activity.findViewById(R.id.vpc_seekbar);
        } else if (ThemeUtils.themeIndex == 1) {
            this.seekBar = (SeekBar) activity.findViewById(R.id.vpc_seekbar_red);
        } else if (ThemeUtils.themeIndex == 2) {
            this.seekBar = (SeekBar) activity.findViewById(R.id.vpc_seekbar_green);
        }
        ViewUtils.showView(this.seekBar);
        this.seekBar.setOnFocusChangeListener(this.focusListener);
        this.seekBar.setOnSeekBarChangeListener(this.seekListener);
        // Left and right focus stay on the seek bar, so those keys seek instead of moving focus
        // away.
        this.seekBar.setNextFocusLeftId(this.seekBar.getId());
        this.seekBar.setNextFocusRightId(this.seekBar.getId());
        this.startTimeText = (TextView) activity.findViewById(R.id.vpc_starttime);
        this.endTimeText = (TextView) activity.findViewById(R.id.vpc_endtime);
        this.settingsPanel = new SettingsOsd(this.activity, activity.findViewById(R.id.vpc_setting_layout), this.osdHandler);
        this.episodePanel = new EpisodeListPanel(this.activity, activity.findViewById(R.id.vpc_episode_layout), (ATVHorizontalGridView) activity.findViewById(R.id.vpc_episode_gridview));
        this.thumbPanel = new EpisodeListViews(this.activity, activity.findViewById(R.id.vpc_thumb_layout), (ATVHorizontalGridView) activity.findViewById(R.id.vpc_thumb_gridview));
        this.rentalLayout = this.activity.findViewById(R.id.vpc_rental);
        // Alpha 205 of 255 leaves the rental background about 80% opaque.
        this.rentalLayout.getBackground().setAlpha(205);
        this.rentalTryTimeText = (TextView) this.activity.findViewById(R.id.vpc_rental_try_time);
        this.rentalButton = (TextView) this.activity.findViewById(R.id.vpc_rental_btn);
        this.rentalButton.setOnFocusChangeListener(this.focusListener);
        // From the rental button, left and down lead back to the seek bar while right and up keep
        // focus where it is.
        this.rentalButton.setNextFocusLeftId(this.seekBar.getId());
        this.rentalButton.setNextFocusRightId(R.id.vpc_rental_btn);
        this.rentalButton.setNextFocusUpId(R.id.vpc_rental_btn);
        this.rentalButton.setNextFocusDownId(this.seekBar.getId());
    }

    @Override
    public void onResult(ReturnDefaultElement result) {
        // Shows the settings button and resets the speed label; a non-null result and the bound
        // content go to the settings panel, whose default quality becomes the current one. The
        // scale is reloaded from SettingsStore even when result is null.
        ViewUtils.showView(this.settingButton);
        this.speedText = "1.0X";
        if (result != null) {
            this.settingsPanel.setContentInfo(this.content);
            this.settingsPanel.setPlayInfo(result);
            DeviceInfo.qualityName = this.settingsPanel.defaultQuality;
        }
        DeviceInfo.scale = SettingsStore.getInstance().getScale();
    }

    public void showOsd() {
        // Does nothing while the settings panel or the episode list is open.
        if (!this.settingsPanel.isShown() && !this.episodePanel.isShowing()) {
            refreshProgress();
            // The title prefers the current episode's name and falls back to the content name;
            // with neither, the previous text stays.
            if (this.content != null && this.content.episodes != null && this.content.episodes.size() > DeviceInfo.episodeIndex) {
                this.nameText.setText(this.content.episodes.get(DeviceInfo.episodeIndex).name);
            } else if (this.content != null && !TextUtils.isEmpty(this.content.name)) {
                this.nameText.setText(this.content.name);
            }
            this.speedButton.setText(this.speedText);
            this.endTimeText.setText(formatTime(this.playback.getDuration()));
            this.startTimeText.setText(formatTime(getPosition()));
            updatePlayButton(this.playback.isPlaying());
            ViewUtils.showView(this.controlLayout);
            this.seekBar.requestFocus();
            // In trial mode the rental strip shows the trial length from SettingsStore followed by
            // the time_s string, and the settings button is hidden.
            if (DeviceInfo.trialMode) {
                String formattedText = String.valueOf(SettingsStore.getInstance().getVodDuration());
                ViewUtils.showView(this.rentalLayout);
                formattedText = " " + formattedText + this.activity.getString(R.string.time_s);
                ThemeUtils.applyThemeColor(this.activity, this.rentalTryTimeText);
                this.rentalTryTimeText.setText(formattedText);
                ViewUtils.hideView(this.settingButton);
            } else {
                ViewUtils.hideView(this.rentalLayout);
                ViewUtils.showView(this.settingButton);
            }
            // Removing here, after updatePlayButton above, also drops any 305 it queued, so a
            // playing video ends up with exactly one auto-hide and a paused one with none.
            this.osdHandler.removeMessages(305);
            if (this.playback.isPlaying()) {
                this.osdHandler.sendEmptyMessageDelayed(305, 7000);
            }
            setSeekThumb(R.mipmap.osd_play_seekbar_thumb);
            // hideRunnable is started on osdHandler here and removed again by hideOsd.
            this.osdHandler.post(this.hideRunnable);
        }
    }

    public boolean handleKeyDown(int keyCode, KeyEvent event) {
        // Other keys return false at once. While canShowOsd holds, the first block handles the key
        // and returns true unless it clears handled; unhandled keys then go to the focus-based
        // block below, whose result is returned.
        if (keyCode == KeyEvent.KEYCODE_DPAD_CENTER || keyCode == KeyEvent.KEYCODE_DPAD_LEFT || keyCode == KeyEvent.KEYCODE_DPAD_RIGHT || keyCode == KeyEvent.KEYCODE_MENU || keyCode == KeyEvent.KEYCODE_BACK || keyCode == KeyEvent.KEYCODE_DPAD_UP || keyCode == KeyEvent.KEYCODE_DPAD_DOWN || keyCode == KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE) {
        } else {
            return false;
        }
        // Every accepted key cancels the pending auto-hide; paths that call showOsd or
        // updatePlayButton queue a new one.
        this.osdHandler.removeMessages(305);
        int repeatCount = event.getRepeatCount();
        if (canShowOsd()) {
            this.rentalButton.setFocusable(false);
            this.rentalButton.setFocusableInTouchMode(false);
            // false: the key is still checked against the focused controls below
            boolean handled = true;
            if (keyCode != KeyEvent.KEYCODE_BACK) {
                if (keyCode != KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE) {
                    switch (keyCode) {
                        case KeyEvent.KEYCODE_DPAD_UP:
                            // With a duration of 3 or less the key is consumed and nothing else
                            // happens.
                            if (this.playback.getDuration() <= 3) {
                                break;
                            }
                            // In trial mode up moves focus to the rental button, which was made
                            // unfocusable just above.
                            if (DeviceInfo.trialMode) {
                                this.rentalButton.setFocusable(true);
                                this.rentalButton.setFocusableInTouchMode(true);
                                ViewUtils.requestFocus(this.rentalButton);
                                break;
                            }
                            handled = false;
                            break;
                        case KeyEvent.KEYCODE_DPAD_DOWN:
                            if (this.playback.getDuration() <= 3) {
                                break;
                            }
                            // With the controls up, down moves focus from the seek bar to the play
                            // button and swaps in the empty thumb image.
                            if (ViewUtils.isViewVisible(this.controlLayout)) {
                                ViewUtils.requestFocus(this.playButton);
                                setSeekThumb(R.mipmap.osd_play_seekbar_thumb_null);
                                break;
                            }
                            showOsd();
                            handled = false;
                            break;
                        case KeyEvent.KEYCODE_DPAD_LEFT:
                            if (ViewUtils.isViewVisible(this.controlLayout) || this.playback.getDuration() > 3) {
                                ViewUtils.showView(this.controlLayout);
                                this.seeking = true;
                                this.playback.pause();
                                updatePlayButton(this.playback.isPlaying());
                                // The first press steps back 10 s; each auto-repeat adds 1% of the
                                // duration, e.g. 36,000 ms per repeat on a 3,600,000 ms video, so
                                // holding the key speeds up. The offset is only applied on key-up.
                                if (repeatCount == 0) {
                                    this.seekOffset = -10000;
                                } else {
                                    this.seekOffset -= (int) (((float) this.playback.getDuration()) * 0.01f);
                                }
                                refreshProgress();
                                handled = false;
                            }
                            break;
                        case KeyEvent.KEYCODE_DPAD_RIGHT:
                            if (ViewUtils.isViewVisible(this.controlLayout) || this.playback.getDuration() > 3) {
                                ViewUtils.showView(this.controlLayout);
                                this.seeking = true;
                                this.playback.pause();
                                updatePlayButton(this.playback.isPlaying());
                                // Same stepping as the left key with positive offsets; getPosition
                                // clamps the result at the duration.
                                if (repeatCount == 0) {
                                    this.seekOffset = 10000;
                                } else {
                                    this.seekOffset += (int) (((float) this.playback.getDuration()) * 0.01f);
                                }
                                refreshProgress();
                                handled = false;
                            }
                            break;
                        case KeyEvent.KEYCODE_DPAD_CENTER:
                            // With settings open the centre key is left to the focus-based
                            // handling below.
                            if (this.settingsPanel.isShown()) {
                                handled = false;
                                break;
                            }
                            // Hidden controls are shown first when there is a duration over 3,
                            // then play/pause toggles; with a shorter duration the key is consumed
                            // unchanged.
                            if (!ViewUtils.isViewVisible(this.controlLayout)) {
                                if (this.playback.getDuration() <= 3) {
                                    break;
                                }
                                showOsd();
                            }
                            this.playback.togglePlayPause();
                            updatePlayButton(this.playback.isPlaying());
                            handled = false;
                            break;
                        default:
                            handled = false;
                            break;
                    }
                } else if (!ViewUtils.isViewVisible(this.controlLayout)) {
                    // Play/pause on hidden controls acts only when the duration is over 3, and
                    // then also shows them.
                    if (this.playback.getDuration() > 3) {
                        showOsd();
                        this.playback.togglePlayPause();
                        updatePlayButton(this.playback.isPlaying());
                    }
                } else {
                    this.playback.togglePlayPause();
                    updatePlayButton(this.playback.isPlaying());
                }
            } else if (ViewUtils.isViewVisible(this.controlLayout)) {
                // Back closes visible controls here; otherwise it passes on to the block below.
                hideOsd();
            } else {
                handled = false;
            }
            if (handled) {
                return true;
            }
        }
        // Focus-based handling: the centre key acts on whichever control button has focus.
        if (keyCode == KeyEvent.KEYCODE_DPAD_CENTER) {
            if (this.playButton.hasFocus()) {
                this.playback.togglePlayPause();
                updatePlayButton(this.playback.isPlaying());
                return true;
            } else if (this.fastBackwardButton.hasFocus()) {
                // Same stepping as the left key: -10 s on the first press, 1% of the duration more
                // per repeat; key-up applies it.
                this.seeking = true;
                this.playback.pause();
                updatePlayButton(this.playback.isPlaying());
                if (!ViewUtils.isViewVisible(this.controlLayout)) {
                    showOsd();
                }
                if (repeatCount == 0) {
                    this.seekOffset = -10000;
                } else {
                    this.seekOffset -= (int) (0.01f * ((float) this.playback.getDuration()));
                }
                refreshProgress();
                return true;
            } else if (this.fastForwardButton.hasFocus()) {
                // Mirror of fast backward with positive steps.
                this.seeking = true;
                this.playback.pause();
                updatePlayButton(this.playback.isPlaying());
                if (!ViewUtils.isViewVisible(this.controlLayout)) {
                    showOsd();
                }
                if (repeatCount == 0) {
                    this.seekOffset = 10000;
                } else {
                    this.seekOffset += (int) (0.01f * ((float) this.playback.getDuration()));
                }
                refreshProgress();
                return true;
            } else if (this.episodeButton.hasFocus()) {
                // The controls close before focus moves to the current episode; with no episodes
                // only the close happens.
                hideOsd();
                if (this.episodeCount > 0) {
                    this.episodePanel.focusCurrentEpisode();
                }
                return true;
            } else if (this.settingButton.hasFocus()) {
                hideOsd();
                this.settingsPanel.show();
                return true;
            } else if (this.rentalButton != null && this.rentalButton.hasFocus()) {
                hideOsd();
                this.playback.pause();
                // Pauses and hands off to the activity handler with message 4113.
                this.handler.sendEmptyMessage(4113);
                return true;
            } else if (this.speedButton.hasFocus()) {
                // Any label outside the four known values is left unchanged; each step passes the
                // same factor to playback.setVolume.
                if (this.speedText.equals("1.0X")) {
                    this.speedText = "1.5X";
                    this.speedButton.setText(this.speedText);
                    this.playback.setVolume(1.5f);
                } else if (this.speedText.equals("1.5X")) {
                    this.speedText = "2.0X";
                    this.speedButton.setText(this.speedText);
                    this.playback.setVolume(2.0f);
                } else if (this.speedText.equals("2.0X")) {
                    this.speedText = "0.5X";
                    this.speedButton.setText(this.speedText);
                    this.playback.setVolume(0.5f);
                } else if (this.speedText.equals("0.5X")) {
                    this.speedText = "1.0X";
                    this.speedButton.setText(this.speedText);
                    this.playback.setVolume(1.0f);
                }
                return true;
            } else if (this.screenshotButton.hasFocus()) {
                hideOsd();
                // The controls hide before the capture task starts on a new cached thread pool.
                new ScreenshotTask().executeOnExecutor(Executors.newCachedThreadPool(), new Void[0]);
                return true;
            }
        } else if (keyCode == KeyEvent.KEYCODE_DPAD_UP) {
            // Up opens the episode list only when neither it nor the controls are showing, or
            // shows the controls when there are no episodes; that case still ends at the final
            // return false.
            if (this.settingsPanel.isShown()) {
                return false;
            }
            if (!this.episodePanel.isShowing() && !ViewUtils.isViewVisible(this.controlLayout)) {
                if (this.episodeCount > 0) {
                    this.episodePanel.focusCurrentEpisode();
                } else if (!ViewUtils.isViewVisible(this.controlLayout)) {
                    showOsd();
                }
            } else {
                return false;
            }
        } else if (keyCode == KeyEvent.KEYCODE_DPAD_DOWN) {
            if (this.settingsPanel.isShown()) {
                return false;
            }
            // With the episode list open, down is consumed so focus does not leave it.
            if (this.episodePanel.isShowing()) {
                return true;
            }
            // From any focused control button, down moves to the episode list when episodes exist;
            // otherwise hidden controls are shown with the seek bar focused.
            if ((this.fastBackwardButton.hasFocus() || this.fastForwardButton.hasFocus() || this.episodeButton.hasFocus() || this.settingButton.hasFocus() || this.playButton.hasFocus() || this.screenshotButton.hasFocus() || this.speedButton.hasFocus()) && this.episodeCount > 0) {
                hideOsd();
                if (this.episodeCount > 0) {
                    this.episodePanel.focusCurrentEpisode();
                }
                return true;
            } else if (!ViewUtils.isViewVisible(this.controlLayout)) {
                showOsd();
                this.seekBar.requestFocus();
            }
        } else if (keyCode == KeyEvent.KEYCODE_MENU) {
            // Menu opens settings in place of the controls unless the episode list is showing.
            if (this.episodePanel.isShowing()) {
                return false;
            }
            hideOsd();
            this.settingsPanel.show();
            return true;
        } else if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Back closes settings alone first; with nothing showing it returns false so the
            // caller can handle it, otherwise everything closes.
            if (this.settingsPanel.isShown()) {
                this.settingsPanel.toggle();
                return true;
            } else if (!ViewUtils.isViewVisible(this.controlLayout) && !this.settingsPanel.isShown() && !this.episodePanel.isShowing()) {
                return false;
            } else {
                hideOsd();
                this.settingsPanel.hide();
                ViewUtils.hideView(this.episodePanel.rootView);
                return true;
            }
        } else if (keyCode != KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE) {
            return false;
        } else {
            this.playback.togglePlayPause();
            updatePlayButton(this.playback.isPlaying());
            return true;
        }
        // Reached by up and down paths that acted on the key but still report it unhandled, and by
        // centre with no matching focus.
        return false;
    }

    public void bind(VodPlayer playback, ElementContentInfo content) {
        this.playback = playback;
        this.content = content;
        this.episodePanel.loadingLayer = playback;
    }

    /**
     * Splits milliseconds into hours, minutes and seconds, each padded to two digits, e.g.
     * 3,725,000 ms gives 3725 s, then 1 h, 2 min, 5 s, shown as 01:02:05; 100 hours or more print
     * three hour digits.
     */
    public final String formatTime(int time) {
        StringBuffer sb = new StringBuffer();
        time /= 1000;
        int hour = time / 3600;
        time -= hour * 3600;
        int min = time / 60;
        int sec = time - (min * 60);
        String hourStr = padTwoDigits(String.valueOf(hour));
        String minStr = padTwoDigits(String.valueOf(min));
        String secStr = padTwoDigits(String.valueOf(sec));
        sb.append(hourStr);
        sb.append(":");
        sb.append(minStr);
        sb.append(":");
        sb.append(secStr);
        return sb.toString();
    }

    public final String padTwoDigits(String sTime) {
        // Only one-character strings get a leading zero.
        return sTime.length() < 2 ? "0" + sTime : sTime;
    }

    public final void refreshProgress() {
        // Both views use getPosition, so a pending seekOffset shows before it is applied.
        this.startTimeText.setText(formatTime(getPosition()));
        this.seekBar.setProgress(getProgressPercent());
    }

    public void setEpisodes(ArrayList<ElementEpisodeInfo> episodes) {
        // The count is reset first; with null or empty input it stays 0 and the episode button
        // keeps whatever visibility it had.
        this.episodeCount = 0;
        if (episodes != null && !episodes.isEmpty()) {
            this.episodeCount = episodes.size();
            ViewUtils.showView(this.episodeButton);
            this.episodePanel.showEpisodes(episodes);
        }
    }

    public final void updatePlayButton(boolean isPlaying) {
        // While seeking it returns early with the pause image and tells the activity handler
        // nothing. Otherwise it sends 16388 while playing, or 16387 while paused outside trial
        // mode, and picks the image from play state, focus and theme.
        if (seeking) {
            this.playButton.setBackgroundResource(R.mipmap.atv_vod_play_pause_default);
            return;
        }
        // stays -1 when the focused button has no image for the current theme
        int background = -1;
        if (isPlaying) {
            this.handler.sendEmptyMessage(16388);
            if (this.playButton.hasFocus()) {
                if (ThemeUtils.themeIndex == 0) {
                    background = R.mipmap.atv_vod_play_pause_focus;
                } else if (ThemeUtils.themeIndex == 1) {
                    background = R.mipmap.atv_vod_play_pause_focus_red;
                } else if (ThemeUtils.themeIndex == 2) {
                    background = R.mipmap.atv_vod_play_pause_focus_green;
                }
            } else {
                background = R.mipmap.atv_vod_play_pause_default;
            }
            // Queues the 7 s 305 auto-hide each time a playing state is drawn.
            this.osdHandler.sendEmptyMessageDelayed(305, 7000);
        } else {
            if (!DeviceInfo.trialMode) {
                this.handler.sendEmptyMessage(16387);
            }
            if (this.playButton.hasFocus()) {
                if (ThemeUtils.themeIndex == 0) {
                    background = R.mipmap.atv_vod_play_play_focus;
                } else if (ThemeUtils.themeIndex == 1) {
                    background = R.mipmap.atv_vod_play_play_focus_red;
                } else if (ThemeUtils.themeIndex == 2) {
                    background = R.mipmap.atv_vod_play_play_focus_green;
                }
            } else {
                background = R.mipmap.atv_vod_play_play_default;
            }
        }
        this.playButton.setBackgroundResource(background);
    }

    public final int getProgressPercent() {
        // Whole percent of the clamped position, e.g. 900,000 of 3,600,000 ms gives 25; a zero or
        // negative duration gives 0 instead of dividing.
        int duration = this.playback.getDuration();
        if (duration <= 0) {
            return 0;
        }
        return (getPosition() * 100) / duration;
    }

    public final void setSeekThumb(int uri) {
        // The old thumb's bounds are copied onto the new drawable so swapping the image keeps the
        // thumb's size and place.
        Rect bounds = this.seekBar.getThumb().getBounds();
        Drawable drawable = this.activity.getResources().getDrawable(uri);
        drawable.setBounds(bounds);
        this.seekBar.setThumb(drawable);
    }

    public boolean handleKeyUp(int keyCode, KeyEvent event) {
        // Finishes what key-down started. Each key-up restarts the 1.5 s timer that hides the
        // thumbnail grid; only a focused speed button makes this return true.
        this.osdHandler.removeMessages(306);
        this.osdHandler.sendEmptyMessageDelayed(306, 1500);
        if (canShowOsd() && (keyCode == KeyEvent.KEYCODE_DPAD_LEFT || keyCode == KeyEvent.KEYCODE_DPAD_RIGHT)) {
            this.playback.resume();
            // seekTo must read getPosition before seekOffset is zeroed, since the offset is part
            // of that position; removing 304 drops a queued progress refresh.
            this.playback.seekTo(getPosition());
            this.osdHandler.removeMessages(304);
            this.seekOffset = 0;
        }
        if (this.speedButton.hasFocus()) {
            return true;
        }
        // Releasing centre on a fast button applies its seek in the same order as the left and
        // right keys.
        if (keyCode == KeyEvent.KEYCODE_DPAD_CENTER && (this.fastBackwardButton.hasFocus() || this.fastForwardButton.hasFocus())) {
            this.playback.resume();
            this.playback.seekTo(getPosition());
            this.seekOffset = 0;
            this.osdHandler.removeMessages(304);
        }
        // seeking is cleared only once playback runs, so the pause image stays while paused.
        if (this.playback.isPlaying()) {
            this.seeking = false;
            updatePlayButton(this.playback.isPlaying());
        }
        return false;
    }

    public final int getPosition() {
        // Player position plus seekOffset, clamped to 0..duration, e.g. at 5,000 ms with an offset
        // of -10,000 it returns 0.
        int position = this.playback.getPosition() + this.seekOffset;
        if (position < 0) {
            position = 0;
        } else if (position > this.playback.getDuration()) {
            position = this.playback.getDuration();
        }
        return position;
    }

    //隐藏窗口
    public void hideOsd() {
        // Drops the queued auto-hide and hideRunnable so neither runs after the controls close,
        // and sends 16388 to the activity handler.
        this.osdHandler.removeMessages(305);
        this.osdHandler.removeCallbacks(this.hideRunnable);
        this.handler.sendEmptyMessage(16388);
        ViewUtils.hideView(this.controlLayout);
    }

    /**
     * Closes the controls, the settings and the episode list and drops a pending seek, as the
     * 305 auto-hide does, for when playback stops on an error, its end, or a purchase or login
     * prompt.
     */
    public void reset() {
        this.seekOffset = 0;
        hideOsd();
        this.settingsPanel.hide();
        ViewUtils.hideView(this.episodePanel.rootView);
    }

    public final boolean canShowOsd() {
        // True only when no control button or rental button has focus and neither the settings
        // panel nor the episode list is open, as when the seek bar or nothing holds focus.
        return (this.settingsPanel.isShown() || this.playButton.hasFocus() || this.fastBackwardButton.hasFocus() || this.fastForwardButton.hasFocus() || this.episodeButton.hasFocus() || this.settingButton.hasFocus() || this.speedButton.hasFocus() || this.screenshotButton.hasFocus() || ((this.rentalButton != null && this.rentalButton.hasFocus()) || this.episodePanel.isShowing())) ? false : true;
    }

    /**
     * Runs the capture off the UI thread; onPostExecute passes a bitmap to super only when one was
     * returned.
     */
    private class ScreenshotTask extends AsyncTask<Void, Void, Bitmap> {
        private ScreenshotTask() {
        }

        @Override
        public Bitmap doInBackground(Void... params) {
            try {
                // A 10 ms pause before reading the display; an interrupt only prints its stack
                // trace and the capture goes on.
                Thread.sleep(10);
            } catch (InterruptedException e2) {
                e2.printStackTrace();
            }
            Display display = ((WindowManager) PlayerOsd.this.activity.getSystemService("window")).getDefaultDisplay();
            DisplayMetrics displayMetrics = new DisplayMetrics();
            display.getRealMetrics(displayMetrics);
            display.getRealMetrics(displayMetrics);
            // The crop covers the whole real display, and the capture keeps that size and the
            // current rotation.
            Rect crop = new Rect(0, 0, displayMetrics.widthPixels, displayMetrics.heightPixels);
            // SurfaceControl.screenshot is hidden platform API: reached by reflection, it answers
            // only on builds that have it and allow the call, and null elsewhere.
            try {
                return (Bitmap) SurfaceControl.class.getMethod("screenshot", Rect.class, int.class, int.class, int.class)
                        .invoke(null, crop, crop.width(), crop.height(), display.getRotation());
            } catch (ReflectiveOperationException | RuntimeException e) {
                return null;
            }
        }

        @Override
        public void onPostExecute(Bitmap bitmap) {
            if (bitmap != null) {
                super.onPostExecute(bitmap);
            }
        }
    }
}
