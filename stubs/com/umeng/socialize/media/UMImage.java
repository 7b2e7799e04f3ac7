// Stand-in for the UMeng share SDK, which no registry here serves: an image given by its URL.
package com.umeng.socialize.media;

import android.content.Context;

public class UMImage {
    private String imageUrl;

    public UMImage(Context context, String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getImageUrl() {
        return imageUrl;
    }
}
