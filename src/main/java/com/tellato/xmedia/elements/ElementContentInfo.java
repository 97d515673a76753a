/*
 * Describes one media asset in full: scalar fields for identity, display text, posters and flags,
 * plus optional lists of episodes, screenshots, trailers, titbits, related apps, captions and
 * tracks. Nested Serializable types model the list entries and related records, and each has its
 * own toString. The outer toString writes the scalar fields as "name:value" lines, then passes
 * each list to appendList, which prints a non-null list as one block of entry texts with no label.
 * Every type here implements Serializable with a fixed serialVersionUID, so the whole tree, lists
 * included, can be written and read back as one object.
 */
package com.tellato.xmedia.elements;

import java.io.Serializable;
import java.util.ArrayList;

/**媒资详情信息类 */
public class ElementContentInfo implements Serializable{

	/**
	 * Fixed so that serialized contents stay readable. Changing it breaks deserializing data
	 * stored earlier.
	 */
	public static final long serialVersionUID = -1180431365240971723L;
	/**
	 * Both ids are kept side by side; entries of episodes, trailers and titbits carry a contentId
	 * of their own, and episodes also carry an assetId.
	 */
	public String							contentId = "";
	public String							assetId = "";
	/**
	 * Key of the content in the favourites list.
	 */
	public String							guid = "";
	public String							name = "";
	public String							title = "";
	public String							channelName = "";
	/**
	 * type, templateModel, category and classification are free text; nothing in this class checks
	 * them against a set of values.
	 */
	public String							type = "";
	public String							templateModel = "";
	public String							category = "";
	public String							classification = "";
	/**
	 * Rating as float text, e.g. "4.5".
	 */
	public String							rate = "";
	/**
	 * Like rate, playProgress and reservationTime, duration is held as text, so a caller must
	 * parse it before doing any arithmetic.
	 */
	public String							duration = "";
	public String							description = "";
	/**
	 * poster, vPoster, vPosterTV, hPosterTV, posterTvVerpic and background are separate image
	 * addresses; none is derived from another here, so each must be filled on its own.
	 */
	public String							poster = "";
	public String							vPoster = "";
	public String							vPosterTV = "";
	public String							hPosterTV = "";
	public String							posterTvVerpic = "";
	public String							background = "";
	public String							onlineyear = "";
	public String							area = "";
	public String							actor = "";
	public String							director = "";
	public String							playSort = "";
	public String							playProgress = "";
	public String							seasonsAssetId = "";
	/**
	 * isFavorites is a real boolean, while isAds and isParentLock are text flags, so those two are
	 * compared as strings.
	 */
	public boolean							isFavorites = false;
	/**
	 * "N" for no, as in ElementChildContentInfo.
	 */
	public String							isAds = "N";
	public String							isParentLock = "N";
	/**
	 * The product that unlocks the content, and whether it may be watched as a preview before it
	 * is bought; as in ElementChildContentInfo.
	 */
	public String							productId = "";
	/**
	 * toString leaves out productId, isPreview and isReminded, so a logged object does not show
	 * them.
	 */
	public boolean							isPreview = false;
	/**
	 * Reservation time in epoch milliseconds, as text.
	 */
	public String							reservationTime = "";
	public String							updateTime = "";
	/**
	 * Set on the client once the reservation reminder was shown; not sent by the server.
	 */
	public boolean							isReminded = false;

	/**
	 * The lists stay null until filled. toString prints only the ones that are non-null.
	 */
	public ArrayList<ElementEpisodeInfo>	episodes = null;
	/**
	 * Like episodes, these start null. A filled but empty list is non-null and still prints its
	 * pair of blank lines in toString.
	 */
	public ArrayList<ScreenShotInfo>		screenShot = null;
	public ArrayList<TrailerInfo>			trailers = null;
	public ArrayList<TitbitInfo>			titbits = null;
	public ArrayList<AppContentInfo>		appContents = null;
	/**
	 * captions and tracks share the VideoInfo type. They differ only by field name.
	 */
	public ArrayList<VideoInfo>				captions = null;
	public ArrayList<VideoInfo>				tracks = null;

