/*
 * Holds a menu tree as plain serializable data: each menu can hold child menus of its own type and
 * a list of recommendation blocks. Each block holds content items, and each item can carry an app
 * record, marks, products and image links. All data sits in public mutable fields with non-null
 * string defaults, while the list fields start as null. Each of the four classes here has a
 * toString that builds a multi-line "name:value" dump. The dumps nest, so printing a root menu
 * walks its whole tree depth first. equals and hashCode look only at menuName and at which
 * recommend list object is held.
 */
package com.tellato.xmedia.elements;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * <p/>
 * Menu信息
 */
public class ElementMenuInfo implements Serializable {

    /**
     * Fixed stream identifier: Java serialization compares it on read, so changing it makes
     * previously serialized menus fail to deserialize even if the fields still match.
     */
    public static final long serialVersionUID = -7977276759486224648L;

    /**
     * ID
     */
    public int menuId = 0;

    /**
     * 菜单名
     */
    public String menuName = "";

    /**
     * 分类ID
     */
    public String categoryId = "";

    /**
     * 图标地址
     */
    public String icon = "";

    /**
     * 大图
     */
    public String poster = "";

    /**
     * 焦点图标
     */
    public String focusIcon = "";

    /**
     * 选中图片
     */
    public String selectedIcon = "";

    /**
     * 类型
     */
    public String type = "";

    /**
     * 排序
     */
    public int sort = -1;

    /**
     * 菜单描述
     */
    public String description = "";
    /**
     * 样式
     */
    public String style = "";

    /**
     * 是否是默认页面
     */
    public int home = 0;

    /**
     * 移动
     */
    public int move = 0;

    /**
     * Integer flag that starts at 1, unlike home and move, which start at 0. It is printed by
     * toString but, like every field except menuName and recommend, it plays no part in equals or
     * hashCode.
     */
    public int isDefault = 1;

    /**
     * 是否显示图标
     */
    public String isShowIcon = "Y";

    /**
     * 二级菜单
     */
    public ArrayList<ElementMenuInfo> childMenus = null;

    /**
     * 推荐信息
     */
    public ArrayList<MenuRecommendInfo> recommend = null;

    /**
     * 推荐信息
     */
    public static class MenuRecommendInfo implements Serializable {
        /**
         * Separate identifier for the nested type: each Serializable nested class is versioned on
         * its own, independent of the outer menu class.
         */
        public static final long serialVersionUID = 5203644954092362941L;
        /**
         * 推荐名称
         */
        public String title = "";

        /**
         * 排序
         */
        public String sort = "";

        /**
         * 样式
         */
        public String style = "";

        /**
         * 海报地址
         */
        public String poster = "";

        /**
         * 内容类型
         */
        public String type = "";

        /**
         * 描述(文本)
         */
        public String description = "";

        /**
         * 是否显示标题
         */
        public String isDisplayTitle = "";

        /**
         * 最多显示条数
         */
        public String maxDisplayCount = "";

        /**
         * 链接
         */
        public String url = "";

        /**
         * recommendId and id are kept as two distinct strings; nothing here links them, and
         * toString prints both.
         */
        public String recommendId = "";

        public String id = "";
        /**
         * 创建时间
         */
        public String createTimeUTC = "";
        /**
         * 创建时间
         */
        public String createTime = "";;

        /**
         * Content items shown under this recommendation; null until assigned. When it is null or
         * empty, toString writes no "content:" lines.
         */
        public ArrayList<MenuRecommendContentInfo> rContent = null;

