/*
 * Holds a stime String and a list of SpaceData entries. Each entry carries content, counts, image
 * lists and nested lists of Reply and UpList entries. SpaceDao binds Base to the whole Space,
 * while SpaceDetailsDao binds Base to a single SpaceData.
 */
package com.syvafen.wiser.city.bean;

import java.io.Serializable;
import java.util.ArrayList;

public class Space {
    public String stime;
    public ArrayList<SpaceData> data;
    public class SpaceData{
        public String id;  //动态编号
        public String user_id;
        public String content;
        public String sex;
        public String nation;
        public String created_at;  //创建时间内容
        public String has_unread;  //未读回复总数
        public String has_unreply;
        public String view_idx;  //查看顺序
        public String group_top;
        public String user_name; //用户名字
        public String user_img;  //用户头像
        public String up_count;   //点赞总数
        public String is_up;    //当前用户点赞状态
        public String video_url;
        /**
         * img and thumb_img are independent lists, and nothing here keeps them the same length.
         */
        public ArrayList<String> img;
        public ArrayList<String> thumb_img;  //缩略图数组
        public ArrayList<Reply> reply;
        public ArrayList<UpList> up_list;   //点赞列表
        /**
         * Reply and UpList are inner classes of SpaceData, so creating one with new needs a
         * SpaceData instance.
         */
        public class Reply {

            public String reply_id;
            public String from_user;
            public String from_user_id;  //评论人ID
            public String to_user;  //回复评论的人姓名
            public String to_user_id;   //回复评论的人id
            public String content;    //回复评论内容

        }
        /**
         * Of the four classes in this file, only UpList implements Serializable.
         */
        public class UpList implements Serializable {
            public String id;
            public String user_id;  //ID
            public String name;   //名字
            public String img;   //头像
            public String login;//手机号
        }

    }

}
