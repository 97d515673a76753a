/*
 * Runs off the main thread to collect the account screen's sections and hand them to
 * AccountActivity.postItems. With status disabled it posts one section holding a null element.
 * Otherwise it posts the device MAC to the user API and parses the reply. It then copies the user
 * fields into SettingsStore and posts a section with that reply, followed by a menu section when
 * the activity's menu has entries.
 */
package app.home2;

import android.text.TextUtils;

import com.landelix.tv.me.AccountActivity;
import com.tellato.xmedia.acpi.XMediaAPIManager;
import com.tellato.xmedia.elements.ReturnDefaultElement;
import com.tellato.xmedia.parser.XMediaJsonParser;
import com.tellato.xmedia.requester.APILogUtil;
import com.tellato.xmedia.requester.XMediaApiUtil;
import com.tellato.xmedia.requester.XMediaHttpUtil;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

import app.settings.SettingsStore;
import common.util.text.format.StringUtils;

public class AccountLoadThread extends Thread {

    public final AccountActivity activity;

    public AccountLoadThread(AccountActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {

        ArrayList<HomeSection> callbacks = new ArrayList<HomeSection>();
        // With status off, no request is made and the stored user settings are left untouched.
        if (!SettingsStore.getInstance().isStatusEnabled()) {

            callbacks.add(new HomeSection("", 0, (ReturnDefaultElement) null));

        } else {

            // query the member info for this device
            ReturnDefaultElement loginRel = new ReturnDefaultElement();
            String userApiAddress = XMediaApiUtil.getUserAPIAddress(3);
            // An empty address skips the request, so loginRel stays the fresh default element
            // created above.
            if (TextUtils.isEmpty(userApiAddress)) {
                APILogUtil.e("XMediaUserImp", "getUserAPIAddress fail");
            } else {
                JSONObject request = new JSONObject();
                try {
                    request.put("mac", XMediaAPIManager.newInstance().getDeviceMac());
                    byte[] response = new XMediaHttpUtil(XMediaApiUtil.sUserToken)
                            .postJsonToServer(userApiAddress, request.toString().getBytes());
                    if (response != null) {
                        loginRel = new XMediaJsonParser().parseLoginRel(response, false);
                    } else {
                        APILogUtil.e("XMediaUserImp", "query member info result fail.");
                    }
                } catch (JSONException e) {
                    APILogUtil.e("XMediaUserImp", StringUtils.appendException(e, new StringBuilder("Exception:")));
                }
            }
            // Every failure ends here with a fresh default element: no address, a null reply, a
            // JSON error, a null parse result or a non-zero resultCode. So loginRel is never null
            // below.
            if (loginRel == null || loginRel.resultCode != 0) {
                loginRel = new ReturnDefaultElement();
            }

            SettingsStore settings = SettingsStore.getInstance();
            // Stored user values are overwritten only when the reply carries userInfo; otherwise
            // the earlier values stay.
            if (loginRel.userInfo != null) {
                settings.setUserBalance(loginRel.userInfo.balance);
                settings.setUserEmail(loginRel.userInfo.email);
                settings.setUserIntegral(loginRel.userInfo.integral);
                settings.setUserMobile(loginRel.userInfo.phone);
                String planJson = loginRel.userInfo.payPlan;
                // The pay plan text goes straight into the preferences under the key pay_plan
                // rather than through a SettingsStore setter.
                StringUtils.putString(SettingsStore.prefs, "pay_plan", planJson);
                settings.setUserPackage(loginRel.userInfo.validPackage);
                settings.setNickname(loginRel.userInfo.nickName);
                settings.setSolleTix(loginRel.userInfo.parentControlPin);
            }

            callbacks.add(new HomeSection("", 0, loginRel));

            // buildMenu must run before getMenuItems is read, and the menu section is added only
            // when that list is non-empty.
            AccountActivity.buildMenu(activity);
            if (AccountActivity.getMenuItems(activity).size() > 0) {
                callbacks.add(new HomeSection("", 1, AccountActivity.getMenuItems(activity)));
            }
        }

        // The flag passed here is false on both the disabled and the enabled path.
        AccountActivity.postItems(activity, callbacks, false);
    }
}
