/*
 * Records microphone audio as a sequence of AMR-NB files under an audio cache directory, one file
 * per startRecording call, and joins them into one file. stopRecording ends and releases the
 * current segment and reports it to the listener. mergeRecordings concatenates all listed segments
 * on a background thread and reports the result through onMergeDone. The merged flag lets a
 * repeated merge with no new segments reuse the last file. The intended order is start, stop,
 * repeat as needed, then merge; clearSegments forgets the list.
 */
package com.privilor.hxs.activity.audio;

import android.content.Context;
import android.media.MediaRecorder;

import com.landario.hj.enjoy.App;
import com.privilor.hxs.intf.OnRecordListener;
import com.privilor.hxs.util.FileDirs;

import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

public class AudioRecorder {

    private Context context;
    private MediaRecorder recorder;

    private List<String> segmentPaths = new ArrayList<>();
    private String outputDir;
    private File mergedFile;
    private boolean merged;

    private OnRecordListener listener;
    private long startTime, endTime;
    private boolean stopped;
    private int maxDuration;

    public AudioRecorder(Context context, OnRecordListener listener) {
        this.context = context;
        outputDir = FileDirs.getCacheSubDir(context, "audio");
        this.listener = listener;
    }

    public void setMaxDuration(int maxDuration) {
        this.maxDuration = maxDuration;
    }

    public MediaRecorder getRecorder() {
        return recorder;
    }

    /**
     * Returns the exception instead of throwing it; null means recording started. The path is
     * added before prepare, so a failed start still leaves its file name in the list.
     */
    public Exception startRecording() {
        stopped = false;
        try {
            // A recorder still held from an unstopped segment is released before a new one is
            // built.
            if (recorder != null) {
                recorder.release();
            }
            recorder = new MediaRecorder();
            recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            recorder.setOutputFormat(MediaRecorder.OutputFormat.AMR_NB);
            recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
            recorder.setAudioChannels(1);
            recorder.setAudioSamplingRate(8000);
            recorder.setAudioEncodingBitRate(64);

            String outputFile = outputDir + File.separator + System.currentTimeMillis() + ".amr";
            segmentPaths.add(outputFile);

            recorder.setOutputFile(outputFile);
            recorder.prepare();
            recorder.start();
            // Clearing merged makes the next mergeRecordings rebuild the file to include this
            // segment.
            merged = false;
            startTime = System.currentTimeMillis();
            return null;
        } catch (Exception e) {
            return e;
        }
    }


    /**
     * Stop errors are only logged, and the recorder is released anyway. The listener fires only
     * when a recorder was held, so a second call does nothing more.
     */
    public void stopRecording() {
        stopped = true;
        if (recorder != null) {
            try {
            recorder.stop();
            } catch (Exception e) {
                e.printStackTrace();
            }
            recorder.release();
            recorder = null;

            endTime = System.currentTimeMillis();
            listener.onFinishedRecord(startTime, endTime, getLastSegmentPath());
        }
    }

    public void clearSegments() {
        segmentPaths.clear();
    }

    public void mergeRecordings() {
        // A new merge runs when no successful merge has happened since the last start. A failed
        // merge leaves merged false, so it is retried on the next call.
        if (!merged || mergedFile == null) {
            App.getInstance().executeThread(new Runnable() {
                @Override
                public void run() {
                    final File merge = concatSegments(segmentPaths);
                    if (merge != null) {
                        mergedFile = merge;
                        merged = true;
                    }
                    if (listener != null) {
                        listener.onMergeDone(merge == null ? "" : merge.getAbsolutePath(), merge == null ? 0 : merge.length());
                    }
                }
            });
        } else if (listener != null) {
            // Reuses the previous file without touching the segments again.
            listener.onMergeDone(mergedFile == null ? "" : mergedFile.getAbsolutePath(), mergedFile.length());
        }
    }

    public String getLastSegmentPath() {
        if (segmentPaths != null && segmentPaths.size() > 0) {
            return segmentPaths.get(segmentPaths.size() - 1);
        }
        return "";
    }

    /**
     * A single segment is returned as is, without copying or deleting it. An empty list skips the
     * loop and yields a new empty file. Any exception yields null, which the activity reports as a
     * failed merge.
     */
    private File concatSegments(List<String> segments) {
        FileOutputStream fileOS = null;
        FileInputStream fs = null;
        try {
            if (segments.size() == 1) {
                return new File(segments.get(0));
            }
            String outputFileName = System.currentTimeMillis() + ".amr";
            File destFile = new File(outputDir, outputFileName);
            if (!destFile.exists()) {
                destFile.createNewFile();
            }
            fileOS = new FileOutputStream(destFile);
            int index = 0;
            for (; index < segments.size(); index++) {// 每个文件循环
                File sourceFile = new File(segments.get(index));
                fs = new FileInputStream(sourceFile);
                // The buffer is sized from available() and written as a whole block, first file
                // intact and later files from byte 6 onward.
                byte[] buffer = new byte[fs.available()];
                int offset = buffer.length;
                if (index == 0) { // 第一个文件头读取新文件
                    while (fs.read(buffer) > 0) {
                        fileOS.write(buffer, 0, offset);
                    }
                } else { //既然每个文件都有头，那么多余的文件头应该剔除
                    while (fs.read(buffer) > 0) {
                        fileOS.write(buffer, 6, offset - 6);
                    }
                }
                fileOS.flush();
                fs.close();
            }
            fileOS.close();
            // Segment files are deleted only after the output is written; this walks the field
            // list, which is the same list passed in by mergeRecordings.
            for (String path : segmentPaths) {
                File file = new File(path);
                file.delete();
            }
            return destFile;
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            closeQuietly(fs);
            closeQuietly(fileOS);
        }
        return null;
    }

    /**
     * Close errors are swallowed so that cleanup in the finally block cannot replace the method's
     * result.
     */
    private static void closeQuietly(Closeable c) {
        if (c == null) {
            return;
        }
        try {
            c.close();
        } catch (Exception ignored) {
        }
    }
}
