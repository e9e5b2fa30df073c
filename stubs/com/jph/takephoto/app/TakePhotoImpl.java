/*
 * Unlike the TakePhoto library, where a crop screen lets the user choose the part of the picture
 * to keep, this stub opens no crop screen: crop() cuts the middle of the picture to the aspect of
 * the CropOptions by itself, right after the camera or the documents picker returns.
 */
package com.jph.takephoto.app;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;

import com.jph.takephoto.compress.CompressConfig;
import com.jph.takephoto.model.CropOptions;
import com.jph.takephoto.model.TImage;
import com.jph.takephoto.model.TResult;
import com.jph.takephoto.model.TakePhotoOptions;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Stand-in for TakePhoto's implementation (not served). The camera (ACTION_IMAGE_CAPTURE, into a
 * media-store entry that is removed afterwards) or the documents (ACTION_GET_CONTENT) give the
 * picture; it is turned upright, cropped in the middle to the asked aspect and written to the
 * output file; the compressed copy is scaled to the longest side and re-encoded until it fits the
 * size. Everything runs at once when the result comes in, so there is no progress to show.
 */
public class TakePhotoImpl implements TakePhoto {

    private static final int REQUEST_CAPTURE = 1006;
    private static final int REQUEST_PICK = 1005;

    private final Activity activity;
    private final TakeResultListener listener;
    private Uri outputUri;
    private Uri captureUri;
    private CropOptions cropOptions;
    private CompressConfig compressConfig;
    private TakePhotoOptions takePhotoOptions;

    public TakePhotoImpl(Activity activity, TakeResultListener listener) {
        this.activity = activity;
        this.listener = listener;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (savedInstanceState == null) {
            return;
        }
        outputUri = savedInstanceState.getParcelable("takephoto.output");
        captureUri = savedInstanceState.getParcelable("takephoto.capture");
        cropOptions = (CropOptions) savedInstanceState.getSerializable("takephoto.crop");
        compressConfig = (CompressConfig) savedInstanceState.getSerializable("takephoto.compress");
        takePhotoOptions = (TakePhotoOptions) savedInstanceState.getSerializable("takephoto.options");
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        outState.putParcelable("takephoto.output", outputUri);
        outState.putParcelable("takephoto.capture", captureUri);
        outState.putSerializable("takephoto.crop", cropOptions);
        outState.putSerializable("takephoto.compress", compressConfig);
        outState.putSerializable("takephoto.options", takePhotoOptions);
    }

    @Override
    public void onPickFromCaptureWithCrop(Uri outputUri, CropOptions options) {
        this.outputUri = outputUri;
        this.cropOptions = options;
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        try {
            ContentValues values = new ContentValues();
            values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
            captureUri = activity.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        } catch (RuntimeException e) {
            captureUri = null;
        }
        if (captureUri != null) {
            intent.putExtra(MediaStore.EXTRA_OUTPUT, captureUri);
            intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        }
        start(intent, REQUEST_CAPTURE);
    }

    @Override
    public void onPickFromDocumentsWithCrop(Uri outputUri, CropOptions options) {
        this.outputUri = outputUri;
        this.cropOptions = options;
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        intent.setType("image/*");
        start(intent, REQUEST_PICK);
    }

    @Override
    public void onEnableCompress(CompressConfig config, boolean showCompressDialog) {
        // The showCompressDialog argument is ignored here; the TakePhoto library shows a progress
        // dialog while compressing when it is true, but this stub compresses inside
        // onActivityResult with no dialog.
        this.compressConfig = config;
    }

