/*
 * Loads one photo, shows it in a crop view with a locked aspect ratio, and passes the cropped
 * result on to MainEditorActivity. The source is SharedData.selectedImageUri when it is set, which
 * happens after a gallery pick in MainEditorActivity. Otherwise it is a temp.jpg file in external
 * storage or in the app's files dir. Either way the decoded bitmap is bounded by the screen's
 * pixel size and turned into a mutable ARGB_8888 copy before it is shown. The crop travels onward
 * through the static SharedData.croppedBitmap, which the editor reads in its onCreate, so it has
 * to be set before the editor starts.
 */
package com.zenlerix.me.bigbigger.cameraphotoeditor.dslrphotoeffect;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.edmodo.cropper.CropImageView;
import com.google.android.gms.ads.AdView;

import java.io.File;
import java.io.IOException;

/* Where we crop Image
* You can crope image as you like */
public class MainCroperActivity extends Activity {
    int screenWidth;
    int screenHeight;
    // this is our crop view
    private CropImageView cropImageView;
    Bitmap imageBitmap;

    Uri imageUri;
    Boolean fromMain = false;

    ImageView backButton;
    ImageView nextButton;

    AdManager adManager;
    private File tempFile;

    AdView adView;

    TextView titleText;
    Typeface typeface;

    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_maincrop);
        overridePendingTransition(R.anim.trans_left_in, R.anim.trans_left_out);
        adView = (AdView) findViewById(R.id.adView);
        adManager = new AdManager(getApplication());
        adManager.prepareAds();
        adManager.loadBanner(adView);

        typeface = Typeface.createFromAsset(getAssets(), "fonts/CaviarDreams.ttf");
        titleText = (TextView) findViewById(R.id.txt_top_crop);
        titleText.setTypeface(typeface);

        cropImageView = (CropImageView) findViewById(R.id.cropImage1);
        backButton = (ImageView) findViewById(R.id.back);
        nextButton = (ImageView) findViewById(R.id.next);

        // The screen size in pixels is read once here and passed to BitmapUtils as the decode
        // bound: the Uri path gets only the height, and the file path gets height then width.
        DisplayMetrics displayMetrics = getApplicationContext().getResources().getDisplayMetrics();
        screenWidth = displayMetrics.widthPixels;
        screenHeight = displayMetrics.heightPixels;

        // Keeps the crop window at one width-to-height ratio, whatever size the user gives it.
        cropImageView.setFixedAspectRatio(true);
        fromMain = getIntent().getBooleanExtra("isFromMain", false);

        // SharedData.selectedImageUri takes priority: while it stays set, temp.jpg is not read
        // even if it exists.
        if (SharedData.selectedImageUri != null) {
            imageUri = SharedData.selectedImageUri;

            try {
                imageBitmap = BitmapUtils.decodeUri(getApplicationContext(), imageUri, screenHeight);
                // copy(ARGB_8888, true) gives a mutable 32-bit bitmap whatever config the decoder
                // chose, and it replaces the decoded one.
                imageBitmap = imageBitmap.copy(
                        Bitmap.Config.ARGB_8888, true);

            } catch (IOException e) {
                e.printStackTrace();
                // An image that can't be read goes back to the screen before, not to an empty frame.
                Toast.makeText(getApplicationContext(), "Image could not be opened", Toast.LENGTH_LONG).show();
                finish();
            }
        } else {

            // Without mounted storage temp.jpg is looked for in the app's own files dir.
            if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
                tempFile = new File(Environment.getExternalStorageDirectory(),
                        "temp.jpg");

            } else {
                tempFile = new File(getFilesDir(), "temp.jpg");


            }

            imageBitmap = BitmapUtils.decodeFile(tempFile, screenHeight,
                    screenWidth);

            // The orientation step receives the source file as well as the decoded bitmap; its
            // result replaces imageBitmap before the mutable copy is made.
            imageBitmap = BitmapUtils.applyOrientation(tempFile, imageBitmap);

            imageBitmap = imageBitmap.copy(
                    Bitmap.Config.ARGB_8888, true);

        }

        // Both branches end here, with the bitmap shown in the crop view.
        cropImageView.setImageBitmap(imageBitmap);

        // Applying Listeners on buttons
        backButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Back opens MainActivity through a new Intent and finishes this screen, instead
                // of returning to whichever screen launched it.
                Intent intent = new Intent(MainCroperActivity.this,
                        MainActivity.class);
                MainCroperActivity.this.startActivity(intent);
                MainCroperActivity.this.finish();

            }
        });

        nextButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                try {
                    // getCroppedImage returns the area inside the crop window, and it is stored
                    // for MainEditorActivity's preview; any exception is printed and the cropper
                    // stays open.
                    SharedData.croppedBitmap = cropImageView.getCroppedImage();
                    finish();
                    startActivity(new Intent(MainCroperActivity.this,
                            MainEditorActivity.class));
                    finish();

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

    }

}
