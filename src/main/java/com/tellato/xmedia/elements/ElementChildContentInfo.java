/*
 * Holds the full detail of one episode-level media asset: identity and parent links, display text,
 * poster variants per device, playback and bookmark state, channel and time-shift data, and lists
 * of episodes, actors, trailers, extras, screenshots, app contents, products, captions, tracks,
 * ads and tags. Most scalar fields are strings that start empty or as a text flag, so a fresh
 * object prints without null text. The lists and provider start as null, and toString treats null
 * as absent. Several nested entry types are imported from ElementContentInfo, so this class shares
 * them with that one.
 */
package com.tellato.xmedia.elements;

import com.tellato.xmedia.elements.ElementContentInfo.ActorInfo;
import com.tellato.xmedia.elements.ElementContentInfo.AdInfo;
import com.tellato.xmedia.elements.ElementContentInfo.AppContentInfo;
import com.tellato.xmedia.elements.ElementContentInfo.ScreenShotInfo;
import com.tellato.xmedia.elements.ElementContentInfo.TagInfo;
import com.tellato.xmedia.elements.ElementContentInfo.TitbitInfo;
import com.tellato.xmedia.elements.ElementContentInfo.TrailerInfo;
import com.tellato.xmedia.elements.ElementContentInfo.VideoInfo;

import java.io.Serializable;
import java.util.ArrayList;

/**剧集视频单集媒资详情信息类 */
public class ElementChildContentInfo implements Serializable{

	/**
	 * Fixed serialization id; changing it makes instances serialized under the old id unreadable
	 * by this class.
	 */
	public static final long serialVersionUID = 4608561704852731506L;
	public String							mediaType = "";
	public String							assetId = "";
	public String							parentAssetId = "";
	public String							name = "";
	public String							parentName = "";
	/**
	 * Starts at -1 rather than 0, so an object whose sort value was never set prints listSort:-1
	 * and can be told apart from a real 0.
	 */
	public int								listSort = -1;
	public String							title = "";
	public String							type = "";
	public String							templateModel = "";
	public String							category = "";
	public String							score = "";
	public String							fee = "";
	public String							thumbnailUrl = "";
	public ArrayList<ScreenShotInfo>		screenShot = null;
	public String							classification = "";
	public String							poster = "";
	public String							vPoster = "";
	public String							episodeTotal = "";
	/**
	 * Per-episode entries; toString prints each ElementEpisodeInfo back to back with no separator
	 * between them.
	 */
	public ArrayList<ElementEpisodeInfo>	episodes = null;
	public String							episodeUpdated = "";
	public String							onlineyear = "";
	public String							hitCount = "";
	public String							duration = "";
	public String							area = "";
	public String							grade = "";
	
	public ArrayList<ActorInfo>				actors = null;
	public String							actor = "";
	public ArrayList<TrailerInfo>			trailers = null;
	public ArrayList<TitbitInfo>			titbits = null;
	public ArrayList<AppContentInfo>		appContents = null;
	public ArrayList<ElementProductInfo>	products = null;
	public ElementProviderInfo				provider = null;
	public String							screenwriter = "";
	public String							director = "";
	public String							description = "";
	public String							markUrl = "";
	/**
	 * A real boolean, unlike the text flags further down, so it prints as true or false.
	 */
	public boolean							isFavorites = false;
	/**
	 * playTime is a long while playProgress is a string; toString prints playTime as a plain
	 * number, 0 when unset.
	 */
	public long								playTime = 0;
	public String							playProgress = "";
	public String							parentId = "";
	public String							favoriteTime = "";
	public String							quality = "";
	public String							playId = "";
	public String							playName = "";
	public String							playSort = "";
	public String							productId = "";
	public String							logo = "";
	public String							channelName = "";
	public String							channelNumer = "";
	public String							channelId = "";
	public String							scheduleId = "";
	public String							playUrl = "";
	public String							markPosition = "";
	public String							createTime = "";
	public String							createTimeUTC = "";
	public String							updateTime = "";
	public String							updateTimeUTC = "";
	public String							vPosterTV = "";
	public String							hPosterTV = "";
	public String							vPosterPhone = "";
	public String							hPosterPhone = "";
	public String							vPosterPad = "";
	public String							hPosterPad = "";
	/**
	 * The flag fields use different text forms: isTimeShift starts as no, while isParentLock and
	 * isAds start as N, so any comparison must match each field's own form.
	 */
	public String							isTimeShift = "no";
	public String							timeShift = "";
	public String							recordDays = "";
	public String							background = "";
	public String							star = "";
	public String							isParentLock = "N";
	public String							isAds = "N";
	public String							titleDuration = "";
	public String							endDuration = "";
	/**
	 * Like isFavorites, a boolean that prints as true or false.
	 */
	public boolean                          isPreview = false;
	