        /**
         * Writes one line per field in the order below, then one "content:" entry per item. Each
         * item's own dump spans many lines, so the output nests. createTime is not written.
         */
        @Override
        public String toString() {
            StringBuffer sb = new StringBuffer();
            sb.append("title:");
            sb.append(title);
            sb.append("\n");
            sb.append("sort:");
            sb.append(sort);
            sb.append("\n");
            sb.append("style:");
            sb.append(style);
            sb.append("\n");
            sb.append("poster:");
            sb.append(poster);
            sb.append("\n");
            sb.append("type:");
            sb.append(type);
            sb.append("\n");
            sb.append("url:");
            sb.append(url);
            sb.append("\n");
            sb.append("description:");
            sb.append(description);
            sb.append("\n");
            sb.append("recommendId:");
            sb.append(recommendId);
            sb.append("\n");
            sb.append("id:");
            sb.append(id);
            sb.append("\n");
            sb.append("isDisplayTitle:");
            sb.append(isDisplayTitle);
            sb.append("\n");
            sb.append("maxDisplayCount:");
            sb.append(maxDisplayCount);
            sb.append("\n");
            sb.append("createTimeUTC:");
            sb.append(createTimeUTC);
            sb.append("\n");
            
            // Skips the loop when the list was never assigned; a null list and an empty list give
            // the same output.
            if (rContent != null) {
                for (MenuRecommendContentInfo rc : rContent) {
                    sb.append("content:");
                    sb.append(rc.toString());
                    sb.append("\n");
                }
            }

            return sb.toString();
        }
    }

    /**
     * 推荐详细内容信息
     */
    public static class MenuRecommendContentInfo implements Serializable{

        /**
         * Own serialization identifier for the content item type, separate from the outer and
         * sibling classes.
         */
        public static final long serialVersionUID = -8007680290695571214L;
        /**
         * 标题
         */
        public String title = "";

        /**
         * 排序
         */
        public String sort = "";

        /**
         * 样式
         */
        public String style = "";

        /**
         * 海报地址
         */
        public String poster = "";

        /**
         * 海报地址
         */
        public String vPoster = "";
        /**
         * 内容类型
         */
        public String type = "";
        /**
         * 模板
         */
        public String templateModel = "";
        /**
         * 应用ID
         */
        public String appId = "";

        /**
         * 链接
         */
        public String url = "";

        /**
         * 「更新至」字段
         */
        public String episodeUpdated = "";
        /**
         * 「共多少集」字段
         */
        public String episodeTotal = "";
        /**
         * 时长
         */
        public long duration = 0;
        /**
         * 副标题
         */
        public String subtitle = "";

        /**
         * 描述信息
         */
        public String description = "";
        /**
         * 产品Id
         */
        public String productId = "";

        /**
         * 标签
         */
        public String markUrl = "";
        /**
         * 标签显示位置
         */
        public String markPosition = "";
        /**
         * Marks for this item; toString writes their dumps back to back between two newlines, with
         * no label.
         */
        public ArrayList<ElementMarkInfo> marks = null;

        /**
         * A list of products, kept apart from the single productInfo field below. toString prints
         * both when set: this list unlabelled, productInfo under "productInfo:".
         */
        public ArrayList<ElementProductInfo> products = null;

        /**
         * Plain boolean, unlike the "Y"/"N"-style string flags in this file, so it prints as true
         * or false.
         */
        public boolean isLock = false;

        public String resAssetId = "";

        /**
         * icon, channelId and hitCount are carried by the item but are not written by toString.
         */
        public String icon = "";

        public String channelId = "";
        /**
         * 内容点击数
         */
        public String hitCount = "";

        /**
         * 创建时间
         */
        public long createTime = 0L;
        /**
         * 创建时间
         */
        public long createTimeUTC = 0L;

        /**
         * Optional app record for the item; printed under "appInfo:" only when non-null.
         */
        public MenuRecommendContentAppInfo appInfo = null;
        /**
         * 年份
         */
        public String onlineyear = "";
        /**
         * 是否已经收藏
         */
        public boolean isFavorites = false;
        public String background = "";
        public String star = "";
        /**
         * 是否显示标题
         */
        public String isDisplayTitle = "";

        public String imgTitle = "";
        /**
         * 当前剧的剧集总数
         */
        public int seasonsTotalNum = -1;
        /**
         * 分类
         */
        public String classification = "";
        /**
         * 画质
         */
        public String quality = "";
        /**
         * 内容类型
         */
        public String categoryType = "";
        /**
         * 会员Id
         */
        public String memberId = "";
        /**
         * 用户昵称
         */
        public String nickName = "";
        /**
         * 用户头像
         */
        public String avatar = "";
        /**
         * 评论数
         */
        public int commentCount = 0;
        /**
         * 上架时间
         */
        public String publishDate = "";
        /**
         * 图片资源信息
         */
        public ArrayList<String> images = null;
        
        /**
         * 产品信息
         */
        public ElementProductInfo productInfo;
        

