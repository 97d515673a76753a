/*
 * Holds the descriptive fields of a content item, copied field by field from an ElementATVContent,
 * and turns them into a compact token. toString builds a JSON object with only contentId, name,
 * assetId and type and returns it Base64 encoded, or an empty string when building the JSON fails.
 */
package app.channel;

import app.crypto.rsa.Base64Decoder;

import com.tellato.xmedia.elements.atv.ElementATVContent;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public class ContentInfo implements Serializable {
    public String assetId = "";
    public String contentId = "";
    public String description = "";
    public String duration = "";
    public String hPoster = "";
    public String icon = "";
    public String intentHost = "";
    public String onlineYear = "";
    public String playUrl = "";
    public String score = "";
    public String title = "";
    /**
     * Zero unless a program id is copied in from the content.
     */
    public long tvProgramId = 0;
    public String type = "";
    public String vPoster = "";
    public String viewCount = "";

    public ContentInfo() {
    }

    /**
     * Fields take whatever the source holds, so a null in the content replaces the empty-string
     * default with null.
     */
    public ContentInfo(ElementATVContent content) {
        this.title = content.title;
        this.hPoster = content.hPoster;
        this.vPoster = content.vPoster;
        this.icon = content.icon;
        this.type = content.type;
        this.contentId = content.contentId;
        this.assetId = content.assetId;
        this.duration = content.duration;
        this.score = content.score;
        this.viewCount = content.viewCount;
        this.onlineYear = content.onlineyear;
        this.playUrl = content.playUrl;
        this.description = content.description;
        this.intentHost = content.intentHost;
        this.tvProgramId = content.tvProgramId;
    }

    @Override
    public String toString() {
        JSONObject contentJson = new JSONObject();
        try {
            // The title goes out under the key name; getBytes below uses the platform default
            // charset.
            contentJson.put("contentId", this.contentId);
            contentJson.put("name", this.title);
            contentJson.put("assetId", this.assetId);
            contentJson.put("type", this.type);
            return Base64Decoder.encode(contentJson.toString().getBytes());
        } catch (JSONException e) {
            e.printStackTrace();
            return "";
        }
    }
}
