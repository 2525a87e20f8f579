/*
 * Static fields through which the screens pass the picked photo, the crop, the stickers and the
 * edited result. Any screen may overwrite them, and they last as long as the process.
 */
package com.zenlerix.me.bigbigger.cameraphotoeditor.dslrphotoeffect;

import android.graphics.Bitmap;
import android.net.Uri;

/* What the screens hand each other */
public class SharedData {
    public static Uri selectedImageUri;
    public static String selectedImagePath;
    public static Bitmap croppedBitmap;
    public static String stickerName;
    public static int editState;
    public static Bitmap textBitmap;
    public static Bitmap editedBitmap;
    public static int selectedPosition;
}
