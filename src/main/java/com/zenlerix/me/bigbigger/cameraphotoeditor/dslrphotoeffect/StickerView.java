/*
 * A view the size of the frame that paints one text bitmap at the offset left, top and handles its
 * own touches. A press outside the bitmap falls through, a press on the red corner asks the
 * listener to delete, any other press raises the sticker and asks for edit, and a drag moves the
 * offset. setBitmap and setOperationListener must be called before the first draw and the first
 * touch.
 */
package com.zenlerix.me.bigbigger.cameraphotoeditor.dslrphotoeffect;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.MotionEvent;
import android.view.View;

/* A text sticker that fills the frame and draws its bitmap where the user drags it */
public class StickerView extends View {
    static final int DELETE_SIZE = 40;

    public interface StickerOperationListener {
        void onDeletedSticker();

        void onEditSticker(StickerView stickerView);

        void onTop(StickerView stickerView);
    }

    Bitmap bitmap;
    private float left, top, lastX, lastY;
    boolean inEdit;
    private StickerOperationListener operationListener;
    private final Paint borderPaint = new Paint();
    private final Paint deletePaint = new Paint();

    public StickerView(Context context) {
        super(context);
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setStrokeWidth(3);
        borderPaint.setColor(Color.WHITE);
        deletePaint.setColor(Color.RED);
    }

    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
        invalidate();
    }

    public void setInEdit(boolean inEdit) {
        this.inEdit = inEdit;
        invalidate();
    }

    public void setOperationListener(StickerOperationListener operationListener) {
        this.operationListener = operationListener;
    }

    /**
     * Example: a 300x80 bitmap at left 10 and top 20 covers 10..310 by 20..100, and its delete
     * corner covers 270..310 by 20..60.
     */
    RectF bitmapRect() {
        return new RectF(left, top, left + bitmap.getWidth(), top + bitmap.getHeight());
    }

    // The delete corner sits on the bitmap's top right.
    RectF deleteRect() {
        float right = left + bitmap.getWidth();
        return new RectF(right - DELETE_SIZE, top, right, top + DELETE_SIZE);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.drawBitmap(bitmap, left, top, null);
        if (inEdit) {
            canvas.drawRect(bitmapRect(), borderPaint);
            canvas.drawRect(deleteRect(), deletePaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float x = event.getX(), y = event.getY();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // The corner is tested first and only in edit, so out of edit a press on it just
                // selects the sticker.
                if (inEdit && deleteRect().contains(x, y)) {
                    operationListener.onDeletedSticker();
                    return true;
                }
                // A touch beside the bitmap goes on to the views below.
                if (!bitmapRect().contains(x, y)) {
                    return false;
                }
                operationListener.onTop(this);
                // onEditSticker is called only when the sticker is not already in edit, so presses
                // on the selected sticker only raise it.
                if (!inEdit) {
                    operationListener.onEditSticker(this);
                }
                break;
            case MotionEvent.ACTION_MOVE:
                // View-local coordinates work here because the view stays put and only the offset
                // moves.
                left += x - lastX;
                top += y - lastY;
                invalidate();
                break;
        }
        lastX = x;
        lastY = y;
        // Returning true after an accepted press keeps the rest of the gesture coming here, while
        // the false above drops it.
        return true;
    }
}
