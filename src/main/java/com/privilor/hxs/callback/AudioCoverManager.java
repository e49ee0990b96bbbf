/*
 * Keeps one process-wide holder for two cover selections, a photo folder and a media folder, which
 * callers set and read. It also keeps a listener list that notifyUpdate sends a cover URL to. The
 * setters only store the reference; no listener hears of a change until notifyUpdate is called.
 */
package com.privilor.hxs.callback;

import com.lling.photopicker.beans.PhotoFolder;
import com.privilor.hxs.bean.SysMediaFolderBean;

import java.util.ArrayList;
import java.util.List;

public class AudioCoverManager {
    private static AudioCoverManager instance;
    private PhotoFolder photoFolder; // 声集瀑布流专辑封面的存储
    private SysMediaFolderBean sysMediaFolder; // 声乐馆封面的存储
    private List<CoverUpdateListener> listeners;

    private AudioCoverManager() {
        listeners = new ArrayList<>();
    }

    /**
     * Creates the single instance on first use; the second null check inside the class lock stops
     * a thread that waited on the lock from building another instance.
     */
    public static AudioCoverManager getInstance() {
        if (instance == null) {
            synchronized (AudioCoverManager.class) {
                if (instance == null) {
                    instance = new AudioCoverManager();
                }
            }
        }

        return instance;
    }

    public void setPhotoFolder(PhotoFolder photoFolder) {
        this.photoFolder = photoFolder;
    }

    public PhotoFolder getPhotoFolder() {
        return photoFolder;
    }

    public void setSysMediaFolder(SysMediaFolderBean sysMediaFolder) {
        this.sysMediaFolder = sysMediaFolder;
    }

    public SysMediaFolderBean getSysMediaFolder() {
        return sysMediaFolder;
    }

    public void addListener(CoverUpdateListener listener) {
        listeners.add(listener);
    }

    public void removeListener(CoverUpdateListener listener) {
        listeners.remove(listener);
    }

    /**
     * Calls listeners in the order they were added; a listener added twice is called twice, and
     * null entries are skipped.
     */
    public void notifyUpdate(String coverUrl) {
        for (CoverUpdateListener listener : listeners) {
            if (listener != null)
                listener.onUpdate(coverUrl);
        }
    }

    public interface CoverUpdateListener {
        void onUpdate(String coverUrl);
    }
}
