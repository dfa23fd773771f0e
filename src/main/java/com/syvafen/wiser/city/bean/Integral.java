/*
 * Points summary with a time string, a total and a list of point records.
 */
package com.syvafen.wiser.city.bean;

import java.util.List;

public class Integral {
    public String stime;
    public String total;
    public List<Score> integral;
    public class Score{
        public String id,integral,name, type, operate_at;
    }
}
