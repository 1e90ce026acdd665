package com.ralnozo.mplus.widget.seatselect;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;

/**
 * The small overview of the seat map: shows the Bitmap that SSView renders of the whole map with
 * the part in sight framed. It takes the size of that Bitmap.
 */
public class SSThumView extends View {

    private Bitmap bitmap;

    public SSThumView(Context context) {
        super(context);
    }

    public SSThumView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setBitmap(Bitmap bitmap) {
        boolean resized = this.bitmap == null || bitmap == null || this.bitmap.getWidth() != bitmap.getWidth()
                || this.bitmap.getHeight() != bitmap.getHeight();
        this.bitmap = bitmap;
        if (resized) {
            requestLayout();
        }
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(bitmap == null ? 0 : bitmap.getWidth(), bitmap == null ? 0 : bitmap.getHeight());
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (bitmap != null) {
            canvas.drawBitmap(bitmap, 0, 0, null);
        }
    }
}
