// Stand-in for the PhotoPicker library by lling (com.lling.photopicker, not served): one photo.
package com.lling.photopicker.beans;

import java.io.Serializable;

public class Photo implements Serializable {
    private int id;
    private String path;
    private boolean isCamera;
    private boolean isCheck;

    public Photo(String path) {
        this.path = path;
    }

    public Photo() {
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public boolean isCamera() {
        return isCamera;
    }

    public void setIsCamera(boolean isCamera) {
        this.isCamera = isCamera;
    }

    public boolean isCheck() {
        return isCheck;
    }

    public void setCheck(boolean check) {
        isCheck = check;
    }
}
