/*
 * Builds a video-on-demand category screen with a left menu of subcategories and a program grid
 * whose items load in pages. onCreate reads the parent category id, its name and a preselected
 * subcategory id from the intent, then binds the views and starts CategoryLoadTask. When that task
 * returns, it fills the shared categories list, attaches MenuAdapter, picks the row whose id
 * matches selectedCategoryId (row 0 otherwise), sets isHorizontal from that row's style and
 * focuses it. loadContents runs ContentLoadTask, which builds a new CategoryAdapter for page 0 in
 * either the 7-column or 4-column grid, or appends later pages. onKeyDown moves focus from the
 * grid back to the menu.
 */
package com.landelix.tv.vod.activity;

import common.view.util.ViewUtils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.apisetting.util.ImageLoader;
import app.vod.detail.CategoryAdapter;
import app.vod.event.CategoryFocusListener;
import app.vod.event.CategoryHandler;
import app.vod.event.CategoryKeyListener;
import app.vod.event.CategoryScrollCallback;
import player.control.ItemActionListener;

import com.landelix.tv.BaseActivity;
import com.landelix.tv.R;
import com.landelix.tv.receiver.XMHomeEventReceiver;
import com.landelix.tv.view.ATVVerticalGridView;
import com.tellato.xmedia.elements.ElementCategoryInfo;
import com.tellato.xmedia.elements.ElementContentInfo;
import com.tellato.xmedia.elements.ReturnDefaultElement;
import com.tellato.xmedia.requester.XMediaVodImp;

import java.util.ArrayList;
import java.util.concurrent.Executors;

public class ATVVodCategoryActivity extends BaseActivity {

    public Context context;
    public String categoryId;      //分类id
    public String categoryName;    //分类名称
    /**
     * Menu position that focus returns to from the grid; -1 means none yet, and onKeyDown treats
     * it as row 0.
     */
    public int selectedIndex = -1;     //分类列表选中的位置
    /**
     * Replaced in onCreate by the intent extra, which is null when absent; a null never equals a
     * category id, so row 0 is chosen.
     */
    public String selectedCategoryId = "";      //选中的分类id
    
    /**
     * Set only by checkHorizontalStyle; picks the 4-column horizontalGrid over the 7-column
     * contentGrid, both when content is shown and in the left-edge test of onKeyDown.
     */
    public boolean isHorizontal;     //是否是横向排列

    public CategoryLoadTask categoryTask;      //加载分类
    public ContentLoadTask contentTask;         //加载节目

    /**
     * Shown before a colon in subNameText; this class never changes it from the empty string.
     */
    public String title = "";
    public boolean focusRestore = false;

    public View topLayout;
    public TextView topCountText;
    public TextView subNameText;
    public TextView mainNameText;
    public LinearLayout loadLayout;
    public ProgressBar loadImage,loadingView;
    public ATVVerticalGridView contentGrid,menuList,horizontalGrid;
    public CategoryAdapter contentAdapter;
    public MenuAdapter menuAdapter;
    public ArrayList<ElementContentInfo> contents;
    public ArrayList<ElementCategoryInfo> categories;               //左侧分类列表

