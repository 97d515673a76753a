/*
 * Groups the main menu's views, animations, arrow controller and clock updater around one
 * Activity. The controller and clock updater receive this holder from field initializers, before
 * the constructor body runs. The view and animation fields start null and must be assigned before
 * hide, the clock or the arrow code use them.
 */
package ui.menu;

import common.view.util.ViewUtils;

import android.app.Activity;
import android.view.View;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.TextView;

import com.landelix.tv.view.ATVHorizontalGridView;

/**
 * 主菜单数据的封装类
 */
public class MenuHolder {
    
    public static class MenuItem {
        
        public String title;
        public int normalIcon;
        public int focusIcon;
        public int highlightBackground;
        public String packageName;
        public String className;
    }
    
    public View root;
    
    public Activity activity;

    public TextView clockView;

    public Animation inAnimation;

    public Animation outAnimation;

    public ImageView leftIcon;

    public ImageView leftArrow;

    public ATVHorizontalGridView gridView;
    public ImageView rightArrow;

    public ImageView hintIcon;

    public ImageView highlightView;

    public MenuAdapter.MenuNavigator controller = new MenuController(this);

    public Runnable clockUpdater = new ClockUpdater(this);

    public MenuHolder(Activity activity) {
        super();
        this.activity = activity;
    }

    public void hide() {
        if (!ViewUtils.isViewVisible(root)) {
            return;
        }
        // Removing the clock callback first ends ClockUpdater's five-second reposting before the
        // menu disappears.
        clockView.removeCallbacks(clockUpdater);
        root.startAnimation(outAnimation);
        ViewUtils.hideView(root);
    }
}
