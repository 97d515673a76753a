/*
 * Presents a five-button navigation menu and uses one instance as the click, focus and key
 * listener for every button. A click starts the matching activity and then dismisses the menu. A
 * focus change swaps the button between its focused and normal background and updates the caption.
 * A key press moves focus around a fixed ring or jumps to a button by letter. The live TV entry
 * first copies the first channel's details from ChannelRepository into ApiSettingsDefaults, and
 * leaves the menu open when no channels are loaded.
 */
package app.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import app.apisetting.dialog.ApiSettingsDefaults;
import app.apisetting.util.Logger;
import app.live.model.ChannelItem;
import app.live.model.ChannelRepository;
import common.view.util.ViewUtils;

import com.landelix.tv.R;
import com.landelix.tv.live.ATVActivityOTTLive;
import com.landelix.tv.me.AccountActivity;
import com.landelix.tv.search.XMSearchActivity;
import com.landelix.tv.setting.SettingsActivityMain;
import com.landelix.tv.vod.home.VodHomeActivity;

import java.util.ArrayList;

public class MenuDialog implements View.OnClickListener, View.OnFocusChangeListener, View.OnKeyListener {

    public Activity activity;
    public Dialog dialog = null;
    public TextView menuNameView;
    public Button searchButton;
    public Button homeButton;
    public Button liveButton;
    public Button settingsButton;
    public Button vodButton;

    /**
     * cancelable decides whether the back key closes the menu. Each of the five buttons must be
     * wired through attachListeners, otherwise it would miss focus styling and key navigation.
     */
    public MenuDialog(Activity activity, boolean cancelable) {
        this.activity = activity;
        dialog = new Dialog(this.activity, R.style.no_title_dialog);
        LayoutInflater inflater = LayoutInflater.from(this.activity);
        View layout = inflater.inflate(R.layout.vod_home_controller_menu_dialog_layout, null);
        dialog.setContentView(layout);
        dialog.setCancelable(cancelable);

        menuNameView = (TextView) layout.findViewById(R.id.menu_name);
        searchButton = (Button) layout.findViewById(R.id.menu_search);
        homeButton = (Button) layout.findViewById(R.id.menu_home);
        liveButton = (Button) layout.findViewById(R.id.menu_livetv);
        settingsButton = (Button) layout.findViewById(R.id.menu_settings);
        vodButton = (Button) layout.findViewById(R.id.menu_vod);

        this.attachListeners(searchButton);
        this.attachListeners(homeButton);
        this.attachListeners(liveButton);
        this.attachListeners(settingsButton);
        this.attachListeners(vodButton);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.menu_search: {
                ViewUtils.startActivity(activity, XMSearchActivity.class);
                break;
            }
            case R.id.menu_home: {
                ViewUtils.startActivity(activity, AccountActivity.class);
                break;
            }
            case R.id.menu_livetv: {
                // Reads the shared channel list from ChannelRepository. An empty list returns
                // here, before the dismiss at the end, so the menu stays up and nothing starts.
                ArrayList<ChannelItem> listCastResultElements = ChannelRepository.getInstance().channels;
                if (listCastResultElements.isEmpty()) {
                    return;
                }
                // The first channel's id, name and schedule id are stored in ApiSettingsDefaults
                // statics before the live activity is launched, so they are in place when it
                // starts.
                ApiSettingsDefaults.channelId = (listCastResultElements.get(0)).info.channelId;
                ApiSettingsDefaults.channelName = (listCastResultElements.get(0)).info.channelName;
                ApiSettingsDefaults.scheduleId = (listCastResultElements.get(0)).info.scheduleId;

                ViewUtils.startActivity(activity, ATVActivityOTTLive.class);
                break;
            }
            case R.id.menu_settings: {
                ViewUtils.startActivity(activity, SettingsActivityMain.class);
                // Must follow startActivity, because overridePendingTransition applies to the
                // transition just requested, here a fade in and out.
                activity.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                break;
            }
            case R.id.menu_vod: {
                ViewUtils.startActivity(activity, VodHomeActivity.class);
                break;
            }
            default:
                break;
        }

        // Every handled click ends here except the empty live list, which closes the menu after
        // the new screen is requested.
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    /**
     * Moves focus one step around the ring home, settings, search, live, vod and back to home when
     * paramBoolean is true, and the reverse way when it is false; paramInt is the id of the button
     * that has focus now. For example, from search, true gives live and false gives settings. An
     * id outside the five leaves focus unchanged.
     */
    public void moveFocus(int paramInt, boolean paramBoolean) {
        Logger.debug("XMHomeMenuDialog", "responseClick===>" + paramInt);
        Button button = null;
        switch (paramInt) {
            case R.id.menu_home:
                if (paramBoolean) {
                    button = settingsButton;
                } else {
                    button = vodButton;
                }
                break;
            case R.id.menu_search:
                if (paramBoolean) {
                    button = liveButton;
                } else {
                    button = settingsButton;
                }
                break;
            case R.id.menu_livetv:
                if (paramBoolean) {
                    button = vodButton;
                } else {
                    button = searchButton;
                }
                break;
            case R.id.menu_vod:
                if (paramBoolean) {
                    button = homeButton;
                } else {
                    button = liveButton;
                }
                break;
            case R.id.menu_settings:
                if (paramBoolean) {
                    button = searchButton;
                } else {
                    button = homeButton;
                }
                break;
            default:
                return;
        }
        ViewUtils.requestFocus(button);

    }


