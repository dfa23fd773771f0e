/*
 * Hot id/name pairs plus named groups, each listing id/name entries of its own.
 */
package com.syvafen.wiser.city.bean;

import java.util.List;

public class Location {
    public List<Hot> hot;
    public List<CityList> list;
    public class Hot{
        public String id,name;
    }
    public  class CityList{
        public String name;
        public List<CityName> list;
        public class CityName{
            public String id,name;
        }
    }
}
