// MPAndroidChart stand-in (the library is served by no registry here): a plain line chart view that draws its sets, keeps one highlight and reports taps.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;

public class LineChart extends View {
    private LineData data;
    private Description description = new Description();
    private final XAxis xAxis = new XAxis();
    private final YAxis axisLeft = new YAxis(YAxis.AxisDependency.LEFT);
    private final YAxis axisRight = new YAxis(YAxis.AxisDependency.RIGHT);
    private final Legend legend = new Legend();
    private String noDataText = "No chart data available.";
    private boolean scaleYEnabled = true;
    private boolean doubleTapToZoomEnabled = true;
    private final float[] offsets = new float[4];
    private Highlight highlight;
    private OnChartValueSelectedListener listener;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public LineChart(Context context) {
        super(context);
    }

    public LineChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LineChart(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public LineData getData() { return data; }

    public void setData(LineData data) {
        this.data = data;
        highlight = null;
        invalidate();
    }

    public Description getDescription() { return description; }

    public void setDescription(Description description) { this.description = description; }

    public XAxis getXAxis() { return xAxis; }

    public YAxis getAxisLeft() { return axisLeft; }

    public YAxis getAxisRight() { return axisRight; }

    public Legend getLegend() { return legend; }

    public String getNoDataText() { return noDataText; }

    public void setNoDataText(String text) { this.noDataText = text; }

    public boolean isScaleYEnabled() { return scaleYEnabled; }

    public void setScaleYEnabled(boolean enabled) { this.scaleYEnabled = enabled; }

    public boolean isDoubleTapToZoomEnabled() { return doubleTapToZoomEnabled; }

    public void setDoubleTapToZoomEnabled(boolean enabled) { this.doubleTapToZoomEnabled = enabled; }

    public void setViewPortOffsets(float left, float top, float right, float bottom) {
        offsets[0] = left;
        offsets[1] = top;
        offsets[2] = right;
        offsets[3] = bottom;
        invalidate();
    }

    public void setOnChartValueSelectedListener(OnChartValueSelectedListener listener) { this.listener = listener; }

    public Highlight[] getHighlighted() { return highlight == null ? null : new Highlight[]{highlight}; }

    /** Highlights [high] (null clears) without telling the listener. */
    public void highlightValue(Highlight high) { highlightValue(high, false); }

    /** Highlights x of data set [dataSetIndex] and tells the listener. */
    public void highlightValue(float x, int dataSetIndex) {
        highlightValue(Float.isNaN(x) || data == null || data.getDataSetByIndex(dataSetIndex) == null ? null : new Highlight(x, dataSetIndex, -1), true);
    }

    public void highlightValue(Highlight high, boolean callListener) {
        Entry entry = null;
        if (high != null && data != null) {
            LineDataSet set = data.getDataSetByIndex(high.getDataSetIndex());
            entry = set == null ? null : set.getEntryForXValue(high.getX());
        }
        highlight = entry == null ? null : high;
        if (callListener && listener != null) {
            if (highlight == null) listener.onNothingSelected();
            else listener.onValueSelected(entry, highlight);
        }
        invalidate();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (data == null || event.getAction() != MotionEvent.ACTION_UP) return data != null;
        float[] range = xRange();
        float width = getWidth() - offsets[0] - offsets[2];
        if (range == null || width <= 0) return true;
        float x = range[0] + (event.getX() - offsets[0]) / width * (range[1] - range[0]);
        for (int i = 0; i < data.getDataSetCount(); i++) {
            if (data.getDataSetByIndex(i).isHighlightEnabled()) {
                highlightValue(new Highlight(x, i, -1), true);
                return true;
            }
        }
        return true;
    }

    private float[] xRange() {
        float min = Float.POSITIVE_INFINITY;
        float max = Float.NEGATIVE_INFINITY;
        for (LineDataSet set : data.getDataSets()) {
            for (Entry e : set.getValues()) {
                min = Math.min(min, e.getX());
                max = Math.max(max, e.getX());
            }
        }
        return min > max ? null : new float[]{min, max == min ? min + 1 : max};
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float[] range = data == null ? null : xRange();
        if (range == null) {
            paint.setColor(0xFF000000);
            canvas.drawText(noDataText, getWidth() / 2f, getHeight() / 2f, paint);
            return;
        }
        float left = offsets[0];
        float top = offsets[1];
        float width = getWidth() - offsets[0] - offsets[2];
        float height = getHeight() - offsets[1] - offsets[3];
        for (LineDataSet set : data.getDataSets()) {
            if (set.getEntryCount() == 0) continue;
            float minY = Float.POSITIVE_INFINITY;
            float maxY = Float.NEGATIVE_INFINITY;
            for (Entry e : set.getValues()) {
                minY = Math.min(minY, e.getY());
                maxY = Math.max(maxY, e.getY());
            }
            float spanY = maxY == minY ? 1f : maxY - minY;
            Path path = new Path();
            boolean first = true;
            for (Entry e : set.getValues()) {
                float px = left + (e.getX() - range[0]) / (range[1] - range[0]) * width;
                float py = top + height - (e.getY() - minY) / spanY * height;
                if (first) path.moveTo(px, py);
                else path.lineTo(px, py);
                first = false;
            }
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(set.getLineWidth());
            paint.setColor(set.getColor());
            canvas.drawPath(path, paint);
        }
        if (highlight != null) {
            float px = left + (highlight.getX() - range[0]) / (range[1] - range[0]) * width;
            paint.setStrokeWidth(data.getDataSetByIndex(highlight.getDataSetIndex()).getHighlightLineWidth());
            canvas.drawLine(px, top, px, top + height, paint);
        }
    }
}
