/*
 * Animates ten Line objects around the view's centre, with their speed and rotation driven by FFT
 * frames. setBytes takes each frame, advances a counter that restarts at a random limit, turns bin
 * magnitudes into four band levels, and invalidates the view. onDraw redraws continuously: while
 * running it moves the lines using the current level, and otherwise it draws them in place from
 * the last saved state. The lines exist only after the first layout, when width and height are
 * known.
 */
package cn.ixvezo.calendar.music.lineAnim;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewTreeObserver;

import cn.ixvezo.calendar.music.DecibelUtils;

import com.orhanobut.logger.Logger;

import java.util.Random;

public class MusicView extends View
{
    /**
     * Divisor that scales a band's 30·log10 value to a level near 1.
     */
    private static final float MAX_LEVEL = 76f;

    private Context context;
    public int width;
    public int height;
    private byte[] bytes;

    /**
     * Filled by initLines after the first layout; onDraw reads all ten by index.
     */
    private Line[] lines = new Line[10];
    /**
     * Counts FFT frames since the last restart, up to frameLimit; drawLine uses it to choose the
     * rotation direction.
     */
    private int frameCounter = 0;
    /**
     * The prev fields hold the counter, limit and levels shown on the last running frame, and are
     * used while stopped.
     */
    private int prevFrameCounter = 0;
    private float[] levels = new float[4];
    private float[] prevLevels = new float[4];
    /**
     * Each band reads the magnitude entry at this fraction of the FFT byte length; with 1024 bytes
     * the entries are 1, 8, 58 and 232.
     */
    private final float[] bandRatios = new float[]{0.001814059f, 0.007936508f, 0.05668934f, 0.22675736f};
    /**
     * nextInt(10) gives a limit from 0 to 9.
     */
    private int frameLimit = new Random().nextInt(10);
    private int prevFrameLimit = new Random().nextInt(10);
    private boolean running;
    float[] magnitudes;

    public MusicView(final Context context)
    {
        this(context, null);
    }

    public MusicView(final Context context, AttributeSet attrs)
    {
        this(context, attrs, 0);
    }