	/**
	 * captions and tracks share the VideoInfo type but are kept and printed as separate blocks,
	 * captions first.
	 */
	public ArrayList<VideoInfo> captions = null;
	
	
	public ArrayList<VideoInfo> tracks = null;
	
	public ArrayList<AdInfo> adsList = null;
	
	public ArrayList<TagInfo> tags = null;
	
	@Override
	public String toString()
	{
		// Output order differs from declaration order: grade comes right after parentAssetId, the
		// create and update times come before the time-shift fields, and provider follows
		// products. parentName, fee, classification, playId, playName, playSort, productId,
		// background and star are never printed, so a new field only appears in the output once a
		// line is added here.
		StringBuffer sb = new StringBuffer();
		sb.append("mediaType:").append(this.mediaType).append("\n");
		sb.append("assetId:").append(this.assetId).append("\n");
		sb.append("parentAssetId:").append(this.parentAssetId).append("\n");
		sb.append("grade:").append(this.grade).append("\n");
		sb.append("name:").append(this.name).append("\n");
		sb.append("title:").append(this.title).append("\n");
		sb.append("listSort:").append(this.listSort).append("\n");
		sb.append("type:").append(this.type).append("\n");
		sb.append("templateModel:").append(this.templateModel).append("\n");
		sb.append("category:").append(this.category).append("\n");
		sb.append("score:").append(this.score).append("\n");
		sb.append("thumbnailUrl:").append(this.thumbnailUrl).append("\n");
		sb.append("poster:").append(this.poster).append("\n");
		sb.append("vPoster:").append(this.vPoster).append("\n");
		sb.append("createTime:").append(this.createTime).append("\n");
		sb.append("updateTime:").append(this.updateTime).append("\n");
		sb.append("createTimeUTC:").append(this.createTimeUTC).append("\n");
		sb.append("updateTimeUTC:").append(this.updateTimeUTC).append("\n");
		sb.append("isTimeShift:").append(this.isTimeShift).append("\n");
		sb.append("timeShift:").append(this.timeShift).append("\n");
		sb.append("recordDays:").append(this.recordDays).append("\n");
		sb.append("episodeTotal:").append(this.episodeTotal).append("\n");
		sb.append("episodeUpdated:").append(this.episodeUpdated).append("\n");
		
		// Each non-null list becomes one block: a newline, then every element's toString joined
		// with nothing between them, then a newline. A null list adds nothing, while an empty list
		// still adds two newlines. For example, two episodes give a newline, the two episode texts
		// back to back, and a final newline.
		if (this.episodes != null){
			sb.append("\n");
			for (ElementEpisodeInfo episode : this.episodes){
				sb.append(episode.toString());
			}
			sb.append("\n");
		}
		
		if (this.actors != null){
			sb.append("\n");
			for (ActorInfo ai : this.actors){
				sb.append(ai.toString());
			}
			sb.append("\n");
		}
		
		if (this.titbits != null){
			sb.append("\n");
			for (TitbitInfo ai : this.titbits){
				sb.append(ai.toString());
			}
			sb.append("\n");
		}
		
		if (this.trailers != null){
			sb.append("\n");
			for (TrailerInfo ai : this.trailers){
				sb.append(ai.toString());
			}
			sb.append("\n");
		}
		
		if (this.screenShot != null){
			sb.append("\n");
			for (ScreenShotInfo ai : this.screenShot){
				sb.append(ai.toString());
			}
			sb.append("\n");
		}
		
		if (this.appContents != null){
			sb.append("\n");
			for (AppContentInfo ai : this.appContents){
				sb.append(ai.toString());
			}
			sb.append("\n");
		}
		
		if (this.products != null){
			sb.append("\n");
			for (ElementProductInfo ai : this.products){
				sb.append(ai.toString());
			}
			sb.append("\n");
		}
		
		// provider is a single object, so unlike the lists it gets its own provider: label on one
		// line.
		if (this.provider != null){
			sb.append("provider:").append(this.provider.toString()).append("\n");
		}
		
		sb.append("onlineyear:").append(this.onlineyear).append("\n");
		sb.append("hitCount:").append(this.hitCount).append("\n");
		sb.append("duration:").append(this.duration).append("\n");
		sb.append("area:").append(this.area).append("\n");
		sb.append("actor:").append(this.actor).append("\n");
		sb.append("director:").append(this.director).append("\n");
		sb.append("screenwriter:").append(this.screenwriter).append("\n");
		sb.append("description:").append(this.description).append("\n");
		sb.append("markUrl:").append(this.markUrl).append("\n");
		sb.append("markPosition:").append(this.markPosition).append("\n");
		sb.append("isFavorites:").append(this.isFavorites).append("\n");
		sb.append("playTime:").append(this.playTime).append("\n");
		sb.append("playProgress:").append(this.playProgress).append("\n");
		sb.append("favoriteTime:").append(this.favoriteTime).append("\n");
		sb.append("parentId:").append(this.parentId).append("\n");
		sb.append("quality:").append(this.quality).append("\n");
		sb.append("logo:").append(this.logo).append("\n");
		sb.append("channelName:").append(this.channelName).append("\n");
		sb.append("channelNumer:").append(this.channelNumer).append("\n");
		sb.append("channelId:").append(this.channelId).append("\n");
		sb.append("scheduleId:").append(this.scheduleId).append("\n");
		sb.append("playUrl:").append(this.playUrl).append("\n");
		sb.append("vPosterTV:").append(this.vPosterTV).append("\n");
		sb.append("hPosterTV:").append(this.hPosterTV).append("\n");
		sb.append("vPosterPhone:").append(this.vPosterPhone).append("\n");
		sb.append("hPosterPhone:").append(this.hPosterPhone).append("\n");
		sb.append("vPosterPad:").append(this.vPosterPad).append("\n");
		sb.append("hPosterPad:").append(this.hPosterPad).append("\n");
		sb.append("isParentLock:").append(this.isParentLock).append("\n");
		sb.append("isAds:").append(this.isAds).append("\n");
		sb.append("titleDuration:").append(this.titleDuration).append("\n");
		sb.append("endDuration:").append(this.endDuration).append("\n");
		sb.append("isPreview:").append(this.isPreview).append("\n");
		
		
		// The same block layout follows the scalar fields for captions, tracks, ads and tags; the
		// entries inside each list must be non-null because toString is called on each.
		if (this.captions != null){
			sb.append("\n");
			for (VideoInfo ai : this.captions){
				sb.append(ai.toString());
			}
			sb.append("\n");
		}
		
		if (this.tracks != null){
			sb.append("\n");
			for (VideoInfo ai : this.tracks){
				sb.append(ai.toString());
			}
			sb.append("\n");
		}
		
		if (this.adsList != null){
			sb.append("\n");
			for (AdInfo ai : this.adsList){
				sb.append(ai.toString());
			}
			sb.append("\n");
		}
		
		if (this.tags != null){
			sb.append("\n");
			for (TagInfo ai : this.tags){
				sb.append(ai.toString());
			}
			sb.append("\n");
		}
		
		return sb.toString();
	}
}
