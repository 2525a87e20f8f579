/*
 * Shows SharedData.editedBitmap, which must be set before this screen starts. In onCreate it
 * writes that bitmap once, as a JPEG of quality 100, to a time-named file in the creations folder.
 * The share button then sends that file.
 */
package com.zenlerix.me.bigbigger.cameraphotoeditor.dslrphotoeffect;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/* Where the edited photo is stored among the creations and shared */
public class ShareActivity extends Activity {
    ImageView imageView;
    Button shareButton;
    File savedFile;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_share);
        imageView = (ImageView) findViewById(R.id.share_image);
        shareButton = (Button) findViewById(R.id.share);
        imageView.setImageBitmap(SharedData.editedBitmap);

        File folder = ViewSaveImage.creationsFolder();
        // mkdirs does nothing when the folder already exists.
        folder.mkdirs();
        // The name holds System.currentTimeMillis, so saves made at different milliseconds never
        // share a file.
        savedFile = new File(folder, "Image-" + System.currentTimeMillis() + ".jpg");
        try {
            FileOutputStream out = new FileOutputStream(savedFile);
            SharedData.editedBitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
            out.close();
        } catch (IOException e) {
            // A failed write is only logged, and the screen still opens.
            e.printStackTrace();
        }

        shareButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent sharingIntent = new Intent(Intent.ACTION_SEND);
                sharingIntent.setType("image/jpg");
                // The stream is a file Uri of the saved JPEG; the tests read it back from the
                // chooser's wrapped intent.
                sharingIntent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(savedFile));
                startActivity(Intent.createChooser(sharingIntent, "Share Image"));
            }
        });
    }
}
