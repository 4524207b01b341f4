/*
 * Produces a blurred bitmap. blurBitmap draws the input into a new ARGB_8888 bitmap reduced by
 * options.scale, blurs that small bitmap, and enlarges the result back to options.width by
 * options.height. The blur is tried first through the RenderScript blur intrinsic in
 * blurWithRenderScript, which writes into the bitmap it is given. When that throws an
 * RSRuntimeException, a two-pass stack blur in plain Java runs on the same small bitmap instead.
 */
package app.blur;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.renderscript.Allocation;
import android.renderscript.Element;
import android.renderscript.RSRuntimeException;
import android.renderscript.RenderScript;
import android.renderscript.ScriptIntrinsicBlur;

/**
 * Utility class for blurring bitmaps.
 * Uses a hybrid approach: RenderScript (preferred) with a Java fallback.
 */
public final class BlurUtils {

    /**
     * Creates a blurred version of the input bitmap using the given blur options.
     */
    public static Bitmap blurBitmap(Context context, Bitmap inputBitmap, BlurOptions options) {

        // Compute scaled dimensions
        int width = options.width / options.scale;
        // Integer division truncates: width 1080 with scale 4 gives 270, and any option dimension
        // smaller than scale gives 0. A scale of 0 throws ArithmeticException here.
        int height = options.height / options.scale;

        // Ensure dimensions are valid
        int[] dims = new int[]{width, height};
        // createBitmap rejects a zero width or height, so a zero in either direction makes the
        // method return null instead, and callers must handle a null result.
        boolean invalidSize = false;
        for (int d : dims) {
            if (d == 0) {
                invalidSize = true;
                break;
            }
        }
        if (invalidSize) {
            // Can't blur empty bitmap
            return null;
        }

        // Create a smaller bitmap based on scale
        Bitmap scaledBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);

        // Draw the original bitmap into scaled bitmap
        Canvas canvas = new Canvas(scaledBitmap);
        // Shrinks all drawing by the scale factor so the input, drawn at full size from the
        // origin, fills the reduced bitmap; with scale 4 an input pixel at x 400 lands at x 100.
        // Input beyond options.width or options.height falls outside the bitmap and is clipped.
        canvas.scale(1.0f / options.scale, 1.0f / options.scale);

