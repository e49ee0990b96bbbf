/*
 * Serializable list of chosen file paths; paths stays null until set.
 */
package com.privilor.hxs;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 选择的图片/视频的文件路径
 */
public class MediaChoiceBean implements Serializable {
    public ArrayList<String> paths;
}
