/*
 * Routes the menu's messages. What 0 builds the menu grid, 4097 reports the content as idle, 4098
 * hands focus from the menu to the content, and 4096 switches the content panel to the focused
 * menu. The listener is cast to HomeMenuListener, which also gives access to the activity's
 * content controller.
 */
package app.home.menu;

import android.os.Handler;
import android.os.Message;
import android.view.ViewGroup;


/**
 * 点播首页主界面栏目菜单的异步通信消息处理类
 */
public class MenuHandler extends Handler {
    public final HomeMenuController menuView;

    public MenuHandler(HomeMenuController menuView) {
        this.menuView = menuView;
    }


    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 0:
                menuView.initGrid();//初始化点播首页的栏目菜单
                break;
            case 4097: { //内容空闲的消息处理
                ((HomeMenuListener) (menuView.listener)).onPanelIdle();
                break;
            }
            case 4098: {//菜单到内容的消息处理
                int	position = msg.arg1;
                menuView.gridView.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
                // The first and last menu pass false and all others pass true; only true clears
                // the activity's isActive. With five menus, positions 0 and 4 pass false.
                if (position == 0||position==menuView.menuList.size()-1) {
                    ((HomeMenuListener) (menuView.listener)).onMenuFocusChanged(false);
                    return;
                }
                ((HomeMenuListener) (menuView.listener)).onMenuFocusChanged(true);
                break;
            }
            case 4096: {//栏目获得焦点的消息处理，切换内容面板
                MenuItem menuItem=(MenuItem)msg.obj;//得到当前选择的栏目
                HomeMenuController menuGridView = menuView;
                ContentController contentController = ((HomeMenuListener) menuGridView.listener).activity.contentController;//获取点播首页主界面内容区域的内容控制类
                int menuId = menuItem.menuId;//获取栏目ID

                // The panel shown until now gets a reload of its recommendations three seconds
                // later. This also happens when the same menu is focused again, which schedules
                // that panel's own reload.
                if (contentController.selectedIndex != -1) {
                    ContentPanel panel = (ContentPanel) contentController.panels.get(contentController.selectedIndex);//拿到之前选中的栏目面板

                    panel.refreshHandler.removeMessages(4097);//取消定时刷新消息
                    panel.refreshHandler.sendEmptyMessageDelayed(4097, 3000);
                    // Pending what 4097 messages on the shared handler are dropped as well.
                    panel.handler.removeMessages(4097);
                }

                // The lookup is by menuId, matching how setMenus keys the map.
                AbstractMenuPanel panel = contentController.panels.get(menuId);//获取Panel面板所在的栏目控制区域上
                if (panel != null) {
                    //拿到一个panel的对应内容视图
                    if (contentController.selectedIndex != menuId) {
                        contentController.selectedIndex = menuId;//重新赋值
                        contentController.contentView.removeAllViews();
                        contentController.contentView.addView(((ContentPanel) panel).contentView);

                        ContentPanel cpanel = ((ContentPanel) panel);
                        cpanel.refreshHandler.removeMessages(4097);//移除停留在“内容空闲”的惯性（定时期）
                        // A panel with no data yet is loaded after 100 ms; a panel that already
                        // has data keeps it until a later reload.
                        if (cpanel.recommendData == null) {
                            cpanel.refreshHandler.sendEmptyMessageDelayed(4097, 100);//延时0.1s在发送内容空闲的消息ID
                        }

                    }
                }
                break;
            }
        }

    }


}
