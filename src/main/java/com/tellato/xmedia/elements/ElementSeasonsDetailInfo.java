/*
 * Describes a season group by name, count and asset id, and holds a list of SeasonsContentInfo
 * entries; each entry in turn holds a list of ElementEpisodeInfo episodes. toString cascades down
 * this tree: the outer object prints its own fields and then each content entry's text. Each
 * content entry prints its own fields and then each episode's text. A null or empty list ends the
 * cascade at that level. Numeric counters default to -1 and strings default to empty.
 */
package com.tellato.xmedia.elements;

import java.io.Serializable;
import java.util.ArrayList;

public class ElementSeasonsDetailInfo implements Serializable {
    /**
     * 剧集名称
     */
    public String seasonsName = "";

    /**
     * 剧集数
     */
    public int seasonsTotalNum = -1;

    /**
     * 剧集媒资id
     */
    public String seasonsAssetId = "";

    /**
     * 剧集内容
     */
    public ArrayList<SeasonsContentInfo> contents = null;

    public ElementSeasonsDetailInfo() {
    }

    /**
     * 结构内容描述
     */
    @Override
    public String toString() {

        StringBuffer sb = new StringBuffer();
        sb.append("seasonsName:");
        sb.append(seasonsName);
        sb.append("\n");
        // The field defaults to -1, so an unset object prints "seasonsTotalNum:-1" rather than 0.
        sb.append("seasonsTotalNum:");
        sb.append(seasonsTotalNum);
        sb.append("\n");
        sb.append("seasonsAssetId:");
        sb.append(seasonsAssetId);
        sb.append("\n");

        // A null or empty list skips the loop, so the output then ends after the seasonsAssetId
        // line. Each entry's text is framed by a newline before and after it. A null element in
        // the list throws NullPointerException at info.toString().
        if (contents != null && !contents.isEmpty()) {
            SeasonsContentInfo info = null;
            for (int i=0; i<contents.size(); i++) {
                info = contents.get(i);
                sb.append("\n");
                sb.append(info.toString());
                sb.append("\n");
            }
        }

        return sb.toString();
    }

    public static final long serialVersionUID = 2025031555174291542L;

    /**
     * Static nested class, so it can be built without a season object, as in new
     * ElementSeasonsDetailInfo.SeasonsContentInfo().
     */
    public static class SeasonsContentInfo implements Serializable {
        /**
         * 内容id
         */
        public String contentId = "";

        /**
         * 节目名称
         */
        public String title = "";

        /**
         * 图片标题
         */
        public String imgTitle = "";

        /**
         * 剧集数
         */
        public int seasonsTotalNum = -1;

        /**
         * 剧集排序
         */
        public int sort = -1;

        /**
         * 节目类型
         */
        public String type = "";

        /**
         * 上线时间
         */
        public String onlineyear = "";

        /**
         * 评分
         */
        public String score = "";

        /**
         * 分类
         */
        public String classification = "";

        /**
         * 码率
         */
        public String quality = "";

        /**
         * 海报图
         */
        public String hPoster = "";

        /**
         * 总集数
         */
        public String episodeTotal = "";

        /**
         * 已更新集数
         */
        public String episodeUpdated = "";

        /**
         * 描述
         */
        public String description = "";

        /**
         * 背景图
         */
        public String background = "";

        /**
         * 明星
         */
        public String star = "";

        /**
         * 模板类型
         */
        public String templateModel = "";

        /**
         * 类别
         */
        public String category = "";

        /**
         * 等级
         */
        public String grade = "";

        /**
         * 演员
         */
        public String actor = "";

        /**
         * 导演
         */
        public String director = "";

        /**
         * 编剧
         */
        public String screenwriter = "";

        /**
         * 码率
         */
        public String rate = "";

        /**
         * 是否已经收藏
         */
        public String isFavorites = "";

        /**
         * 分集内容
         */
        public ArrayList<ElementEpisodeInfo> episodes = null;

        public SeasonsContentInfo() {
        }

        /**
         * 结构内容描述
         */
        @Override
        public String toString() {

            // Fields print in a fixed order that does not follow declaration: imgTitle and
            // seasonsTotalNum come before title, and onlineyear comes after description. Strings
            // print as stored, and sort and seasonsTotalNum print -1 until set.
            StringBuffer sb = new StringBuffer();
            sb.append("contentId:");
            sb.append(contentId);
            sb.append("\n");
            sb.append("imgTitle:");
            sb.append(imgTitle);
            sb.append("\n");
            sb.append("seasonsTotalNum:");
            sb.append(seasonsTotalNum);
            sb.append("\n");
            sb.append("title:");
            sb.append(title);
            sb.append("\n");
            sb.append("sort:");
            sb.append(sort);
            sb.append("\n");
            sb.append("type:");
            sb.append(type);
            sb.append("\n");
            sb.append("score:");
            sb.append(score);
            sb.append("\n");

            sb.append("hPoster:");
            sb.append(hPoster);
            sb.append("\n");
            sb.append("episodeTotal:");
            sb.append(episodeTotal);
            sb.append("\n");
            sb.append("episodeUpdated:");
            sb.append(episodeUpdated);
            sb.append("\n");
            sb.append("quality:");
            sb.append(quality);
            sb.append("\n");
            sb.append("star:");
            sb.append(star);
            sb.append("\n");
            sb.append("background:");
            sb.append(background);
            sb.append("\n");
            sb.append("description:");
            sb.append(description);
            sb.append("\n");
            sb.append("onlineyear:");
            sb.append(onlineyear);
            sb.append("\n");
            sb.append("classification:");
            sb.append(classification);
            sb.append("\n");
            sb.append("templateModel:");
            sb.append(templateModel);
            sb.append("\n");
            sb.append("category:");
            sb.append(category);
            sb.append("\n");
            sb.append("grade:");
            sb.append(grade);
            sb.append("\n");
            sb.append("actor:");
            sb.append(actor);
            sb.append("\n");
            sb.append("director:");
            sb.append(director);
            sb.append("\n");
            sb.append("screenwriter:");
            sb.append(screenwriter);
            sb.append("\n");
            sb.append("rate:");
            sb.append(rate);
            sb.append("\n");
            sb.append("isFavorites:");
            sb.append(isFavorites);
            sb.append("\n");


            // Episodes use the same framing as the outer list: a null or empty list adds nothing,
            // and a null element throws NullPointerException. Example with two episodes: the text
            // gains "\n" + first + "\n" + "\n" + second + "\n". Consecutive episodes are therefore
            // separated by a blank line, plus any trailing newline their own text carries.
            if (episodes != null && !episodes.isEmpty()) {
                ElementEpisodeInfo episodeInfo = null;
                for (int i = 0; i < episodes.size(); i++) {
                    episodeInfo = episodes.get(i);
                    sb.append("\n");
                    sb.append(episodeInfo.toString());
                    sb.append("\n");
                }
            }

            return sb.toString();
        }

        /**
         * The outer and nested classes each pin a separate serialVersionUID. Serialized season
         * objects contain their content entries, so changing either value breaks reading of stored
         * seasons.
         */
        public static final long serialVersionUID = -7441508402758449865L;
    }
}
