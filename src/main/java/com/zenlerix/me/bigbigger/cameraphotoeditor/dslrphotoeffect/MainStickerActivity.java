/*
 * Lists the files in the assets folder font2 and shows them in a grid through StickerGridAdapter.
 * A tap stores the chosen name in SharedData.stickerName and closes with RESULT_OK.
 * MainEditorActivity answers that by loading "font2/" plus the name. Leaving by back sets no
 * result, so the editor adds nothing, and a banner ad is loaded into the layout's AdView.
 */
package com.zenlerix.me.bigbigger.cameraphotoeditor.dslrphotoeffect;

import android.app.Activity;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.gms.ads.AdView;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;

/* Where the user picks a sticker */
public class MainStickerActivity extends Activity {


    GridView stickerGrid;
    String[] stickerNames;
    ImageView backButton;


    TextView titleView;
    Typeface typeface;
    AdView adView;
    AdManager adManager;

    /**
     * AssetManager.list gives the entry names inside the folder without the folder prefix, which
     * is why the editor adds "font2/" again.
     */
    private String[] listAssetFiles(String folder) throws IOException {
        return this.getAssets().list(folder);
    }


    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main_sticker);
        overridePendingTransition(R.anim.trans_left_in, R.anim.trans_left_out);
        adView = (AdView) findViewById(R.id.adView);
        adManager = new AdManager(getApplication());
        adManager.prepareAds();
        adManager.loadBanner(adView);

        typeface = Typeface.createFromAsset(getAssets(), "fonts/CaviarDreams.ttf");
        titleView = (TextView) findViewById(R.id.txt_top_crop);
        titleView.setTypeface(typeface);
        stickerGrid = (GridView) findViewById(R.id.hairgride);

        backButton = (ImageView) findViewById(R.id.back12);

        try {
            stickerNames = listAssetFiles("font2");
        } catch (IOException e1) {
            e1.printStackTrace();
        }
        // The adapter gets a copy of the names in the same order, so a grid position indexes
        // stickerNames directly.
        stickerGrid.setAdapter(new StickerGridAdapter(getApplicationContext(),
                new ArrayList<String>(Arrays.asList(stickerNames))));
        stickerGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, View v,
                                    int position, long id) {
                SharedData.stickerName = stickerNames[position];

                // MainEditorActivity checks for RESULT_OK with request code 12.
                setResult(RESULT_OK);
                finish();
            }
        });
        backButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // onBackPressed finishes with no result set, and the caller receives that as
                // RESULT_CANCELED.
                onBackPressed();
            }
        });

    }
}
