package com.lsleidongran.drlibrary.Views.fancychart.data;

import android.graphics.Color;
import android.util.SparseArray;

import java.util.ArrayList;
import java.util.List;

/**
 * One line of a {@link com.lsleidongran.drlibrary.Views.fancychart.FancyChart}: its colour, its
 * points (x, y and the text shown at the point) and the labels under the x positions.
 */
public class FancyChartData {
    public static class Point {
        public final int x;
        public final double y;
        public final String title;
        public final String text;

        Point(int x, double y, String title, String text) {
            this.x = x;
            this.y = y;
            this.title = title;
            this.text = text;
        }
    }

    private final int color;
    private final List<Point> points = new ArrayList<>();
    private final SparseArray<String> labels = new SparseArray<>();

    /** color as "#rrggbb". */
    public FancyChartData(String color) {
        this.color = Color.parseColor(color);
    }

    public int getColor() {
        return color;
    }

    public void clear() {
        points.clear();
        labels.clear();
    }

    public void addPoint(int x, double y, String title, String text) {
        points.add(new Point(x, y, title, text));
    }

    public void setLabel(int x, String label) {
        labels.put(x, label);
    }

    public String getLabel(int x) {
        return labels.get(x);
    }

    public List<Point> getPoints() {
        return points;
    }
}