        /**
         * Dumps the scalar fields first, always in this fixed order, then appends the optional
         * nested parts (appInfo, marks, products, images, productInfo), each only when its field
         * is non-null.
         */
        @Override
        public String toString() {
            StringBuffer sb = new StringBuffer();
            sb.append("title:");
            sb.append(title);
            sb.append("\n");
            sb.append("sort:");
            sb.append(sort);
            sb.append("\n");
            sb.append("style:");
            sb.append(style);
            sb.append("\n");
            sb.append("poster:");
            sb.append(poster);
            sb.append("\n");
            sb.append("vPoster:");
            sb.append(vPoster);
            sb.append("\n");
            sb.append("type:");
            sb.append(type);
            sb.append("\n");
            sb.append("templateModel:");
            sb.append(templateModel);
            sb.append("\n");
            sb.append("appId:");
            sb.append(appId);
            sb.append("\n");
            sb.append("url:");
            sb.append(url);
            sb.append("\n");
            sb.append("episodeUpdated:");
            sb.append(episodeUpdated);
            sb.append("\n");
            sb.append("episodeTotal:");
            sb.append(episodeTotal);
            sb.append("\n");
            sb.append("duration:");
            sb.append(duration);
            sb.append("\n");
            sb.append("subtitle:");
            sb.append(subtitle);
            sb.append("\n");
            sb.append("productId:");
            sb.append(productId);
            sb.append("\n");
            sb.append("markUrl:");
            sb.append(markUrl);
            sb.append("\n");
            sb.append("markPosition:");
            sb.append(markPosition);
            sb.append("\n");
            sb.append("resAssetId:");
            sb.append(resAssetId);
            sb.append("\n");
            sb.append("createTime:");
            sb.append(createTime);
            sb.append("\n");
            sb.append("createTimeUTC:");
            sb.append(createTimeUTC);
            sb.append("\n");
            sb.append("onlineyear");
            sb.append(onlineyear);
            sb.append("\n");
            sb.append("isFavorites");
            sb.append(isFavorites);
            sb.append("\n");
            sb.append("background");
            sb.append(background);
            sb.append("\n");
            sb.append("star");
            sb.append(star);
            sb.append("\n");
            sb.append("isDisplayTitle");
            sb.append(isDisplayTitle);
            sb.append("\n");
            sb.append("isLock:");
            sb.append(isLock);
            sb.append("\n");
            sb.append("description:");
            sb.append(description);
            sb.append("\n");
            sb.append("imgTitle");
            sb.append(imgTitle);
            sb.append("\n");
            sb.append("classification");
            sb.append(classification);
            sb.append("\n");
            sb.append("seasonsTotalNum");
            sb.append(seasonsTotalNum);
            sb.append("\n");
            sb.append("quality");
            sb.append(quality);
            sb.append("\n");
            sb.append("categoryType");
            sb.append(categoryType);
            sb.append("\n");
            sb.append("memberId");
            sb.append(memberId);
            sb.append("\n");
            sb.append("nickName");
            sb.append(nickName);
            sb.append("\n");
            sb.append("avatar");
            sb.append(avatar);
            sb.append("\n");
            sb.append("commentCount");
            sb.append(commentCount);
            sb.append("\n");
            sb.append("publishDate");
            sb.append(publishDate);
            sb.append("\n");

            if (appInfo != null) {
                sb.append("appInfo:");
                sb.append(appInfo.toString());
                sb.append("\n");
            }

            // Mark dumps are joined with no separator of their own; the surrounding newlines only
            // frame the group.
            if (marks != null) {
                sb.append("\n");
                for (ElementMarkInfo mark : marks) {
                    sb.append(mark.toString());
                }
                sb.append("\n");
            }

            if (products != null) {
                sb.append("\n");
                for (ElementProductInfo elementProductInfo : products) {
                    sb.append(elementProductInfo.toString());
                }
                sb.append("\n");
            }

            // Image strings are appended back to back, so ["a.jpg", "b.jpg"] prints as
            // "a.jpgb.jpg" between two newlines.
            if (images != null) {
                sb.append("\n");
                for (String img : images) {
                    sb.append(img);
                }
                sb.append("\n");
            }

            if (productInfo != null) {
                sb.append("productInfo:");
                sb.append(productInfo.toString());
                sb.append("\n");
            }
            
            return sb.toString();
        }
    }

