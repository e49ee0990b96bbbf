// Stand-in for the zxing scanner library by yzq (com.yzq.zxinglibrary, not served): what the scanner
// decodes and how its finder is drawn (colours are colour resource ids).
package com.yzq.zxinglibrary.bean;

import java.io.Serializable;

/**
 * Holds what the scanner decodes and how its finder is drawn. Unlike yzq's ZxingConfig, it has no
 * beep, vibration, flashlight or album switches. Its colour ids start at 0, which ViewfinderView
 * answers with its own fallback colours.
 */
public class ZxingConfig implements Serializable {
    private boolean decodeBarCode = true;
    private boolean fullScreenScan = true;
    private boolean showbottomLayout = true;
    private boolean drawExcel;
    private boolean rrawCorner = true;
    private boolean showHelpButton;
    private int reactColor;
    private int frameLineColor;
    private int scanLineColor;
    private float radius;
    private int topMargin;

    public boolean isDecodeBarCode() { return decodeBarCode; }

    public void setDecodeBarCode(boolean decodeBarCode) { this.decodeBarCode = decodeBarCode; }

    public boolean isFullScreenScan() { return fullScreenScan; }

    public void setFullScreenScan(boolean fullScreenScan) { this.fullScreenScan = fullScreenScan; }

    public boolean isShowbottomLayout() { return showbottomLayout; }

    public void setShowbottomLayout(boolean showbottomLayout) { this.showbottomLayout = showbottomLayout; }

    public boolean isDrawExcel() { return drawExcel; }

    public void setDrawExcel(boolean drawExcel) { this.drawExcel = drawExcel; }

    public boolean isRrawCorner() { return rrawCorner; }

    public void setRrawCorner(boolean rrawCorner) { this.rrawCorner = rrawCorner; }

    public boolean isShowHelpButton() { return showHelpButton; }

    public void setShowHelpButton(boolean showHelpButton) { this.showHelpButton = showHelpButton; }

    public int getReactColor() { return reactColor; }

    public void setReactColor(int reactColor) { this.reactColor = reactColor; }

    public int getFrameLineColor() { return frameLineColor; }

    public void setFrameLineColor(int frameLineColor) { this.frameLineColor = frameLineColor; }

    public int getScanLineColor() { return scanLineColor; }

    public void setScanLineColor(int scanLineColor) { this.scanLineColor = scanLineColor; }

    public float getRadius() { return radius; }

    public void setRadius(float radius) { this.radius = radius; }

    public int getTopMargin() { return topMargin; }

    public void setTopMargin(int topMargin) { this.topMargin = topMargin; }
}