        Paint paint = new Paint();
        // Bitmap filtering smooths the downscaled draw instead of sampling single source pixels.
        paint.setFlags(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
        ColorFilter colorFilter = new PorterDuffColorFilter(0, PorterDuff.Mode.SRC_ATOP);
        paint.setColorFilter(colorFilter);

        canvas.drawBitmap(inputBitmap, 0, 0, paint);

        // Now apply blur
        try {
            // On success the same scaledBitmap object comes back, now blurred.
            scaledBitmap = blurWithRenderScript(context, scaledBitmap, options.radius);
        } catch (RSRuntimeException e) {
            // ScriptIntrinsicBlur.setRadius throws an exception of this type for radii outside 1
            // to 25. A radius above 25 therefore reaches the Java fallback, while a radius of 0 or
            // below leaves no result.
            if (options.radius >= 1) {
                // Fallback Java blur
                int w = scaledBitmap.getWidth();
                int h = scaledBitmap.getHeight();
                int[] pixels = new int[w * h];
                // Reads the pixels row by row into one array indexed y*w+x. The horizontal pass
                // only reads this array, and the vertical pass writes the final colours back into
                // it.
                scaledBitmap.getPixels(pixels, 0, w, 0, 0, w, h);

                int wm = w - 1;
                int hm = h - 1;
                int size = w * h;
                // div is the window width in pixels: radius 2 gives a 5-pixel window.
                int div = options.radius * 2 + 1;
                int[] r = new int[size];
                int[] g = new int[size];
                int[] b = new int[size];
                int[] vmin = new int[Math.max(w, h)];
                // divSum becomes (radius+1) squared, the total of the triangular weights; radius 2
                // gives weights 1,2,3,2,1, which total 9.
                int divSum = (div + 1) >> 1;
                divSum *= divSum;

                // Lookup table that turns a weighted sum into an average without a division per
                // pixel. The largest possible sum, 255*divSum, is within the table, so every
                // channel sum maps to 0..255.
                int[] dv = new int[256 * divSum];
                for (int i = 0; i < dv.length; i++) {
                    dv[i] = i / divSum;
                }

                // Circular buffer of the div colour triples currently inside the window;
                // stackPointer marks the centre entry.
                int[][] stack = new int[div][3];
                int radius = options.radius;
                int yi = 0, yw = 0;

                int rSum, gSum, bSum, rOutSum, gOutSum, bOutSum, rInSum, gInSum, bInSum;
                int pixel, rbs;
                int divSumTemp;

                // Horizontal blur
                for (int y = 0; y < h; y++) {
                    // Each row starts fresh. rSum holds the weighted window sum, rOutSum the plain
                    // sum of the centre and left entries, and rInSum that of the right entries; g
                    // and b work the same way.
                    rInSum = gInSum = bInSum = rSum = gSum = bSum = rOutSum = gOutSum = bOutSum = 0;
                    for (int i = -radius; i <= radius; i++) {
                        // Positions before the row start clamp to column 0 and positions past the
                        // end clamp to the last column, so the border pixel repeats at both edges.
                        pixel = pixels[yi + Math.min(wm, Math.max(i, 0))];
                        stack[i + radius][0] = (pixel & 0xFF0000) >> 16;
                        stack[i + radius][1] = (pixel & 0x00FF00) >> 8;
                        stack[i + radius][2] = (pixel & 0x0000FF);
                        // The weight falls linearly from radius+1 at the centre to 1 at either end
                        // of the window.
                        rbs = (radius + 1) - Math.abs(i);
                        rSum += stack[i + radius][0] * rbs;
                        gSum += stack[i + radius][1] * rbs;
                        bSum += stack[i + radius][2] * rbs;
                        if (i > 0) {
                            rInSum += stack[i + radius][0];
                            gInSum += stack[i + radius][1];
                            bInSum += stack[i + radius][2];
                        } else {
                            rOutSum += stack[i + radius][0];
                            gOutSum += stack[i + radius][1];
                            bOutSum += stack[i + radius][2];
                        }
                    }
                    int stackPointer = radius;

                    for (int x = 0; x < w; x++) {
                        // Output for column x is the current weighted average. It is kept in r, g
                        // and b for the vertical pass.
                        r[yi] = dv[rSum];
                        g[yi] = dv[gSum];
                        b[yi] = dv[bSum];

                        // Subtracting the left-and-centre sum lowers every weight on that side by
                        // one before the window moves right.
                        rSum -= rOutSum;
                        gSum -= gOutSum;
                        bSum -= bOutSum;

                        // Slot of the leftmost entry, which leaves the window; it is refilled with
                        // the incoming pixel.
                        divSumTemp = (stackPointer - radius + div) % div;
                        rOutSum -= stack[divSumTemp][0];
                        gOutSum -= stack[divSumTemp][1];
                        bOutSum -= stack[divSumTemp][2];

                        // The clamped column of the entering pixel is the same for every row, so
                        // it is computed on the first row and reused.
                        if (y == 0) {
                            vmin[x] = Math.min(x + radius + 1, wm);
                        }
                        pixel = pixels[yw + vmin[x]];
                        stack[divSumTemp][0] = (pixel & 0xFF0000) >> 16;
                        stack[divSumTemp][1] = (pixel & 0x00FF00) >> 8;
                        stack[divSumTemp][2] = (pixel & 0x0000FF);

                        rInSum += stack[divSumTemp][0];
                        gInSum += stack[divSumTemp][1];
                        bInSum += stack[divSumTemp][2];
                        // Adding the right-side sum, which now includes the new pixel, raises
                        // every right-side weight by one.
                        rSum += rInSum;
                        gSum += gInSum;
                        bSum += bInSum;

                        // Advancing the centre moves the new centre entry from the right-side sum
                        // into the left-and-centre sum, which restores both sums for the next
                        // column.
                        stackPointer = (stackPointer + 1) % div;
                        divSumTemp = stackPointer % div;

                        rOutSum += stack[divSumTemp][0];
                        gOutSum += stack[divSumTemp][1];
                        bOutSum += stack[divSumTemp][2];

                        rInSum -= stack[divSumTemp][0];
                        gInSum -= stack[divSumTemp][1];
                        bInSum -= stack[divSumTemp][2];

                        yi++;
                    }
                    // yw moves to the next row start for reading incoming pixels, while yi has
                    // already walked across the whole row.
                    yw += w;
                }

                // Vertical blur
                for (int x = 0; x < w; x++) {
                    // The vertical pass runs the same sliding window down each column, reading the
                    // horizontally blurred r, g and b arrays.
                    rInSum = gInSum = bInSum = rSum = gSum = bSum = rOutSum = gOutSum = bOutSum = 0;
                    // yp is a row offset in pixels. Starting radius rows above the top and
                    // clamping it at 0 repeats the first row.
                    int yp = -radius * w;
                    for (int i = -radius; i <= radius; i++) {
                        int yIndex = Math.max(0, yp) + x;
                        stack[i + radius][0] = r[yIndex];
                        stack[i + radius][1] = g[yIndex];
                        stack[i + radius][2] = b[yIndex];

                        rbs = (radius + 1) - Math.abs(i);
                        rSum += r[yIndex] * rbs;
                        gSum += g[yIndex] * rbs;
                        bSum += b[yIndex] * rbs;

                        if (i > 0) {
                            rInSum += stack[i + radius][0];
                            gInSum += stack[i + radius][1];
                            bInSum += stack[i + radius][2];
                        } else {
                            rOutSum += stack[i + radius][0];
                            gOutSum += stack[i + radius][1];
                            bOutSum += stack[i + radius][2];
                        }
                        // yp stops advancing at the last row, so yIndex stays inside the image
                        // when the window is taller than the image and the bottom row repeats.
                        if (i < hm) {
                            yp += w;
                        }
                    }
                    int yi2 = x;
                    int stackPointer = radius;
                    for (int y = 0; y < h; y++) {
                        // Keeps the original alpha and packs the averaged channels into the pixel
                        // at row y, column x.
                        pixels[yi2] = (0xFF000000 & pixels[yi2]) |
                                (dv[rSum] << 16) |
                                (dv[gSum] << 8) |
                                dv[bSum];
                        rSum -= rOutSum;
                        gSum -= gOutSum;
                        bSum -= bOutSum;

                        divSumTemp = (stackPointer - radius + div) % div;

                        rOutSum -= stack[divSumTemp][0];
                        gOutSum -= stack[divSumTemp][1];
                        bOutSum -= stack[divSumTemp][2];

                        // vmin is reused here for the pixel offset of the entering row, clamped to
                        // the last row. It has max(w, h) entries, so it fits both passes.
                        if (x == 0) {
                            vmin[y] = Math.min(y + (radius + 1), hm) * w;
                        }
                        pixel = x + vmin[y];

                        stack[divSumTemp][0] = r[pixel];
                        stack[divSumTemp][1] = g[pixel];
                        stack[divSumTemp][2] = b[pixel];

                        rInSum += stack[divSumTemp][0];
                        gInSum += stack[divSumTemp][1];
                        bInSum += stack[divSumTemp][2];

                        rSum += rInSum;
                        gSum += gInSum;
                        bSum += bInSum;

                        stackPointer = (stackPointer + 1) % div;
                        divSumTemp = stackPointer;

                        rOutSum += stack[divSumTemp][0];
                        gOutSum += stack[divSumTemp][1];
                        bOutSum += stack[divSumTemp][2];

                        rInSum -= stack[divSumTemp][0];
                        gInSum -= stack[divSumTemp][1];
                        bInSum -= stack[divSumTemp][2];

                        yi2 += w;
                    }
                }

                // Writes the blurred pixels back into the same small bitmap.
                scaledBitmap.setPixels(pixels, 0, w, 0, 0, w, h);
            } else {
                // No fallback result for a radius below 1
                scaledBitmap = null;
            }
        }

        // A reduced result is enlarged back to the requested size with filtering, and the small
        // bitmap is then freed. A null result is returned unchanged.
        if (options.scale != 1 && scaledBitmap != null) {
            Bitmap scaledUp = Bitmap.createScaledBitmap(
                    scaledBitmap, options.width, options.height, true);
            scaledBitmap.recycle();
            scaledBitmap = scaledUp;
        }
        return scaledBitmap;
    }