    /**
     * 推荐应用信息
     */
    public static class MenuRecommendContentAppInfo implements Serializable {
        /**
         * Serialization identifier for the app record, versioned on its own.
         */
        public static final long serialVersionUID = -7480402213959337118L;
        /**
         * 应用ID
         */
        public String id = "";
        /**
         * 应用名称
         */
        public String name = "";
        /**
         * 包名
         */
        public String packageName = "";
        /**
         * 海报
         */
        public String poster = "";
        /**
         * 图标
         */
        public String icon = "";

        public String productId = "";

        /**
         * Writes the six app fields, each as a "name:value" line.
         */
        @Override
        public String toString() {
            StringBuffer sb = new StringBuffer();
            sb.append("id:");
            sb.append(id);
            sb.append("\n");
            sb.append("name:");
            sb.append(name);
            sb.append("\n");
            sb.append("packageName:");
            sb.append(packageName);
            sb.append("\n");
            sb.append("poster:");
            sb.append(poster);
            sb.append("\n");
            sb.append("icon:");
            sb.append(icon);
            sb.append("\n");
            sb.append("productId:");
            sb.append(productId);
            sb.append("\n");
            return sb.toString();
        }
    }

    /**
     * Dumps this menu's fields, then each recommendation under "rec:", then each child under
     * "menu:". Because the child call recurses, a root with one child that holds two
     * recommendations prints the root's fields, then "menu:", the child's fields and two "rec:"
     * sections. isShowIcon is labelled "isNeedShowIcon:" in the output.
     */
    @Override
    public String toString() {
        StringBuffer sb = new StringBuffer();
        sb.append("menuId:");
        sb.append(menuId);
        sb.append("\n");
        sb.append("menuName:");
        sb.append(menuName);
        sb.append("\n");
        sb.append("categoryId:");
        sb.append(categoryId);
        sb.append("\n");
        sb.append("icon:");
        sb.append(icon);
        sb.append("\n");
        sb.append("poster:");
        sb.append(poster);
        sb.append("\n");
        sb.append("focusIcon:");
        sb.append(focusIcon);
        sb.append("\n");
        sb.append("selectedIcon:");
        sb.append(selectedIcon);
        sb.append("\n");
        sb.append("type:");
        sb.append(type);
        sb.append("\n");
        sb.append("sort:");
        sb.append(sort);
        sb.append("\n");
        sb.append("description:");
        sb.append(description);
        sb.append("\n");
        sb.append("style:");
        sb.append(style);
        sb.append("\n");
        sb.append("home:");
        sb.append(home);
        sb.append("\n");
        sb.append("move:");
        sb.append(move);
        sb.append("\n");
        sb.append("isDefault:");
        sb.append(isDefault);
        sb.append("\n");
        sb.append("isNeedShowIcon:");
        sb.append(isShowIcon);
        sb.append("\n");

        // Recommendations are written before child menus, so a parent's blocks always appear
        // before any descendant's.
        if (recommend != null) {
            for (MenuRecommendInfo rec : recommend) {
                sb.append("rec:");
                sb.append(rec.toString());
                sb.append("\n");
            }
        }

        if (childMenus != null) {
            for (ElementMenuInfo menu : childMenus) {
                sb.append("menu:");
                sb.append(menu.toString());
                sb.append("\n");
            }
        }

        return sb.toString();
    }

    /**
     * Two menus are equal when their names match and both hold the very same recommend list
     * object; other fields are ignored.
     */
    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }

        boolean b = false;

        ElementMenuInfo m = (ElementMenuInfo) obj;

        // Uses == on recommend, so two menus with the same name but separately built lists of
        // identical content are unequal. Two menus with the same name whose recommend is null in
        // both are equal.
        if (menuName.equals(m.menuName) && recommend == m.recommend) {
            b = true;
        }

        return b;
    }

    @Override
    public int hashCode() {
        // Matches equals: the same name and the same list object give the same hash. For menuName
        // "a" ("a".hashCode() is 97) and a null recommend (identityHashCode of null is 0), the
        // result is 31 * 97 + 0 = 3007.
        return 31 * menuName.hashCode() + System.identityHashCode(recommend);
    }
}
