/*
 * RecyclerView adapter for the home menu items; it is also the focus, key and click listener of
 * every item view. Each item view's id is set to its adapter position, and the listeners read that
 * id back to find the MenuItem and to detect the last item. Gaining focus highlights the item and
 * sends the focused MenuItem to the handler. A down key first asks the controller's content
 * listener whether focus may enter the content; if it may, downPressed is set and the position is
 * sent, so the item that loses focus keeps an underline.
 */
package app.home.menu;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.landelix.tv.R;

import app.apisetting.util.ImageLoader;
import common.view.util.ViewUtils;
import androidx.core.content.ContextCompat;

import java.util.ArrayList;

public class MenuAdapter extends RecyclerView.Adapter implements View.OnFocusChangeListener, View.OnKeyListener,
        View.OnClickListener {
    public Context context;
    public Handler handler;
    public int menuCount;
    public ArrayList<MenuItem> menus;
    public HomeMenuController controller;
    /**
     * Set when a down key is let through and cleared whenever an item gains focus; it decides
     * whether the item losing focus keeps its underline.
     */
    public boolean downPressed = false;//downPressed：按下方向键“下”的标志位

    @SuppressLint("UseSparseArrays")
    public MenuAdapter(Context context, ArrayList<MenuItem> menus, Handler handler) {
        this.context = context;
        this.handler = handler;
        // menuCount is fixed at construction and is the value onKey compares against. The list is
        // copied, so adding to or removing from the caller's list later does not change this
        // adapter.
        this.menuCount = menus.size();
        this.menus = new ArrayList<>();
        this.menus.addAll(menus);
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        MenuViewHolder viewHolder= (MenuViewHolder) holder;
        final MenuItem item = menus.get(position);
        MenuViewHolder.getMenuName(viewHolder).setText(item.menuName.trim());//设置栏目名
        // Backgrounds are cleared first because view holders are reused; otherwise a recycled
        // holder would show the previous item's images until the new ones load.
        MenuViewHolder.getMenuIcon(viewHolder).setBackground(null);
        MenuViewHolder.getFocusIcon(viewHolder).setBackground(null);
        MenuViewHolder.getSelectedIcon(viewHolder).setBackground(null);
        ImageLoader.getInstance().loadDefaultImage(MenuViewHolder.getMenuIcon(viewHolder), item.icon, context);
        ImageLoader.getInstance().loadDefaultImage(MenuViewHolder.getFocusIcon(viewHolder), item.focusIcon, context);
        ImageLoader.getInstance().loadDefaultImage(MenuViewHolder.getSelectedIcon(viewHolder), item.selectedIcon, context);
        viewHolder.itemView.setTag(viewHolder);
        // The id doubles as the item's position, and onFocusChange and onKey rely on it.
        viewHolder.itemView.setId(position);
        viewHolder.itemView.setOnFocusChangeListener(this);//获取焦点监听
        viewHolder.itemView.setOnKeyListener(this);//键盘监听
        viewHolder.itemView.setOnClickListener(this);//点击事件监听

    }

    //ViewHolder为保存要展示的栏目名、布局的内嵌类
    class MenuViewHolder extends RecyclerView.ViewHolder {
        public TextView menuName ;
        public ImageView menuIcon ;
        public ImageView focusIcon;
        public ImageView selectedIcon ;

        public MenuViewHolder(View inflate) {
            super(inflate);
            menuName = (TextView) inflate.findViewById(R.id.menu_name);
            menuIcon = (ImageView) inflate.findViewById(R.id.menu_icon);
            focusIcon= (ImageView) inflate.findViewById(R.id.menu_focus_icon);
            selectedIcon = (ImageView) inflate.findViewById(R.id.menu_selected_icon);
        }

        public static TextView getMenuName(MenuViewHolder view) {
            return view.menuName;
        }

        public static ImageView getMenuIcon(MenuViewHolder view) {
            return view.menuIcon;
        }

        public static ImageView getFocusIcon(MenuViewHolder view) {
            return view.focusIcon;
        }

        public static ImageView getSelectedIcon(MenuViewHolder view) {
            return view.selectedIcon;
        }


    }


    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        int id = v.getId();
        if (hasFocus) {
            downPressed = false;//downPressed：按下方向键“下”的标志位
            //请求焦点改变之在View v身上
            updateItemFocus(v, true, false);

            //一旦获取该焦点，进行handler异步消息通信
            MenuItem menuItem = this.menus.get(id);
            Message message = new Message();
            message.obj = menuItem;//obj为传递的对象
            message.what = 4096;//发送栏目获得焦点的消息
            handler.sendMessage(message);//发送
        } else {
            //释放该焦点，当具有请求焦点改变之在View v身上
            if (downPressed) {
                updateItemFocus(v, false, true);
            } else {
                updateItemFocus(v, false, false);
            }
        }

    }

    /**
     * 更新栏目项中的焦点显示
     * @param focusView
     * @param hasFocus  是否拥有焦点
     * @param keepLine
     */
    public final void updateItemFocus(View focusView, boolean hasFocus, boolean keepLine) {
        // All three views are looked up inside the item view, so the item layout must contain
        // menu_item, menu_name and menu_line.
        View itemView = focusView.findViewById(R.id.menu_item);
        TextView nameView = (TextView) focusView.findViewById(R.id.menu_name);
        TextView lineView = (TextView) focusView.findViewById(R.id.menu_line);
        if (hasFocus) {
            itemView.setSelected(true);
            ViewUtils.showView(nameView);
            lineView.setVisibility(View.INVISIBLE);
            nameView.setTextColor(ContextCompat.getColor(context, R.color.color_000000));
        } else {
            itemView.setSelected(false);
            nameView.setTextColor(ContextCompat.getColor(context, R.color.color_cccccc));
            if (keepLine) {
                ViewUtils.showView(lineView);
                ViewUtils.showView(nameView);
                // The underline height is the dp_2 dimension truncated to whole pixels.
                float dimen = context.getResources().getDimension(R.dimen.dp_2);
                int height = (int) dimen;
                int itemWidth = itemView.getWidth();
                int lineWidth = (int) (itemView.getWidth()*0.6);
                // Items wider than 160 px get a line at 70% of their width, others at 60%: a 200
                // px item gets 140 px and a 150 px item gets 90 px.
                if (itemWidth>160){
                    int mIndicatorCenterX = (int)(itemView.getWidth()*0.7);
                    lineView.setLayoutParams(new LinearLayout.LayoutParams(mIndicatorCenterX, height));
                    lineView.setGravity( Gravity.BOTTOM);
                }else {

                    lineView.setLayoutParams(new LinearLayout.LayoutParams(lineWidth, height));
                    lineView.setGravity( Gravity.BOTTOM);
                }





            } else {
                lineView.setVisibility(View.INVISIBLE);
            }
        }
    }


    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        // Only key-down events are handled.
        if (event.getAction() == KeyEvent.ACTION_UP) {
            return false;
        }
        int position = v.getId();
        //下面进行键盘按键监听，感应方向键
        switch (keyCode) {
            case KeyEvent.KEYCODE_DPAD_RIGHT:
                // Right on the last item (position menuCount - 1) is consumed and reported as what
                // 4097; on any other item, focus moves normally.
                if (position == menuCount - 1) {//最后一个栏目上按向右方向键，通知切换焦点
                    handler.sendEmptyMessage(4097);
                    return true;
                }
                break;
            case KeyEvent.KEYCODE_DPAD_UP:
                //向上方向键被消费，焦点不移动
                return true;
            case KeyEvent.KEYCODE_DPAD_DOWN:
                // controller is not assigned in this class's constructor, so it must be set before
                // a down key arrives. When the listener refuses, the key is consumed and focus
                // stays on the menu.
                boolean flag = controller.contentListener.canMoveDown();
                if (!flag) {
                    return true;
                }
                downPressed = true;//点击向下方向键，点击事件将切换具有焦点状态
                Message message = new Message();
                message.arg1 = position;
                message.what = 4098;//发送菜单到内容的消息，注意参数传递
                // After what 4098 is sent with the position in arg1, the method still returns
                // false, so the default focus search runs as well.
                handler.sendMessage(message);
                break;
        }
        return false;
    }

    @Override
    public int getItemCount() {
        return menus.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated without a parent, so no parent supplies layout params for the item view here.
        return new MenuViewHolder(View.inflate(context, R.layout.vod_home_menu_item,null));
    }

    @Override
    public void onClick(View v) {

    }
}
