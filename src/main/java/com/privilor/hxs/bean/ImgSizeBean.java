/*
 * Holds an image width and height as ints, both zero until assigned.
 */
package com.privilor.hxs.bean;

public class ImgSizeBean {
    public int width;
    public int height;
}
