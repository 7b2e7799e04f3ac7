/*
 * Sets up the application: after the base class has run, it initialises the Umeng SDK and
 * registers the app keys for sharing to WeChat, Sina Weibo and QQ Zone.
 */
package com.torvivio.construction;

import com.umeng.commonsdk.UMConfigure;
import com.umeng.socialize.PlatformConfig;
import com.pelmelin.support.application.YApplication;

public class ConstructionApplication extends YApplication {
    @Override
    protected void onStart(String processName) {

    }

    @Override
    public void onCreate() {
        // The base setup runs first, before the SDK and platform keys below are set.
        super.onCreate();

        UMConfigure.init(this, "YOUR_UMENG_APP_KEY", "umeng", UMConfigure.DEVICE_TYPE_PHONE, "");
        PlatformConfig.setWeixin("YOUR_WEIXIN_APP_ID", "YOUR_WEIXIN_APP_SECRET");
        PlatformConfig.setSinaWeibo("YOUR_WEIBO_APP_KEY", "YOUR_WEIBO_APP_SECRET", "http://sns.whalecloud.com");
        PlatformConfig.setQQZone("YOUR_QQ_APP_ID", "YOUR_QQ_APP_KEY");

    }
}
