// Stand-in for Umeng Share's UMWeb (share SDK, not obtainable): a web link to share with title,
// description and thumbnail.
package com.umeng.socialize.media;

/** Nothing is sent anywhere (see ShareAction), so the link and its parts are not kept. */
public class UMWeb {

    public UMWeb(String url) {
    }

    public void setTitle(String title) {
    }

    public void setDescription(String description) {
    }

    public void setThumb(UMImage thumb) {
    }
}
