/*
 * A Picasso transformation that draws a rounded frame in two passes on a new bitmap the size of
 * the source. First the whole area is filled in the border colour, then the source is painted into
 * a rectangle inset by borderWidth. key() combines all three settings, so Picasso caches each
 * combination separately.
 */
package com.SYVIVIO.image;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;

import com.squareup.picasso.Transformation;

/**
 * Frames the image with a border of the given width (px) and colour, corners rounded with the
 * given radius (px). The image keeps its size; the border covers its outer edge.
 */
public class BitmapBorderTransformation implements Transformation {
    private final int borderWidth;
    private final int cornerRadius;
    private final int borderColor;

    public BitmapBorderTransformation(int borderWidth, int cornerRadius, int borderColor) {
        this.borderWidth = borderWidth;
        this.cornerRadius = cornerRadius;
        this.borderColor = borderColor;
    }

    @Override
    public Bitmap transform(Bitmap source) {
        int width = source.getWidth();
        int height = source.getHeight();
        // ARGB_8888 keeps an alpha channel, so the area outside the rounded outer corners stays
        // transparent.
        Bitmap output = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(output);

        Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        borderPaint.setColor(borderColor);
        // Fills the full frame; the second pass covers all of it except a borderWidth band at each
        // edge.
        canvas.drawRoundRect(new RectF(0, 0, width, height), cornerRadius, cornerRadius, borderPaint);

        Paint imagePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        // The shader draws the source at its own coordinates without scaling, so the inset shows
        // the source's own pixels at those positions. CLAMP matters only outside the source, which
        // the inset never reaches.
        imagePaint.setShader(new BitmapShader(source, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        // Example: a 100×80 image with borderWidth 4 gets an image rectangle from (4,4) to
        // (96,76). The inner corners reuse cornerRadius.
        canvas.drawRoundRect(new RectF(borderWidth, borderWidth, width - borderWidth, height - borderWidth),
                cornerRadius, cornerRadius, imagePaint);

        // Picasso expects the input to be recycled when a different bitmap is returned; source
        // must not be used after this line.
        source.recycle();
        return output;
    }

    @Override
    public String key() {
        return "border(width=" + borderWidth + ", radius=" + cornerRadius + ", color=" + borderColor + ")";
    }
}
