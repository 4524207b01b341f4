package app.blur;

/**
 * Simple config holder for blur operations.
 */
public final class BlurOptions {

    /** Target width of the blurred bitmap. */
    public int width;
    /** Target height of the blurred bitmap. */
    public int height;
    /** Blur radius. */
    public int radius = 25;
    /** Downscale factor before blurring (1 = no downscale). */
    public int scale = 1;
}
