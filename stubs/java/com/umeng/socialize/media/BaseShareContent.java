// Stand-in for Umeng social SDK com.umeng.socialize.media.BaseShareContent: title, link, text and media of a share.
package com.umeng.socialize.media;

public class BaseShareContent implements UMediaObject {
    private String title, targetUrl, shareContent;
    private UMediaObject shareMedia;

    public void setTitle(String title) {
        this.title = title;
    }

    public void setTargetUrl(String targetUrl) {
        this.targetUrl = targetUrl;
    }

    public void setShareContent(String shareContent) {
        this.shareContent = shareContent;
    }

    public void setShareMedia(UMediaObject shareMedia) {
        this.shareMedia = shareMedia;
    }

    public void setShareImage(UMImage image) {
        this.shareMedia = image;
    }

    public String getTitle() {
        return title;
    }

    public String getTargetUrl() {
        return targetUrl;
    }

    public String getShareContent() {
        return shareContent;
    }

    public UMediaObject getShareMedia() {
        return shareMedia;
    }
}
