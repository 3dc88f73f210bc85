// Stand-in for MPAndroidChart 2.x (not the real library), written for this app: only the members ThemenErgebnisseAdapter uses.
package com.github.mikephil.charting.data;

import android.graphics.Color;

import com.github.mikephil.charting.formatter.ValueFormatter;

import java.util.ArrayList;
import java.util.List;

/**
 * The slices of a pie: their entries, their colours (by index) and how their values are labelled.
 */
public class PieDataSet {

    private final List<Entry> entries;
    private List<Integer> colors = new ArrayList<>();
    private int valueTextColor = Color.BLACK;
    private float valueTextSize = 17f;
    private ValueFormatter valueFormatter;

    public PieDataSet(List<Entry> entries, String label) {
        this.entries = entries != null ? entries : new ArrayList<Entry>();
        // The label would name the set in a legend, which the stand-in does not draw.
    }

    public void setColors(List<Integer> colors) {
        this.colors = colors != null ? colors : new ArrayList<Integer>();
    }

    public void setValueTextColor(int color) {
        valueTextColor = color;
    }

    /** Size in dp, as the chart draws it. */
    public void setValueTextSize(float size) {
        valueTextSize = size;
    }

    public void setValueFormatter(ValueFormatter formatter) {
        valueFormatter = formatter;
    }

    public List<Entry> getEntries() {
        return entries;
    }

    /** Colour of slice i; the colours repeat when there are fewer colours than slices. */
    public int getColor(int i) {
        if (colors.isEmpty()) {
            return Color.GRAY;
        }
        return colors.get(i % colors.size());
    }

    public int getValueTextColor() {
        return valueTextColor;
    }

    public float getValueTextSize() {
        return valueTextSize;
    }

    public ValueFormatter getValueFormatter() {
        return valueFormatter;
    }
}
