package app.home;

import com.landelix.tv.home.StyleCTopNetView;

public class NetViewRefresher implements Runnable {
    public final StyleCTopNetView netView;

    public NetViewRefresher(StyleCTopNetView _netView) {
        netView = _netView;
    }

    @Override
    public void run() {
        StyleCTopNetView.refreshNetworkStateOf(netView);
        StyleCTopNetView.updateIconsOf(netView);
        StyleCTopNetView.getHandler(netView).postDelayed(StyleCTopNetView.getRefreshTask(netView), 2000L);
    }
}
