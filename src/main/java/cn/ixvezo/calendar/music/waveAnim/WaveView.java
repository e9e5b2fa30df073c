/*
 * Draws a scrolling history of spectrum levels on a light grey background. Each setBytes call
 * reduces an FFT frame to one value, appends it to amplitudes and redraws. onDraw then draws top,
 * middle and bottom guide lines, a marker line with two dots at the newest position, and one
 * vertical bar per stored value, with the oldest at the left. When the bars would pass the right
 * edge, the oldest value is dropped, so the history scrolls left.
 */
package cn.ixvezo.calendar.music.waveAnim;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;

import cn.ixvezo.calendar.music.DecibelUtils;

import java.util.ArrayList;

public class WaveView extends View {
    /**
     * Horizontal distance in pixels between consecutive bars.
     */
    private int barSpacing = 5;
    /**
     * Band height in pixels. The top and bottom guide lines sit half of it from the edges, and the
     * marker dots have a radius of a quarter of it: 42 / 4 = 10 with integer division.
     */
    private int lineHeight = 42;
    /**
     * Stored values, oldest first; the index times barSpacing gives each bar's x position.
     */
    private ArrayList<Float> amplitudes = new ArrayList<>();
    private Paint indicatorPaint = new Paint();


    private Paint gridPaint;
    private Paint midPaint;
    private Paint barPaint;

    public WaveView(Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        indicatorPaint.setColor(Color.rgb(246, 131, 126));

        gridPaint = new Paint();
        gridPaint.setColor(Color.rgb(169, 169, 169));

        midPaint = new Paint();
        midPaint.setColor(Color.rgb(39, 199, 175));
        midPaint.setStrokeWidth(1);
        midPaint.setAntiAlias(true);
        midPaint.setFilterBitmap(true);
        midPaint.setStyle(Paint.Style.FILL);

        barPaint = new Paint();
        barPaint.setColor(Color.rgb(39, 199, 175));
        barPaint.setStrokeWidth(1);
        barPaint.setAntiAlias(true);
        barPaint.setFilterBitmap(true);
        barPaint.setStyle(Paint.Style.FILL);
    }

    public WaveView(Context context) {
        this(context, null);
    }

    public WaveView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public void setBytes(byte[] bytes) {
        pushSamples(bytes);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (amplitudes != null) {
            canvas.drawARGB(255, 239, 239, 239);
            canvas.drawLine(0, (lineHeight / 2), getWidth(), (lineHeight / 2), gridPaint);
            // The two terms reduce to the vertical centre: for a 400 px tall view, (400 - 42) * .5
            // + 21 = 200.
            canvas.drawLine(0, (getHeight() - lineHeight) * .5f + (lineHeight / 2), getWidth(), (getHeight() - lineHeight) * .5f + (lineHeight / 2), midPaint);
            canvas.drawLine(0, (getHeight() - (lineHeight / 2)), getWidth(), (getHeight() - (lineHeight / 2)), gridPaint);

            // The marker sits after the newest bar, so 30 values give x = 150; if that passes the
            // width, it is pulled back to width - 42.
            int startX = amplitudes.size() * barSpacing;
            if (startX > getWidth()) startX = getWidth() - lineHeight;

            canvas.drawCircle(startX, (lineHeight / 2), (lineHeight / 4), indicatorPaint);
            canvas.drawCircle(startX, (getHeight() - (lineHeight / 2)), (lineHeight / 4), indicatorPaint);
            canvas.drawLine(startX, (lineHeight / 2), startX, (getHeight() - (lineHeight / 2)), indicatorPaint);

            for (int i = 0; i < amplitudes.size(); i++) {
                int x0 = i * barSpacing;
                Float amplitude = amplitudes.get(i);
                // Each bar extends its value above and below the centre, so a value of 40 spans 80
                // px.
                canvas.drawLine(x0, getHeight() / 2 - amplitude, x0, getHeight() / 2 + amplitude, barPaint);
            }
        }
    }

    private void pushSamples(byte[] bytes) {
        float[] magnitudes = new float[0];
        final int samplingRate = bytes.length;
        // Needs at least 4 bytes: 4 give one pair, 2 or 3 give an empty array so magnitudes[0]
        // below throws, and fewer than 2 make the allocation throw.
        final int frequencyNumbers = (samplingRate / 2) - 1;

        // Resize magnitudes
        if (magnitudes.length != frequencyNumbers) {
            magnitudes = new float[frequencyNumbers];
        }

        // Calculate the spectrum magnitudes
        for (int k = 0; k < frequencyNumbers; k++) {
            final float realPart = bytes[k * 2];
            final float imaginaryPart = bytes[(k * 2) + 1];
            final float magnitudeSquared = (realPart * realPart) + (imaginaryPart * imaginaryPart);
            magnitudes[k] = DecibelUtils.toDecibels(magnitudeSquared);

        }

        // Only the first pair's decibel value is kept, doubled for display.
        amplitudes.add(magnitudes[0] * 2);
        // One value is removed per push, so a 300 px wide view holds at most 60 values while its
        // width stays the same.
        if (amplitudes.size() * barSpacing > getWidth()) amplitudes.remove(0);
    }
}
