/*
 * Lets the user type in the CaviarDreams font from assets. On Done it draws the text white at size
 * 64 into a transparent bitmap just big enough for it, leaves that bitmap in SharedData.textBitmap
 * and finishes with RESULT_OK.
 */
package com.zenlerix.me.bigbigger.cameraphotoeditor.dslrphotoeffect;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

/* Where the user types the text that goes on his photo */
public class TextEditorActivity extends Activity {
    EditText editText;
    Button doneButton;
    Typeface typeface;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_text_editor);
        typeface = Typeface.createFromAsset(getAssets(), "fonts/CaviarDreams.ttf");
        editText = (EditText) findViewById(R.id.edit_text);
        // One typeface serves both the field and the paint, so the drawn text matches what was
        // typed.
        editText.setTypeface(typeface);
        doneButton = (Button) findViewById(R.id.done);

        doneButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                String text = editText.getText().toString();
                Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
                paint.setTypeface(typeface);
                paint.setTextSize(64);
                paint.setColor(Color.WHITE);
                Paint.FontMetrics metrics = paint.getFontMetrics();

                // The bitmap is as big as the text; an empty text still gets one pixel.
                int width = Math.max(1, (int) Math.ceil(paint.measureText(text)));
                int height = Math.max(1, (int) Math.ceil(metrics.descent - metrics.ascent));
                Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
                // Ascent is negative, so drawing at y = -ascent puts the top of the ascent at row
                // 0. For example, an ascent of -59 and a descent of 15 give a height of 74 and a
                // baseline at 59.
                new Canvas(bitmap).drawText(text, 0, -metrics.ascent, paint);

                // MainEditorActivity adds it as a StickerView for request code 2.
                SharedData.textBitmap = bitmap;
                setResult(RESULT_OK);
                finish();
            }
        });
    }
}
