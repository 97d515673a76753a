package app.live.more;

import common.view.util.ViewUtils;

import android.annotation.SuppressLint;
import android.net.TrafficStats;
import android.os.Handler;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.landelix.tv.R;

/**
 * Loading overlay with a network speed readout that TrafficHandler refreshes once a second.
 */
public class LoadingOverlay {
    //加载中覆盖层。
    //Loading overlay.
    //根容器
    //Root container.
    public View rootView;
    //进度条
    //Progress bar.
    public ProgressBar progressBar;
    //直播频道名称
    //Live channel name.
    public TextView nameView;
    //加载中提示信息
    //Loading tips.
    public TextView tipsView;
    //网速提示
    //Network speed.
    public TextView speedView;
    //继承Handler 重定义handleMessage
    //Inherits Handler redefines handleMessage.
    @SuppressLint("HandlerLeak")
    public Handler speedHandler;
    //上次采样的接收字节数
    //Received bytes at the last sample.
    public long lastRxBytes;

    public LoadingOverlay(View rootContainer) {
        speedHandler = new TrafficHandler(this);
        rootView = rootContainer;

        progressBar = (ProgressBar) rootView.findViewById(R.id.atv_player_load_image);
        speedView = (TextView) rootView.findViewById(R.id.atv_player_load_speed);
        nameView = (TextView) rootView.findViewById(R.id.atv_player_load_name);
        tipsView = (TextView) rootView.findViewById(R.id.atv_player_load_tips);
    }

    //隐藏加载界面
    //Hide loading overlay.
    public void hideLoading() {
        //隐藏加载图标
        //Hide loading image.
        ViewUtils.hideView(progressBar);
        // Message 1 is not removed here; TrafficHandler re-posts only while rootView is reported
        // visible.
        ViewUtils.hideView(rootView);
    }

    //显示加载界面
    //Show loading overlay.
    public void showLoading(String nameTxt, String tipsTxt) {
        // Texts are always updated, even when the overlay is already showing.
        nameView.setText(nameTxt);
        tipsView.setText(tipsTxt);
        //已显示时不再处理
        //Nothing to do if already shown.
        if (ViewUtils.isViewVisible(rootView)) {
            // Returning here keeps a running speed loop from being restarted by repeated calls.
            return;
        } else {
            //开始加载网速
            //Start loading network speed.
            speedView.setText("1.88 KB/s");
            speedHandler.removeMessages(1);
            // The baseline is taken before posting, so the first difference covers only this
            // second.
            lastRxBytes = TrafficStats.getTotalRxBytes();
            speedHandler.sendEmptyMessageDelayed(1, 1000);
            //显示加载图标
            //Display loading icon
            ViewUtils.showView(progressBar);
            //显示信息层
            //Display information layer.
            ViewUtils.showView(rootView);
        }
    }

}
