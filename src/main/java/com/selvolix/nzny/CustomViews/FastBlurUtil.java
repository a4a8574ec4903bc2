package com.selvolix.nzny.CustomViews;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Blurred backgrounds made from an image URL (the avatar behind the profile headers). Called on a
 * worker thread.
 */
public class FastBlurUtil {

    private static final int RADIUS = 8;

    /**
     * Downloads the image, shrinks it by scaleRatio and blurs it; null when it can't be had.
     */
    public static Bitmap GetUrlBitmap(String url, int scaleRatio) {
        Bitmap source;
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
            // 10 s each to connect and to read, so a dead host fails rather than holding the
            // worker.
            connection.setConnectTimeout(10000);
            connection.setReadTimeout(10000);
            try (InputStream in = connection.getInputStream()) {
                source = BitmapFactory.decodeStream(in);
            } finally {
                connection.disconnect();
            }
        } catch (Exception e) {
            return null;
        }
        if (source == null) {
            return null;
        }
        // A ratio below 1 is taken as 1, and sizes never go under 1 px: 100x60 by 8 gives 12x7.
        int ratio = Math.max(scaleRatio, 1);
        Bitmap scaled = Bitmap.createScaledBitmap(source, Math.max(source.getWidth() / ratio, 1),
                Math.max(source.getHeight() / ratio, 1), false);
        // The copy is mutable ARGB_8888, which setPixels needs.
        return blur(scaled.copy(Bitmap.Config.ARGB_8888, true), RADIUS);
    }

    /** Three passes of a box blur each way, which comes close to a Gaussian blur. */
    private static Bitmap blur(Bitmap bitmap, int radius) {
        int w = bitmap.getWidth();
        int h = bitmap.getHeight();
        int[] pixels = new int[w * h];
        int[] buffer = new int[w * h];
        bitmap.getPixels(pixels, 0, w, 0, 0, w, h);
        for (int pass = 0; pass < 3; pass++) {
            boxBlur(pixels, buffer, w, h, radius);
            // The buffer is transposed, so with w and h swapped this pass blurs the columns and
            // writes the image back upright.
            boxBlur(buffer, pixels, h, w, radius);
        }
        bitmap.setPixels(pixels, 0, w, 0, 0, w, h);
        return bitmap;
    }

    /** Blurs each row of in (w by h) and writes it transposed into out (h by w). */
    private static void boxBlur(int[] in, int[] out, int w, int h, int radius) {
        // The window is 17 for radius 8. Positions off the row repeat the edge pixel, so the sums
        // start full.
        int window = radius * 2 + 1;
        for (int y = 0; y < h; y++) {
            int a = 0, r = 0, g = 0, b = 0;
            int row = y * w;
            for (int i = -radius; i <= radius; i++) {
                int p = in[row + clamp(i, w)];
                // Alpha uses >>> so that a set top bit stays positive.
                a += p >>> 24; r += (p >> 16) & 0xFF; g += (p >> 8) & 0xFF; b += p & 0xFF;
            }
            for (int x = 0; x < w; x++) {
                out[x * h + y] = ((a / window) << 24) | ((r / window) << 16) | ((g / window) << 8) | (b / window);
                // Slides the window one step: add the pixel entering on the right, drop the one
                // leaving on the left.
                int add = in[row + clamp(x + radius + 1, w)];
                int sub = in[row + clamp(x - radius, w)];
                a += (add >>> 24) - (sub >>> 24);
                r += ((add >> 16) & 0xFF) - ((sub >> 16) & 0xFF);
                g += ((add >> 8) & 0xFF) - ((sub >> 8) & 0xFF);
                b += (add & 0xFF) - (sub & 0xFF);
            }
        }
    }

    private static int clamp(int i, int size) {
        return i < 0 ? 0 : i >= size ? size - 1 : i;
    }
}
