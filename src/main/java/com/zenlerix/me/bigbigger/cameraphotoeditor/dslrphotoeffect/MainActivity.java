/*
 * The start screen. A gallery pick and a camera capture both end in MainCroperActivity, and
 * SharedData.selectedImageUri tells it which source to read. The creations button opens
 * ViewSaveImage. The two request codes tell onActivityResult which of the started screens
 * answered.
 */
package com.zenlerix.me.bigbigger.cameraphotoeditor.dslrphotoeffect;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.widget.Button;

import java.io.File;

/* Where the user picks a photo, takes one, or looks at his creations */
public class MainActivity extends Activity {
    /**
     * Request codes passed to startActivityForResult and checked in onActivityResult; within this
     * activity they only need to differ.
     */
    static final int PICK_IMAGE = 1;
    static final int TAKE_PHOTO = 2;

    Button galleryButton, cameraButton, creationsButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        galleryButton = (Button) findViewById(R.id.gallery);
        cameraButton = (Button) findViewById(R.id.camera);
        creationsButton = (Button) findViewById(R.id.creations);

        galleryButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Intent.ACTION_PICK);
                // Any image type is offered, and the chosen item's Uri comes back as the result's
                // data.
                intent.setType("image/*");
                startActivityForResult(intent, PICK_IMAGE);
            }
        });

        cameraButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The camera writes the photo to the temp.jpg that MainCroperActivity reads.
                File tempFile;
                // The same rule must pick the file here and where the cropper reads it; every
                // capture targets the same temp.jpg.
                if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
                    tempFile = new File(Environment.getExternalStorageDirectory(), "temp.jpg");
                } else {
                    tempFile = new File(getFilesDir(), "temp.jpg");
                }
                Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(tempFile));
                startActivityForResult(intent, TAKE_PHOTO);
            }
        });

        creationsButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                startActivity(new Intent(MainActivity.this, ViewSaveImage.class));
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled or failed answer starts nothing, and so does a pick with no data.
        if (resultCode != RESULT_OK) {
            return;
        }
        if (requestCode == PICK_IMAGE && data != null) {
            // A Uri left from an earlier pick is replaced here.
            SharedData.selectedImageUri = data.getData();
        } else if (requestCode == TAKE_PHOTO) {
            // Without a Uri the cropper reads temp.jpg.
            SharedData.selectedImageUri = null;
        } else {
            return;
        }
        // Both sources start the cropper as a plain activity, so no answer from it comes back
        // here.
        startActivity(new Intent(MainActivity.this, MainCroperActivity.class));
    }
}
