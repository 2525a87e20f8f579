/*
 * Shows the files in ViewSaveImage.savedImages as square cells of THUMBNAIL_SIZE pixels. Each file
 * is decoded again on every bind, at the smallest power-of-two reduction that fits that size.
 */
package com.zenlerix.me.bigbigger.cameraphotoeditor.dslrphotoeffect;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

/* A thumbnail for each stored creation */
public class GalleryAdapter extends BaseAdapter {
    static final int THUMBNAIL_SIZE = 200;
    Context context;

    public GalleryAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int getCount() {
        // listFiles gives null when the creations folder does not exist, and that shows as an
        // empty grid.
        return ViewSaveImage.savedImages == null ? 0 : ViewSaveImage.savedImages.length;
    }

    @Override
    public Object getItem(int position) {
        return ViewSaveImage.savedImages[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Recycled cells are reused, so the layout params and the bitmap are set again each time
        // for the new position.
        ImageView imageView = convertView == null ? new ImageView(context) : (ImageView) convertView;
        imageView.setLayoutParams(new AbsListView.LayoutParams(THUMBNAIL_SIZE, THUMBNAIL_SIZE));
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        imageView.setImageBitmap(BitmapUtils.decodeFile(ViewSaveImage.savedImages[position],
                THUMBNAIL_SIZE, THUMBNAIL_SIZE));
        return imageView;
    }
}
