// Stand-in for MPAndroidChart 2.x (not the real library), written for this app: only the members ThemenErgebnisseAdapter uses.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.formatter.ValueFormatter;
import com.github.mikephil.charting.utils.ViewPortHandler;

import java.util.List;

/**
 * Draws each entry as a slice of a circle, its angle in proportion to its share of the sum, in
 * the data set's colour for its index, with the formatter's label in the middle of the slice.
 * No animation, no touch handling, no legend, no hole.
 */
public class PieChart extends View {

    private PieData data;
    private String description = "";
    private boolean drawSliceText = true;
    private final Legend legend = new Legend();
    private final ViewPortHandler viewPortHandler = new ViewPortHandler();

    private final Paint slicePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF circle = new RectF();

    public PieChart(Context context) {
        super(context);
    }

    public PieChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setDescription(String description) {
        this.description = description != null ? description : "";
        invalidate();
    }

    public void setData(PieData data) {
        this.data = data;
        invalidate();
    }

    public PieData getData() {
        return data;
    }

    /** No animation in the stand-in: the chart is simply drawn again. */
    public void animateY(int durationMillis) {
        invalidate();
    }

    /** The stand-in writes no file. */
    public boolean saveToGallery(String fileName, int quality) {
        return false;
    }

    /** The stand-in draws no hole, so there is nothing to colour. */
    public void setHoleColorTransparent(boolean transparent) {
    }

    public void setDrawSliceText(boolean enabled) {
        drawSliceText = enabled;
        invalidate();
    }

    public Legend getLegend() {
        return legend;
    }

    /** The stand-in handles no touches (no highlight, no rotation), so there is nothing to switch. */
    public void setTouchEnabled(boolean enabled) {
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (data == null || data.getDataSet() == null) {
            return;
        }
        PieDataSet set = data.getDataSet();
        List<Entry> entries = set.getEntries();
        float sum = 0f;
        for (Entry e : entries) {
            sum += Math.abs(e.getVal());
        }
        if (sum <= 0f) {
            return;
        }

        // Largest circle that fits inside the padding, centred
        float left = getPaddingLeft();
        float top = getPaddingTop();
        float w = getWidth() - left - getPaddingRight();
        float h = getHeight() - top - getPaddingBottom();
        float radius = Math.min(w, h) / 2f;
        if (radius <= 0f) {
            return;
        }
        float cx = left + w / 2f;
        float cy = top + h / 2f;
        circle.set(cx - radius, cy - radius, cx + radius, cy + radius);

        float density = getResources().getDisplayMetrics().density;
        textPaint.setColor(set.getValueTextColor());
        textPaint.setTextSize(set.getValueTextSize() * density);
        textPaint.setTextAlign(Paint.Align.CENTER);
        ValueFormatter formatter = set.getValueFormatter();
        List<String> xVals = data.getXVals();

        // Slices clockwise from the top
        float angle = 270f;
        for (int i = 0; i < entries.size(); i++) {
            Entry e = entries.get(i);
            float sweep = Math.abs(e.getVal()) / sum * 360f;
            slicePaint.setColor(set.getColor(i));
            canvas.drawArc(circle, angle, sweep, true, slicePaint);

            String label = formatter != null
                    ? formatter.getFormattedValue(e.getVal(), e, 0, viewPortHandler)
                    : String.valueOf(e.getVal());
            // Slice text is the x label of the slice's position (the app switches it off)
            String sliceText = drawSliceText && i < xVals.size() ? xVals.get(i) : null;
            double mid = Math.toRadians(angle + sweep / 2f);
            float tx = cx + (float) Math.cos(mid) * radius * 0.6f;
            float ty = cy + (float) Math.sin(mid) * radius * 0.6f;
            float lineHeight = textPaint.getTextSize();
            if (label != null && label.length() > 0) {
                // Baseline moved down so the text sits centred on the point
                canvas.drawText(label, tx, ty + lineHeight / 3f, textPaint);
            }
            if (sliceText != null && sliceText.length() > 0) {
                canvas.drawText(sliceText, tx, ty + lineHeight / 3f + lineHeight, textPaint);
            }
            angle += sweep;
        }

        if (description.length() > 0) {
            textPaint.setColor(Color.BLACK);
            textPaint.setTextAlign(Paint.Align.RIGHT);
            canvas.drawText(description, getWidth() - getPaddingRight(), getHeight() - getPaddingBottom() - 4f * density, textPaint);
        }
    }
}
