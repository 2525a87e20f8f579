/*
 * Decodes images in two passes: first only the bounds, then the pixels at the power-of-two sample
 * size that sampleSize picks. It also turns a camera file upright from its EXIF tag. decodeUri
 * reads through the content resolver within a square bound, and decodeFile reads a path within
 * separate height and width bounds. applyOrientation then works on a bitmap already decoded from
 * that same file.
 */
package com.zenlerix.me.bigbigger.cameraphotoeditor.dslrphotoeffect;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.net.Uri;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;

/* Decodes photos no larger than the screen needs */
public class BitmapUtils {

    // Halves the image until both sides fit, so a camera photo does not fill the memory.
    private static int sampleSize(BitmapFactory.Options options, int maxHeight, int maxWidth) {
        // Example: a 1000x600 image with maxHeight 470 and maxWidth 320 tries 1 (600 is too high),
        // then 2 (500 is too wide), then 4, where 250x150 fits, so 4 is returned. Bounds of 0 or
        // -1 from a failed bounds pass end the loop at 1.
        int inSampleSize = 1;
        while (options.outHeight / inSampleSize > maxHeight || options.outWidth / inSampleSize > maxWidth) {
            inSampleSize *= 2;
        }
        return inSampleSize;
    }

    public static Bitmap decodeUri(Context context, Uri uri, int requiredSize) throws IOException {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        // The bounds pass uses up the stream, so it is closed here and a second stream is opened
        // for the pixels.
        InputStream input = context.getContentResolver().openInputStream(uri);
        BitmapFactory.decodeStream(input, null, options);
        input.close();

        options.inSampleSize = sampleSize(options, requiredSize, requiredSize);
        options.inJustDecodeBounds = false;
        input = context.getContentResolver().openInputStream(uri);
        Bitmap bitmap = BitmapFactory.decodeStream(input, null, options);
        input.close();
        return bitmap;
    }

    public static Bitmap decodeFile(File file, int maxHeight, int maxWidth) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(file.getPath(), options);

        options.inSampleSize = sampleSize(options, maxHeight, maxWidth);
        options.inJustDecodeBounds = false;
        return BitmapFactory.decodeFile(file.getPath(), options);
    }

    // Cameras store the photo as the sensor saw it and say in EXIF how to turn it.
    public static Bitmap applyOrientation(File file, Bitmap bitmap) {
        int degrees;
        try {
            switch (new ExifInterface(file.getPath()).getAttributeInt(
                    ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL)) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    degrees = 90;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    degrees = 180;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    degrees = 270;
                    break;
                // Normal, missing, mirrored and transposed tags, and a file that cannot be read,
                // all return the input bitmap itself rather than a copy.
                default:
                    return bitmap;
            }
        } catch (IOException e) {
            e.printStackTrace();
            return bitmap;
        }
        Matrix matrix = new Matrix();
        matrix.postRotate(degrees);
        // A turn of 90 or 270 swaps the sides, so a 250x150 bitmap comes back 150x250.
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }
}
