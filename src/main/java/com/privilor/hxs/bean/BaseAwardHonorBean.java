package com.privilor.hxs.bean;

/**
 * A badge awarded with a response (award_honor): its title, icon and page.
 */
public class BaseAwardHonorBean {
    private String honor;
    private String ico;
    private String link;

    public String getHonor() {
        return honor;
    }

    public String getIco() {
        return ico;
    }

    public String getLink() {
        return link;
    }
}
