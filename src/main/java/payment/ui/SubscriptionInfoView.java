/*
 * Fills the user and package panel of the subscription screen from a list item and the stored user
 * settings. bindViews must run first, since it looks up the views, wires both buttons to this
 * object and sets all text. With a named product it shows the title and expiry date and swaps the
 * buy button for renew. Otherwise it shows a no-packages message. Both buttons open the same
 * purchase flow, and focus changes swap their text colour.
 */
package payment.ui;

import android.app.Activity;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.landelix.tv.R;
import com.landelix.tv.payment.SubscriptionAtivity;
import com.tellato.xmedia.elements.ElementProductInfo;
import com.tellato.xmedia.elements.ElementSubscriptionInfo;

import app.apisetting.util.ImageLoader;
import app.settings.SettingsStore;
import common.view.util.ViewUtils;

public class SubscriptionInfoView extends BaseSubscriptionView {

    /**
     * May be null, in which case bindViews shows only the no-packages title.
     */
    private ElementProductInfo productInfo;
    /**
     * Read only when the product has a name, to show its expiry date; it must be non-null then.
     */
    private ElementSubscriptionInfo.ProductTimeInfo productTime;

    private ImageView posterView, vipIcon;
    private TextView userNumberText, packageTitle, validTimeText;
    private Button buyButton, renewButton;

    public SubscriptionInfoView(Activity activity, View rootView, SubscriptionAtivity.ListItem data) {
        super(activity, rootView, data);
        productInfo = data.product;
        productTime = data.productTime;
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        return false;
    }

    @Override
    public void onClick(View v) {
        // Both buttons open the purchase screen with the same empty arguments, so buy and renew
        // behave alike.
        ViewUtils.launchPurchase(activity, "", "", "");
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        // Focus gives color_000000 and losing focus gives color_e1bf8a. Any view other than the
        // buy button is treated as the renew button.
        int colorRes;
        if (hasFocus) {
            colorRes = R.color.color_000000;
            if (v.getId() == R.id.subscription_package_buy) {
                buyButton.setTextColor(ContextCompat.getColor(activity, colorRes));
                return;
            }

        } else {
            colorRes = R.color.color_e1bf8a;
            if (v.getId() == R.id.subscription_package_buy) {
                buyButton.setTextColor(ContextCompat.getColor(activity, colorRes));
                return;
            }
        }
        renewButton.setTextColor(ContextCompat.getColor(activity, colorRes));
    }

    public void bindViews() {
        ViewUtils.showView(itemView);
        posterView = itemView.findViewById(R.id.subscription_user_poster);
        userNumberText = itemView.findViewById(R.id.subscription_user_number);

        vipIcon = itemView.findViewById(R.id.subscription_user_vip);

        packageTitle = itemView.findViewById(R.id.subscription_package_title);
        validTimeText = itemView.findViewById(R.id.subscription_package_vaild_time);

        buyButton = itemView.findViewById(R.id.subscription_package_buy);
        renewButton = itemView.findViewById(R.id.subscription_package_renew);

        buyButton.setOnKeyListener(this);
        buyButton.setOnClickListener(this);
        buyButton.setOnFocusChangeListener(this);

        renewButton.setOnKeyListener(this);
        renewButton.setOnClickListener(this);
        renewButton.setOnFocusChangeListener(this);


        // 套餐
        if (null != productInfo) {
            ViewUtils.showView(vipIcon);
            ViewUtils.showView(packageTitle);
            ViewUtils.showView(validTimeText);

            if (!TextUtils.isEmpty(productInfo.productName)) {
                packageTitle.setText(productInfo.productName);
                // The expiry shows as year-month-day after the localized valid-until label.
                validTimeText.setText(activity.getString(R.string.purchase_valid_util) + " " + ViewUtils.formatTime(Long.valueOf(productTime.expiredTimeUTC), "yyyy-MM-dd"));
                // Only a named product changes the buttons; in every other case both keep their
                // layout visibility.
                ViewUtils.hideView(buyButton);
                ViewUtils.showView(renewButton);
            } else {
                // A product without a name still shows the VIP icon and the validity line, but
                // that line's text is never set.
                packageTitle.setText(activity.getString(R.string.mytv_no_packages));
            }
        } else {
            ViewUtils.showView(packageTitle);
            packageTitle.setText(activity.getString(R.string.mytv_no_packages));
        }

        SettingsStore settings = SettingsStore.getInstance();

        // Loads the stored avatar, using the default head icon as placeholder.
        ImageLoader.getInstance().loadImageRaw(posterView, settings.getUserHead(), R.mipmap.atv_me_icon_userhead, activity);

        // Falls back to the username when no nickname is stored.
        if (!TextUtils.isEmpty(settings.getNickname())) {
            userNumberText.setText(settings.getNickname());
        } else {
            userNumberText.setText(settings.getUsername());
        }
    }
}
