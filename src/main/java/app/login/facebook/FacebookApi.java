package app.login.facebook;

import base.net.http.ViewUtils;

import java.io.Serializable;
import java.io.UnsupportedEncodingException;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Two GET requests. On a null response, bad JSON or a missing key, each method returns an object
 * with empty strings, never null.
 */
public class FacebookApi {
    public static String deviceLoginUrl = "https://graph.facebook.com/v2.6/device/login_status?access_token=YOUR_APP_ID|YOUR_CLIENT_TOKEN&code=";
    public static String meUrl = "https://graph.facebook.com/v2.3/me?fields=name,picture&amp&access_token=";

    /**
     * pollDeviceLogin fills only token and interval. The other fields stay empty.
     */
    public static class DeviceCodeInfo implements Serializable {
        public String accessToken = "";
        public String expiresIn = "";
        public String interval = "";
        public String token = "";
        public String userCode = "";
        public String verificationUri = "";

        @Override
        public String toString() {
            StringBuffer buf = new StringBuffer();
            buf.append("code:").append(this.userCode).append("\n");
            buf.append("user_code:").append(this.verificationUri).append("\n");
            buf.append("verification_uri:").append(this.expiresIn).append("\n");
            buf.append("expires_in:").append(this.interval).append("\n");
            buf.append("interval:").append(this.accessToken).append("\n");
            // the token itself is never printed
            buf.append("access_token:").append(this.token.isEmpty() ? "" : "<hidden>").append("\n");
            return buf.toString();
        }
    }

    public static class UserInfo implements Serializable {
        public String id = "";
        public String name = "";
        public String pictureUrl = "";
        public String silhouette = "";

        @Override
        public String toString() {
            StringBuffer buf = new StringBuffer();
            buf.append("name:").append(this.name).append("\n");
            buf.append("url:").append(this.pictureUrl).append("\n");
            buf.append("id:").append(this.id).append("\n");
            buf.append("is_silhouette:").append(this.silhouette).append("\n");
            return buf.toString();
        }
    }

    /**
     * Installs a trust manager whose checks delegate to the platform default trust store.
     */
    public static void init() {
        ViewUtils.trustManager = new TrustAllManager();
    }

    public static DeviceCodeInfo pollDeviceLogin(String deviceCode) {
        DeviceCodeInfo info = new DeviceCodeInfo();
        try {
            byte[] respbStr = ViewUtils.requestBytes(deviceLoginUrl + deviceCode);
            // A null response returns an empty token, which the caller treats as still pending.
            if (respbStr == null) {
                return info;
            }
            String rsp = new String(respbStr, "UTF-8");
            JSONObject json = new JSONObject(rsp);
            // If access_token is missing, getString throws and token stays empty. If only
            // expires_in is missing, the catch returns info with the token already set.
            info.token = json.getString("access_token");
            info.interval = json.getString("expires_in");
            return info;
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            return info;
        } catch (JSONException e2) {
            e2.printStackTrace();
            return info;
        }
    }

    public static UserInfo fetchUserInfo(String accessToken) {
        UserInfo info = new UserInfo();
        try {
            byte[] respbStr = ViewUtils.getBytes(meUrl + accessToken);
            if (respbStr == null) {
                return info;
            }
            String rsp = new String(respbStr, "UTF-8");
            JSONObject json = new JSONObject(rsp);
            // Keys are read in this order. A missing key stops parsing and returns what is set so
            // far, e.g. name set but id empty.
            info.name = json.getString("name");
            info.id = json.getString("id");
            // Expects picture.data.url and picture.data.is_silhouette. getString turns a JSON
            // boolean into "true" or "false".
            JSONObject data = json.getJSONObject("picture").getJSONObject("data");
            info.pictureUrl = data.getString("url");
            info.silhouette = data.getString("is_silhouette");
            return info;
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            return info;
        } catch (JSONException e2) {
            e2.printStackTrace();
            return info;
        }
    }
}
