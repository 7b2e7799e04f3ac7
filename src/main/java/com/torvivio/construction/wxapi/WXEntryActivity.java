/*
 * The WeChat callback entry activity, which takes all its behaviour from Umeng's
 * WXCallbackActivity.
 */
package com.torvivio.construction.wxapi;

import com.umeng.socialize.weixin.view.WXCallbackActivity;

public class WXEntryActivity extends WXCallbackActivity {
}
