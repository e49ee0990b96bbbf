/*
 * A plain mutable record with public fields. The nine-argument constructor fills the touch group,
 * from touchType to contextDescription. The three-argument constructor fills a page event. The
 * later group, from sessionId to contentId, is written directly, for example by a BuryDataGetter.
 * mergeFrom overwrites the touch group from another record and leaves that later group as it was.
 */
package com.privilor.sdk;

/**
 * One tracking record: what was touched (or which page event happened) and the fields the screen
 * adds.
 */
public class BuryData {
    public String touchType;
    /**
     * Boxed, so records built without a touch leave it null; the touch constructor boxes its int.
     */
    public Integer viewId;
    public String className;
    public String resourceName;
    /**
     * -1 means no position, which the other constructors keep.
     */
    public int position = -1;
    /** -1 unknown, 1 checked, 0 unchecked. */
    public int checked = -1;
    public String viewDescription;
    public String targetDescription;
    public String contextDescription;
    public String action;

    public String sessionId;
    public String label;
    public String deviceMac;
    public String title;
    public String pageUrl;
    public String category;
    public String orderNo;
    public String dataId;
    public String contentId;

    /**
     * All references start null, and position and checked start at -1.
     */
    public BuryData() {
    }

    public BuryData(String touchType, int viewId, String className, String resourceName, int position, int checked,
                    String viewDescription, String targetDescription, String contextDescription) {
        this.touchType = touchType;
        this.viewId = viewId;
        this.className = className;
        this.resourceName = resourceName;
        this.position = position;
        this.checked = checked;
        this.viewDescription = viewDescription;
        this.targetDescription = targetDescription;
        this.contextDescription = contextDescription;
    }

    /**
     * A page event of the class.
     */
    public BuryData(String className, String action, String contextDescription) {
        // The touch fields not set here stay null, and position and checked stay at -1.
        this.className = className;
        this.action = action;
        this.contextDescription = contextDescription;
    }

    /**
     * Takes the touch fields of the other record; the fields a screen added stay.
     */
    public void mergeFrom(BuryData other) {
        // Copied even when null, so merging in a page event clears this record's viewId and other
        // touch fields.
        touchType = other.touchType;
        viewId = other.viewId;
        className = other.className;
        resourceName = other.resourceName;
        position = other.position;
        checked = other.checked;
        viewDescription = other.viewDescription;
        targetDescription = other.targetDescription;
        contextDescription = other.contextDescription;
        // Taken only when present, so this record's own action survives merging a touch record
        // whose action is null.
        if (other.action != null) {
            action = other.action;
        }
    }
}
