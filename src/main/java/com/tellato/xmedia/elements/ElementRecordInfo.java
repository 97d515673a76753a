/*
 * Collects the data for one content record as public fields: asset ids, titles and type, poster
 * strings per device kind, badge, price and size, the posting member, comment, favourite and like
 * state, play progress, and content, schedule and channel ids. Callers fill the fields directly
 * after the no-arg constructor. toString renders them as "name:value" lines in a fixed order and
 * ends with the image list when one is set. Nothing checks the fields or links them to each other.
 */
package com.tellato.xmedia.elements;

import java.io.Serializable;
import java.util.ArrayList;

public class ElementRecordInfo implements Serializable {
	/**
	 * Scalar fields start at 0, empty or false, so a freshly built record prints without null
	 * values; a string field later set to null prints as the text null.
	 */
	public int id = 0;
	public String assetId = "";
    public String parentAssetId = "";
    public String title = "";
    public String subTitle = "";
    public String type = "";
    public String templateModel = "";
    public String logo = "";
    public String poster = "";
    public String vPosterTV = "";
    public String hPosterTV = "";
    public String posterTvVerpic = "";
    public String posterTvHorpic = "";
    public String vPosterPhone = "";
    public String hPosterPhone = "";
    public String vPosterPad = "";
    public String hPosterPad = "";
    public String markUrl = "";
    public String markPosition= "";
    public String description= "";
    public String price = "";
    public String fileSize = "";
    public String duration = "";
    public String hitCount = "";
	public String memberId = "";
    public String nickName = "";
    public String avatar = "";
    public boolean isComment = false;// 是否评论
    public String comments = "";
    public boolean isFavourits = false;
    public String favourites = "";
    public String likes = "";
    public boolean isLikes = false;
    public String favoriteTime = "";
    public String playId = "";
    public String playName = "";
    public String playSort = "";
    public String playProgress = "";
    /**
     * The toString label uses this same spelling, so anything that parses that text must look for
     * palyTime.
     */
    public String palyTime = "";
    public String contentId = "";
    public String scheduleId = "";
    public String name = "";
    public String channelName = "";
    public String channelId = "";
    public boolean isLock = false;//锁定状态

    /**
     * Both times are longs that default to 0, and toString prints them as plain numbers with no
     * date formatting.
     */
    public long createTime = 0;
    public long createTimeUTC = 0;
    /**
     * Stays null until assigned. A null list leaves the images section out of toString entirely,
     * while an empty list prints only the bare label "images:" with no newline.
     */
    public ArrayList<String> images = null;
	
    public ElementRecordInfo() {

    }

    /**
     * 结构内容描述
     */
    @Override
    public String toString() {
        // Chained append calls write each label, its value and a newline; booleans print as true
        // or false and numbers print in decimal.
        StringBuffer sb = new StringBuffer();

        sb.append("id:");
        sb.append(id).append("\n");
        sb.append("assetId:");
        sb.append(assetId).append("\n");
        sb.append("parentAssetId:");
        sb.append(parentAssetId).append("\n");
        sb.append("title:");
        sb.append(title).append("\n");
        sb.append("subTitle:");
        sb.append(subTitle).append("\n");
        sb.append("type:");
        sb.append(type).append("\n");
        sb.append("templateModel:");
        sb.append(templateModel).append("\n");
        sb.append("logo:");
        sb.append(logo).append("\n");
        sb.append("poster:");
        sb.append(poster).append("\n");
        sb.append("vPosterTV:");
        sb.append(vPosterTV).append("\n");
        sb.append("hPosterTV:");
        sb.append(hPosterTV).append("\n");
        sb.append("vPosterPhone:");
        sb.append(vPosterPhone).append("\n");
        sb.append("hPosterPhone:");
        sb.append(hPosterPhone).append("\n");
        sb.append("vPosterPad:");
        sb.append(vPosterPad).append("\n");
        sb.append("hPosterPad:");
        sb.append(hPosterPad).append("\n");
        sb.append("markUrl:");
        sb.append(markUrl).append("\n");
        sb.append("markPosition:");
        sb.append(markPosition).append("\n");
        sb.append("description:");
        sb.append(description).append("\n");
        sb.append("price:");
        sb.append(price).append("\n");
        sb.append("fileSize:");
        sb.append(fileSize).append("\n");
        sb.append("duration:");
        sb.append(duration).append("\n");
        sb.append("hitCount:");
        sb.append(hitCount).append("\n");
        sb.append("memberId:");
        sb.append(memberId).append("\n");
        sb.append("nickName:");
        sb.append(nickName).append("\n");
        sb.append("avatar:");
        sb.append(avatar).append("\n");
        sb.append("isComment:");
        sb.append(isComment).append("\n");
        sb.append("comments:");
        sb.append(comments).append("\n");
        sb.append("isFavourits:");
        sb.append(isFavourits).append("\n");
        sb.append("favourites:");
        sb.append(favourites).append("\n");
        sb.append("likes:");
        sb.append(likes).append("\n");
        sb.append("isLikes:");
        sb.append(isLikes).append("\n");
        sb.append("favoriteTime:");
        sb.append(favoriteTime).append("\n");
        sb.append("playId:");
        sb.append(playId).append("\n");
        sb.append("playName:");
        sb.append(playName).append("\n");
        sb.append("playSort:");
        sb.append(playSort).append("\n");
        sb.append("playProgress:");
        sb.append(playProgress).append("\n");
        sb.append("palyTime:");
        sb.append(palyTime).append("\n");
        sb.append("contentId:");
        sb.append(contentId).append("\n");
        sb.append("scheduleId:");
        sb.append(scheduleId).append("\n");
        sb.append("name:");
        sb.append(name).append("\n");
        sb.append("channelName:");
        sb.append(channelName).append("\n");
        sb.append("channelId:");
        sb.append(channelId).append("\n");
        sb.append("isLock:");
        sb.append(isLock).append("\n");

        sb.append("createTime:");
        sb.append(createTime).append("\n");
        sb.append("createTimeUTC:");
        sb.append(createTimeUTC).append("\n");
        // Example: with images ["a","b"] the output gains "images:a\nb\n", so the first entry
        // shares the label's line and later entries each stand on their own line.
        if (images != null) {
        	sb.append("images:");
			for (String s : images) {
				sb.append(s).append("\n");
			}
		}

        return sb.toString();
    }

    /**
     * Changing this value makes records serialized under the old value fail to deserialize with
     * InvalidClassException.
     */
    public static final long serialVersionUID = 8757955217887098748L;
}
