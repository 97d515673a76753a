/*
 * Runs the home screen's top bar. It binds the logo, a network status view and six header items
 * found under rootView, and routes their clicks, focus changes and D-pad keys. Header items start
 * non-focusable. requestFirstFocus makes one of them focusable and focuses it, and
 * setItemsFocusable switches all eight navigable views together. Pressing down turns them off
 * again before control passes to navigationListener. Clicks open dialogs built on first use or
 * start activities, while refreshAccount and setDynamicMessage update the text areas from outside.
 */
package app.home;

import android.app.Activity;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import app.dialog.MenuDialog;
import app.dialog.QrCodeDialog;
import app.settings.SettingsStore;
import app.apisetting.util.DisplayUtil;

import com.landelix.tv.MainApplication;
import com.landelix.tv.R;
import com.landelix.tv.home.StyleCTopNetView;
import com.landelix.tv.message.XMMessageActivity;
import com.landelix.tv.setting.SettingsActivityMain;
import com.landelix.tv.signin.MeSigninActivity;

import common.view.util.ViewUtils;

public class HomeHeadController implements View.OnClickListener, View.OnFocusChangeListener, View.OnKeyListener {

    /**
     * Static, so it holds the logo of the most recently constructed controller; each constructor
     * call replaces it.
     */
    public static ImageView logoView;
    public Activity activity;
    public View rootView;
    public MenuDialog menuPopup;
    public QrCodeDialog mobileMenu;
    public ImageView menuIcon;
    public ImageView messageIcon;
    public View userLayout;
    public ImageView userIcon;
    public View mobileLayout;
    public ImageView mobileIcon;
    public View menuLayout;
    public View settingLayout;
    public ImageView settingIcon;
    public View messageLayout;
    public TextView messageCount;
    public TextView accountText;
    public View dynamicMessageLayout;
    public TextView dynamicMessageText;
    public StyleCTopNetView netView;
    /**
     * Receives the up, down and left presses taken by the header items; onKey calls it without a
     * null check, so the owner must assign it before any item can take keys.
     */
    public HeadNavListener navigationListener;
    public int focusIndex = 0;
    
    /**
     * When true, the message count gets the highlight color on focus and keeps it when focus
     * leaves instead of going back to grey.
     */
    public boolean messageUnread = false;
    
    /**
     * Set to true as soon as the message item tries to open the system notification panel, even
     * when starting that panel fails.
     */
    public boolean notificationOpened = false;

    /**
     * Handed to the network view so its navigation keys are reported through this controller.
     */
    public HeadNavListener netListener = new ForwardingListener(this);

    public interface HeadNavListener {
        void onDownPressed();

        void onUpPressed();

        void onLeftPressed();

        void onRightPressed();
    }

    /**
     * Every header view is looked up under rootView, so the layout must contain all the referenced
     * ids. Each item except the dynamic message layout gets the selector background, and every
     * item is made non-focusable and wired to this object's click, focus and key handlers.
     */
    public HomeHeadController(Activity activity, View rootView) {
        this.activity = activity;
        this.rootView = rootView;
        
        logoView = (ImageView) rootView.findViewById(R.id.home_head_logo);
        logoView.setAdjustViewBounds(true);
        // On a full HD display the logo is capped at 66 pixels high, otherwise at 44;
        // adjustViewBounds keeps its aspect ratio when it shrinks.
        final int maxSize = DisplayUtil.isFullHd() ? 66 : 44;
        logoView.setMaxHeight(maxSize);
        
        netView = new StyleCTopNetView(this.activity);
        netView.bindViews(rootView.findViewById(R.id.home_head_network_layout));
        netView.setNavigationListener(netListener);
        userLayout = rootView.findViewById(R.id.home_head_user_layout);
        userLayout.setBackgroundResource(R.drawable.home_top_selector);
        userLayout.setFocusable(false);
        userIcon = (ImageView) rootView.findViewById(R.id.home_head_user_icon);
        userLayout.setOnClickListener(this);
        userLayout.setOnFocusChangeListener(this);
        userLayout.setOnKeyListener(this);
        
        dynamicMessageLayout = rootView.findViewById(R.id.home_head_dynamic_message_layout);
        dynamicMessageLayout.setFocusable(false);
        dynamicMessageText = (TextView) rootView.findViewById(R.id.home_head_dynamic_message);
        dynamicMessageLayout.setOnClickListener(this);
        dynamicMessageLayout.setOnFocusChangeListener(this);
        dynamicMessageLayout.setOnKeyListener(this);
        
        mobileLayout = rootView.findViewById(R.id.home_head_mobile_layout);
        mobileLayout.setBackgroundResource(R.drawable.home_top_selector);
        mobileLayout.setFocusable(false);
        mobileIcon = (ImageView) rootView.findViewById(R.id.home_head_mobile_icon);
        mobileLayout.setOnClickListener(this);
        mobileLayout.setOnFocusChangeListener(this);
        mobileLayout.setOnKeyListener(this);
        
        menuLayout = rootView.findViewById(R.id.home_head_menu_layout);
        menuLayout.setBackgroundResource(R.drawable.home_top_selector);
        menuIcon = (ImageView) rootView.findViewById(R.id.home_head_menu_icon);
        menuLayout.setFocusable(false);
        menuLayout.setOnClickListener(this);
        menuLayout.setOnFocusChangeListener(this);
        menuLayout.setOnKeyListener(this);
        
        settingLayout = rootView.findViewById(R.id.home_head_setting_layout);
        settingLayout.setBackgroundResource(R.drawable.home_top_selector);
        settingIcon = (ImageView) rootView.findViewById(R.id.home_head_setting_icon);
        settingLayout.setFocusable(false);
        settingLayout.setOnClickListener(this);
        settingLayout.setOnFocusChangeListener(this);
        settingLayout.setOnKeyListener(this);
        
        messageLayout = rootView.findViewById(R.id.home_head_message_layout);
        messageLayout.setBackgroundResource(R.drawable.home_top_selector);
        messageIcon = (ImageView) rootView.findViewById(R.id.home_head_message_icon);
        messageCount = (TextView) rootView.findViewById(R.id.home_head_message_count);
        messageLayout.setFocusable(false);
        messageLayout.setOnClickListener(this);
        messageLayout.setOnFocusChangeListener(this);
        messageLayout.setOnKeyListener(this);
        
        accountText = (TextView) rootView.findViewById(R.id.home_head_account);

        // By default only the menu is shown. The message item and the dynamic message banner stay
        // hidden until something else shows them, and the mobile item follows the application-wide
        // flag.
        ViewUtils.showView(menuLayout);
        ViewUtils.hideView(messageLayout);
        ViewUtils.hideView(dynamicMessageLayout);
        
        if (MainApplication.mobileEntryEnabled) {
            ViewUtils.showView(mobileLayout);
        } else {
            ViewUtils.hideView(mobileLayout);
        }
        
        // Shows the default text first; refreshAccount then replaces it with the user's name when
        // the status is enabled.
        accountText.setText("Home");
        ViewUtils.showView(accountText);
        refreshAccount();
    }

