/*
 * Static bitmap helpers for image files: they pick a compress format from a URL's extension,
 * decode an image to an exact centre-cropped size, and write an EXIF-rotated photo upright as a
 * JPEG. The methods share no state, and each one recycles the intermediate bitmaps it creates.
 */
package com.zalvonix.honey.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;

import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Locale;

public class BitmapUtil {

    /**
     * The compress format the url's extension names: png and webp keep theirs, all else is JPEG.
     */
    public static Bitmap.CompressFormat awareFormat(String url) {
        // A null url is treated as empty and so gives JPEG; Locale.US makes upper-case extensions
        // such as ".PNG" match under any device locale.
        String lower = url == null ? "" : url.toLowerCase(Locale.US);
        if (lower.endsWith(".png")) {
            return Bitmap.CompressFormat.PNG;
        }
        if (lower.endsWith(".webp")) {
            return Bitmap.CompressFormat.WEBP;
        }
        return Bitmap.CompressFormat.JPEG;
    }

    /**
     * Decodes the file scaled down near width x height and crops its centre to exactly that size.
     * Null when the file cannot be decoded.
     */
    public static Bitmap decodeCrop(String path, int width, int height) {
        BitmapFactory.Options opts = new BitmapFactory.Options();
        // The first pass reads only the image size and allocates no pixels.
        opts.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, opts);
        // If the file is not a decodable image, the bounds stay unset, so the method returns null
        // before any pixel decode.
        if (opts.outWidth <= 0 || opts.outHeight <= 0) {
            return null;
        }
        int sample = 1;
        // The sample size doubles only while the halved image still covers the target both ways,
        // so the decoded bitmap is never smaller than requested. For example, 4000x3000 into
        // 500x500 stops at 4 (1000x750), because at 8 the height of 375 falls below 500.
        while (opts.outWidth / (sample * 2) >= width && opts.outHeight / (sample * 2) >= height) {
            sample *= 2;
        }
        opts.inJustDecodeBounds = false;
        opts.inSampleSize = sample;
        Bitmap src = BitmapFactory.decodeFile(path, opts);
        if (src == null) {
            return null;
        }
        // The larger ratio fills the target, and the excess is cropped centrally. Continuing the
        // example: scale is 0.667, the crop is 750x750 at x=125, y=0, and the matrix then scales
        // it to 500x500.
        float scale = Math.max(width / (float) src.getWidth(), height / (float) src.getHeight());
        int cropW = Math.min(src.getWidth(), Math.round(width / scale));
        int cropH = Math.min(src.getHeight(), Math.round(height / scale));
        int x = (src.getWidth() - cropW) / 2;
        int y = (src.getHeight() - cropH) / 2;
        Matrix m = new Matrix();
        m.setScale(width / (float) cropW, height / (float) cropH);
        Bitmap res = Bitmap.createBitmap(src, x, y, cropW, cropH, m, true);
        // createBitmap can return the source itself, which must not be recycled.
        if (res != src) {
            src.recycle();
        }
        return res;
    }

    /**
     * When the photo's EXIF says it is rotated, writes an upright JPEG copy to dst and returns
     * true; returns false when no turn is needed or it fails.
     */
    public static boolean fixRotate(String src, String dst) {
        int degree;
        try {
            // A missing tag reads as normal and falls to the default branch, which returns false;
            // flipped orientations also return false.
            int orientation = new ExifInterface(src).getAttributeInt(ExifInterface.TAG_ORIENTATION,
                    ExifInterface.ORIENTATION_NORMAL);
            switch (orientation) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    degree = 90;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    degree = 180;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    degree = 270;
                    break;
                default:
                    return false;
            }
        } catch (IOException e) {
            return false;
        }
        Bitmap bitmap = BitmapFactory.decodeFile(src);
        if (bitmap == null) {
            return false;
        }
        Matrix m = new Matrix();
        m.postRotate(degree);
        Bitmap rotated = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), m, true);
        FileOutputStream fos = null;
        try {
            fos = new FileOutputStream(dst);
            // compress reports its own failure as false, and the finally block still closes the
            // stream and frees both bitmaps.
            return rotated.compress(Bitmap.CompressFormat.JPEG, 90, fos);
        } catch (IOException e) {
            return false;
        } finally {
            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException e) {
                }
            }
            if (rotated != bitmap) {
                rotated.recycle();
            }
            bitmap.recycle();
        }
    }
}
