/*
 * Shows the account panel at the top of the home page. When `SettingsStore` reports the status
 * flag off, the panel holds a logo and sign-in buttons; otherwise it holds the user's profile
 * details. The constructor binds every sub-view once and registers this row as the click listener
 * of both buttons. `updateUserInfo` then switches between the two layouts. The focus methods only
 * act while the signed-out layout is visible.
 */
package app.home2;

import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.landelix.tv.R;
import com.landelix.tv.me.AccountActivity;
import com.landelix.tv.signin.MeSigninActivity;

import app.apisetting.util.DisplayUtil;
import app.apisetting.util.ImageLoader;
import app.apisetting.util.LogoLoader;
import app.apisetting.util.ThemeUtils;
import app.home.HomeParams;
import app.settings.SettingsStore;
import common.view.util.ViewUtils;

public class UserInfoRow extends FocusPresenter {

    public View offlineLayout;
    public View googleSignInButton;
    public ImageView logoView;
    public View xmediaSignInButton;
    public View onlineLayout;
    public ImageView posterView;
    public TextView nameText;
    public TextView mobileText;
    public TextView emailText;
    public TextView balanceText;
    public TextView integralText;
    
    public UserInfoRow(HomeParams params, View itemView, Handler handler, HomeSection section) {
        super(params, itemView, handler, section);
        

        offlineLayout = this.itemView.findViewById(R.id.ottme_userinfo_offline_layout);
        googleSignInButton = this.itemView.findViewById(R.id.ottme_userinfo_btn_google_signin);
        ThemeUtils.applyButtonBackground(googleSignInButton);
        googleSignInButton.setOnClickListener(this);
        logoView = this.itemView.findViewById(R.id.ottme_userinfo_logo);
        logoView.setAdjustViewBounds(true);
        // With adjusted view bounds, capping the height at 66 px on full HD (44 otherwise) also
        // scales the logo's width to keep its proportions.
        logoView.setMaxHeight(DisplayUtil.isFullHd()? 66 : 44);
        xmediaSignInButton = this.itemView.findViewById(R.id.ottme_userinfo_btn_xmedia_signin);
        ThemeUtils.applyButtonBackground(xmediaSignInButton);
        xmediaSignInButton.setOnClickListener(this);
        onlineLayout = this.itemView.findViewById(R.id.ottme_userinfo_online_layout);
        posterView = this.itemView.findViewById(R.id.ottme_userinfo_poster);
        nameText = this.itemView.findViewById(R.id.ottme_userinfo_name);
        mobileText = this.itemView.findViewById(R.id.ottme_userinfo_mobile);
        emailText = this.itemView.findViewById(R.id.ottme_userinfo_email);
        balanceText = this.itemView.findViewById(R.id.ottme_userinfo_blance);
        integralText = this.itemView.findViewById(R.id.ottme_userinfo_integral);
    }
    
    @Override
    public void focusFirstItem() {
        if(ViewUtils.isViewVisible(this.offlineLayout)){
            ViewUtils.requestFocus(this.googleSignInButton);
        }
    }

    @Override
    public void focusLastItem() {
        if(ViewUtils.isViewVisible(this.offlineLayout)){
            // Picks the second button only when it is visible; `updateUserInfo` hides it while
            // signed out, so focus then lands on the first button.
            ViewUtils.requestFocus(ViewUtils.isViewVisible(this.xmediaSignInButton) ? this.xmediaSignInButton : this.googleSignInButton);
        }
    }
    
    @Override
    public void onClick(final View view) {
        switch (view.getId()) {
            case R.id.ottme_userinfo_btn_google_signin:
                // The refresh flag is raised before the sign-in screen starts, so the account
                // screen knows to reload afterwards.
                AccountActivity.needRefresh = true;
                ViewUtils.startActivity(this.pageContext.activity, MeSigninActivity.class);
                break;
            case R.id.ottme_userinfo_btn_xmedia_signin:
                AccountActivity.needRefresh = true;
                ViewUtils.openLogin(this.pageContext.activity);
                break;
        }
    }
    
    public void updateUserInfo() {
        ViewUtils.showView(this.itemView);
        final SettingsStore store = SettingsStore.getInstance();
        if (!store.isStatusEnabled()) {
            LogoLoader.getInstance().loadLogo(this.pageContext.activity, logoView);
            ViewUtils.hideView(onlineLayout);
            ViewUtils.showView(offlineLayout);
            ViewUtils.showView(googleSignInButton);
            ViewUtils.hideView(xmediaSignInButton);
        }
        else {
            ViewUtils.hideView(offlineLayout);
            ViewUtils.showView(onlineLayout);
            ImageLoader.getInstance().loadImageRaw(posterView, store.getUserHead(), R.mipmap.atv_me_icon_userhead, this.pageContext.activity);
            // Shows the nickname when one is stored, and otherwise falls back to the username.
            if (!TextUtils.isEmpty(store.getNickname())) {
                nameText.setText(store.getNickname());
            }
            else {
                nameText.setText(store.getUsername());
            }
            mobileText.setText(store.getUserMobile());
            emailText.setText(store.getUserEmail());
            // Balance and points are read straight from preferences, with an empty string when
            // nothing has been saved.
            balanceText.setText(SettingsStore.prefs.getString("user_balance",""));
            integralText.setText(SettingsStore.prefs.getString("user_integral",""));
        }
    }
}
