/*
 * Callbacks for a finished recording, with its duration, size and path, and for a completed audio
 * merge.
 */
package com.privilor.hxs.intf;

public interface OnRecordListener {
    /**
     * 录制完成
     *
     * @param recordTime 录制时长
     */
    void onFinishedRecord(long recordTime, long size, String fileMixPath);

    void onMergeDone(String audioPath, long duration);
}
