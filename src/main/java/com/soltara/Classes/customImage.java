/*
 * ImageView subclass that draws its content clipped to a rounded rectangle covering the full view
 * bounds.
 */
package com.soltara.Classes;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

public class customImage extends AppCompatImageView {

    /**
     * Static, so all instances share one radius; changing it alters every customImage the next
     * time it draws.
     */
    public static float radius = 18.0f;

    public customImage(Context context) {
        super(context);
    }

    public customImage(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public customImage(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onDraw(Canvas canvas) {

        Path clipPath = new Path();
        RectF rect = new RectF(0, 0, this.getWidth(), this.getHeight());
        clipPath.addRoundRect(rect, radius, radius, Path.Direction.CW);
        // The clip is set before super.onDraw so the image is painted only inside the rounded
        // shape.
        canvas.clipPath(clipPath);
        super.onDraw(canvas);


    }
}
