/*
 * Network status icons in the home header. refreshNetworkState reads Wi-Fi and Ethernet state from
 * ConnectivityManager into static flags, and updateIcons turns those flags into visibility, icon
 * images and focus on the static layouts. bindViews must run before updateIcons because it sets
 * those layouts, and it also posts refreshTask. Clicking an icon opens a network settings screen,
 * and the D-pad keys down, up and right go to the navigation listener. As a BroadcastReceiver, it
 * also updates the Wi-Fi flag from Wi-Fi state-change broadcasts. The static fields are shared by
 * every instance.
 */
package com.landelix.tv.home;

import common.view.util.ViewUtils;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Parcelable;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;

import app.home.HomeHeadController;
import app.home.NetViewRefresher;

import com.landelix.tv.R;

public class StyleCTopNetView
  extends BroadcastReceiver
  implements View.OnClickListener, View.OnKeyListener, View.OnFocusChangeListener
{
  public View rootView;
  public ImageView wifiIcon;
  public ImageView ethIcon;
  public boolean ethIconShown = true;
  /**
   * Set by a click so that updateIcons moves focus back onto an icon after the settings screen.
   * Any key press clears it.
   */
  public boolean clickPending = false;
  public HomeHeadController.HeadNavListener navigationListener;
  public Activity activity;
  public static boolean wifiConnected;
  public static boolean ethConnected;
  public static View wifiLayout;
  public static View ethLayout;
  public Handler handler = new Handler();
  
  public Runnable refreshTask = new NetViewRefresher(this);
  public ConnectivityManager connectivityManager;
  
  public StyleCTopNetView(Activity activity)
  {
    this.activity = activity;
    // "connectivity" is the value of Context.CONNECTIVITY_SERVICE.
    this.connectivityManager = ((ConnectivityManager)this.activity.getSystemService("connectivity"));
    refreshNetworkState();
  }
  
  public final void refreshNetworkState()
  {
    // Type 1 is ConnectivityManager.TYPE_WIFI. Wi-Fi counts as up only in state CONNECTED.
    NetworkInfo wifiInfo = this.connectivityManager.getNetworkInfo(1);
    NetworkInfo.State wifiState = wifiInfo != null ? wifiInfo.getState() : null;
    if (NetworkInfo.State.CONNECTED.equals(wifiState)) {
      wifiConnected = true;
    } else {
      wifiConnected = false;
    }
    // Reset first, so that any exception below, such as a null NetworkInfo for type 9
    // (TYPE_ETHERNET), leaves Ethernet marked down. Ethernet counts as up in CONNECTING as well as
    // CONNECTED.
    ethConnected = false;
    try
    {
      NetworkInfo.State ethState = this.connectivityManager.getNetworkInfo(9).getState();
      if ((NetworkInfo.State.CONNECTED.equals(ethState)) || (NetworkInfo.State.CONNECTING.equals(ethState))) {
        ethConnected = true;
      }
    }
    catch (Exception e)
    {
      e.printStackTrace();
    }
  }
  
  public void bindViews(View rootView)
  {
    this.rootView = rootView;
    wifiLayout = this.rootView.findViewById(R.id.status_icon_wifi_layout);
    wifiLayout.setBackgroundResource(R.drawable.home_top_selector);
    wifiLayout.setNextFocusRightId(wifiLayout.getId());
    wifiLayout.setOnClickListener(this);
    wifiLayout.setOnKeyListener(this);
    wifiLayout.setOnFocusChangeListener(this);
    this.wifiIcon = ((ImageView)this.rootView.findViewById(R.id.status_icon_wifi));
    ethLayout = this.rootView.findViewById(R.id.status_icon_eth_layout);
    ethLayout.setBackgroundResource(R.drawable.home_top_selector);
    ethLayout.setNextFocusRightId(ethLayout.getId());
    ethLayout.setOnClickListener(this);
    ethLayout.setOnKeyListener(this);
    ethLayout.setOnFocusChangeListener(this);
    this.ethIcon = ((ImageView)this.rootView.findViewById(R.id.status_icon_eth));
    
    // Neither layout takes focus after binding, so focus only reaches them through the
    // requestFocus calls in updateIcons.
    wifiLayout.setFocusable(false);
    ethLayout.setFocusable(false);
    
    updateIcons();
    this.handler.post(this.refreshTask);
  }
  
  public void setNavigationListener(HomeHeadController.HeadNavListener clickListener)
  {
    this.navigationListener = clickListener;
  }
  
  public final void updateIcons()
  {
    // Ethernet up shows the Ethernet icon as normal. With no link at all, it shows the error
    // image. With Wi-Fi only, it hides the Ethernet icon. For example, with Wi-Fi up and Ethernet
    // down, the Ethernet layout is GONE and the Wi-Fi layout is VISIBLE.
    if (ethConnected)
    {
      ethLayout.setVisibility(View.VISIBLE);
      if ((ethLayout.hasFocus()) || (wifiLayout.hasFocus()) || (this.clickPending)) {
        ViewUtils.requestFocus(ethLayout);
      }
      this.ethIcon.setBackgroundResource(R.mipmap.head_icon_eth);
    }
    else if (!wifiConnected)
    {
      // In this branch ethConnected is already false, so the error image is always set.
      if (!ethConnected)
      {
        this.ethIcon.setBackgroundResource(R.mipmap.head_icon_eth_error);
      }
      ethLayout.setVisibility(View.VISIBLE);
      if (!this.ethIconShown)
      {
        this.ethIconShown = true;
        this.ethIcon.setBackgroundResource(R.mipmap.head_icon_eth_error);
      }
      if ((ethLayout.hasFocus()) || (wifiLayout.hasFocus()) || (this.clickPending)) {
        ViewUtils.requestFocus(ethLayout);
      }
    }
    else
    {
      ethLayout.setVisibility(View.GONE);
    }
    // Any link resets the flag, so the next time both links drop, the branch above shows the error
    // image again.
    if ((wifiConnected) || (ethConnected)) {
      this.ethIconShown = false;
    }
    if (wifiConnected)
    {
      wifiLayout.setVisibility(View.VISIBLE);
      // This runs after the Ethernet request, so when both links are up and either icon had focus,
      // focus ends on Wi-Fi.
      if ((wifiLayout.hasFocus()) || (ethLayout.hasFocus()) || (this.clickPending)) {
        ViewUtils.requestFocus(wifiLayout);
      }
    }
    else
    {
      wifiLayout.setVisibility(View.GONE);
    }
  }
  
  @Override
  public void onClick(View view)
  {
    this.clickPending = true;
    // Opens that package's network screen when the package is installed, and otherwise the Android
    // TV settings network screen.
    if (ViewUtils.isAppInstalled(this.activity, "com.tellato.settings")) {
      ViewUtils.launchActivity(this.activity, "com.tellato.settings", "com.tellato.setting.network.NetWorkSelectActivity");
    } else {
      ViewUtils.launchActivity(this.activity, "com.android.tv.settings", "com.android.tv.settings.connectivity.NetworkActivity");
    }
  }
  
  @Override
  public void onFocusChange(View v, boolean hasFocus)
  {
    // Gaining and losing focus set the same images. Wi-Fi always shows the normal icon, and
    // Ethernet shows the normal icon when either link is up, or the error image when both are
    // down.
    int id = v.getId();
    if (hasFocus) {
      switch (id)
      {
      case R.id.status_icon_wifi_layout: 
        this.wifiIcon.setBackgroundResource(R.mipmap.head_icon_wifi);
        break;
      case R.id.status_icon_eth_layout: 
        if ((wifiConnected) || (ethConnected)) {
          this.ethIcon.setBackgroundResource(R.mipmap.head_icon_eth);
        } else {
          this.ethIcon.setBackgroundResource(R.mipmap.head_icon_eth_error);
        }
        break;
      }
    } else {
      switch (id)
      {
      case R.id.status_icon_wifi_layout: 
        this.wifiIcon.setBackgroundResource(R.mipmap.head_icon_wifi);
        break;
      case R.id.status_icon_eth_layout: 
        if ((wifiConnected) || (ethConnected)) {
          this.ethIcon.setBackgroundResource(R.mipmap.head_icon_eth);
        } else {
          this.ethIcon.setBackgroundResource(R.mipmap.head_icon_eth_error);
        }
        break;
      }
    }
  }
  
  @Override
  public boolean onKey(View v, int keyCode, KeyEvent event)
  {
    // Only key-down events for down, up and right are consumed, and navigationListener must
    // already be set for them. Left and other keys return false, so default handling still
    // applies.
    this.clickPending = false;
    if (event.getAction() == KeyEvent.ACTION_DOWN) {
      switch (keyCode)
      {
      case KeyEvent.KEYCODE_DPAD_DOWN: 
        this.navigationListener.onDownPressed();
        return true;
      case KeyEvent.KEYCODE_DPAD_UP: 
        this.navigationListener.onUpPressed();
        return true;
      case KeyEvent.KEYCODE_DPAD_RIGHT: 
        this.navigationListener.onRightPressed();
        return true;
      }
    }
    return false;
  }
  
  @Override
  public void onReceive(Context context, Intent intent)
  {
    String action = intent.getAction();
    // Only Wi-Fi state changes are handled. The "networkInfo" extra is
    // WifiManager.EXTRA_NETWORK_INFO. Only the static flag changes here, and the icons follow on
    // the next updateIcons call.
    if ("android.net.wifi.STATE_CHANGE".equals(action))
    {
      Parcelable parcelableExtra = intent.getParcelableExtra("networkInfo");
      if (null != parcelableExtra)
      {
        NetworkInfo networkInfo = (NetworkInfo)parcelableExtra;
        NetworkInfo.State state = networkInfo.getState();
        wifiConnected = state == NetworkInfo.State.CONNECTED;
      }
    }
  }
}
