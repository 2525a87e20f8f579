/*
 * Shows the saved images one per page in a ViewPager and lets the user share or delete the one on
 * screen. The page count comes from GalleryAdapter's count, and each page decodes the path at the
 * same index of the static ViewSaveImage.savedImages, so that array has to hold at least as many
 * entries. The pager opens at SharedData.selectedPosition. The delete and share buttons are bound
 * again to a page index on every scroll callback. Delete removes that page's file and reopens
 * ViewSaveImage, and the back button reopens it too.
 */
package com.zenlerix.me.bigbigger.cameraphotoeditor.dslrphotoeffect;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/* Where where Sowing all your Edited Images */
public class MyCreationActivity extends Activity {
    ImageView backButton;

    ViewPager viewPager;
    ImageView shareButton, imageView;
    /**
     * Page views in savedImages order, handed to ImagePagerAdapter as the pager's pages.
     */
    List<ImageView> listOfImages;
    Context context;
    Typeface typeface;
    AdView adView;
    AdManager adManager;

    @Override
    @SuppressWarnings("deprecation")
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.view_mycreation);
        typeface = Typeface.createFromAsset(getAssets(), "fonts/CaviarDreams.ttf");
        TextView textView = (TextView) findViewById(R.id.text);
        textView.setTypeface(typeface);
        adView = (AdView) findViewById(R.id.adView);
        adManager = new AdManager(getApplication());
        adManager.prepareAds();
        adManager.loadBanner(adView);
        context = MyCreationActivity.this;
        GalleryAdapter adapter = new GalleryAdapter(context);
        listOfImages = new ArrayList<ImageView>();
        for (int position = 0; position < adapter.getCount(); position++) {
            imageView = new ImageView(MyCreationActivity.this);
            // CENTER shows the image centred at its own size, cutting off whatever goes beyond the
            // page.
            imageView.setScaleType(ImageView.ScaleType.CENTER);
            listOfImages.add(imageView);

            // Default options decode at full size; a file that can't be decoded gives null and
            // leaves the page blank.
            imageView.setImageBitmap(BitmapFactory.decodeFile(
                    ViewSaveImage.savedImages[position].toString(), new BitmapFactory.Options()));
            getResources().getString(R.drawable.abc_ic_menu_paste_mtrl_am_alpha);
        }
        // Set after the loop, so the button works with no saved images too.
        backButton = (ImageView) findViewById(R.id.back);
        backButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Back reopens ViewSaveImage and closes this screen.
                Intent intent = new Intent(getApplicationContext(),
                        ViewSaveImage.class);
                MyCreationActivity.this.startActivity(intent);
                MyCreationActivity.this.finish();

            }
        });
        viewPager = (ViewPager) findViewById(R.id.displayimage);
        viewPager.setAdapter(new ImagePagerAdapter(listOfImages));
        // The page index is chosen by the screen that opened this one.
        viewPager.setCurrentItem(SharedData.selectedPosition);
        viewPager
                .setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

                    // position is the leftmost visible page, so in the middle of a swipe from page
                    // 2 to page 3 the buttons point at page 2; the settled callback with offset 0
                    // then binds them to page 3.
                    @Override
                    public void onPageScrolled(final int position, float positionOffset, int positionOffsetPixels) {

                        ImageView deleteButton = (ImageView) findViewById(R.id.delete_icon);
                        // A new listener is made on each callback, and each one holds the File of
                        // its page from the moment it was built.
                        deleteButton.setOnClickListener(new DeleteClickListener(position));

                        shareButton = (ImageView) findViewById(R.id.share_icon);
                        shareButton
                                .setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {

                                        // The app's name, from the manifest's label, as the subject.
                                        String appName = getApplicationInfo().loadLabel(getPackageManager()).toString();
                                        Intent sharingIntent = new Intent(Intent.ACTION_SEND);
                                        sharingIntent.putExtra(Intent.EXTRA_SUBJECT, appName);
                                        // Shared as a file Uri of the same savedImages path, with
                                        // the MIME type image/jpg.
                                        Uri uri = Uri.fromFile(new File(ViewSaveImage.savedImages[position].toString()));
                                        sharingIntent.setType("image/jpg");
                                        sharingIntent.putExtra(Intent.EXTRA_STREAM,
                                                uri);
                                        startActivity(Intent.createChooser(sharingIntent,
                                                "Share Image"));

                                    }

                                });
                    }

                    @Override
                    public void onPageScrollStateChanged(int state) {

                    }

                    @Override
                    public void onPageSelected(int pageIndex) {

                    }

                    private class DeleteClickListener implements View.OnClickListener {
                        File file;

                        DeleteClickListener(int pos) {
                            // The File is fixed here, so a later click deletes this page's file
                            // even if savedImages changes in between.
                            file = new File(ViewSaveImage.savedImages[pos].toString());
                        }

                        @Override
                        @SuppressLint("ShowToast")
                        public void onClick(View v) {
                            if (file.exists()) {
                                file.delete();
                                // After a delete, this screen closes and ViewSaveImage opens again
                                // in its place.
                                Intent intent = new Intent(MyCreationActivity.this, ViewSaveImage.class);
                                MyCreationActivity.this.startActivity(intent);
                                MyCreationActivity.this.finish();


                            } else {
                                // When the file is already gone, only a toast is shown and the
                                // pager stays as it is.
                                Toast.makeText(getApplicationContext(),
                                        "file not Deleted ", 2000).show();
                            }
                        }

                    }
                });
        // This pager reports no scroll for the page it opens at, so one still drag after the
        // first layout binds delete and share to that page, if there is one.
        if (!listOfImages.isEmpty()) viewPager.post(new Runnable() {
            @Override
            public void run() {
                viewPager.beginFakeDrag();
                viewPager.fakeDragBy(0);
                viewPager.endFakeDrag();
            }
        });

    }
}
