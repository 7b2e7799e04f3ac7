// Stand-in for the UMeng share SDK, which no registry here serves: share() hands the web link to
// Android's own sharing as an ACTION_SEND text intent, whatever the platform.
package com.umeng.socialize;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMWeb;

public class ShareAction {
    private Activity activity;
    private SHARE_MEDIA platform;
    private UMWeb web;
    private UMShareListener listener;

    public ShareAction(Activity activity) {
        this.activity = activity;
    }

    public ShareAction setPlatform(SHARE_MEDIA platform) {
        this.platform = platform;
        return this;
    }

    public ShareAction withMedia(UMWeb web) {
        this.web = web;
        return this;
    }

    public ShareAction setCallback(UMShareListener listener) {
        this.listener = listener;
        return this;
    }

    /**
     * Unlike the UMeng SDK, which calls onCancel when the user backs out of a share, this stub
     * never calls onCancel.
     */
    public void share() {
        listener.onStart(platform);
        Intent intent = new Intent(Intent.ACTION_SEND).setType("text/plain")
                .putExtra(Intent.EXTRA_SUBJECT, web.getTitle())
                .putExtra(Intent.EXTRA_TEXT, web.toUrl() + "\n" + web.getDescription());
        if (web.getThumbImage().getImageUrl() != null) {
            intent.putExtra(Intent.EXTRA_STREAM, Uri.parse(web.getThumbImage().getImageUrl()));
        }
        try {
            activity.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            listener.onError(platform, e);
            return;
        }
        listener.onResult(platform);
    }
}
