/*
 * Models a message with an id, title and content, creation time in local and UTC form, a date,
 * numeric type codes, and two optional detail objects. One detail object holds content, channel,
 * schedule and activity ids; the other holds a type, subtype, member id, nickname and avatar. Both
 * detail classes are non-static inner classes, so each instance is tied to an enclosing
 * ElementSMSInfo. toString prints the top-level fields and then, only when present, each detail
 * object's own multi-line text after its label.
 */
package com.tellato.xmedia.elements;

import java.io.Serializable;

/** 短信信息。 */
public class ElementSMSInfo implements Serializable {

    /**
     * 短信标识
     */
    public String id = "";

    /**
     * 短信标题
     */
    public String title = "";

    /**
     * 短信内容
     */
    public String content = "";

    /**
     * 发送时间，本地时间
     */
    public String createTime = "";

    /**
     * 发送时间，UTC时间
     */
    public String createTimeUTC = "";

    /**
     * 发送日期
     */
    public String createDate = "";

    /**
     * 短信生成类型
     */
    public int type = 0;

    /**
     * 消息展示提醒方式
     */
    public int showType = 0;

    /**
     * 消息类型
     */
    public int msgType = 0;

    /**
     * 通知消息信息
     */
    public ElementSmsNotificationInfo notificationInfo = null;

    /**
     * 社媒类消息信息
     */
    public ElementSmsMediaInfo mediaInfo = null;

    public ElementSMSInfo() {
    }
    
    /**
     * 结构内容描述
     */
    @Override
    public String toString() {
        // Lines follow a fixed order that differs from declaration order: showType is printed
        // before createDate, and msgType comes after both.
        StringBuffer sb = new StringBuffer();

        sb.append("id:");
        sb.append(id).append("\n");
        sb.append("title:");
        sb.append(title).append("\n");
        sb.append("content:");
        sb.append(content).append("\n");
        sb.append("createTime:");
        sb.append(createTime).append("\n");
        sb.append("createTimeUTC:");
        sb.append(createTimeUTC).append("\n");
        sb.append("showType:");
        sb.append(showType).append("\n");
        sb.append("createDate:");
        sb.append(createDate).append("\n");
        sb.append("msgType:");
        sb.append(msgType).append("\n");
        
        // A null detail object is skipped. Otherwise its label is followed directly by its text,
        // which already ends in a newline, so the extra "\n" leaves a blank line after the block.
        if (notificationInfo != null) {
        	sb.append("notificationInfo:");
        	sb.append(notificationInfo.toString());
        	sb.append("\n");
		}
        
        if (mediaInfo != null) {
        	sb.append("mediaInfo:");
        	sb.append(mediaInfo.toString());
        	sb.append("\n");
		}

        return sb.toString();
    }

    /**
     * As a non-static inner class, it can only be created from an existing message, as in sms.new
     * ElementSmsNotificationInfo(). Serializing it also writes that enclosing message.
     */
    public class ElementSmsNotificationInfo implements Serializable {

        /**
         * 内容id
         */
        public String contentId = "";

        /**
         * 频道id
         */
        public String channelId = "";

        /**
         * 类型
         */
        public String type = "";

        /**
         * 排序
         */
        public int sort = 0;

        /**
         * 节目单id
         */
        public String scheduleId = "";

        /**
         * 活动id
         */
        public int activityId = 0;

        public ElementSmsNotificationInfo() {
        }

        /**
         * 结构内容描述
         */
        @Override
        public String toString() {
            // Prints activityId before scheduleId, the reverse of their declaration order; sort
            // and activityId print in decimal and show 0 until set.
            StringBuffer sb = new StringBuffer();

            sb.append("contentId:");
            sb.append(contentId).append("\n");
            sb.append("channelId:");
            sb.append(channelId).append("\n");
            sb.append("type:");
            sb.append(type).append("\n");
            sb.append("sort:");
            sb.append(sort).append("\n");
            sb.append("activityId:");
            sb.append(activityId).append("\n");
            sb.append("scheduleId:");
            sb.append(scheduleId).append("\n");

            return sb.toString();
        }

        public static final long serialVersionUID = -551427056509018391L;
    }

    /**
     * The same inner-class rule applies here: creating an instance needs an enclosing
     * ElementSMSInfo.
     */
    public class ElementSmsMediaInfo implements Serializable {

        /**
         * 通知类型
         */
        public String type = "";

        /**
         * 子类型
         */
        public String subtype = "";

        /**
         * 用户id
         */
        public String memberId = "";

        /**
         * 昵称
         */
        public String nickName = "";

        /**
         * 头像
         */
        public String avatar = "";

        public ElementSmsMediaInfo() {
        }

        /**
         * 结构内容描述
         */
        @Override
        public String toString() {
            StringBuffer sb = new StringBuffer();

            sb.append("type:");
            sb.append(type).append("\n");
            sb.append("subtype:");
            sb.append(subtype).append("\n");
            sb.append("memberId:");
            sb.append(memberId).append("\n");
            sb.append("nickName:");
            sb.append(nickName).append("\n");
            sb.append("avatar:");
            sb.append(avatar).append("\n");

            return sb.toString();
        }

        public static final long serialVersionUID = -551427506509018391L;
    }

    /**
     * Each of the three classes here pins its own serialVersionUID. Altering any one of them
     * breaks reading of data serialized under the old value.
     */
    public static final long serialVersionUID = -551427052809018391L;
}
