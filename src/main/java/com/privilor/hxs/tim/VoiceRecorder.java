package com.privilor.hxs.tim;

import android.media.MediaRecorder;

import com.privilor.hxs.util.Logger;

/**
 * 录一段语音
 */
public class VoiceRecorder {
    private MediaRecorder recorder;
    private String filePath;
    private long startTime;
    private long endTime;

    public void startRecording() {
        filePath = FileUtil.createFile(FileUtil.FileType.AUDIO).getAbsolutePath();
        try {
            recorder = new MediaRecorder();
            recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            recorder.setOutputFormat(MediaRecorder.OutputFormat.AAC_ADTS);
            recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
            recorder.setOutputFile(filePath);
            recorder.prepare();
            recorder.start();
            startTime = System.currentTimeMillis();
        } catch (Exception e) {
            Logger.logError("startRecording:" + e);
            startTime = 0;
            release();
        }
    }

    public void stopRecording() {
        endTime = System.currentTimeMillis();
        if (recorder != null) {
            try {
                recorder.stop();
            } catch (Exception e) {
                Logger.logError("stopRecording:" + e);
            }
            release();
        }
    }

    private void release() {
        if (recorder != null) {
            recorder.release();
            recorder = null;
        }
    }

    public String getFilePath() {
        return filePath;
    }

    /**
     * 录音时长(秒)
     */
    public long getTimeInterval() {
        return startTime == 0 ? 0 : (endTime - startTime) / 1000;
    }
}
