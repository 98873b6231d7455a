/*
 * Decodes a photo file at reduced size in two steps, first a power-of-two sample size and then
 * exact scaling, so the longer side ends at most MAX_SIDE pixels.
 */
package apps.corbelbiz.traceipm_pearl;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

/**
 * Scales a photo down so that its longer side is at most MAX_SIDE pixels.
 */
public class CompressImage {
    private static final int MAX_SIDE = 1024;

    public static Bitmap compressImage(String filePath) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(filePath, options);
        int side = Math.max(options.outWidth, options.outHeight);
        options.inSampleSize = 1;
        // Takes the largest power of two that still leaves the longer side at least MAX_SIDE: a
        // 4000×3000 photo stops at 2 and decodes as 2000×1500.
        while (side / (options.inSampleSize * 2) >= MAX_SIDE) {
            options.inSampleSize *= 2;
        }
        options.inJustDecodeBounds = false;
        Bitmap bitmap = BitmapFactory.decodeFile(filePath, options);
        // A failed decode returns null; an image already small enough is returned as decoded.
        if (bitmap == null || Math.max(bitmap.getWidth(), bitmap.getHeight()) <= MAX_SIDE) {
            return bitmap;
        }
        // Continuing the example, 1024 / 2000 = 0.512 gives 1024×768, keeping the aspect ratio.
        float scale = (float) MAX_SIDE / Math.max(bitmap.getWidth(), bitmap.getHeight());
        return Bitmap.createScaledBitmap(bitmap, Math.round(bitmap.getWidth() * scale), Math.round(bitmap.getHeight() * scale), true);
    }
}