    public static View getUserLayout(HomeHeadController controller) {
        return controller.userLayout;
    }

    public static HeadNavListener getNavigationListener(HomeHeadController controller) {
        return controller.navigationListener;
    }

    /**
     * Applies one focusable state to eight views: the six header items plus the wifi and ethernet
     * layouts. Those two are static fields of StyleCTopNetView, so every instance shares them.
     * Focus can enter the bar only while this is true.
     */
    public void setItemsFocusable(boolean focusable) {
        userLayout.setFocusable(focusable);
        mobileLayout.setFocusable(focusable);
        menuLayout.setFocusable(focusable);
        settingLayout.setFocusable(focusable);
        messageLayout.setFocusable(focusable);
        dynamicMessageLayout.setFocusable(focusable);
        StyleCTopNetView.wifiLayout.setFocusable(focusable);
        StyleCTopNetView.ethLayout.setFocusable(focusable);
    }

    @Override
    public void onClick(View v) {
        // Assigned only by the settings case and the signed-out user case; every other branch
        // returns before the shared startActivity call at the end.
        Class<?> intentClass;
        switch (v.getId()) {
            case R.id.home_head_menu_layout:
                // The menu dialog is built on the first click and reused afterwards. It is shown
                // only if its dialog exists and is not already on screen, and focus moves to its
                // home button first.
                if (menuPopup == null) {
                    menuPopup = new MenuDialog(activity, true);
                }
                Dialog menuDialog = menuPopup.dialog;
                if (menuDialog != null && !menuDialog.isShowing()) {
                    ViewUtils.requestFocus(menuPopup.homeButton);
                    menuPopup.dialog.show();
                }
                return;
            case R.id.home_head_mobile_layout:
                // Same build-once-and-reuse pattern as the menu, applied to the QR code dialog.
                if (mobileMenu == null) {
                    mobileMenu = new QrCodeDialog(activity, true);
                }
                Dialog mobileDialog = mobileMenu.dialog;
                if (mobileDialog != null && !mobileDialog.isShowing()) {
                    mobileMenu.dialog.show();
                }
                return;
            case R.id.home_head_message_layout:
                // With system notifications on, this asks the platform to open its TV notification
                // panel; if no activity handles that action, the exception is swallowed and the
                // click has no visible effect. Otherwise the in-app message screen starts in a new
                // task.
                if (MainApplication.useSystemNotifications) {
                    notificationOpened = true;
                    try {
                        Intent intent = new Intent("com.android.tv.action.OPEN_NOTIFICATIONS_PANEL");
                        activity.startActivity(intent);
                    } catch (ActivityNotFoundException e) {
                    }
                } else {
                    Intent intent = new Intent();
                    intent.setClass(activity, XMMessageActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    activity.startActivity(intent);
                }
                return;
            case R.id.home_head_setting_layout:
                intentClass = SettingsActivityMain.class;
                break;
            case R.id.home_head_user_layout:
                // A click on the user item opens the sign-in screen only when the status in
                // SettingsStore is not enabled; when it is enabled, the click does nothing.
                if (!SettingsStore.getInstance().isStatusEnabled()) {
                    intentClass = MeSigninActivity.class;
                    break;
                }
                return;
            default:
                return;
        }
        ViewUtils.startActivity(activity, intentClass);
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        // On gaining focus only the message item reacts, and only when messageUnread is true, by
        // switching the count to the color_bd0307 resource.
        if (hasFocus) {
            if (v.getId() == R.id.home_head_message_layout && messageUnread) {
                messageCount.setTextColor(ContextCompat.getColor(activity, R.color.color_bd0307));
            }
            return;
        }
        // On losing focus each item gets its normal icon drawable back; for example, settingIcon
        // gets head_icon_setting. The message item also greys its count unless messages are
        // unread. The dynamic message banner restores its own background instead of an icon.
        ImageView imageView;
        int drawableRes;
        View focusedView = v;
        switch (focusedView.getId()) {
            case R.id.home_head_message_layout:
                messageIcon.setBackgroundResource(R.mipmap.head_icon_message);
                if (!messageUnread) {
                    messageCount.setTextColor(ContextCompat.getColor(activity, R.color.color_8e8e8e));
                    return;
                }
                return;
            case R.id.home_head_menu_layout:
                imageView = menuIcon;
                drawableRes = R.mipmap.menu_icon;
                break;
            case R.id.home_head_user_layout:
                imageView = userIcon;
                drawableRes = R.mipmap.head_icon_user;
                break;
            case R.id.home_head_mobile_layout:
                imageView = mobileIcon;
                drawableRes = R.mipmap.head_icon_download;
                break;
            case R.id.home_head_setting_layout:
                imageView = settingIcon;
                drawableRes = R.mipmap.head_icon_setting;
                break;
            case R.id.home_head_dynamic_message_layout:
                v.setBackgroundResource(R.mipmap.head_message_bg);
                return;
            default:
                return;
        }
        imageView.setBackgroundResource(drawableRes);
    }

    
    public void requestFirstFocus() {
        // Focus goes to the leftmost visible item: the mobile item when it is shown, otherwise the
        // menu. That item must be made focusable first because all items start non-focusable, and
        // RefreshRunnable is posted 200 ms later.
        View focusView = ViewUtils.isViewVisible(mobileLayout) ? mobileLayout : menuLayout;
        focusView.setFocusable(true);
        rootView.postDelayed(new RefreshRunnable(this), 200L);
        ViewUtils.requestFocus(focusView);
    }

    public void attachLogo(View container) {
        ImageView imageView = (ImageView) container;
    }

    public void setDynamicMessage(String message) {
        // A null or empty message hides the banner; any other text shows it.
        if (TextUtils.isEmpty(message)) {
            ViewUtils.hideView(dynamicMessageLayout);
            return;
        }
        ViewUtils.showView(dynamicMessageLayout);
        dynamicMessageText.setText(message);
    }
    
    public void refreshAccount() {
        SettingsStore store = SettingsStore.getInstance();
        if (store.isStatusEnabled()) {
            ViewUtils.showView(accountText);
            // A signed-in user is shown by nickname, falling back to the username when the
            // nickname is empty; getNickname must not return null here.
            accountText.setText(store.getNickname().isEmpty() ? store.getUsername() : store.getNickname());
        } else {
            accountText.setText("Home");
            ViewUtils.showView(accountText);
        }
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        // Only key-down events are handled, so each press acts once and the matching key-up falls
        // through.
        if (event.getAction() != KeyEvent.ACTION_DOWN) {
            return false;
        }
        if (keyCode == KeyEvent.KEYCODE_DPAD_DOWN) {
            // Moving down leaves the bar. Every item is made non-focusable before the listener
            // moves focus elsewhere, so the header cannot take focus back.
            setItemsFocusable(false);
            navigationListener.onDownPressed();
            return true;
        } else if (keyCode == KeyEvent.KEYCODE_DPAD_UP) {
            navigationListener.onUpPressed();
            return true;
        } else if (keyCode != KeyEvent.KEYCODE_DPAD_LEFT) {
            return false;
        } else {
            // Left is consumed only at the leftmost item, which is the mobile item when visible
            // and otherwise the menu. From any other item, left returns false and focus moves
            // normally inside the bar.
            if (ViewUtils.isViewVisible(mobileLayout)) {
                if (v.getId() == R.id.home_head_mobile_layout) {
                    navigationListener.onLeftPressed();
                    return true;
                }
            } else if (v.getId() == R.id.home_head_menu_layout) {
                navigationListener.onLeftPressed();
                return true;
            }
            return false;
        }
    }
    
}
