/*
 * Glide transformation that blurs with a running box average. Each pixel becomes the mean of up to
 * 2*radius+1 neighbours along its row, and then the same along its column, channel by channel
 * including alpha. The output has the input's size and comes from the bitmap pool when one is
 * free. The id includes the radius, so results with different blur are cached apart.
 */
package cn.ixvezo.calendar.view;

import android.content.Context;
import android.graphics.Bitmap;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

/**
 * 背景图模糊：半径为 radius 的方框模糊，先横向再纵向各做一遍。
 */
public class BlurTransformation extends BitmapTransformation {
    private final int radius;

    public BlurTransformation(Context context, int radius) {
        super(context);
        this.radius = radius;
    }

    @Override
    protected Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
        int width = toTransform.getWidth();
        int height = toTransform.getHeight();
        int[] pixels = new int[width * height];
        toTransform.getPixels(pixels, 0, width, 0, 0, width, height);
        int[] buffer = new int[pixels.length];
        // The first pass runs along rows (step 1, rows width apart) into buffer. The second swaps
        // the roles to run down columns and writes back into pixels, which then holds the final
        // result.
        boxBlur(pixels, buffer, width, height, 1, width);
        boxBlur(buffer, pixels, height, width, width, 1);
        Bitmap result = pool.get(width, height, Bitmap.Config.ARGB_8888);
        if (result == null) {
            result = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        }
        result.setPixels(pixels, 0, width, 0, 0, width, height);
        return result;
    }

    /**
     * 对每一条线（lines 条，每条 length 个像素，相邻像素隔 step，相邻线隔 lineStep）求窗口均值。
     */
    private void boxBlur(int[] in, int[] out, int length, int lines, int step, int lineStep) {
        for (int line = 0; line < lines; line++) {
            int start = line * lineStep;
            long a = 0, r = 0, g = 0, b = 0;
            int count = 0;
            // Seeds the window with pixels 0 to radius, clipped to the line length; with radius 2
            // on a line of 5, it sums pixels 0, 1 and 2 and count is 3.
            for (int i = 0; i <= Math.min(radius, length - 1); i++) {
                int c = in[start + i * step];
                // c >>> 24 reads alpha without sign extension; the other channels are masked to 0
                // to 255.
                a += c >>> 24; r += (c >> 16) & 0xff; g += (c >> 8) & 0xff; b += c & 0xff;
                count++;
            }
            for (int i = 0; i < length; i++) {
                // Dividing by count rather than 2*radius+1 averages only the pixels that exist, so
                // edges are not darkened.
                out[start + i * step] = (int) (a / count) << 24 | (int) (r / count) << 16 | (int) (g / count) << 8 | (int) (b / count);
                // After pixel i is written, the window slides: pixel i+radius+1 enters and pixel
                // i-radius leaves, ready for i+1.
                int add = i + radius + 1;
                if (add < length) {
                    int c = in[start + add * step];
                    a += c >>> 24; r += (c >> 16) & 0xff; g += (c >> 8) & 0xff; b += c & 0xff;
                    count++;
                }
                int drop = i - radius;
                if (drop >= 0) {
                    int c = in[start + drop * step];
                    a -= c >>> 24; r -= (c >> 16) & 0xff; g -= (c >> 8) & 0xff; b -= c & 0xff;
                    count--;
                }
            }
        }
    }

    @Override
    public String getId() {
        return "cn.ixvezo.calendar.view.BlurTransformation(radius=" + radius + ")";
    }
}
