/*
 * Static helpers: check through the package manager whether two fixed package names are installed,
 * encode a bitmap as PNG bytes, convert dp to pixels, and draw random integers from one shared
 * Random.
 */
package cn.ixvezo.calendar.utils;

import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;

import java.io.ByteArrayOutputStream;
import java.util.Random;

/**
 * 分享/登录前检查 QQ、微信是否安装；位图转字节、dp 转 px、随机整数。
 */
public class AppInstallUtils {
    private static final String QQ_PACKAGE = "com.tencent.mobileqq";
    private static final String WECHAT_PACKAGE = "com.tencent.mm";
    private static final Random RANDOM = new Random();

    public static boolean isQQInstalled(Context context) {
        return isInstalled(context, QQ_PACKAGE);
    }

    public static boolean isWeChatInstalled(Context context) {
        return isInstalled(context, WECHAT_PACKAGE);
    }

    private static boolean isInstalled(Context context, String packageName) {
        try {
            // A NameNotFoundException for an absent package is the only signal used; flags 0 asks
            // for no extra package details.
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * PNG 字节（微信缩略图）；needRecycle 为 true 时压缩后回收原图。
     */
    public static byte[] bmpToByteArray(Bitmap bmp, boolean needRecycle) {
        ByteArrayOutputStream output = new ByteArrayOutputStream();
        // PNG is lossless, so the quality of 100 is ignored. Compression must happen before
        // recycle, because a recycled bitmap can no longer be compressed.
        bmp.compress(Bitmap.CompressFormat.PNG, 100, output);
        if (needRecycle) {
            bmp.recycle();
        }
        return output.toByteArray();
    }

    public static int dp2px(Context context, float dp) {
        // Adding 0.5 before the int cast rounds to the nearest pixel; for example, 1dp at density
        // 2.75 gives 3.25, which becomes 3 px.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int dpToPx(Context context, float dp) {
        return dp2px(context, dp);
    }

    /**
     * min 到 max 之间（含两端）的随机整数。
     */
    public static int randomInt(int min, int max) {
        // The bound is max - min + 1, so max itself can be drawn; for example, min 2 and max 5
        // draws 0 to 3 and returns 2 to 5. If min is greater than max, the bound is not positive
        // and nextInt throws.
        return min + RANDOM.nextInt(max - min + 1);
    }
}
