/*
 * Empty subclass; WXCallbackActivity supplies all WeChat callback handling.
 */
package com.open.face2facestudent.wxapi;

import com.umeng.weixin.callback.WXCallbackActivity;

public class WXEntryActivity extends WXCallbackActivity {
}
