/*
 * Holds an int versionCode, String version details, an update URL and a boolean forced flag.
 */
package com.syvafen.wiser.city.bean;

public class Updata {
    public int versionCode;
    public String versionName;
    public String updateTime;
    public String updateUrl;
    public String updateContent;
    public boolean forced;
}
