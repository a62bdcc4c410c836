/*
 * A Picasso transformation that cuts the centred square out of the image. For example, 300×200
 * gives size 200, x 50 and y 0.
 */
package com.SYVIVIO.image;

import android.graphics.Bitmap;

import com.squareup.picasso.Transformation;

/**
 * Crops the centre square out of the image, the side being its shorter edge.
 */
public class CropSquareTransformation implements Transformation {

    @Override
    public Bitmap transform(Bitmap source) {
        int size = Math.min(source.getWidth(), source.getHeight());
        int x = (source.getWidth() - size) / 2;
        int y = (source.getHeight() - size) / 2;
        Bitmap result = Bitmap.createBitmap(source, x, y, size, size);
        // For an already square input, createBitmap may hand back the source itself, and recycling
        // it would destroy the result.
        if (result != source) {
            source.recycle();
        }
        return result;
    }

    @Override
    public String key() {
        return "cropSquare()";
    }
}
