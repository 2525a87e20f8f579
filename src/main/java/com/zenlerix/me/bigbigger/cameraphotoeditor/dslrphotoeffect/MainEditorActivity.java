/*
 * Lays stickers and text over the cropped photo and saves the composite. The photo comes from
 * SharedData.croppedBitmap into previewImage inside editorFrame, and two kinds of overlay are
 * added on top. Text bitmaps from TextEditorActivity become StickerViews, tracked in stickerViews,
 * with the one in edit mode held in selectedSticker. Asset images chosen in MainStickerActivity
 * become ImageStickerViews; a tap makes one of them selectedStickerView, the target of the opacity
 * seek bar. Save draws editorFrame into SharedData.editedBitmap and opens ShareActivity, while a
 * gallery pick sends a new image back to MainCroperActivity and closes the editor.
 */
package com.zenlerix.me.bigbigger.cameraphotoeditor.dslrphotoeffect;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;

import java.io.IOException;
import java.util.ArrayList;

/* Where user add Sticker&&Text with his photo
* adding own image in those Sticker&&Text */
@SuppressLint({"StaticFieldLeak", "WrongConstant", "ResourceType"})
public class MainEditorActivity extends Activity {


    // Holds the StickerView overlays in stacking order, with the last entry on top; addSticker's
    // listener keeps it matched with editorFrame on delete and raise. ImageStickerViews are not
    // listed here.
    private ArrayList<View> stickerViews;

    // The ImageStickerView tapped last; while it is still null, the seek bar's setOpacity call
    // throws and the catch shows the "select your sticker" toast instead.
    ImageStickerView selectedStickerView = null;

    ImageView backButton, saveButton, opacityButton, stickerListButton,
            previewImage, addTextButton, galleryButton;

    // Rebuilt on every addStickerView call and handed to each new ImageStickerView.
    public DisplayImageOptions displayOptions;

    // Set from the chosen asset just before addStickerView runs, which uses it as the image shown
    // while loading.
    Drawable stickerDrawable;

    // savedProgress is only read, never assigned, so it stays 0 and onCreate starts the bar at
    // 100. stickerCount has two uses: addStickerView raises it to give each ImageStickerView its
    // id, and the sticker-list button raises it to time an ad and then resets it to 0.
    int savedProgress, stickerCount;



    AdManager adManager;

    // The one StickerView in edit mode; null until the first text sticker is added.
    private StickerView selectedSticker;

    FrameLayout editorFrame;


    SeekBar opacitySeekBar;

