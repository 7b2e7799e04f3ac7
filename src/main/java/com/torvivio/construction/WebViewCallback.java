/*
 * Lets page JavaScript ask the app to share the page that loaded last. share(type) takes the
 * newest title, URL and HTML from the three lists, pulls a thumbnail URL and a short description
 * out of the HTML, and hands them to a Umeng ShareAction for the named platform. The same object
 * listens for the outcome of the share and shows a toast when it completes, fails or is cancelled.
 */
package com.torvivio.construction;

import android.webkit.JavascriptInterface;
import android.widget.Toast;

import com.tencent.smtt.sdk.WebView;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;
import com.pelmelin.support.activity.YActivity;

import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class WebViewCallback implements UMShareListener {
    /**
     * The lazy group takes the shortest text after the file prefix up to the first png or jpg, so
     * the first image link found wins.
     */
    private static final Pattern imagePattern = Pattern.compile("https://www\\.construction\\.example/file(.*?)(png|jpg)");
    /**
     * Matches runs of CJK ideographs and the listed full-width punctuation, and the bar inside the
     * brackets matches a literal bar too. Because of the star, an empty match also counts: in
     * "ab你好，c" the matches are an empty one before a, one before b, then "你好，".
     */
    private static final Pattern chinesePattern = Pattern.compile("[\\u4e00-\\u9fa5|\uFF01|\uFF0C|\u3002|\uFF08|\uFF09|\u300A|\u300B|\u201C|\u201D|\uFF1F|\uFF1A|\uFF1B|\u3010|\u3011]*");

    private WebView webView;
    private YActivity activity;
    private ArrayList<String> titleList;
    private ArrayList<String> urlList;
    private ArrayList<String> contentList;

    /**
     * The lists are kept, not copied, so entries the caller adds later are seen when share runs.
     */
    public WebViewCallback(WebView webView, YActivity activity, ArrayList<String> titleList, ArrayList<String> urlList, ArrayList<String> contentList) {
        this.webView = webView;
        this.activity = activity;
        this.titleList = titleList;
        this.urlList = urlList;
        this.contentList = contentList;

    }

    /**
     * All three come from the last entry, the page that finished last.
     */
    private String getWebTitle() {
        // An empty list throws IndexOutOfBoundsException here, so each of the three lists needs an
        // entry before share runs.
        return titleList.get(titleList.size() - 1);
    }

    private String getUrl() {
        return urlList.get(urlList.size() - 1);
    }

    private String getContent() {
        return contentList.get(contentList.size() - 1);
    }

    @JavascriptInterface
    public void share(String type) {
        String webtitle = getWebTitle();
        String url = getUrl();
        // The thumbnail is the first matching image after the first content div. If the marker is
        // absent, the whole page is searched, here and for the description.
        Matcher m = imagePattern.matcher(getContent().substring(Math.max(0, getContent().indexOf("<div class=\"content\">"))));
        String image;
        if (m.find()) {
            image = m.group();
        } else {
            image = null;
        }
        // The description starts from the last content div, not from the first one as the image
        // search does, and Math.max turns a -1 from indexOf into 0.
        Matcher matcher = chinesePattern.matcher(getContent().substring(Math.max(0, getContent().lastIndexOf("<div class=\"content\">"))));
        StringBuilder builder = new StringBuilder();
        // The length is checked before each append, so the text can pass 256 characters: at 250
        // characters a 20-character run still goes in, giving 270.
        while (matcher.find() && builder.length() <= 256) {
            builder.append(matcher.group());
        }
        String content = builder.toString();

        share(type, webtitle, image, url, content);
    }

    /**
     * Builds one web card with its link, thumbnail, title and description, then shares it to the
     * platform matching type; the names are compared case-sensitively, and an unknown name shares
     * nothing.
     */
    private void share(String type, String title, String imageUrl, String url, String content) {
        UMWeb wb = new UMWeb(url);
        wb.setThumb(new UMImage(activity, imageUrl));
        wb.setTitle(title);
        wb.setDescription(content);
        if (type.equals("WeChat")) {
            new ShareAction(activity).setPlatform(SHARE_MEDIA.WEIXIN)
                    .withMedia(wb)
                    .setCallback(this)
                    .share();
        } else if (type.equals("WeChatFriends")) {
            new ShareAction(activity).setPlatform(SHARE_MEDIA.WEIXIN_CIRCLE)
                    .withMedia(wb)
                    .setCallback(this)
                    .share();
        } else if (type.equals("WeiBo")) {
            // For Weibo the description is replaced by the title in 【】, the URL, and then at most
            // 150 characters of content, so a 300-character content keeps only its first 150.
            wb.setDescription("【" + title + "】" + url + content.substring(0, Math.min(150, content.length())));
            new ShareAction(activity).setPlatform(SHARE_MEDIA.SINA)
                    .withMedia(wb)
                    .setCallback(this)
                    .share();
        } else if (type.equals("QQ")) {
            new ShareAction(activity).setPlatform(SHARE_MEDIA.QQ)
                    .withMedia(wb)
                    .setCallback(this)
                    .share();
        } else if (type.equals("QQZone")) {
            new ShareAction(activity).setPlatform(SHARE_MEDIA.QZONE)
                    .withMedia(wb)
                    .setCallback(this)
                    .share();
        }
    }

    @Override
    public void onStart(SHARE_MEDIA platform) {

    }

    @Override
    public void onResult(SHARE_MEDIA platform) {
        // The toast texts say that sharing completed, failed with the error's message, or was
        // cancelled.
        Toast.makeText(activity, "分享完成", Toast.LENGTH_LONG).show();
    }

    @Override
    public void onError(SHARE_MEDIA platform, Throwable throwable) {
        Toast.makeText(activity, "分享失败" + throwable.getMessage(), Toast.LENGTH_LONG).show();
    }

    @Override
    public void onCancel(SHARE_MEDIA platform) {
        Toast.makeText(activity, "分享取消", Toast.LENGTH_LONG).show();
    }
}
