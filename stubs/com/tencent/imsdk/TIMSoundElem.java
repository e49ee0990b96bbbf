// Stand-in for the Tencent IM SDK (com.tencent.imsdk, not served): no IM server is reachable here.
package com.tencent.imsdk;

public class TIMSoundElem extends TIMElem {
    private String path;
    private long duration;

    public TIMSoundElem() {
        type = TIMElemType.Sound;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public long getDuration() {
        return duration;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    /** The sound's id: here the name of the file it was recorded to (no IM server keeps it). */
    public String getUuid() {
        return new java.io.File(String.valueOf(path)).getName();
    }

    /** Copies the recorded file to the given path, as the server's download would. */
    public void getSoundToFile(String target, TIMCallBack callBack) {
        try {
            java.nio.file.Files.copy(java.nio.file.Paths.get(path), java.nio.file.Paths.get(target), java.nio.file.StandardCopyOption.REPLACE_EXISTING);
            callBack.onSuccess();
        } catch (Exception e) {
            callBack.onError(-1, e.getMessage());
        }
    }
}
