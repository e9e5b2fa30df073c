/*
 * Draws a row of vertical bars centred on the view's horizontal midline, each joined to the next
 * by two slanted lines, and reshapes them from FFT bytes. onSizeChanged sizes the slots and seeds
 * the heights with random values. setBytes turns a frame into decibel heights and requests a
 * redraw, and onDraw reads the shared barHeights array. setBytes must come after the first layout,
 * since barHeights stays null until onSizeChanged has run.
 */
package cn.ixvezo.calendar.music.rectAnim;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;

import cn.ixvezo.calendar.music.DecibelUtils;
import cn.ixvezo.calendar.utils.AppInstallUtils;

public class RectView extends View {

    /**
     * Number of entries in barHeights; it also divides the width into equal slots.
     */
    private int barCount = 21;
    private float[] barHeights;

    private int barWidth;

    private Paint paint = new Paint();

    private boolean running;

    public RectView(final Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        paint.setColor(Color.rgb(255, 255, 255));
        paint.setStrokeWidth(AppInstallUtils.dp2px(context, 1.0F));
        paint.setAntiAlias(true);
        paint.setFilterBitmap(true);
        paint.setStyle(Paint.Style.FILL);


    }

    public RectView(Context context) {
        this(context, null);
    }

    public RectView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public boolean isRunning() {
        return running;
    }

    public void setRunning(boolean running) {
        this.running = running;
    }

    public void setBytes(byte[] bytes) {
        updateHeights(bytes);
        invalidate();
    }

    @Override
    protected void onSizeChanged(int width, int height, int oldWidth, int oldHeight) {
        super.onSizeChanged(width, height, oldWidth, oldHeight);
        // Integer division: a 430 px wide view gives 430 / 21 = 20 px slots, leaving 10 px unused
        // on the right.
        barWidth = getWidth() / barCount;

        // Every size change replaces the heights with fresh random values from
        // AppInstallUtils.randomInt(20, 30), discarding the last spectrum.
        barHeights = new float[barCount];

        for (int i = 0; i < barCount; i++) {
            barHeights[i] = AppInstallUtils.randomInt(20, 30);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (barHeights != null) {
            // Slot 0 is not drawn; with 20 px slots the lines sit at x = 20, 40, ..., 400.
            for (int i = 1; i < barCount; i++) {

                int left = i * barWidth;
                int baseOffset = AppInstallUtils.dp2px(getContext(), 0.0F);
                int top = getHeight() / 2;
                // Index of the next bar; for the last bar (i = 20) it wraps to 0, and the check
                // below then skips its connecting lines.
                int j = (i + 1) % barCount;
                int right = left + barWidth;

                // Half-length of the bar: the line spans offset pixels above and below the
                // midline, with the fractional part of the height truncated.
                int offset = (int) (baseOffset + barHeights[i] * 1f);

                // The connecting lines below end at x = right, which is the next bar's left, at
                // the next bar's heights.
                canvas.drawLine(left, top - offset, left, top + offset, paint);
                // Connect this bar's ends to the next bar's ends
                if (j != 0 && i != 0) {
                    canvas.drawLine(left, top - offset, right, top - baseOffset - barHeights[j] * 1f, paint);
                    canvas.drawLine(left, top + offset, right, top + baseOffset + barHeights[j] * 1f, paint);
                }
            }
        }
    }

    private void updateHeights(final byte[] bytes) {
        float[] magnitudes = new float[0];
        final int samplingRate = bytes.length;
        // A 1024-byte frame gives 511 pairs; input shorter than 2 bytes makes the count negative
        // and the allocation below throws.
        final int frequencyNumbers = (samplingRate / 2) - 1;

        // Resize magnitudes
        if (magnitudes.length != frequencyNumbers) {
            magnitudes = new float[frequencyNumbers];
        }

        // Calculate the spectrum magnitudes
        for (int k = 0; k < frequencyNumbers; k++) {
            // Each byte pair is read as real and imaginary parts; k = 3 uses bytes[6] and
            // bytes[7].
            final float realPart = bytes[k * 2];
            final float imaginaryPart = bytes[(k * 2) + 1];
            final float magnitudeSquared = (realPart * realPart) + (imaginaryPart * imaginaryPart);
            magnitudes[k] = DecibelUtils.toDecibels(magnitudeSquared);
        }

        for (int index = 0; index < barCount; index++) {
            // Only the first barCount magnitudes are used; with fewer magnitudes the remaining
            // bars keep their heights.
            if (magnitudes.length > index) {
                // A zero decibel value keeps the previous height; otherwise a jitter from
                // AppInstallUtils.randomInt(0, 10) is added to the new value.
                barHeights[index] = magnitudes[index] == 0 ? barHeights[index] : magnitudes[index] + AppInstallUtils.randomInt(0, 10);
            }
        }
    }
}
