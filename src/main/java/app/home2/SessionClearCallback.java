/*
 * Playback-control listener whose onRetry logs the user out; the show, hide and dismiss callbacks
 * do nothing. onRetry starts the owner row's LogoutTask on a new cached thread pool, clears
 * CacheManager2, and sends message 23 to the page handler. It then resets the status in
 * SettingsStore to 0, empties its user fields and the XMediaAPIManager token, sends message 24,
 * and posts a StateHolder(8212) event on the default EventBus.
 */
package app.home2;

import com.tellato.xmedia.acpi.XMediaAPIManager;

import org.greenrobot.eventbus.EventBus;

import app.settings.CacheManager2;
import app.settings.SettingsStore;
import app.home.StateHolder;
import player.control.PlaybackControlListener;

import java.util.concurrent.Executors;

/**
 * 清除session回调
 *
 */
public class SessionClearCallback implements PlaybackControlListener {
    /**
     * The owning row provides both the LogoutTask and the page context whose handler receives the
     * messages.
     */
    public final HomeGridRow owner;

    /**
     * 构造函数
     *
     * @param owner 所属栏目
     */
    public SessionClearCallback(HomeGridRow owner) {
        this.owner = owner;
    }

    @Override
    public void onShow() {

    }

    @Override
    public void onHide() {

    }

    @Override
    public void onRetry() {
        //清除session
        HomeGridRow.LogoutTask clearTask=owner.new LogoutTask();
        // LogoutTask runs on another thread, so the settings below are reset without waiting for
        // it to finish.
        clearTask.executeOnExecutor(Executors.newCachedThreadPool());
        //清除缓存
        CacheManager2.getInstance().clearCache();
        owner.pageContext.handler.sendEmptyMessage(23);
        //清除用户信息
        SettingsStore settingsStore = SettingsStore.getInstance();
        settingsStore.setStatus(0);
        settingsStore.setUserId("");
        settingsStore.setToken("");
        settingsStore.setUserBalance("");
        settingsStore.setUserEmail("");
        settingsStore.setUserHead("");
        settingsStore.setUserIntegral("");
        settingsStore.setUserMobile("");
        settingsStore.setUserPackage("");
        settingsStore.setPassword("");
        XMediaAPIManager.newInstance().setToken("");
        owner.pageContext.handler.sendEmptyMessage(24);
        EventBus.getDefault().post(new StateHolder(8212));
    }

    @Override
    public void onDismiss() {

    }
}
