/*
 * A month label with its list of bill entries, all strings.
 */
package com.syvafen.wiser.city.bean;

import java.util.List;

public class Bilist {
    public String month;
    public List<B> list;
    public class B{
        public String bill_type,day,community,week,type,money;
    }
}
