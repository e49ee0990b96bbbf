/*
 * Immutable description of one track to play: identifiers, title, stream URL, start offset and
 * group id, all fixed at construction.
 */
package com.privilor.hxs.service.audio;

/**
 * 一段要播放的音频
 */
public class AudioItem {
    private final String id;
    private final String title;
    private final String url;
    /**
     * 开始播放的位置(毫秒)
     */
    private final int position;
    private final String groupId;

    /**
     * No checks are made: url and groupId may be null, and AudioPlayController treats a position
     * of 0 or less as starting from the beginning.
     */
    public AudioItem(String id, String title, String url, int position, String groupId) {
        this.id = id;
        this.title = title;
        this.url = url;
        this.position = position;
        this.groupId = groupId;
    }

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getUrl() {
        return url;
    }

    public int getPosition() {
        return position;
    }

    public String getGroupId() {
        return groupId;
    }
}
