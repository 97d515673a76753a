/*
 * Base for menu content panels: the constructor stores the activity and handler, then calls
 * initView so subclasses build their views there. The listener methods do nothing by default, and
 * onKey lets every key pass on.
 */
package app.home.menu;

import android.app.Activity;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;

public abstract class AbstractMenuPanel  implements  View.OnFocusChangeListener, View.OnKeyListener,
        View.OnClickListener{
    public View contentView;//contentView：栏目内容view（栏目内容view表示相应的栏目可以展示的所有数据内容视图）
    public Handler handler;
    //由子类实现;view控件的初始化的
    public abstract void initView();
    public Activity activity;
    public MenuItem menuItem;//menuItem：栏目信息类

    public AbstractMenuPanel(Activity activity, Handler handler) {
        this.activity = activity;
        this.handler = handler;
        // initView runs inside the super constructor, before subclass field initializers run and
        // before menuItem is set, so a subclass field with an initializer would overwrite whatever
        // initView stored in it.
        initView();
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {

    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        return false;
    }

    @Override
    public void onClick(View v) {

    }
}