    /**
     * The handler and the three listeners each receive this activity; the handler and the image
     * listener go to the content adapter, the other two to every menu row.
     */
    @SuppressLint("HandlerLeak")
    public Handler mHandler = new CategoryHandler(this);
    public View.OnFocusChangeListener focusChangeListener = new CategoryFocusListener(this);
    public View.OnKeyListener keyListener = new CategoryKeyListener(this);
    public ItemActionListener imageListener = new CategoryScrollCallback(this);


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.vod_category_activity);
        // The application context is used to inflate menu rows, load icons and read strings.
        context = getApplicationContext();
        
        categoryId = getIntent().getStringExtra("categoryId");
        categoryName = getIntent().getStringExtra("categoryName");
        selectedCategoryId = getIntent().getStringExtra("categoryIdSelect");

        topLayout = findViewById(R.id.vod_category_top_layout);
        topCountText = findViewById(R.id.vod_category_top_count);
        subNameText = findViewById(R.id.vod_category_top_sub_name);
        mainNameText = findViewById(R.id.vod_category_top_main_name);
        loadLayout = findViewById(R.id.vod_category_load_layout);
        loadImage = findViewById(R.id.vod_category_load_image);
        loadingView = findViewById(R.id.vod_category_loading_imageview);
        menuList = findViewById(R.id.vod_category_menu_list);
        contentGrid = findViewById(R.id.vod_content_recyclerview);
        // This column count must match the modulo 7 used in onKeyDown to find the left column; the
        // horizontal grid pairs 4 with modulo 4.
        contentGrid.setNumColumns(7);     //7个元素宽
        horizontalGrid = findViewById(R.id.vod_content_horizontal_recyclerview);
        horizontalGrid.setNumColumns(4);
        // The loading layout stays visible until a category result arrives or the task is
        // cancelled.
        ViewUtils.showView(loadLayout);
        ViewUtils.showView(loadImage);

        loadCategories(categoryId);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // cancel(true) also interrupts the worker thread; AsyncTask then skips onPostExecute, so a
        // result can't reach views of a destroyed activity.
        if(categoryTask != null && categoryTask.getStatus() == AsyncTask.Status.RUNNING){
            categoryTask.cancel(true);
        }
        if(contentTask != null && contentTask.getStatus() == AsyncTask.Status.RUNNING){
            contentTask.cancel(true);
        }
    }

    public void checkHorizontalStyle(int index){
        // Reset first so a vertical category chosen after a horizontal one does not keep the flag;
        // a null or empty list leaves it false.
        isHorizontal = false;
        if(categories != null && !categories.isEmpty()){
            ElementCategoryInfo item = categories.get(index);
            if(item.style.equals("horizontal")){
                isHorizontal = true;
            }
        }
    }

    // 加载分类列表
    private void loadCategories(String categoryId){
        // Cancels any running load so its result can't overwrite the newer one.
        if(categoryTask != null && categoryTask.getStatus() == AsyncTask.Status.RUNNING){
            categoryTask.cancel(true);
        }

        categoryTask = new CategoryLoadTask();
        // Each call creates a new cached thread pool, and the id goes in as a String array that
        // doInBackground casts back.
        categoryTask.executeOnExecutor(Executors.newCachedThreadPool(), new String[]{categoryId});
    }

    // 加载节目
    public void loadContents(String categoryId, int incomePage){
        if(contentTask != null && contentTask.getStatus() == AsyncTask.Status.RUNNING){
            contentTask.cancel(true);
        }

        contentTask = new ContentLoadTask();
        // Set before execution because doInBackground reads it on the worker thread.
        contentTask.page = incomePage;
        contentTask.executeOnExecutor(Executors.newCachedThreadPool(), new String[]{categoryId});
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // 返回true会吞掉按键，否则自动回收。

        if (event.getAction() == KeyEvent.ACTION_UP)
            return false;

        //在内容列表中查找当前焦点的fcous_id
        ATVVerticalGridView gridView = contentGrid;
        // Whichever grid is visible is searched for focus; if contentGrid is hidden,
        // horizontalGrid is assumed.
        if(ViewUtils.isViewVisible(contentGrid))
            gridView = contentGrid;
        else
            gridView = horizontalGrid;

        View nodeFocusView;
        nodeFocusView = gridView.findFocus();
        if(nodeFocusView != null){
            // While focus is inside the grid, menu rows can't take focus from D-pad moves.
            menuList.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
        }

        switch (keyCode){
            case KeyEvent.KEYCODE_DPAD_LEFT:
                // && binds tighter than ||, so the test is a view id that is a multiple of the
                // active column count: id 14 in the 7-column grid or id 8 in the 4-column grid
                // moves focus to the menu, while id 15 falls through to normal navigation.
                if(nodeFocusView!= null && (nodeFocusView.getId() % 7 == 0 && !isHorizontal || nodeFocusView.getId() % 4 == 0 && isHorizontal)){
                    focusRestore = false;
                    // Menu rows must accept focus again before one of them is asked to take it.
                    menuList.setDescendantFocusability(ViewGroup.FOCUS_BEFORE_DESCENDANTS);
                    if (selectedIndex == -1) {
                        selectedIndex = 0;
                    }
                    menuList.scrollToPosition(selectedIndex);
                    // The holder is null if the scrolled row isn't laid out yet, and then no focus
                    // request is made.
                    RecyclerView.ViewHolder holder = menuList.findViewHolderForAdapterPosition(selectedIndex);
                    if (holder != null){
                        ViewUtils.requestFocus(holder.itemView);
                    }
                    // Returning true consumes the key so the grid does not also move focus left.
                    return true;
                }
                break;
            case KeyEvent.KEYCODE_DPAD_RIGHT:
            case KeyEvent.KEYCODE_MENU:
                break;
            // Back from inside the grid returns to the menu and consumes the key; back from the
            // menu goes to the superclass, which normally closes the activity.
            case KeyEvent.KEYCODE_BACK:
                //返回键，在内容列表中
                if(nodeFocusView != null){
                    focusRestore = false;
                    menuList.setDescendantFocusability(ViewGroup.FOCUS_BEFORE_DESCENDANTS);
                    if (selectedIndex == -1) {
                        selectedIndex = 0;
                    }
                    menuList.scrollToPosition(selectedIndex);
                    RecyclerView.ViewHolder holder = menuList.findViewHolderForAdapterPosition(selectedIndex);
                    if (holder != null){
                        ViewUtils.requestFocus(holder.itemView);
                    }
                    return true;
                }
                break;
        }

        return super.onKeyDown(keyCode,event);
    }
    
    @Override
    public void onPause() {
        super.onPause();
        //程序返回主窗口后，退出
        if(XMHomeEventReceiver.homeKeyPressed == true){
            XMHomeEventReceiver.homeKeyPressed = false;
            finish();
        }
    }


    /**
     * Reads the activity's categories list directly, so the list must be filled before this
     * adapter is attached.
     */
    private class MenuAdapter extends RecyclerView.Adapter {
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new MenuViewHolder(View.inflate(context,R.layout.vod_category_menu_item,null));
        }
        @SuppressLint("SetTextI18n")
        @Override
        public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
            MenuViewHolder myHolder = (MenuViewHolder) holder;
            ElementCategoryInfo item = categories.get(position);
            myHolder.nameView.setText(item.categoryName);
            ImageLoader.getInstance().loadDefaultImage(myHolder.iconView,item.icon,context);
            // The row's view id is its adapter position, the same numbering selectedIndex uses.
            myHolder.itemView.setId(position);
            myHolder.itemView.setOnFocusChangeListener(focusChangeListener);
            myHolder.itemView.setOnKeyListener(keyListener);
        }
        @Override
        public int getItemCount() {
            return categories.size();
        }
        private class MenuViewHolder extends RecyclerView.ViewHolder {
            public ImageView iconView;
            public TextView nameView;
            public MenuViewHolder(View itemView) {
                super(itemView);
                itemView.setFocusable(true);
                iconView = itemView.findViewById(R.id.vod_category_menu_icon);
                nameView = itemView.findViewById(R.id.vod_category_menu_name);
            }
        }
    }


    /** 加载分类数据 */
    private class CategoryLoadTask extends AsyncTask {

        @Override
        public Object doInBackground(Object[] objects) {
            String[] params = (String[])objects;
            // A cancel before the request starts skips the network query.
            if (isCancelled()) {
                return null;
            }
            XMediaVodImp imp = new XMediaVodImp();
            // Queries subcategories of the given parent under the "vod" type.
            return imp.queryCategoryList("vod", params[0]);
        }

        @Override
        public void onPostExecute(Object object) {
            ReturnDefaultElement result = (ReturnDefaultElement) object;
            if (isCancelled()) {
                // A cancelled load still hides the spinner so it doesn't spin forever.
                hideLoadLayout(); //加载中的圈，没有结果时，隐藏。
                return;
            }
            if (result == null || result.categorys == null || result.categorys.isEmpty()) {
                // An empty or missing result returns before hideLoadLayout, so the loading layout
                // stays up and no menu adapter is attached.
                return;
            }
            hideLoadLayout();
            // A name passed in the intent wins over the one from the server.
            if (TextUtils.isEmpty(categoryName)){
                categoryName = result.categoryName;
            }
            if (categories == null) {
                categories = new ArrayList<>();
            }
            categories.clear();
            categories.addAll(result.categorys);

            menuAdapter = new MenuAdapter();
            menuList.setAdapter(menuAdapter);
            int designedIndex = 0;
            boolean found = false;
            // Finds the preselected subcategory, e.g. if the entry at index 3 has the matching id,
            // designedIndex becomes 3 and that row is styled, scrolled to and focused.
            for (int i = 0; i < categories.size(); i++) {
                String currentCategoryId = categories.get(i).categoryId;
                if (currentCategoryId.equals(selectedCategoryId)){
                    designedIndex = i;
                    found = true;
                    break;
                }
            }
            if (!found){
                designedIndex = 0;
            }
            checkHorizontalStyle(designedIndex);
            menuList.scrollToPosition(designedIndex);
            ViewUtils.requestFocus(menuList.getLayoutManager().findViewByPosition(designedIndex));
        }

    }

    public void hideLoadLayout(){
        ViewUtils.hideView(loadLayout);
        ViewUtils.hideView(loadImage);
    }

    /** 加载节目数据 */
    private class ContentLoadTask extends AsyncTask {

        /**
         * Kept so the adapter built in onPostExecute knows which category its pages belong to.
         */
        public String loadedCategoryId;
        /**
         * Page number passed to the query; 0 unless loadContents sets it.
         */
        public int page = 0;


        @Override
        public Object doInBackground(Object[] objects) {
            String[] params  = (String[])objects;
            if (isCancelled()) {
                return null;
            }
            loadedCategoryId = params[0];
            XMediaVodImp imp = new XMediaVodImp();

            // Requests 60 programs of the given page for the category under the "vod" type.
            ReturnDefaultElement rde = imp.queryCategoryContentList(60, page, "vod", params[0]);
            return rde;
        }

        @Override
        public void onPostExecute(Object object) {
            ReturnDefaultElement result = (ReturnDefaultElement) object;
            if (isCancelled()) {
                return;
            }
            if (result == null ||  result.contents == null) {
                // A null result or missing content list leaves the loading view showing and the
                // grids untouched.
                return;
            }
            hideLoadingView();
            if (contents == null) {
                contents = new ArrayList<>();
            }
            contents.clear();
            contents.addAll(result.contents);

            int toLoadPageNumber = page;
            String toSetCategoryId = loadedCategoryId;
            int toSetTotalPages = result.pageCount;

            subNameText.setText(title + ":");
            // Shows the server's page count followed by a localized label.
            topCountText.setText(toSetTotalPages + " " + context.getString(R.string.vod_category_part));
            mainNameText.setText(categoryName);

            if (isHorizontal) {
                if (toLoadPageNumber != 0) {
                    // Later pages are appended to the existing adapter, which needs an earlier
                    // page-0 load for this category.
                    contentAdapter.addPage(toLoadPageNumber,contents);
                } else {
                    contentAdapter = new CategoryAdapter(ATVVodCategoryActivity.this,contents,4,toSetCategoryId,toSetTotalPages);
                    horizontalGrid.setAdapter(contentAdapter);
                    contentAdapter.setHandler(mHandler);
                    contentAdapter.setFocusListener(imageListener);
                    // The grid starts with descendants blocked, so showing it does not pull focus
                    // away from the menu.
                    horizontalGrid.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
                    ViewUtils.showView(horizontalGrid);

                }
            }else {
                if (toLoadPageNumber != 0) {
                    contentAdapter.addPage(toLoadPageNumber,contents);
                } else {
                    contentAdapter = new CategoryAdapter(ATVVodCategoryActivity.this,contents,7,toSetCategoryId,toSetTotalPages);
                    contentGrid.setAdapter(contentAdapter);
                    contentAdapter.setHandler(mHandler);
                    contentAdapter.setFocusListener(imageListener);
                    contentGrid.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
                    ViewUtils.showView(contentGrid);
                }
            }
            ViewUtils.showView(topLayout);

        }
    }

    public void hideLoadingView(){
        ViewUtils.hideView(loadingView);
    }

    // 加载节目时显示加载圈（已显示时不重复）
    public void showLoadingView(){
        if(!ViewUtils.isViewVisible(loadingView)){
            ViewUtils.showView(loadingView);
        }
    }
}
