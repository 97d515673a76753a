package com.tellato.xmedia.acpi;

import com.tellato.xmedia.elements.ReturnDefaultElement;
import com.tellato.xmedia.requester.XMediaVodImp;

/**
 * @ClassName: APIXMediaVod
 * 
 * @Description:内容点播API
 * 
 */
public class APIXMediaVod {
    /**
     * Every method forwards to this requester, created in the constructor, with no checks of its
     * own.
     */
    public XMediaVodImp mVodImp = null;

    public APIXMediaVod() {
        mVodImp = new XMediaVodImp();
    }

    /**
     * 上报用户推荐点击行为分析
     * @param portraitId
     * @param menuCode
     * @param menuName
     * @param contentId
     * @param name
     * @param scoreType 1 推荐点击动作，6 热门点击动作，8 专题节目点击动作
     * @return
     */
    public ReturnDefaultElement adRecommendContent(String portraitId, String menuCode
            , String menuName, String contentId, String name, String scoreType){
        // The public name is adRecommendContent, but it calls addRecommendContent. scoreType is a
        // string: 1 recommend, 6 hot, 8 special topic per the doc.
        return mVodImp.addRecommendContent(portraitId,menuCode,menuName,contentId,name,scoreType);
    }

    /**
     * 上报用户观看记录
     * @param portraitId
     * @param contentIds
     * @return
     */
    public ReturnDefaultElement addBrowsingHistory(String portraitId, String contentIds){
        // contentIds is a single string; any joining of several ids is left to the caller.
        return mVodImp.addBrowsingHistory(portraitId,contentIds);
    }

    /**
     * 添加菜单点击记录
     * @param code
     * @return
     */
    public ReturnDefaultElement addMenuClickRecord(String code){
        return mVodImp.addMenuClickRecord(code);
    }

    /**
     * 查询栏目推荐列表
     * @param stamp
     * @param count
     * @param categoryCode
     * @param portraitId
     * @return
     */
    public ReturnDefaultElement queryCategoryContentList(int stamp, int count
            , String categoryCode, String portraitId){
        // stamp and count are ints and are forwarded unchanged along with the category code.
        return mVodImp.queryCategoryContentList(stamp,count,categoryCode,portraitId);
    }

    /**
     * 根据最后一级查询展播列表
     * @param code
     * @param portraitId
     * @return
     */
    public ReturnDefaultElement queryCategoryListByID(String code, String portraitId){
        // The public name ends in ByID, but it calls queryCategoryList; keep the mapping in mind
        // when renaming.
        return mVodImp.queryCategoryList(code,portraitId);
    }

    /**
     * 根据类型查询展播列表
     * @param code
     * @param portraitId
     * @return
     */
    public ReturnDefaultElement queryCategoryListByType(String code, String portraitId){
        return mVodImp.queryCategoryListByType(code,portraitId);
    }

    /**
     * 查询详情
     * @param id
     * @return
     */
    public ReturnDefaultElement queryContentDetailInfo(String id){
        return mVodImp.queryContentDetailInfo(id);
    }

    /**
     * 查询详情剧集信息
     * @param id
     * @return
     */
    public ReturnDefaultElement queryDetailSeasons(String id){
        return mVodImp.queryDetailSeasons(id);
    }

    /**
     * 查询栏目列表
     * @param start
     * @param code
     * @param portraitId
     * @param hasUpdateTime
     * @return
     */
    public ReturnDefaultElement queryMenuList(int start, String code
            , String portraitId, boolean hasUpdateTime) {
        // start is an int and hasUpdateTime a boolean; both are forwarded as given.
        return mVodImp.queryMenuList(start,code,portraitId,hasUpdateTime);
    }

    /**
     * 信任查询栏目推荐列表
     * @param stamp
     * @return
     */
    public ReturnDefaultElement queryMenuRecommends(int stamp){
        // Only stamp is passed; no user or category is sent from here.
        return mVodImp.queryMenuRecommends(stamp);
    }

    /**
     * 查询最近播放列表
     * @param portraitId
     * @param start
     * @param size
     * @return
     */
    public ReturnDefaultElement queryPlayContentList(String portraitId, int start, int size){
        return mVodImp.queryPlayContentList(portraitId,start,size);
    }

