package com.privilor.hxs.bean;

/**
 * Audio lessons.
 */
public class WalkmanGroupsBean {
    /**
     * An audio lesson; seekTo is where to resume, 0 once it has started.
     */
    public static class WalkManBean {
        public String id;
        public String title;
        public String[] images;
        public MediaDataBean media_data;
        public int seekTo;
    }
}