    @Override
    public void setTakePhotoOptions(TakePhotoOptions options) {
        this.takePhotoOptions = options;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode != REQUEST_CAPTURE && requestCode != REQUEST_PICK) {
            return;
        }
        Uri captured = requestCode == REQUEST_CAPTURE ? captureUri : null;
        captureUri = null;
        try {
            if (resultCode != Activity.RESULT_OK) {
                listener.takeCancel();
                return;
            }
            // A camera given no output returns its small picture in the "data" extra.
            Bitmap picture = data == null ? null : (Bitmap) data.getParcelableExtra("data");
            if (picture == null) {
                picture = read(requestCode == REQUEST_CAPTURE ? captured : data == null ? null : data.getData());
            }
            if (picture == null) {
                listener.takeFail(TResult.of(null), "no picture");
                return;
            }
            listener.takeSuccess(TResult.of(save(crop(picture))));
        } catch (IOException | RuntimeException e) {
            listener.takeFail(TResult.of(null), String.valueOf(e.getMessage()));
        } finally {
            if (captured != null) {
                try {
                    activity.getContentResolver().delete(captured, null, null);
                } catch (RuntimeException ignored) {
                    // The media-store entry stays; the picture itself was already read.
                }
            }
        }
    }

    private void start(Intent intent, int requestCode) {
        try {
            activity.startActivityForResult(intent, requestCode);
        } catch (ActivityNotFoundException e) {
            listener.takeFail(TResult.of(null), String.valueOf(e.getMessage()));
        }
    }

    /** Decodes at a size still above the compression's longest side, turned upright when asked. */
    private Bitmap read(Uri uri) throws IOException {
        if (uri == null) {
            return null;
        }
        ContentResolver resolver = activity.getContentResolver();
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        try (InputStream in = resolver.openInputStream(uri)) {
            BitmapFactory.decodeStream(in, null, bounds);
        }
        int wanted = compressConfig != null && compressConfig.getMaxPixel() > 0 ? compressConfig.getMaxPixel() * 2 : 2048;
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = 1;
        while (Math.min(bounds.outWidth, bounds.outHeight) / (options.inSampleSize * 2) >= wanted) {
            options.inSampleSize *= 2;
        }
        Bitmap bitmap;
        try (InputStream in = resolver.openInputStream(uri)) {
            bitmap = BitmapFactory.decodeStream(in, null, options);
        }
        if (bitmap == null || takePhotoOptions == null || !takePhotoOptions.isCorrectImage()
                || Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            return bitmap;
        }
        int degrees;
        try (InputStream in = resolver.openInputStream(uri)) {
            switch (new ExifInterface(in).getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL)) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    degrees = 90;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    degrees = 180;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    degrees = 270;
                    break;
                default:
                    return bitmap;
            }
        } catch (IOException e) {
            return bitmap;
        }
        Matrix matrix = new Matrix();
        matrix.postRotate(degrees);
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }

    /** The middle part of the picture in the crop's aspect (aspectX : aspectY). */
    private Bitmap crop(Bitmap bitmap) {
        if (cropOptions == null || cropOptions.getAspectX() <= 0 || cropOptions.getAspectY() <= 0) {
            return bitmap;
        }
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        if ((long) width * cropOptions.getAspectY() > (long) height * cropOptions.getAspectX()) {
            width = Math.max(1, height * cropOptions.getAspectX() / cropOptions.getAspectY());
        } else {
            height = Math.max(1, width * cropOptions.getAspectY() / cropOptions.getAspectX());
        }
        return Bitmap.createBitmap(bitmap, (bitmap.getWidth() - width) / 2, (bitmap.getHeight() - height) / 2, width, height);
    }

    private TImage save(Bitmap picture) throws IOException {
        File original = outputFile();
        write(picture, 95, original);
        if (compressConfig == null) {
            return new TImage(original.getPath(), null);
        }
        Bitmap scaled = picture;
        int longest = Math.max(picture.getWidth(), picture.getHeight());
        if (compressConfig.getMaxPixel() > 0 && longest > compressConfig.getMaxPixel()) {
            float scale = (float) compressConfig.getMaxPixel() / longest;
            scaled = Bitmap.createScaledBitmap(picture, Math.max(1, Math.round(picture.getWidth() * scale)),
                    Math.max(1, Math.round(picture.getHeight() * scale)), true);
        }
        File compressed = compressConfig.isEnableReserveRaw()
                ? new File(original.getParentFile(), original.getName().replaceFirst("(\\.[^.]*)?$", "_compress.jpg"))
                : original;
        int quality = 90;
        byte[] bytes = encode(scaled, quality);
        while (compressConfig.getMaxSize() > 0 && bytes.length > compressConfig.getMaxSize() && quality > 10) {
            quality -= 10;
            bytes = encode(scaled, quality);
        }
        try (OutputStream out = new FileOutputStream(compressed)) {
            out.write(bytes);
        }
        return new TImage(original.getPath(), compressed.getPath());
    }

    /** The file of the output URI, or one in the cache when that place cannot be written. */
    private File outputFile() {
        String name = "takephoto_" + System.currentTimeMillis() + ".jpg";
        if (outputUri != null && ContentResolver.SCHEME_FILE.equals(outputUri.getScheme())) {
            File file = new File(outputUri.getPath());
            File parent = file.getParentFile();
            if (parent != null && (parent.isDirectory() || parent.mkdirs()) && parent.canWrite()) {
                return file;
            }
            name = file.getName();
        }
        File dir = activity.getExternalCacheDir() != null ? activity.getExternalCacheDir() : activity.getCacheDir();
        return new File(dir, name);
    }

    private static void write(Bitmap bitmap, int quality, File file) throws IOException {
        try (OutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
        }
    }

    private static byte[] encode(Bitmap bitmap, int quality) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
        return out.toByteArray();
    }
}