    public MusicView(final Context context, final AttributeSet attrs, final int defStyleAttr)
    {
        super(context, attrs, defStyleAttr);
        this.context = context;
        running = false;

        // Width and height are still zero in the constructor, so the lines are built on the first
        // global layout, and the listener then removes itself so it runs only once.
        getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener()
        {
            @Override
            public void onGlobalLayout()
            {
                width = getMeasuredWidth();
                height = getMeasuredHeight();
                initLines();
                MusicView.this.getViewTreeObserver().removeOnGlobalLayoutListener(this);
            }
        });
    }

    private void initLines()
    {
        // The lines sit on the horizontal centre line, five on each side a tenth of the width
        // apart; for example, width 1000 puts them at x 600 to 1000 and 400 down to 0.
        int stepX = width / 10;
        int stepY = height / 10;
        lines[0] = new Line(context, this, width / 2 + stepX, height / 2, 7, 7, 200, 10);
        lines[1] = new Line(context, this, width / 2 + stepX * 2, height / 2, 1, 1, 200, -20);
        lines[2] = new Line(context, this, width / 2 + stepX * 3, height / 2, 5, 1, 200, 30);
        lines[3] = new Line(context, this, width / 2 + stepX * 4, height / 2, 7, 7, 200, 40);
        lines[4] = new Line(context, this, width / 2 + stepX * 5, height / 2, 1, 1, 200, -50);
        lines[5] = new Line(context, this, width / 2 - stepX, height / 2, 5, 1, 200, 60);
        lines[6] = new Line(context, this, width / 2 - stepX * 2, height / 2, 5, 1, 200, -70);
        lines[7] = new Line(context, this, width / 2 - stepX * 3, height / 2, 7, 7, 200, 80);
        lines[8] = new Line(context, this, width / 2 - stepX * 4, height / 2, 1, 1, 200, 90);
        lines[9] = new Line(context, this, width / 2 - stepX * 5, height / 2, 5, 1, 200, 100);
    }

    private void drawLine(Canvas canvas, int counter, int limit, float level, Line line, float reference, int degree, boolean isRunning)
    {
        // Speed grows with level; for example, level 0.5 and reference 10 give 6, and level 0
        // still gives 1.
        float speed = level * reference + 1;
        line.setSpeedX(speed);
        line.setSpeedY(speed);
        // Rotate backwards during the first half of the frame cycle
        speed = counter < (limit / 2) ? (-speed) : (speed);
        // E.g. counter 2, limit 8 gives -degree; limit 0 or 1 never reverses.
        line.setDegreeSpeed(speed / Math.abs(speed) * degree);
        // When not running, the line is drawn without moving, which freezes the picture.
        if (isRunning)
            line.move();

        line.draw(canvas);
    }

    @Override
    protected void onDraw(Canvas canvas)
    {
        if (running)
        {
            // Calling invalidate inside onDraw schedules the next frame, so the view keeps
            // redrawing in both states.
            invalidate();
            Logger.e(levels[0] + "");
            // Every line uses the first band's level; the last-but-one argument sets the line's
            // rotation step and its sign.
            drawLine(canvas, frameCounter, frameLimit, levels[0], lines[0], 10, 3, true);
            drawLine(canvas, frameCounter, frameLimit, levels[0], lines[1], 10, 1, true);
            drawLine(canvas, frameCounter, frameLimit, levels[0], lines[2], 10, 2, true);
            drawLine(canvas, frameCounter, frameLimit, levels[0], lines[3], 10, -2, true);
            drawLine(canvas, frameCounter, frameLimit, levels[0], lines[4], 10, -1, true);
            drawLine(canvas, frameCounter, frameLimit, levels[0], lines[5], 10, 3, true);
            drawLine(canvas, frameCounter, frameLimit, levels[0], lines[6], 10, 2, true);
            drawLine(canvas, frameCounter, frameLimit, levels[0], lines[7], 10, -1, true);
            drawLine(canvas, frameCounter, frameLimit, levels[0], lines[8], 10, -3, true);
            drawLine(canvas, frameCounter, frameLimit, levels[0], lines[9], 10, 2, true);
            // Saves the shown state so that stopping freezes it.
            prevFrameCounter = frameCounter;
            prevFrameLimit = frameLimit;
            prevLevels = levels;
        } else
        {
            invalidate();
            drawLine(canvas, prevFrameCounter, prevFrameLimit, prevLevels[0], lines[0], 10, 3, false);
            drawLine(canvas, prevFrameCounter, prevFrameLimit, prevLevels[0], lines[1], 10, 1, false);
            drawLine(canvas, prevFrameCounter, prevFrameLimit, prevLevels[0], lines[2], 10, 2, false);
            drawLine(canvas, prevFrameCounter, prevFrameLimit, prevLevels[0], lines[3], 10, -2, false);
            drawLine(canvas, prevFrameCounter, prevFrameLimit, prevLevels[0], lines[4], 10, -1, false);
            drawLine(canvas, prevFrameCounter, prevFrameLimit, prevLevels[0], lines[5], 10, 3, false);
            drawLine(canvas, prevFrameCounter, prevFrameLimit, prevLevels[0], lines[6], 10, 2, false);
            drawLine(canvas, prevFrameCounter, prevFrameLimit, prevLevels[0], lines[7], 10, -1, false);
            drawLine(canvas, prevFrameCounter, prevFrameLimit, prevLevels[0], lines[8], 10, -3, false);
            drawLine(canvas, prevFrameCounter, prevFrameLimit, prevLevels[0], lines[9], 10, 2, false);
            // Copies the saved state back so that running again continues from the frozen picture.
            frameCounter = prevFrameCounter;
            frameLimit = prevFrameLimit;
            levels = prevLevels;
        }
    }

    public void setBytes(byte[] bytes)
    {
        this.bytes = bytes;
        // For example, limit 4 gives counts 1, 2, 3 and 4, then 0 with a new random limit.
        frameCounter++;
        if (frameCounter > frameLimit)
        {
            frameCounter = 0;
            frameLimit = new Random().nextInt(10);
        }
        computeLevels(this.bytes, 4);
        invalidate();
    }


    private void computeLevels(byte[] fftData, int bands)
    {
        // Treats the bytes as real and imaginary pairs; 1024 bytes give 511 entries.
        int n = fftData.length / 2 - 1;

        // The buffer is reused across frames and is reallocated only when the capture size
        // changes.
        if (magnitudes == null || magnitudes.length != n)
        {
            magnitudes = new float[n];
        }

        for (int i = 0; i < n; i++)
        {
            float rfk = fftData[2 * i];
            float ifk = fftData[2 * i + 1];
            // A zero bin maps to 0 through DecibelUtils instead of to log10(0).
            magnitudes[i] = DecibelUtils.toDecibels(rfk * rfk + ifk * ifk);
        }

        int bandIndex;
        for (int i = 0; i < bands; i++)
        {

            bandIndex = (int) (bandRatios[i] * fftData.length);

            float magnitude = magnitudes[bandIndex];

            // Levels can exceed 1; for example, re 127 and im 127 give 30·log10(32258) ≈ 135, so
            // 135 / 76 ≈ 1.78.
            levels[i] = magnitude / MAX_LEVEL;
        }
    }

    public boolean isRunning()
    {
        return running;
    }

    /**
     * Only sets the flag; onDraw acts on it at its next pass.
     */
    public void setRunning(boolean running)
    {
        this.running = running;
    }

    public byte[] getBytes()
    {
        return bytes;
    }
}
