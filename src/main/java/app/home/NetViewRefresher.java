/*
 * Performs one refresh pass for the network status view: it re-reads the network state, redraws
 * the icons, then posts the view's refreshTask on its handler 2000 ms later.
 */
package app.home;

import com.landelix.tv.home.StyleCTopNetView;

public class NetViewRefresher implements Runnable {
    public final StyleCTopNetView netView;

    public NetViewRefresher(StyleCTopNetView _netView) {
        netView = _netView;
    }

    @Override
    public void run() {
        netView.refreshNetworkState();
        netView.updateIcons();
        netView.handler.postDelayed(netView.refreshTask, 2000L);
    }
}