	/**演员信息 */
	public static class ActorInfo implements Serializable{
		/**
		 * Each nested type declares its own serialVersionUID, which governs its serialized form
		 * separately from the outer class.
		 */
		public static final long serialVersionUID = 5830172947610258114L;
		public String name = "";
		public String avatar = "";

		@Override
		public String toString(){
			StringBuffer sb = new StringBuffer();
			sb.append("name:").append(this.name).append("\n");
			sb.append("avatar:").append(this.avatar).append("\n");
			return sb.toString();
		}
	}

	/**播放时的广告位 */
	public static class AdInfo implements Serializable{
		public static final long serialVersionUID = -3357911836214068145L;
		/**
		 * "start", "middle" or "end", the positions the VOD player asks ads for.
		 */
		public String adPosition = "";
		/**
		 * Play time of a middle ad.
		 */
		public String startTime = "";

		/**
		 * Both fields are printed whatever the position, so startTime shows as empty text for an
		 * entry that does not set it.
		 */
		@Override
		public String toString(){
			StringBuffer sb = new StringBuffer();
			sb.append("adPosition:").append(this.adPosition).append("\n");
			sb.append("startTime:").append(this.startTime).append("\n");
			return sb.toString();
		}
	}

	/**关联应用 */
	public static class AppContentInfo implements Serializable{
		public static final long serialVersionUID = 2650613947215093374L;
		public String appPackage = "";
		public String playUrl = "";
		/**
		 * Stays null until filled.
		 */
		public ArrayList<PolymericsInfo> polymerics = null;

		/**
		 * Each polymerics entry is written after a "polymerics:" label; because the entry's own
		 * text ends with a newline, entries stack one per line. A null or empty list adds nothing.
		 */
		@Override
		public String toString(){
			StringBuffer sb = new StringBuffer();
			sb.append("appPackage:").append(this.appPackage).append("\n");
			sb.append("playUrl:").append(this.playUrl).append("\n");
			if (this.polymerics != null){
				for (PolymericsInfo pi : this.polymerics){
					sb.append("polymerics:").append(pi.toString());
				}
			}
			return sb.toString();
		}
	}

	/**聚合播放地址 */
	public static class PolymericsInfo implements Serializable{
		public static final long serialVersionUID = -6922493155416307651L;
		public String playUrl = "";

		/**
		 * Seeds the buffer with the label, giving one line such as "playUrl:", then the address,
		 * then a newline.
		 */
		@Override
		public String toString(){
			return new StringBuffer("playUrl:").append(this.playUrl).append("\n").toString();
		}
	}

	/**剧照 */
	public static class ScreenShotInfo implements Serializable{
		public static final long serialVersionUID = 8140966357102894426L;
		public String url = "";

		@Override
		public String toString(){
			return new StringBuffer("url:").append(this.url).append("\n").toString();
		}
	}

	/**标签 */
	public static class TagInfo implements Serializable{
		public static final long serialVersionUID = 1937345127903541269L;
		public String tagId = "";
		public String tagName = "";

		@Override
		public String toString(){
			StringBuffer sb = new StringBuffer();
			sb.append("tagId:").append(this.tagId).append("\n");
			sb.append("tagName:").append(this.tagName).append("\n");
			return sb.toString();
		}
	}

	/**花絮 */
	public static class TitbitInfo implements Serializable{
		/**
		 * Has the same fields and output as TrailerInfo; in the outer toString the two lists can
		 * be told apart only by their position.
		 */
		public static final long serialVersionUID = -4418907715339860952L;
		public String contentId = "";
		public String poster = "";

		@Override
		public String toString(){
			StringBuffer sb = new StringBuffer();
			sb.append("contentId:").append(this.contentId).append("\n");
			sb.append("poster:").append(this.poster).append("\n");
			return sb.toString();
		}
	}

	/**预告片 */
	public static class TrailerInfo implements Serializable{
		public static final long serialVersionUID = 6775250182036453117L;
		public String contentId = "";
		public String poster = "";

