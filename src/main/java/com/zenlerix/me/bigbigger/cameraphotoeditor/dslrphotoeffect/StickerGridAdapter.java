/*
 * Lists image names from the assets folder font2 and gives each grid cell a drawable decoded from
 * that asset on every bind. getItem returns the name itself.
 */
package com.zenlerix.me.bigbigger.cameraphotoeditor.dslrphotoeffect;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import java.io.IOException;
import java.util.ArrayList;

/* One grid cell for each sticker in assets/font2 */
public class StickerGridAdapter extends BaseAdapter {
    Context context;
    ArrayList<String> stickerNames;

    public StickerGridAdapter(Context context, ArrayList<String> stickerNames) {
        this.context = context;
        this.stickerNames = stickerNames;
    }

    @Override
    public int getCount() {
        return stickerNames.size();
    }

    @Override
    public Object getItem(int position) {
        return stickerNames.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled cell is reused. If its asset cannot be opened, the error is only logged and
        // the cell is returned without a new drawable, so it keeps the picture it had.
        ImageView imageView = convertView == null ? new ImageView(context) : (ImageView) convertView;
        try {
            imageView.setImageDrawable(Drawable.createFromStream(
                    context.getAssets().open("font2/" + stickerNames.get(position)), null));
        } catch (IOException e) {
            e.printStackTrace();
        }
        return imageView;
    }
}
