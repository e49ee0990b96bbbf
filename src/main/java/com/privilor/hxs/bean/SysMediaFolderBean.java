/*
 * Groups a folder's path and name with the media it holds and whether the folder is selected.
 */
package com.privilor.hxs.bean;

import java.util.List;

public class SysMediaFolderBean {

    /**
     * 当前文件夹的路径
     */
    public String dirPath;
    public String name;
    public List<SysMediaBean> photoList;

    public boolean isSelected;
}
