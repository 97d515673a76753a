package com.tellato.xmedia.acpi;

import com.tellato.xmedia.elements.ReturnSMSElement;
import com.tellato.xmedia.requester.XMediaSMSImp;

/**
 * NAME:APIXMediaSMS
 * DESCRIPTION:短信模块requerter
 */
public class APIXMediaSMS {
    /**
     * Every method forwards to this one requester, created in the constructor, and returns its
     * result unchanged.
     */
    public XMediaSMSImp mMessageImp = null;
    public APIXMediaSMS(){
        mMessageImp = new XMediaSMSImp();
    }

    /**
     * 获取消息列表
     * @param topicId 主题ID
     * @param count 返回的最大数量
     * @param timestamp 时间戳
     * @return ReturnSMSElement
     */
    public ReturnSMSElement getMessages(String topicId, int count, int timestamp){
        // count is the maximum number returned, and timestamp is an int; both are forwarded as
        // given.
        return mMessageImp.getMessages(topicId,count,timestamp);
    }

    /**
     * 获取未读的消息
     * @return ReturnSMSElement
     */
    public ReturnSMSElement getUnReadMessages(){
        // No user or topic is passed here, so any selection must come from the requester's own
        // state.
        return mMessageImp.getUnReadMessages();
    }

    /**
     * 获取未读消息数
     * @return ReturnSMSElement
     */
    public ReturnSMSElement getUnReadMessagesNumber(){
        return mMessageImp.getUnReadMessagesNumber();
    }

    /**
     * 回传消息/推送结果
     * @param options
     * @return ReturnSMSElement
     */
    public ReturnSMSElement postMessageResult(String options){
        return mMessageImp.postMessageResult(options);
    }

    /**
     * 上报Firebase消息打开记录
     * @param messageId
     * @return ReturnSMSElement
     */
    public ReturnSMSElement postFirebaseOpenRecord(String messageId){
        return mMessageImp.postFirebaseOpenRecord(messageId);
    }

    /**
     * 将消息设置为已读
     * @return ReturnSMSElement
     */
    public ReturnSMSElement updateAllMessages(){
        // Takes no message ids; per the doc it sets messages to read.
        return mMessageImp.updateAllMessages();
    }

    /**
     * 分享功能
     * @param portraitId
     * @param shortVideoId
     * @param contentId
     * @return ReturnSMSElement
     */
    public ReturnSMSElement postShareContent(String portraitId, String shortVideoId, String contentId){
        // The three ids are forwarded by position, so the argument order must match the
        // requester's.
        return mMessageImp.postShareContent(portraitId,shortVideoId,contentId);
    }
}
