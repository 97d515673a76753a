package com.tellato.xmedia.acpi;

import com.tellato.xmedia.elements.ReturnShortVideoElement;
import com.tellato.xmedia.requester.XMediaShortVideoImp;

/**
 * ClassName:APIXMediaShortVideo
 * Description:短视频API类
 */
public class APIXMediaShortVideo {
    /**
     * Every method forwards to this requester, created in the constructor, with no checks of its
     * own.
     */
    public XMediaShortVideoImp mShortVideoImp = null;

    public APIXMediaShortVideo() {
        mShortVideoImp = new XMediaShortVideoImp();
    }

    /**
     * 上传短视频
     * @param filePath
     * @param shortVideoId
     * @param name
     * @param desc
     * @param contentId
     * @param timeLength
     * @param videoSize
     * @param coverId
     * @return
     */
    public ReturnShortVideoElement addShortVideo(String filePath,String shortVideoId,String name,String desc,String contentId,
                                                 String timeLength,String videoSize,String coverId){
        // All eight values after the path are strings, including timeLength and videoSize. Passing
        // them out of order compiles and goes unnoticed.
        return mShortVideoImp.addShortVideo(filePath, shortVideoId, name, desc, contentId,
                timeLength, videoSize, coverId);
    }

    /**
     * 获取短视频上传签名
     * @return
     */
    public ReturnShortVideoElement sign(){
        // Takes no arguments; the upload signature comes entirely from the requester.
        return mShortVideoImp.sign();
    }

    /**
     * 上传短视频文件
     * @param filePath
     * @return
     */
    public ReturnShortVideoElement upload(String filePath){
        // Only the local file path is passed; nothing here checks that the file exists.
        return mShortVideoImp.upload(filePath);
    }

    /**
     * 获取更多视频推荐
     * @param videoId
     * @param limit
     * @return
     */
    public ReturnShortVideoElement getRelated(String videoId, int limit) {
        return mShortVideoImp.getRelated(videoId, limit);
    }

    /**
     * 点赞和取消点赞
     * @param videoId
     * @param portraitId
     * @return
     */
    public ReturnShortVideoElement thumbupVideo(String videoId, String portraitId){
        // Liking and unliking use this same call with no sign argument, unlike the record API's
        // thumbUp, which takes one.
        return mShortVideoImp.thumbupVideo(videoId, portraitId);
    }

    /**
     * 获取短视频点播播放地址
     * @param videoId
     * @return
     */
    public ReturnShortVideoElement getShortVideoAuth(String videoId){
        return mShortVideoImp.getShortVideoAuth(videoId);
    }

    /**
     * 获取推荐短视频
     * @param portraitId
     * @param limit
     * @return
     */
    public ReturnShortVideoElement getRecommeds(String portraitId, int limit){
        return mShortVideoImp.getRecommeds(portraitId, limit);
    }

    /**
     * 获取短视频列表
     * @param videoId
     * @param page
     * @param size
     * @return
     */
    public ReturnShortVideoElement getShortVideoList(String videoId, int page, int size) {
        // videoId is passed alongside page and size; the paging values are forwarded unchanged.
        return mShortVideoImp.getShortVideoList(videoId, page, size);
    }

    /**
     * 获取短视频详情
     * @param videoId
     * @return
     */
    public ReturnShortVideoElement getDetail(String videoId){
        return mShortVideoImp.getDetail(videoId);
    }

}
