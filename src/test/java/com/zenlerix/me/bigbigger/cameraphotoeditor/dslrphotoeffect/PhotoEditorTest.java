package com.zenlerix.me.bigbigger.cameraphotoeditor.dslrphotoeffect;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;

@RunWith(RobolectricTestRunner.class)
public class PhotoEditorTest {

    // The system's media store: it scans a camera's file:// output in place and serves the
    // picked image's path and bytes.
    public static class MediaStoreStandIn extends ContentProvider {
        /**
         * The file whose path and bytes are served for every Uri. It is static because Robolectric
         * builds the provider itself, so tests set it through the class.
         */
        static File image;

        /**
         * The method name and extras are ignored; any call returns a file Uri for the given path.
         */
        public Bundle call(String method, String path, Bundle extras) {
            Bundle scanned = new Bundle();
            scanned.putParcelable(Intent.EXTRA_STREAM, Uri.fromFile(new File(path)));
            return scanned;
        }

        /**
         * One row holding one value, so it fits only a one-column projection, since MatrixCursor
         * rejects a row whose length differs from its column count. The Uri and the selection are
         * ignored.
         */
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            MatrixCursor cursor = new MatrixCursor(projection);
            cursor.addRow(new Object[]{image.getPath()});
            return cursor;
        }

        /**
         * Every Uri opens the same file, read-only.
         */
        public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
            return ParcelFileDescriptor.open(image, ParcelFileDescriptor.MODE_READ_ONLY);
        }

        public boolean onCreate() { return true; }
        public String getType(Uri uri) { return "image/jpeg"; }
        public Uri insert(Uri uri, ContentValues values) { return null; }
        public int delete(Uri uri, String selection, String[] args) { return 0; }
        public int update(Uri uri, ContentValues values, String selection, String[] args) { return 0; }
    }

    @Before
    public void registerMediaStore() {
        MediaStoreStandIn.image = null;
        Robolectric.setupContentProvider(MediaStoreStandIn.class, MediaStore.AUTHORITY);
    }

    static File writeImage(File file, int width, int height) throws Exception {
        // A solid blue JPEG of the given size at quality 90, returned so the call can sit inside
        // the line that uses it.
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.BLUE);
        FileOutputStream out = new FileOutputStream(file);
        bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        out.close();
        return file;
    }

    static <T extends Activity> T start(Class<T> type, Intent intent) {
        // Fails early when a screen started a different class than the test expects; setup then
        // runs the lifecycle up to a resumed, visible activity.
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    static void click(Activity activity, int id) {
        // performClick runs the click listener at once, on this thread.
        activity.findViewById(id).performClick();
    }

    // MainActivity's gallery button, answered as the gallery would, opens the cropper.
    static MainCroperActivity cropperFromGallery() throws Exception {
        // A 400x300 picture whose file Uri goes back as the gallery's answer.
        File image = writeImage(new File(Environment.getExternalStorageDirectory(), "picked.jpg"), 400, 300);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        click(main, R.id.gallery);
        ShadowActivity shadow = shadowOf(main);
        Intent pick = shadow.getNextStartedActivityForResult().intent;
        // receiveResult runs MainActivity.onActivityResult with PICK_IMAGE, which stores the Uri
        // and starts the cropper.
        shadow.receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(image)));
        return start(MainCroperActivity.class, shadow.getNextStartedActivity());
    }

    static MainEditorActivity editorFromMain() throws Exception {
        // Next in the cropper stores the crop in SharedData.croppedBitmap and starts the editor as
        // a plain activity.
        MainCroperActivity cropper = cropperFromGallery();
        click(cropper, R.id.next);
        return start(MainEditorActivity.class, shadowOf(cropper).getNextStartedActivity());
    }

    // Opens the screen that the editor's button starts for a result, lets it act, feeds it back.
    interface Action<T> {
        void on(T screen);
    }

    /**
     * The finishing check proves the screen called finish. Handing back the screen's own intent
     * lets receiveResult find the request code the editor used.
     */
    static <T extends Activity> void forResult(MainEditorActivity editor, int id, Class<T> type, Action<T> action) {
        click(editor, id);
        T screen = start(type, shadowOf(editor).getNextStartedActivityForResult().intent);
        action.on(screen);
        assertTrue(screen.isFinishing());
        ShadowActivity shadow = shadowOf(screen);
        shadowOf(editor).receiveResult(screen.getIntent(), shadow.getResultCode(), shadow.getResultIntent());
    }

    static <T extends View> T lastChild(MainEditorActivity editor, Class<T> type) {
        // Every child is scanned and the last match kept, so the highest-index view of the type is
        // returned, or null when there is none.
        T found = null;
        for (int i = 0; i < editor.editorFrame.getChildCount(); i++) {
            View child = editor.editorFrame.getChildAt(i);
            if (type.isInstance(child)) found = type.cast(child);
        }
        return found;
    }

    static ImageStickerView addImageSticker(MainEditorActivity editor) {
        forResult(editor, R.id.hairlist, MainStickerActivity.class, stickers -> {
            GridView grid = (GridView) stickers.findViewById(R.id.hairgride);
            // Cell 1 is clicked with position and id 1, and the tests expect that to pick
            // sticker2.png.
            grid.performItemClick(grid.getAdapter().getView(1, null, grid), 1, 1);
        });
        return lastChild(editor, ImageStickerView.class);
    }

    static StickerView addText(MainEditorActivity editor, String text) {
        // The text is typed, and Done draws it into SharedData.textBitmap before the editor gets
        // RESULT_OK.
        forResult(editor, R.id.addtext, TextEditorActivity.class, textEditor -> {
            ((EditText) textEditor.findViewById(R.id.edit_text)).setText(text);
            click(textEditor, R.id.done);
        });
        return lastChild(editor, StickerView.class);
    }

    static Uri sharedUri(Activity activity) {
        // ShareActivity and MyCreationActivity both start a chooser around an ACTION_SEND; the
        // send intent is unwrapped from EXTRA_INTENT and its type is checked.
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("image/jpg", send.getType());
        return send.getParcelableExtra(Intent.EXTRA_STREAM);
    }

    @Test
    public void mainOpensCreationsAndNothingForACancelledPick() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ShadowActivity shadow = shadowOf(main);
        click(main, R.id.gallery);
        // The cancelled pick is answered first, and the queue of started intents still begins with
        // the pick.
        shadow.receiveResult(shadow.getNextStartedActivityForResult().intent, Activity.RESULT_CANCELED, null);
        assertEquals(Intent.ACTION_PICK, shadow.getNextStartedActivity().getAction());

        // Creations comes straight after the pick in that queue, so the cancelled answer started
        // nothing between them.
        click(main, R.id.creations);
        start(ViewSaveImage.class, shadow.getNextStartedActivity());
    }

    @Test
    public void cropperHandsTheCropToTheEditorAndGoesBack() throws Exception {
        MainCroperActivity cropper = cropperFromGallery();
        // The cropper holds the picked image at its full 400 width.
        assertEquals(400, cropper.imageBitmap.getWidth());
        click(cropper, R.id.next);
        // A 400x300 picture gives a 300x300 crop.
        assertEquals(300, SharedData.croppedBitmap.getWidth());
        assertEquals(300, SharedData.croppedBitmap.getHeight());
        MainEditorActivity editor = start(MainEditorActivity.class, shadowOf(cropper).getNextStartedActivity());

        // back1 in the editor starts the cropper again, and back there starts MainActivity.
        click(editor, R.id.back1);
        MainCroperActivity again = start(MainCroperActivity.class, shadowOf(editor).getNextStartedActivity());
        click(again, R.id.back);
        start(MainActivity.class, shadowOf(again).getNextStartedActivity());
    }

    @Test
    public void cameraPhotoIsScaledToTheScreenAndTurnedAsItsExifSays() throws Exception {
        // Under Robolectric external storage is not mounted, so temp.jpg is in the files dir.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The file is 1000x600, wider than high, and carries an EXIF tag that asks for a 90 degree
        // turn.
        File temp = writeImage(new File(main.getFilesDir(), "temp.jpg"), 1000, 600);
        ExifInterface exif = new ExifInterface(temp.getPath());
        exif.setAttribute(ExifInterface.TAG_ORIENTATION, String.valueOf(ExifInterface.ORIENTATION_ROTATE_90));
        exif.saveAttributes();

        // Set beforehand to show that a camera answer clears it.
        SharedData.selectedImageUri = Uri.fromFile(temp);
        click(main, R.id.camera);
        ShadowActivity shadow = shadowOf(main);
        Intent capture = shadow.getNextStartedActivityForResult().intent;
        // The camera is told to write exactly the files-dir temp.jpg.
        assertEquals(Uri.fromFile(temp), capture.getParcelableExtra(MediaStore.EXTRA_OUTPUT));
        shadow.receiveResult(capture, Activity.RESULT_OK, null);
        assertNull(SharedData.selectedImageUri);
        // Sample size 4 gives 250x150, which the turn swaps to 150 wide and 250 high.
        MainCroperActivity cropper = start(MainCroperActivity.class, shadow.getNextStartedActivity());

        // 1000x600 halves twice to fit 320x470, then turns upright.
        assertEquals(150, cropper.imageBitmap.getWidth());
        assertEquals(250, cropper.imageBitmap.getHeight());
    }

    @Test
    public void pickedStickerIsAddedAndFadedWhenSelected() throws Exception {
        MainEditorActivity editor = editorFromMain();
        // A list left with Back makes every later sticker take the same id.
        forResult(editor, R.id.hairlist, MainStickerActivity.class, list -> click(list, R.id.back12));
        ImageStickerView sticker = addImageSticker(editor);
        // Cell 1 gives sticker2.png, and the drawable's pixel at 48,48 must equal the listed
        // colour value, which shows the asset was loaded.
        assertEquals("sticker2.png", SharedData.stickerName);
        assertEquals(0xFF43A047, ((BitmapDrawable) sticker.getDrawable()).getBitmap().getPixel(48, 48));

        // Opening the opacity bar shows it without a toast; the toast is expected only once the
        // progress changes with no sticker selected.
        click(editor, R.id.opacity);
        assertEquals(View.VISIBLE, editor.opacitySeekBar.getVisibility());
        assertEquals(0, ShadowToast.shownToastCount());
        editor.opacitySeekBar.setProgress(30);
        assertEquals("Please Select Your Sticker", ShadowToast.getTextOfLatestToast());

        // A click selects the sticker, and progress 40 then sets its alpha to 0.4.
        sticker.performClick();
        editor.opacitySeekBar.setProgress(40);
        assertEquals(0.4f, sticker.getAlpha(), 0.001f);

        // A dragged sticker's border is cleared before the frame is saved.
        ImageStickerView dragged = addImageSticker(editor);
        dragged.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
        click(editor, R.id.save1);
        assertFalse(dragged.touched);
    }

    @Test
    public void editorGalleryOpensTheCropperOnThePickedPhoto() throws Exception {
        // A 200x100 file that the provider serves for any content Uri.
        MediaStoreStandIn.image = writeImage(new File(Environment.getExternalStorageDirectory(), "other.jpg"), 200, 100);
        MainEditorActivity editor = editorFromMain();
        click(editor, R.id.galleryy);
        ShadowActivity.IntentForResult pick = shadowOf(editor).getNextStartedActivityForResult();
        // The editor's gallery button uses request code 98.
        assertEquals(98, pick.requestCode);
        Uri picked = Uri.parse("content://media/external/images/media/7");
        shadowOf(editor).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(picked));

        assertEquals(MediaStoreStandIn.image.getPath(), SharedData.selectedImagePath);
        MainCroperActivity cropper = start(MainCroperActivity.class, shadowOf(editor).getNextStartedActivity());
        // The cropper opens the 200-wide file that the path named.
        assertEquals(200, cropper.imageBitmap.getWidth());

        // A file Uri has no media store row to read; the cropper opens on it all the same.
        editor = editorFromMain();
        click(editor, R.id.galleryy);
        pick = shadowOf(editor).getNextStartedActivityForResult();
        shadowOf(editor).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(MediaStoreStandIn.image)));
        cropper = start(MainCroperActivity.class, shadowOf(editor).getNextStartedActivity());
        assertEquals(200, cropper.imageBitmap.getWidth());
    }

    @Test
    public void textStickersAreAddedSelectedAndDeleted() throws Exception {
        MainEditorActivity editor = editorFromMain();
        // The new sticker takes the bitmap just drawn by the text screen and starts in edit.
        StickerView first = addText(editor, "Hello World");
        assertSame(SharedData.textBitmap, first.bitmap);
        assertTrue(first.inEdit);

        StickerView second = addText(editor, "Bye");
        // Adding a second sticker takes edit away from the first.
        assertFalse(first.inEdit);
        assertTrue(second.inEdit);

        // A touch on a sticker out of edit takes the edit back; one on its delete corner removes it.
        first.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 0, 0));
        assertTrue(first.inEdit);
        assertFalse(second.inEdit);
        // The first sticker sits at offset 0,0 and is in edit. So x = width - 1 and y = 0 fall
        // inside its delete corner, which spans the last 40 pixels of the width and the first 40
        // of the height.
        first.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, first.bitmap.getWidth() - 1, 0, 0));
        assertEquals(-1, editor.editorFrame.indexOfChild(first));
        // The other sticker stays in the frame.
        assertSame(second, lastChild(editor, StickerView.class));
    }

    @Test
    public void saveStoresTheFrameAndSharesIt() throws Exception {
        MainEditorActivity editor = editorFromMain();
        addImageSticker(editor);
        click(editor, R.id.save1);
        ShareActivity share = start(ShareActivity.class, shadowOf(editor).getNextStartedActivity());

        // One save writes exactly one file to the creations folder.
        File[] stored = ViewSaveImage.creationsFolder().listFiles();
        assertEquals(1, stored.length);
        Bitmap saved = BitmapFactory.decodeFile(stored[0].getPath());
        // The saved picture is exactly the size of the editor frame.
        assertEquals(editor.editorFrame.getWidth(), saved.getWidth());
        assertEquals(editor.editorFrame.getHeight(), saved.getHeight());
        click(share, R.id.share);
        // Sharing sends the file that was just saved.
        assertEquals(Uri.fromFile(stored[0]), sharedUri(share));
    }

    @Test
    public void creationsArePagedDeletedAndShared() throws Exception {
        File folder = ViewSaveImage.creationsFolder();
        folder.mkdirs();
        // Two 40x30 files, so the list has two cells.
        writeImage(new File(folder, "a.jpg"), 40, 30);
        writeImage(new File(folder, "b.jpg"), 40, 30);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        click(main, R.id.creations);
        ViewSaveImage list = start(ViewSaveImage.class, shadowOf(main).getNextStartedActivity());
        GridView grid = (GridView) list.findViewById(R.id.grid);
        grid.performItemClick(grid.getAdapter().getView(1, null, grid), 1, 1);

        MyCreationActivity creation = start(MyCreationActivity.class, shadowOf(list).getNextStartedActivity());
        // The pager opens on the tapped position, 1.
        assertEquals(1, creation.viewPager.getCurrentItem());
        // The shared file is looked up in the same static array the list filled.
        File shown = ViewSaveImage.savedImages[1];
        click(creation, R.id.share_icon);
        assertEquals(Uri.fromFile(shown), sharedUri(creation));

        // Delete removes the file and starts a fresh list, which now counts one.
        click(creation, R.id.delete_icon);
        assertFalse(shown.exists());
        ViewSaveImage after = start(ViewSaveImage.class, shadowOf(creation).getNextStartedActivity());
        assertEquals(1, ((GridView) after.findViewById(R.id.grid)).getAdapter().getCount());
    }
}
