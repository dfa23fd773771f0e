package com.tencent.bugly.nativecrashreport;

public final class R {
  public static final class string {
    /**  A human readable label for the application 
*/
    public static final int app_name=0x7f07016e;
  }
}