    /**
     * 当前栏目下不重复的随机节目
     * @param stamp
     * @param count
     * @param portraitId
     * @return
     */
    public ReturnDefaultElement queryRandomContentList(int stamp, int count, String portraitId){
        // Same stamp and count pair as queryCategoryContentList, plus the user id.
        return mVodImp.queryRandomContentList(stamp,count,portraitId);
    }

    /**
     * 根据最后一级栏目Id查询推荐云海报
     * @param categoryId
     * @return
     */
    public ReturnDefaultElement queryRecommendListByCategoryID(String categoryId){
        return mVodImp.queryRecommendListByCategoryID(categoryId);
    }

    /**
     * 查询相关节目
     * @param categoryId
     * @param start
     * @param end
     * @return
     */
    public ReturnDefaultElement querySimilarContentList(String categoryId, int start, int end){
        // Takes start and end rather than start and size; querySpecialList does the same, while
        // the other paged calls here take size.
        return mVodImp.querySimilarContentList(categoryId,start,end);
    }

    /**
     * 查询专辑详情
     * @param start
     * @param size
     * @param id
     * @return
     */
    public ReturnDefaultElement querySpecialDetail(int start, int size, String id){
        // Argument order here is start, size, then id, which differs from the requester-style
        // id-first calls elsewhere.
        return mVodImp.querySpecialDetail(start,size,id);
    }

    /**
     * 查询专辑热播
     * @param start
     * @param size
     * @return
     */
    public ReturnDefaultElement querySpecialHotList(int start, int size){
        return mVodImp.querySpecialHotList(start,size);
    }

    /**
     * 查询专辑列表
     * @param start
     * @param end
     * @return
     */
    public ReturnDefaultElement querySpecialList(int start, int end){
        return mVodImp.querySpecialList(start,end);
    }

    /**
     * 获取点播筛选的组
     * @return
     */
    public ReturnDefaultElement getFilterGroup(){
        return mVodImp.getFilterGroup();
    }

    /**
     * 获取点播筛选的内容
     * @param portraitId
     * @param filters
     * @param start
     * @param size
     * @return
     */
    public ReturnDefaultElement getFilterContents(String portraitId, String filters, int start, int size){
        // filters is one string; its format is passed through untouched.
        return mVodImp.getFilterContents(portraitId,filters,start,size);
    }

    /**
     * 播单预约/取消预约
     * @param portraitId
     * @param playListId
     * @param sign
     * @param eventId
     * @param terminalId
     * @return
     */
    public ReturnDefaultElement setPlaylistRecord(String portraitId, String playListId, String sign, String eventId, String terminalId){
        // sign is a string that selects reserve or cancel per the doc; it is forwarded unchanged.
        return mVodImp.setPlaylistRecord(portraitId,playListId,sign,eventId,terminalId);
    }

    /**
     * 查询是否已预约
     * @param portraitId
     * @param playListId
     * @return
     */
    public ReturnDefaultElement isPlaylistReservation(String portraitId, String playListId){
        return mVodImp.isPlaylistReservation(portraitId,playListId);
    }

    /**
     * Sets a reservation time. time and eventCode are strings forwarded in this order.
     */
    public ReturnDefaultElement setPlayListReservationTime(String portraitId, String playListId, String time, String eventCode){
        return mVodImp.setPlayListReservationTime(portraitId,playListId,time,eventCode);
    }

    /**
     * 获取用户浏览记录
     * @param portraitId
     * @param size
     * @return
     */
    public ReturnDefaultElement queryBrowsingHistory(String portraitId, int size){
        // Only a size is passed, with no start offset.
        return mVodImp.queryBrowsingHistory(portraitId,size);
    }

    /**
     * 评价
     * @param portraitId
     * @param playListId
     * @param score
     * @return
     */
    public ReturnDefaultElement rate(String portraitId, String playListId, String score){
        // score is a string and is forwarded without a range check.
        return mVodImp.rate(portraitId,playListId,score);
    }

}