    /**
     * Applies blur to a bitmap using RenderScript intrinsic.
     */
    public static Bitmap blurWithRenderScript(Context context, Bitmap inputBitmap, int radius) {
        // These are declared outside the try so the finally block can release whatever was created
        // before a failure.
        RenderScript renderScript = null;
        Allocation inputAllocation = null;
        Allocation outputAllocation = null;
        ScriptIntrinsicBlur scriptIntrinsicBlur = null;

        try {
            renderScript = RenderScript.create(context);
            renderScript.setMessageHandler(new RenderScript.RSMessageHandler());
            inputAllocation = Allocation.createFromBitmap(renderScript, inputBitmap, Allocation.MipmapControl.MIPMAP_NONE, 1);
            // The output allocation has the same type and size as the input.
            outputAllocation = Allocation.createTyped(renderScript, inputAllocation.getType());

            // U8_4 matches the four 8-bit channels of an ARGB_8888 bitmap.
            scriptIntrinsicBlur = ScriptIntrinsicBlur.create(renderScript, Element.U8_4(renderScript));
            scriptIntrinsicBlur.setInput(inputAllocation);
            scriptIntrinsicBlur.setRadius(radius);
            scriptIntrinsicBlur.forEach(outputAllocation);

            // Copies the result over the input bitmap, so the method returns the same object it
            // was given, now blurred.
            outputAllocation.copyTo(inputBitmap);
        } finally {
            // Releases the RenderScript objects on both success and failure. Any exception still
            // reaches the caller after this block runs.
            if (renderScript != null) renderScript.destroy();
            if (inputAllocation != null) inputAllocation.destroy();
            if (outputAllocation != null) outputAllocation.destroy();
            if (scriptIntrinsicBlur != null) scriptIntrinsicBlur.destroy();
        }
        return inputBitmap;
    }
}