    /**
     * Registers this object as key, click and focus listener on one view; the constructor calls it
     * for each of the five buttons.
     */
    public final void attachListeners(View paramView) {
        paramView.setOnKeyListener(this);
        paramView.setOnClickListener(this);
        paramView.setOnFocusChangeListener(this);
    }

    /**
     * Gaining focus sets the caption to the button's string and gives the button its focused
     * background. Losing focus only restores the normal background, so the caption keeps the last
     * focused button's name until another button gains focus.
     */
    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        Button localButton = null;
        int id = v.getId();
        if (hasFocus) {
            if (id == R.id.menu_settings) {
                menuNameView.setText(activity.getString(R.string.settings));
                localButton = settingsButton;
                localButton.setBackgroundResource(R.mipmap.menu_settings_foucus);
            } else if (id == R.id.menu_vod) {
                menuNameView.setText(activity.getString(R.string.menu_vod));
                localButton = vodButton;
                localButton.setBackgroundResource(R.mipmap.menu_vod_foucus);
            } else if (id == R.id.menu_livetv) {
                menuNameView.setText(activity.getString(R.string.menu_live_tv));
                localButton = liveButton;
                localButton.setBackgroundResource(R.mipmap.menu_live_foucus);
            } else if (id == R.id.menu_search) {
                menuNameView.setText(activity.getString(R.string.search));
                localButton = searchButton;
                localButton.setBackgroundResource(R.mipmap.menu_search_foucus);
            } else if (id == R.id.menu_home) {
                menuNameView.setText(activity.getString(R.string.menu_home));
                localButton = homeButton;
                localButton.setBackgroundResource(R.mipmap.menu_home_foucus);
            }
        } else {
            if (id == R.id.menu_settings) {
                localButton = settingsButton;
                localButton.setBackgroundResource(R.mipmap.menu_settings_normal);
            } else if (id == R.id.menu_vod) {
                localButton = vodButton;
                localButton.setBackgroundResource(R.mipmap.menu_vod_normal);
            } else if (id == R.id.menu_livetv) {
                localButton = liveButton;
                localButton.setBackgroundResource(R.mipmap.menu_live_normal);
            } else if (id == R.id.menu_search) {
                localButton = searchButton;
                localButton.setBackgroundResource(R.mipmap.menu_search_normal);
            } else if (id == R.id.menu_home) {
                localButton = homeButton;
                localButton.setBackgroundResource(R.mipmap.menu_home_normal);
            }
        }
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        boolean result = true;
        // Only key-down events act; a key-up returns false so other handlers can deal with it.
        if (event.getAction() == KeyEvent.ACTION_UP) {
            return false;
        }
        int id = v.getId();
        switch (keyCode) {
            // K and J move focus forward and back along the ring and return true, so the event is
            // consumed.
            case KeyEvent.KEYCODE_K: {
                moveFocus(id, true);
                return result;
            }
            case KeyEvent.KEYCODE_J: {
                moveFocus(id, false);
                return result;
            }
            // The D-pad also steps the ring but returns false, which lets the framework's own
            // handling of the key run after this focus change.
            case KeyEvent.KEYCODE_DPAD_UP:
            case KeyEvent.KEYCODE_DPAD_LEFT: {
                moveFocus(id, true);
                return false;
            }
            case KeyEvent.KEYCODE_DPAD_DOWN:
            case KeyEvent.KEYCODE_DPAD_RIGHT: {
                moveFocus(id, false);
                return false;
            }
            default: {
                // Letter shortcuts jump straight to a button (A home, B vod, C live, D search, E
                // settings) and return false; any other key is left unhandled.
                Button button = null;
                switch (keyCode) {
                    case KeyEvent.KEYCODE_E: {
                        button = settingsButton;
                        ViewUtils.requestFocus(button);
                    }
                    break;
                    case KeyEvent.KEYCODE_B: {
                        button = vodButton;
                        ViewUtils.requestFocus(button);
                    }
                    break;
                    case KeyEvent.KEYCODE_C: {
                        button = liveButton;
                        ViewUtils.requestFocus(button);
                    }
                    break;
                    case KeyEvent.KEYCODE_D: {
                        button = searchButton;
                        ViewUtils.requestFocus(button);
                    }
                    break;
                    case KeyEvent.KEYCODE_A: {
                        button = homeButton;
                        ViewUtils.requestFocus(button);
                    }
                    break;
                }

                return false;
            }
        }

    }

}
