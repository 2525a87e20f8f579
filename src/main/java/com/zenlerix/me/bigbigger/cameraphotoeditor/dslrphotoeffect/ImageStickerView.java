/*
 * An ImageView loaded through Universal Image Loader from the given uri and centred in its
 * FrameLayout. It moves by its translation as the finger drags, and it is outlined in yellow from
 * the press until resetState.
 */
package com.zenlerix.me.bigbigger.cameraphotoeditor.dslrphotoeffect;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.Gravity;
import android.view.MotionEvent;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

/* A picture sticker the user drags over the photo */
public class ImageStickerView extends ImageView {
    private final Paint borderPaint = new Paint();
    boolean touched;
    /**
     * Raw screen position of the previous event, kept after every event so that the first move
     * measures from the press point.
     */
    private float lastX, lastY;

    public ImageStickerView(Context context, DisplayImageOptions options, String uri) {
        super(context);
        // Its own size, in the middle of the frame it is added to.
        setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setStrokeWidth(4);
        borderPaint.setColor(Color.YELLOW);
        ImageLoader.getInstance().displayImage(uri, this, options);
    }

    /**
     * setAlpha takes 0 for invisible up to 1 for opaque; the tests expect a seek bar progress of
     * 40 to give 0.4.
     */
    public void setOpacity(float opacity) {
        setAlpha(opacity);
    }

    // Takes the border away once the sticker is let go or another one is picked.
    public void resetState() {
        touched = false;
        invalidate();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                touched = true;
                invalidate();
                break;
            case MotionEvent.ACTION_MOVE:
                // Raw coordinates are used because the view moves under the finger, so view-local
                // ones would shift with each translation. Example: a finger going from x 100 to x
                // 130 moves the view 30 pixels right.
                setTranslationX(getTranslationX() + event.getRawX() - lastX);
                setTranslationY(getTranslationY() + event.getRawY() - lastY);
                break;
        }
        lastX = event.getRawX();
        lastY = event.getRawY();
        // The click that selects the sticker comes from ImageView's own handling.
        return super.onTouchEvent(event);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (touched) {
            canvas.drawRect(0, 0, getWidth(), getHeight(), borderPaint);
        }
    }
}
