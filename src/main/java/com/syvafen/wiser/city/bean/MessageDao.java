/*
 * Binds BaseList to the nested Message type, which holds id, title, img and operate_at.
 */
package com.syvafen.wiser.city.bean;

public class MessageDao extends BaseList<MessageDao.Message> {
    public class Message {
        public String id;
        public String title;
        public String img;
        public String operate_at;
    }
}