    SeekBar.OnSeekBarChangeListener seekbarListener = new SeekBar.OnSeekBarChangeListener() {

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {

        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {

        }

        @SuppressLint("NewApi")
        @Override
        public void onProgressChanged(SeekBar seekBar, int progress,
                                      boolean fromUser) {
            try {

                // The bar's range of 0..100 is scaled to 0.0..1.0 before it reaches the sticker,
                // e.g. progress 40 gives opacity 0.4.
                selectedStickerView.setOpacity(progress / 100f);


            } catch (Exception e) {
                Toast.makeText(getApplicationContext(),
                        "Please Select Your Sticker", 2000).show();
            }

        }
    };
    Typeface typeface;

    // Wraps the bitmap in a full-frame StickerView, stacks it on top of editorFrame, appends it to
    // stickerViews and puts it in edit mode. The listener wired here keeps stickerViews,
    // editorFrame and selectedSticker in step for later deletes, edits and raises.
    private void addSticker(final Bitmap bitmap) {
        final StickerView sticker = new StickerView(MainEditorActivity.this);
        sticker.setBitmap(bitmap);
        sticker.setOperationListener(new StickerView.StickerOperationListener() {
            @Override
            public void onDeletedSticker() {
                stickerViews.remove(sticker);
                editorFrame.removeView(sticker);
            }

            @Override
            public void onEditSticker(StickerView sticker) {
                // selectedSticker is already set when this fires, because addSticker selects each
                // sticker before it returns.
                selectedSticker.setInEdit(false);
                selectedSticker = sticker;
                selectedSticker.setInEdit(true);
            }

            @Override
            public void onTop(StickerView sticker) {
                // Raised in editorFrame and made the last (top) entry of the list.
                sticker.bringToFront();
                // Example: with the list [A, B, C] and A raised, index 0 is not 2, so A is
                // removed, giving [B, C], and appended at index 2, giving [B, C, A]; a sticker
                // that is already last is left alone.
                int position = stickerViews.indexOf(sticker);
                if (position != stickerViews.size() - 1) {
                    View lastSticker = stickerViews.remove(position);
                    stickerViews.add(stickerViews.size(), lastSticker);
                }
            }
        });
        editorFrame.addView(sticker, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        stickerViews.add(sticker);
        setSelectedSticker(sticker);
    }

    // Clears edit mode on the previous sticker first, so at most one StickerView is in edit mode.
    private void setSelectedSticker(StickerView sticker) {
        if (selectedSticker != null) {
            selectedSticker.setInEdit(false);
        }
        selectedSticker = sticker;
        selectedSticker.setInEdit(true);
    }

    // Resets only ImageStickerView children; StickerView text overlays and the preview image in
    // the same frame are skipped.
    private void resetStickerStates() {

        for (int i = 0; i < editorFrame.getChildCount(); i++) {
            if (editorFrame.getChildAt(i) instanceof ImageStickerView) {
                // The child itself, as ids from stickerCount can repeat.
                ImageStickerView iss = (ImageStickerView) editorFrame.getChildAt(i);
                iss.resetState();
            }
        }
    }

    // Zeroes the shared SharedData.editState before calling the refresh hook.
    private void resetEditor() {
        SharedData.editState = 0;
        onEditorRefresh();
    }

    public void onEditorRefresh() {
    }

    // Runs once for each asset sticker picked. It reinitialises the ImageLoader singleton, builds
    // display options around stickerDrawable and clears the other image stickers' states. It then
    // adds a new ImageStickerView with the next stickerCount as its id and a tap listener that
    // selects it.
    public void addStickerView(Intent intent) {

        ImageLoaderConfiguration.Builder configBuilder = new ImageLoaderConfiguration.Builder(this);
        configBuilder.threadPriority(3);
        configBuilder.denyCacheImageMultipleSizesInMemory();
        configBuilder.diskCacheFileNameGenerator(new Md5FileNameGenerator());
        // Disk cache limit of 50 MiB (50 × 1024 × 1024 bytes).
        configBuilder.diskCacheSize(52428800);
        // LIFO makes the loader start the newest queued task first.
        configBuilder.tasksProcessingOrder(QueueProcessingType.LIFO);
        configBuilder.writeDebugLogs();
        ImageLoader.getInstance().init(configBuilder.build());


        DisplayImageOptions.Builder build = new DisplayImageOptions.Builder();
        build.cacheInMemory(true);
        // stickerDrawable holds the sticker image loaded from assets/font2 in onActivityResult.
        build.showImageOnLoading(stickerDrawable);
        build.cacheOnDisk(true);
        build.considerExifParams(true);
        build.bitmapConfig(Bitmap.Config.ARGB_8888);
        displayOptions = build.build();


        // Runs before the new view is added, so only the existing image stickers are reset.
        resetStickerStates();

        stickerCount++;

        ImageStickerView iss = new ImageStickerView(MainEditorActivity.this,
                displayOptions, "nam");

        iss.setOpacity(255.0F);

        iss.setId(stickerCount);
        editorFrame.addView(iss);
        iss.setOnClickListener(new StickerTouchListener(iss));

    }

    // Bound to one ImageStickerView; a tap makes that sticker the seek bar's target and raises it
    // above the other children of the frame.
    class StickerTouchListener implements View.OnClickListener {

        final ImageStickerView sticker;


        StickerTouchListener(ImageStickerView sticker) {
            this.sticker = sticker;
        }

        @Override
        public void onClick(View v) {


            selectedStickerView = sticker;
            selectedStickerView.bringToFront();
            // Runs after the raise, so the tapped sticker is reset along with the others.
            resetStickerStates();


        }
    }

    protected void openTextEditor() {

        Intent textEditorIntent = new Intent(MainEditorActivity.this,
                TextEditorActivity.class);
        // Request code 2; on RESULT_OK, onActivityResult adds SharedData.textBitmap as a
        // StickerView.
        startActivityForResult(textEditorIntent, 2);
    }

    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request codes: 98 gallery pick, 12 sticker list, 2 text editor. A
        // picked image goes through SharedData back to the cropper, which prefers
        // selectedImageUri.
        if (requestCode == 98 && resultCode == RESULT_OK && data != null) {
            Uri selectedImage = data.getData();
            String[] filePathColumn = new String[]{MediaStore.Images.Media.DATA};
            // Reads the file path from the MediaStore DATA column of the first row; with no
            // cursor (a file Uri), row or column the path is null.
            Cursor c = getContentResolver().query(selectedImage, filePathColumn, null, null, null);
            String picturePath = null;
            if (c != null) {
                try {
                    int columnIndex = c.getColumnIndex(filePathColumn[0]);
                    if (c.moveToFirst() && columnIndex >= 0) picturePath = c.getString(columnIndex);
                } finally {
                    c.close();
                }
            }
            SharedData.selectedImagePath = picturePath;
            SharedData.selectedImageUri = selectedImage;
            Intent intent = new Intent(MainEditorActivity.this, MainCroperActivity.class);
            intent.putExtra("isFromMain", true);
            intent.putExtra("selectcamera", "selctgallery");

            startActivity(intent);

            // The editor closes after starting the cropper, so the overlays placed so far go with
            // it and the flow continues from a fresh crop.
            finish();


        } else if (resultCode == RESULT_OK && requestCode == 12) {
            try {
                // Uses the same assets folder that MainStickerActivity lists, so the stored name
                // resolves here; on IOException nothing is added.
                stickerDrawable = Drawable.createFromStream(getAssets().open("font2/" + SharedData.stickerName), null);
                addStickerView(new Intent());

            } catch (IOException e) {
                e.printStackTrace();
            }
        } else if (resultCode == RESULT_OK && requestCode == 2) {
            addSticker(SharedData.textBitmap);
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onBackPressed() {
        // The slide-out transition is set before the editor finishes.
        overridePendingTransition(R.anim.trans_right_in,
                R.anim.trans_right_out);
        finish();

        super.onBackPressed();

    }

    @SuppressWarnings("deprecation")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_maineditor);
        overridePendingTransition(R.anim.trans_left_in, R.anim.trans_left_out);
        adManager = new AdManager(getApplication());
        adManager.prepareAds();
        typeface = Typeface.createFromAsset(getAssets(), "fonts/CaviarDreams.ttf");
        TextView textView = (TextView) findViewById(R.id.txt_top_crop);
        textView.setTypeface(typeface);
        getResources().getString(R.drawable.abc_ic_menu_paste_mtrl_am_alpha);
        findViewById(R.id.main);

        editorFrame = (FrameLayout) findViewById(R.id.fl_Editor);
        backButton = (ImageView) findViewById(R.id.back1);
        saveButton = (ImageView) findViewById(R.id.save1);
        opacitySeekBar = (SeekBar) findViewById(R.id.seekbar);
        opacitySeekBar.setMax(100);

        if (savedProgress > 0) {
            opacitySeekBar.setProgress(savedProgress);
        } else {

            opacitySeekBar.setProgress(100);
        }
        // Set after the first progress, so opening the editor shows no "select your sticker" toast.
        opacitySeekBar.setOnSeekBarChangeListener(seekbarListener);

        opacityButton = (ImageView) findViewById(R.id.opacity);
        stickerListButton = (ImageView) findViewById(R.id.hairlist);
        previewImage = (ImageView) findViewById(R.id.imView1);
        addTextButton = (ImageView) findViewById(R.id.addtext);
        galleryButton = (ImageView) findViewById(R.id.galleryy);

        // Shows the crop handed over by MainCroperActivity's next button.
        previewImage.setImageBitmap(SharedData.croppedBitmap);

        // Created here, before any listener that can add a sticker has been set.
        stickerViews = new ArrayList<View>();

        backButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Back reopens the cropper with no extras; SharedData.selectedImageUri, if it is
                // still set, decides which image the cropper loads.
                Intent intent = new Intent(MainEditorActivity.this,
                        MainCroperActivity.class);
                MainEditorActivity.this.startActivity(intent);
                MainEditorActivity.this.finish();

            }
        });

        saveButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The order is ad, then clearing every overlay's selected or edit state, then
                // drawing the frame, so the capture shows the state after that clearing.
                adManager.showAd();

                resetStickerStates();
                if (selectedSticker != null) selectedSticker.setInEdit(false);

                // The frame is drawn into its drawing cache while the cache is enabled, passed
                // through createBitmap, and the cache is turned off again right after.
                editorFrame.setDrawingCacheEnabled(true);
                Bitmap b = Bitmap.createBitmap(editorFrame.getDrawingCache());
                editorFrame.setDrawingCacheEnabled(false);

                // The composite is passed on through SharedData.editedBitmap, and the editor
                // closes after starting ShareActivity.
                SharedData.editedBitmap = b;
                startActivity(new Intent(MainEditorActivity.this, ShareActivity.class));
                finish();

            }
        });

        editorFrame.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {


                // A tap that reaches the frame itself deselects every overlay and zeroes
                // SharedData.editState.
                resetStickerStates();
                resetEditor();

                if (selectedSticker != null) selectedSticker.setInEdit(false);

            }
        });

        galleryButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Leaving for the gallery or the sticker list hides the seek bar; only the opacity
                // button shows it again.
                opacitySeekBar.setVisibility(View.GONE);
                Intent photoPickerIntent = new Intent(Intent.ACTION_PICK,
                        android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                // Request code 98; onActivityResult hands the picked image to the cropper.
                startActivityForResult(photoPickerIntent, 98);
            }

        });
        stickerListButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                stickerCount++;
                // Trace: starting from 0, two list clicks with no sticker added between them give
                // 1, then 2, so the ad shows and the count goes back to 0. If a sticker is added
                // after the first click, addStickerView moves the count to 2 and the next click
                // makes it 3, so no ad shows then.
                if (stickerCount == 2) {
                    try {
                        adManager.showAd();
                        stickerCount = 0;
                    } catch (Exception e) {
                        // a failure to show the ad is ignored
                    }
                }
                opacitySeekBar.setVisibility(View.GONE);
                Intent intent = new Intent(MainEditorActivity.this, MainStickerActivity.class);
                // Request code 12; a pick comes back as RESULT_OK with the chosen name in
                // SharedData.stickerName.
                startActivityForResult(intent, 12);



            }
        });
        opacityButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                opacitySeekBar.setVisibility(View.VISIBLE);
            }
        });

        addTextButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                openTextEditor();
            }
        });

    }

}
