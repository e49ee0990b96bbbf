// Stand-in for the Tencent IM SDK (com.tencent.imsdk, not served): no IM server is reachable here.
// An image sent from here has no uploaded copies, so its element's image list stays empty.
package com.tencent.imsdk;

public class TIMImage {
    private final String url;

    public TIMImage(String url) {
        this.url = url;
    }

    public String getUrl() {
        return url;
    }
}
