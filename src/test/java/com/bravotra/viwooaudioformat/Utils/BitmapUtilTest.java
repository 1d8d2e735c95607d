/*
 * Checks that BitmapUtil.getByteFromBitmap brings a hard-to-compress 800x600 bitmap down to at
 * most 350 KiB, and that getBitmapFromByte decodes the bytes back at the same size. Native
 * graphics mode makes encoding produce real compressed bytes.
 */
package com.bravotra.viwooaudioformat.Utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.util.Random;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class BitmapUtilTest {

    @Test
    public void largeBitmapShrinksBelow350KiBAndDecodesBack() {
        // Noise does not compress: as a PNG it is far above 350 KiB.
        int w = 800, h = 600;
        int[] pixels = new int[w * h];
        // A fixed seed keeps the noise, and so the encoded sizes, the same on every run.
        Random random = new Random(1);
        // The alpha byte is forced to 0xFF so every pixel is opaque; only the colour bits are
        // random.
        for (int i = 0; i < pixels.length; i++) pixels[i] = 0xFF000000 | random.nextInt(0xFFFFFF);
        Bitmap bitmap = Bitmap.createBitmap(pixels, w, h, Bitmap.Config.ARGB_8888);

        byte[] bytes = BitmapUtil.getByteFromBitmap(bitmap);
        // Integer division truncates, so a length of 359423 bytes still gives 350 and passes.
        assertTrue(bytes.length / 1024 <= 350);
        Bitmap back = BitmapUtil.getBitmapFromByte(bytes);
        assertEquals(w, back.getWidth());
        assertEquals(h, back.getHeight());
    }
}
