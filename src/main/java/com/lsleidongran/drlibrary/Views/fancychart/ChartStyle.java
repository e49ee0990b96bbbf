/*
 * Holds the drawing settings of a FancyChart, which owns one instance and hands it out through
 * getChartStyle. The chart reads the paddings and text size afresh on every draw, so a change
 * shows on the next redraw. Setting a value does not itself redraw.
 */
package com.lsleidongran.drlibrary.Views.fancychart;

/**
 * How a {@link FancyChart} is drawn: paddings and text size (px), grid and axis kind (0: none).
 */
public class ChartStyle {
    private int gridType;
    private int axisType;
    private int paddingLeft;
    private int paddingTop;
    private int paddingRight;
    private int paddingBottom;
    /**
     * Used both as the text size and as margin: with 24, the plot starts 24 px inside each side
     * padding and 48 px inside the top and bottom paddings.
     */
    private int textSize = 24;

    public int getGridType() {
        return gridType;
    }

    public void setGridType(int gridType) {
        this.gridType = gridType;
    }

    public int getAxisType() {
        return axisType;
    }

    public void setAxisType(int axisType) {
        this.axisType = axisType;
    }

    public int getPaddingLeft() {
        return paddingLeft;
    }

    public void setPaddingLeft(int paddingLeft) {
        this.paddingLeft = paddingLeft;
    }

    public int getPaddingTop() {
        return paddingTop;
    }

    public void setPaddingTop(int paddingTop) {
        this.paddingTop = paddingTop;
    }

    public int getPaddingRight() {
        return paddingRight;
    }

    public void setPaddingRight(int paddingRight) {
        this.paddingRight = paddingRight;
    }

    public int getPaddingBottom() {
        return paddingBottom;
    }

    public void setPaddingBottom(int paddingBottom) {
        this.paddingBottom = paddingBottom;
    }

    public int getTextSize() {
        return textSize;
    }

    public void setTextSize(int textSize) {
        this.textSize = textSize;
    }
}
