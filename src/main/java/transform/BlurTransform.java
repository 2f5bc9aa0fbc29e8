/*
 * Glide transformation that shrinks the source by the sampling factor and box-blurs the shrunken
 * copy, first along rows, then along columns. Equality, hash and disk cache key all come from
 * radius and sampling, so Glide caches a separate result for each pair.
 */
package transform;

import android.graphics.Bitmap;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

import java.security.MessageDigest;

/** Glide blur: shrinks the image by sampling, then box-blurs it with the given radius. */
public class BlurTransform extends BitmapTransformation {
    public final int radius;
    public final int sampling;

    public BlurTransform(int radius, int sampling) {
        this.radius = radius;
        this.sampling = sampling;
    }

    @Override
    protected Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap src, int outWidth, int outHeight) {
        // Each side is at least 1 pixel; e.g. a 100x41 source with sampling 4 gives 25x10.
        int w = Math.max(1, src.getWidth() / sampling), h = Math.max(1, src.getHeight() / sampling);
        // copy yields a mutable ARGB_8888 bitmap, which setPixels needs.
        Bitmap out = Bitmap.createScaledBitmap(src, w, h, true).copy(Bitmap.Config.ARGB_8888, true);
        int[] p = new int[w * h];
        out.getPixels(p, 0, w, 0, 0, w, h);
        blur(p, w, h, 1, w);
        // Rows: length w, h of them, elements 1 apart, rows w apart; then columns: length h, w of
        // them, elements w apart, columns 1 apart.
        blur(p, h, w, w, 1);
        out.setPixels(p, 0, w, 0, 0, w, h);
        return out;
    }

    /** Box blur along lines of length len, step apart, for count lines starting stride apart. */
    private void blur(int[] p, int len, int count, int step, int stride) {
        int[] line = new int[len];
        for (int c = 0; c < count; c++) {
            int base = c * stride;
            for (int i = 0; i < len; i++) {
                int a = 0, r = 0, g = 0, b = 0, n = 0;
                // The window is clipped at the ends, so n counts only real samples; with radius 2,
                // i = 0 averages indexes 0 to 2, and n is 3.
                for (int k = Math.max(0, i - radius); k <= Math.min(len - 1, i + radius); k++, n++) {
                    int v = p[base + k * step];
                    a += v >>> 24; r += (v >> 16) & 255; g += (v >> 8) & 255; b += v & 255;
                }
                line[i] = (a / n) << 24 | (r / n) << 16 | (g / n) << 8 | (b / n);
            }
            // Results are copied back only after the whole line, so every window averages
            // unblurred values.
            for (int i = 0; i < len; i++) p[base + i * step] = line[i];
        }
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof BlurTransform && ((BlurTransform) o).radius == radius && ((BlurTransform) o).sampling == sampling;
    }

    @Override
    public int hashCode() {
        return ("transform.BlurTransform" + radius + "," + sampling).hashCode();
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        messageDigest.update(("transform.BlurTransform" + radius + "," + sampling).getBytes(CHARSET));
    }
}
