/*
 * Message list: articles, each with an id, message text, title, image URL, type and publish time.
 */
package com.briterel.huadashop.vo;

import java.util.List;

/**
 * 消息的bean
 */

public class MymessageBean {

    public List<Article> result;

    public class Article {
        public int article_id;
        public String message;  //消息
        public String title;     //  信息的标题
        public String thumb; //图片的URL
        public String type;
        public String publish_time; //时间

    }
}
