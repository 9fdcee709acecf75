// Stand-in for Umeng Share's SHARE_MEDIA (share SDK, not obtainable): the platforms the app names, with
// the labels the share board shows.
package com.umeng.socialize.bean;

public enum SHARE_MEDIA {
    WEIXIN("微信"),
    WEIXIN_CIRCLE("微信朋友圈");

    private final String label;

    SHARE_MEDIA(String label) {
        this.label = label;
    }

    public String getLabel() {
        return label;
    }
}
