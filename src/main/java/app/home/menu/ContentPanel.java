/*
 * Content panel for one menu: it inflates a grid layout, fetches the menu's recommendations in the
 * background and fills the grid with a PageAdapter built from them. Reloads go through
 * reloadRecommend, which cancels a running fetch before starting a new one; PanelHandler calls it
 * when its refresh message fires. Each result is compared with the previous one through an encoded
 * signature of its toString, so the grid is rebuilt only when the data has changed. The static
 * getters and setters read and write the panel's fields; the setters return the value just stored.
 */
package app.home.menu;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.AsyncTask;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.landelix.tv.R;
import com.landelix.tv.view.ATVVerticalGridView;
import com.tellato.xmedia.elements.ElementMenuInfo;
import com.tellato.xmedia.elements.ReturnDefaultElement;
import com.tellato.xmedia.requester.XMediaVodImp;

import app.crypto.rsa.Base64Decoder;
import app.home.content.PageAdapter;
import app.home.content.RecommendArgs;

import java.util.ArrayList;

/**
 * 点播内容面板的构建，主要是配置推荐节目
 */
@SuppressLint("InflateParams")
public class ContentPanel extends AbstractMenuPanel {

    public ATVVerticalGridView gridView;//模版view
    public PageAdapter recommendAdapter;//适配器
    /**
     * Last fetched result; null before the first fetch or after a fetch that returned null.
     */
    public ReturnDefaultElement recommendData;
    @SuppressLint("HandlerLeak")
    public Handler refreshHandler = new PanelHandler(this);
    /**
     * Encoded text of recommendData.toString(); empty while recommendData is null.
     */
    public String recommendSignature = "";
    public RecommendTask loadTask;//异步任务线程

    public ContentPanel(Activity activity, Handler handler) {
        super(activity, handler);
    }

    public static void reloadRecommend(ContentPanel panel) {

        // Only a running task is cancelled, and cancel(true) may interrupt its fetch; that task's
        // result is then dropped by the isCancelled checks.
        if (panel.loadTask != null && panel.loadTask.getStatus() == AsyncTask.Status.RUNNING) {
            panel.loadTask.cancel(true);
        }
        panel.loadTask = panel.new RecommendTask();
        // Runs on the shared thread pool, so fetches for different panels can overlap.
        panel.loadTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    public static ReturnDefaultElement getRecommendData(ContentPanel panel) {
        return panel.recommendData;
    }

    public static PageAdapter setAdapter(ContentPanel panel, PageAdapter adapter) {
        panel.recommendAdapter = adapter;
        return adapter;
    }

    public static ATVVerticalGridView getGridView(ContentPanel panel) {
        return panel.gridView;
    }

    public static ReturnDefaultElement setRecommendData(ContentPanel panel, ReturnDefaultElement result) {
        panel.recommendData = result;
        return panel.recommendData;
    }

    public static String setSignature(ContentPanel panel, String result) {
        panel.recommendSignature = result;
        return panel.recommendSignature;
    }

    public static PageAdapter getAdapter(ContentPanel panel) {
        return panel.recommendAdapter;
    }

    public static String getSignature(ContentPanel panel) {
        return panel.recommendSignature;
    }

    /**
     * 配置推荐节目数据项的自定义布局
     */
    @Override
    public void initView() {
        //绑定配置的自定义布局layout
        contentView = LayoutInflater.from(activity).inflate(R.layout.vod_home_content_default_layout, null);

        gridView = (ATVVerticalGridView) contentView.findViewById(R.id.container_grideview);
        // Children cannot take focus until ContentController.focusRecommend opens the grid.
        gridView.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);

    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        // Only key-down events are handled; key releases pass on.
        if (event.getAction() == KeyEvent.ACTION_UP) {
            return false;
        }
        switch (keyCode) {
            case KeyEvent.KEYCODE_DPAD_UP: {
                //向上方向键时通知焦点回到栏目菜单
                handler.sendEmptyMessage(4096);
                return true;
            }
            default:
                return false;
        }
    }

    /**
     * Fetches recommendations for this panel's menu off the main thread and applies them on the
     * main thread.
     */
    private class RecommendTask extends AsyncTask<Void, Void, ReturnDefaultElement> {

        @Override
        protected ReturnDefaultElement doInBackground(Void... params) {
            // A task cancelled before it starts returns without querying.
            if (isCancelled()) {
                return null;
            }
            XMediaVodImp imp = new XMediaVodImp();//点播接口服务引擎类
            // menuItem must be set before any reload, because it is read here on the background
            // thread.
            int menuId = menuItem.menuId;//menuItem栏目的ID
            return imp.queryMenuRecommends(menuId);
        }

        @Override
        protected void onPostExecute(ReturnDefaultElement result) {
            if (isCancelled()) {
                return;
            }
            ReturnDefaultElement recommendData = getRecommendData(ContentPanel.this);
            boolean changeRecommend = false;
            // If both are null, nothing changes. If exactly one is null, it always counts as a
            // change. If both are present, it is a change only when the stored signature differs,
            // ignoring case, from the encoding of result.toString(). For example, a second fetch
            // whose toString matches the first keeps the current grid and adapter.
            if (!(recommendData == null && result == null)) {
                if (getRecommendData(ContentPanel.this) == null || result == null) {
                    changeRecommend = true;
                } else {
                    String newSignature = Base64Decoder.encode(result.toString().getBytes());
                    changeRecommend = !getSignature(ContentPanel.this).equalsIgnoreCase(newSignature);
                }
            }

            // On a change, the stored data and signature are replaced even when the new data
            // yields no recommendations; in that case the old adapter and grid stay in place.
            if (changeRecommend) {
                setRecommendData(ContentPanel.this, result);
                if (getRecommendData(ContentPanel.this) != null) {
                    setSignature(ContentPanel.this, Base64Decoder.encode(getRecommendData(ContentPanel.this).toString().getBytes()));
                } else {
                    setSignature(ContentPanel.this, "");
                }
                ReturnDefaultElement recommendList = getRecommendData(ContentPanel.this);
                ArrayList<RecommendArgs> recommendArgses = new ArrayList<>();
                if (recommendList != null
                        && recommendList.menus != null
                        && !recommendList.menus.isEmpty()
                        && recommendList.menus.get(0).recommend != null
                        && !recommendList.menus.get(0).recommend.isEmpty()) {
                    ArrayList<ElementMenuInfo.MenuRecommendInfo> recommend = recommendList.menus.get(0).recommend;
                    for (int i = 0; i < recommend.size(); i++) {
                        ElementMenuInfo.MenuRecommendInfo infoInfo = recommend.get(i);
                        recommendArgses.add(new RecommendArgs(infoInfo, ""));
                    }
                }
                // The grid is cleared before the new PageAdapter is set, so views from the old
                // pages are not kept.
                if (!recommendArgses.isEmpty()) {
                    if (getAdapter(ContentPanel.this) != null) {
                        setAdapter(ContentPanel.this, null);
                    }
                    getGridView(ContentPanel.this).removeAllViews();//获取gridview中的全部子view并且移除所有
                    setAdapter(ContentPanel.this, new PageAdapter(activity, recommendArgses, handler));//设置adapter
                    getGridView(ContentPanel.this).setAdapter(getAdapter(ContentPanel.this));
                }
                super.onPostExecute(result);
            }
        }
    }
}
