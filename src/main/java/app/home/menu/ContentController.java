/*
 * Owns the content panels of the home screen, one ContentPanel per menu, kept in a map keyed by
 * menuId. setMenus builds the panels, and the menu message handler records the focused menu's id
 * in selectedIndex and swaps that panel's view into contentView. The menu side calls canMoveDown
 * before letting focus go down, and focusRecommend then moves focus into the selected panel's
 * recommendation grid. pause runs each page's load hook.
 */
package app.home.menu;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;

import com.landelix.tv.view.OTTLinearLayout;

import app.home.content.PageAbstract;
import app.home.content.PageAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class ContentController implements HomeMenuController.ContentListener {
    public Activity activity;
    public Handler handler;

    /**
     * Keyed by menuId, not by list position; if two menus share a menuId, only the last panel
     * built for it is kept.
     */
    public HashMap<Integer, AbstractMenuPanel> panels;//panels用于保存每个栏目的点播内容view

    //contentView：栏目内容面板的容器view
    public OTTLinearLayout contentView;
    /**
     * Holds a menuId (the map key); -1 means no panel has been shown yet.
     */
    public int selectedIndex = -1;//当前选中栏目的index

    /**
     * 获取焦点于第一个推荐节目
     * @return
     */
    public boolean focusRecommend() {
        // Expects selectedIndex to name an existing panel; the casts below assume every panel is a
        // ContentPanel.
        AbstractMenuPanel panel = panels.get(selectedIndex);//获取当前选中的panels[index]
        //现在进行判断选中的panel的推荐节目的数据是否已经配置
        ContentPanel contentPanel=(ContentPanel)panel;
        boolean hasRecommend;
        // Recommendations count only when the first menu of the loaded data has a non-empty
        // recommend list, the same test ContentPanel applies before it builds its adapter.
        if (((ContentPanel) panel).recommendData != null &&
                ((ContentPanel) panel).recommendData.menus != null &&
                !((ContentPanel) panel).recommendData.menus.isEmpty() &&
                ((ContentPanel) panel).recommendData.menus.get(0).recommend != null &&
                !((ContentPanel) panel).recommendData.menus.get(0).recommend.isEmpty()) {
            hasRecommend = true;
        } else {
            hasRecommend = false;
        }

        if (hasRecommend) {

            //重置焦点
            contentPanel.gridView.setDescendantFocusability(ViewGroup.FOCUS_AFTER_DESCENDANTS);

            PageAdapter adapter = ((ContentPanel) panel).recommendAdapter;//获取当前panel对应的pageAdapter适配器
            //设置焦点在pageAdapter适配器pageByPosition处第一个位置处
            if (adapter.pageByPosition.size() > 0) {
                adapter.pageByPosition.get(0).focus();
            }
            return true;
        }
        return false;

    }

    /**
     * Down from the menu is let through only while a panel is shown whose recommendations have
     * been put in its grid.
     */
    @Override
    public boolean canMoveDown() {
        ContentPanel panel = (ContentPanel) panels.get(selectedIndex);
        return panel != null && panel.recommendAdapter != null;
    }

    @SuppressLint("UseSparseArrays")
    public ContentController(Activity activity, Handler handler, View contentView) {
        this.activity = activity;
        this.handler = handler;
        this.contentView = (OTTLinearLayout) contentView;
        this.panels = new HashMap<>();
    }



    /**
     * Called when the screen pauses: runs the load hook of every page of the current panel. Does
     * nothing if no panel is selected or recommendations have not arrived yet. Null pages are
     * skipped.
     */
    public void pause() {
        ContentPanel contentPanel = (ContentPanel) panels.get(selectedIndex);//获取当前选中panel
        if (contentPanel != null) {
            //如果pageAdapter适配器存在
            if (contentPanel.recommendAdapter != null) {
                //开启遍历，从pageAdapter适配器的复杂数据结构HashMap<Integer, PageAbstract>对象的入口集
                for (Iterator<Map.Entry<Integer, PageAbstract>> iterator = contentPanel.recommendAdapter.pageByPosition.entrySet().iterator(); iterator.hasNext();) {
                    Map.Entry<Integer, PageAbstract> entry = iterator.next();//获取复杂数据结构HashMap<Integer, PageAbstract>对象的入口
                    PageAbstract pageAbstract = entry.getValue();//获取相应的PageAbstract
                    if (pageAbstract != null) {
                        pageAbstract.load();
                    }
                }
            }
        }
    }


  public void setMenus(ArrayList<MenuItem> menuList) {//menuList：栏目信息列表
        // An empty list leaves the panels unchanged.
        if (menuList.isEmpty()) {
            return;
        }
        for (MenuItem menu : menuList) {
            ContentPanel panel = new ContentPanel(activity, handler);//传入activity和handler
            panel.menuItem = menu;
            panel.initView();
            panels.put(menu.menuId, panel);//contentPanels构造数据结构将当前panel添加至集合中
        }
    }

}
