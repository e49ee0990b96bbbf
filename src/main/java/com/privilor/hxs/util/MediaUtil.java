/*
 * Reads video files through MediaMetadataRetriever for the duration and single frames, and joins
 * several mp4 files through mp4parser. Each method opens its own resources and releases them in
 * finally. On failure it returns 0, null or false instead of throwing. mergeMedia reads every
 * input, groups the tracks by handler type, chains each group into one track and writes the built
 * container to outPath.
 */
package com.privilor.hxs.util;

import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;

import com.coremedia.iso.boxes.Container;
import com.googlecode.mp4parser.authoring.Movie;
import com.googlecode.mp4parser.authoring.Track;
import com.googlecode.mp4parser.authoring.builder.DefaultMp4Builder;
import com.googlecode.mp4parser.authoring.container.mp4.MovieCreator;
import com.googlecode.mp4parser.authoring.tracks.AppendTrack;
import com.googlecode.mp4parser.util.Matrix;

import java.io.RandomAccessFile;
import java.nio.channels.FileChannel;
import java.util.ArrayList;
import java.util.List;

/**
 * 视频文件：时长、截帧、分段拼接
 */
public class MediaUtil {
    /**
     * @return 时长(毫秒)，读不出时为 0
     */
    public static long getDuration(String path) {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(path);
            // The duration metadata is text in milliseconds. DoubleParser turns it into a number,
            // which is truncated to long, so "15023" gives 15023.
            return (long) DoubleParser.toDouble(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION));
        } catch (Exception e) {
            return 0;
        } finally {
            // Errors from release are ignored, so they can't replace the value already chosen for
            // return.
            try {
                retriever.release();
            } catch (Exception ignore) {
            }
        }
    }

    /**
     * @param timeUs 取帧的位置(微秒)
     */
    public static Bitmap getFrameAtTime(long timeUs, String path) {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(path);
            // The single-argument form picks a sync frame near timeUs, not necessarily the exact
            // frame.
            return retriever.getFrameAtTime(timeUs);
        } catch (Exception e) {
            return null;
        } finally {
            try {
                retriever.release();
            } catch (Exception ignore) {
            }
        }
    }

    /**
     * 把几段 mp4 的音视频轨道首尾相接，写到 outPath
     *
     * @return 成功
     */
    public static boolean mergeMedia(Matrix matrix, List<String> paths, String outPath) {
        // Every track of every opened movie is collected here, so finally closes all of them, even
        // when a later input fails to open.
        List<Track> openTracks = new ArrayList<>();
        try {
            List<Track> videoTracks = new ArrayList<>();
            List<Track> audioTracks = new ArrayList<>();
            for (String path : paths) {
                Movie movie = MovieCreator.build(path);
                openTracks.addAll(movie.getTracks());
                for (Track track : movie.getTracks()) {
                    // Only the "soun" and "vide" handlers are kept. Tracks of any other handler
                    // type are left out of the output.
                    if ("soun".equals(track.getHandler())) {
                        audioTracks.add(track);
                    } else if ("vide".equals(track.getHandler())) {
                        videoTracks.add(track);
                    }
                }
            }
            Movie result = new Movie();
            // AppendTrack chains the tracks in the order of paths, so the files play back to back.
            // An empty group adds no track.
            if (!videoTracks.isEmpty()) {
                result.addTrack(new AppendTrack(videoTracks.toArray(new Track[0])));
            }
            if (!audioTracks.isEmpty()) {
                result.addTrack(new AppendTrack(audioTracks.toArray(new Track[0])));
            }
            // The given matrix is set on the result movie as a whole.
            result.setMatrix(matrix);
            Container container = new DefaultMp4Builder().build(result);
            // "rw" creates outPath if it does not exist, and writing starts at offset 0.
            try (RandomAccessFile file = new RandomAccessFile(outPath, "rw");
                 FileChannel channel = file.getChannel()) {
                container.writeContainer(channel);
            }
            return true;
        } catch (Exception e) {
            Logger.logError("mergeMedia:" + e);
            return false;
        } finally {
            // Tracks are closed only here, after the container is written, because building and
            // writing read samples from the still-open inputs.
            closeTracks(openTracks);
        }
    }

    private static void closeTracks(List<Track> tracks) {
        for (Track track : tracks) {
            try {
                track.close();
            } catch (Exception ignore) {
            }
        }
    }
}
