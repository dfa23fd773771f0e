/*
 * Subclasses the Umeng WeChat callback activity without changes, so all WeChat callback handling
 * comes from that base class.
 */
package com.syvafen.wiser.city.wxapi;

import com.umeng.socialize.weixin.view.WXCallbackActivity;

public class WXEntryActivity extends WXCallbackActivity {
	
}