		@Override
		public String toString(){
			StringBuffer sb = new StringBuffer();
			sb.append("contentId:").append(this.contentId).append("\n");
			sb.append("poster:").append(this.poster).append("\n");
			return sb.toString();
		}
	}

	/**字幕、音轨 */
	public static class VideoInfo implements Serializable{
		public static final long serialVersionUID = 3094872230645019168L;
		public String description = "";
		public String languageCode = "";
		public String trackSn = "";
		public String url = "";

		/**
		 * Writes four lines in field order; entries of captions and of tracks both use this
		 * output.
		 */
		@Override
		public String toString(){
			StringBuffer sb = new StringBuffer();
			sb.append("description:").append(this.description).append("\n");
			sb.append("languageCode:").append(this.languageCode).append("\n");
			sb.append("trackSn:").append(this.trackSn).append("\n");
			sb.append("url:").append(this.url).append("\n");
			return sb.toString();
		}
	}

	/**
	 * Scalars come out first, one "name:value" line each in declaration order, and booleans print
	 * as true or false. For example, a new object starts "contentId:\nassetId:\n" and has
	 * "isAds:N" among its lines.
	 */
	@Override
	public String toString()
	{
		StringBuffer sb = new StringBuffer();
		sb.append("contentId:").append(this.contentId).append("\n");
		sb.append("assetId:").append(this.assetId).append("\n");
		sb.append("guid:").append(this.guid).append("\n");
		sb.append("name:").append(this.name).append("\n");
		sb.append("title:").append(this.title).append("\n");
		sb.append("channelName:").append(this.channelName).append("\n");
		sb.append("type:").append(this.type).append("\n");
		sb.append("templateModel:").append(this.templateModel).append("\n");
		sb.append("category:").append(this.category).append("\n");
		sb.append("classification:").append(this.classification).append("\n");
		sb.append("rate:").append(this.rate).append("\n");
		sb.append("duration:").append(this.duration).append("\n");
		sb.append("description:").append(this.description).append("\n");
		sb.append("poster:").append(this.poster).append("\n");
		sb.append("vPoster:").append(this.vPoster).append("\n");
		sb.append("vPosterTV:").append(this.vPosterTV).append("\n");
		sb.append("hPosterTV:").append(this.hPosterTV).append("\n");
		sb.append("posterTvVerpic:").append(this.posterTvVerpic).append("\n");
		sb.append("background:").append(this.background).append("\n");
		sb.append("onlineyear:").append(this.onlineyear).append("\n");
		sb.append("area:").append(this.area).append("\n");
		sb.append("actor:").append(this.actor).append("\n");
		sb.append("director:").append(this.director).append("\n");
		sb.append("playSort:").append(this.playSort).append("\n");
		sb.append("playProgress:").append(this.playProgress).append("\n");
		sb.append("seasonsAssetId:").append(this.seasonsAssetId).append("\n");
		sb.append("isFavorites:").append(this.isFavorites).append("\n");
		sb.append("isAds:").append(this.isAds).append("\n");
		sb.append("isParentLock:").append(this.isParentLock).append("\n");
		sb.append("reservationTime:").append(this.reservationTime).append("\n");
		sb.append("updateTime:").append(this.updateTime).append("\n");

		// Each list block is wrapped in blank lines, as in ElementChildContentInfo.
		appendList(sb, this.episodes);
		appendList(sb, this.screenShot);
		appendList(sb, this.trailers);
		appendList(sb, this.titbits);
		appendList(sb, this.appContents);
		appendList(sb, this.captions);
		appendList(sb, this.tracks);

		return sb.toString();
	}

	/**
	 * Null adds nothing, while an empty list adds "\n\n". Entries are written through their own
	 * toString, so a null entry throws NullPointerException. The wildcard type lets one helper
	 * take all seven lists.
	 */
	private static void appendList(StringBuffer sb, ArrayList<?> list){
		if (list != null){
			sb.append("\n");
			for (Object item : list){
				sb.append(item.toString());
			}
			sb.append("\n");
		}
	}
}
