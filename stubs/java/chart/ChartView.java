// Stand-in for the chart library that the calibration page draws with (not served): draws each shown series as a
// line through its points, and the limit lines of the left axis, scaled to the data's bounds.
package chart;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.View;

import java.util.ArrayList;

import chartdata.LineSeriesData;
import k1.g_2;
import l1.c_2;
import l1.e_2;

public class ChartView extends View {
    public static class Axis {
        public final ArrayList<g_2> q = new ArrayList<>();
    }

    public LineSeriesData data;
    public final Axis axisLeft = new Axis();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public ChartView(Context context) {
        super(context);
        paint.setStrokeWidth(3f);
    }

    public void setData(LineSeriesData data) {
        this.data = data;
        invalidate();
    }

    public LineSeriesData getData() {
        return data;
    }

    /** Takes in the data's new bounds. */
    public void d() {
        if (data != null) {
            data.a();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (data == null || data.maxX < data.minX) {
            return;
        }
        float spanX = Math.max(data.maxX - data.minX, 1e-3f), spanY = Math.max(data.maxY - data.minY, 1e-3f);
        for (e_2 series : data.i) {
            if (!series.n) {
                continue;
            }
            paint.setColor(series.a.isEmpty() ? Color.BLUE : series.a.get(0));
            float lastX = 0, lastY = 0;
            for (int k = 0; k < series.values.size(); k++) {
                c_2 point = series.values.get(k);
                float x = (point.j - data.minX) / spanX * getWidth();
                float y = getHeight() - (point.l - data.minY) / spanY * getHeight();
                canvas.drawCircle(x, y, 4f, paint);
                if (k > 0) {
                    canvas.drawLine(lastX, lastY, x, y, paint);
                }
                lastX = x;
                lastY = y;
            }
        }
        paint.setColor(Color.RED);
        for (g_2 line : axisLeft.q) {
            float y = getHeight() - (line.value - data.minY) / spanY * getHeight();
            canvas.drawLine(0, y, getWidth(), y, paint);
            canvas.drawText(line.label, 4, y - 4, paint);
        }
    }
}
