/*
 * Base envelope whose data field is one nested Invite of id, name and image.
 */
package com.syvafen.wiser.city.bean;

public class InviteDao extends Base<InviteDao.Invite> {

    public class Invite{
        public String id,name,img;
    }
}
