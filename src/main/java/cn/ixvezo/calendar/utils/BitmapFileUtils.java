/*
 * Writes a bitmap as a JPEG, named by the current millisecond, into an image folder under the
 * app's pictures directory. It falls back to internal files when external storage is unavailable.
 * Callers get the absolute path, or an empty string on a null bitmap, a folder that cannot be
 * made, a failed encode or an IOException.
 */
package cn.ixvezo.calendar.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import cn.ixvezo.calendar.R;

/**
 * 把位图存成图片文件，放在应用图片目录下的 "<app_name>/image" 里，返回文件路径；失败时返回 ""。
 */
public class BitmapFileUtils {

    public static String saveBitmap(Context context, Bitmap bitmap) {
        if (bitmap == null) {
            return "";
        }
        File pictures = context.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        if (pictures == null) {
            pictures = context.getFilesDir();
        }
        File dir = new File(pictures, context.getString(R.string.app_name) + File.separator + "image");
        // Returns an empty string only when the folder is missing and cannot be created; an
        // existing folder is reused.
        if (!dir.isDirectory() && !dir.mkdirs()) {
            return "";
        }
        // Two saves in the same millisecond choose the same name, so the later one overwrites the
        // earlier.
        File file = new File(dir, System.currentTimeMillis() + ".jpg");
        try (FileOutputStream out = new FileOutputStream(file)) {
            if (!bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out)) {
                return "";
            }
        } catch (IOException e) {
            return "";
        }
        return file.getAbsolutePath();
    }

    public static String saveBitmapToFile(Context context, Bitmap bitmap) {
        return saveBitmap(context, bitmap);
    }
}
