/*
 * Lists the files of the creations folder into savedImages each time it is created and shows them
 * through GalleryAdapter. On a tap it stores the position in SharedData.selectedPosition and opens
 * MyCreationActivity.
 */
package com.zenlerix.me.bigbigger.cameraphotoeditor.dslrphotoeffect;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import java.io.File;

/* Where the stored creations are listed */
public class ViewSaveImage extends Activity {
    // Read again each time the list opens; MyCreationActivity pages through the same array.
    public static File[] savedImages;

    GridView gridView;

    /**
     * ShareActivity saves into this same folder, so what it writes is what this list reads.
     */
    static File creationsFolder() {
        return new File(Environment.getExternalStorageDirectory(), "DSLR Photo Effect");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_view_save_image);
        savedImages = creationsFolder().listFiles();
        gridView = (GridView) findViewById(R.id.grid);
        gridView.setAdapter(new GalleryAdapter(this));
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                // The position is an index into savedImages and holds only while that array stays
                // as listed here.
                SharedData.selectedPosition = position;
                startActivity(new Intent(ViewSaveImage.this, MyCreationActivity.class));
                // MyCreationActivity opens a fresh list when it is left.
                finish();
            }
        });
    }
}
