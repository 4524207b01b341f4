/*
 * Gathers color math, resource attribute tables and small interface adapters. blend unpacks two
 * ARGB colors, moves their color channels into linear light with toLinear, interpolates them there
 * and returns through toSrgb, so the two conversions must stay inverse over 0..1. The instance
 * methods adapt other interfaces: they release a Releasable target, open a GET connection and read
 * the current runtime value from the shared config supplier. The static arrays group attribute ids
 * for color state lists, fonts, gradients and an index bar.
 */
package app.measure;

import androidx.core.R;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;

import common.ErrorMapper;
import common.Helper;
import common.Releasable;
import common.ResultReleaser;
import common.TaskPool;
import math.ColorMath;
import measurement.ConfigSource;
import measurement.MeasurementRuntime;
import network.HttpResponse;

public class ColorBlendHelper implements Component, ResultReleaser, ErrorMapper {
   public static final TaskPool workerPool = new TaskPool(2);
   /**
    * The three instances are separate objects, but the class declares no instance fields, so any
    * of them behaves the same.
    */
   public static final ColorBlendHelper fetchInstance = new ColorBlendHelper();
   public static final ColorBlendHelper sharedInstance = new ColorBlendHelper();
   public static final Helper helper = new Helper();
   public static final ColorBlendHelper instance = new ColorBlendHelper();
   /**
    * Each array keeps its ids in a fixed order and mixes framework android.R ids, androidx.core R
    * ids and the application's own R ids.
    */
   public static final int[] colorStateListItemAttrs = {android.R.attr.color, android.R.attr.alpha, android.R.attr.lStar, R.attr.alpha,
           com.welrovan.prodarktheme.maclauncher.macoslauncher.computerlauncher.R.attr.lStar};
   public static final int[] fontFamilyAttrs = {R.attr.fontProviderAuthority, R.attr.fontProviderCerts,
           R.attr.fontProviderFetchStrategy, R.attr.fontProviderFetchTimeout, R.attr.fontProviderPackage,
           R.attr.fontProviderQuery,
           com.welrovan.prodarktheme.maclauncher.macoslauncher.computerlauncher.R.attr.fontProviderSystemFontFamily};
   public static final int[] fontFamilyFontAttrs = {android.R.attr.font, android.R.attr.fontWeight, android.R.attr.fontStyle,
           android.R.attr.ttcIndex, android.R.attr.fontVariationSettings, R.attr.font, R.attr.fontStyle,
           R.attr.fontVariationSettings, R.attr.fontWeight, R.attr.ttcIndex};
   public static final int[] gradientColorAttrs = {android.R.attr.startColor, android.R.attr.endColor, android.R.attr.type,
           android.R.attr.centerX, android.R.attr.centerY, android.R.attr.gradientRadius, android.R.attr.tileMode,
           android.R.attr.centerColor, android.R.attr.startX, android.R.attr.startY, android.R.attr.endX,
           android.R.attr.endY};
   public static final int[] gradientColorItemAttrs = {android.R.attr.color, android.R.attr.offset};
   public static final int[] indexBarAttrs = {com.welrovan.prodarktheme.maclauncher.macoslauncher.computerlauncher.R.attr.setIndexBarColor,
           com.welrovan.prodarktheme.maclauncher.macoslauncher.computerlauncher.R.attr.setIndexBarColorRes,
           com.welrovan.prodarktheme.maclauncher.macoslauncher.computerlauncher.R.attr.setIndexBarCornerRadius,
           com.welrovan.prodarktheme.maclauncher.macoslauncher.computerlauncher.R.attr.setIndexBarHighlightTextColor,
           com.welrovan.prodarktheme.maclauncher.macoslauncher.computerlauncher.R.attr.setIndexBarHighlightTextColorRes,
           com.welrovan.prodarktheme.maclauncher.macoslauncher.computerlauncher.R.attr.setIndexBarStrokeColor,
           com.welrovan.prodarktheme.maclauncher.macoslauncher.computerlauncher.R.attr.setIndexBarStrokeWidth,
           com.welrovan.prodarktheme.maclauncher.macoslauncher.computerlauncher.R.attr.setIndexBarTextColor,
           com.welrovan.prodarktheme.maclauncher.macoslauncher.computerlauncher.R.attr.setIndexBarTextColorRes,
           com.welrovan.prodarktheme.maclauncher.macoslauncher.computerlauncher.R.attr.setIndexBarTransparentValue,
           com.welrovan.prodarktheme.maclauncher.macoslauncher.computerlauncher.R.attr.setIndexTextSize,
           com.welrovan.prodarktheme.maclauncher.macoslauncher.computerlauncher.R.attr.setIndexbarMargin,
           com.welrovan.prodarktheme.maclauncher.macoslauncher.computerlauncher.R.attr.setIndexbarWidth,
           com.welrovan.prodarktheme.maclauncher.macoslauncher.computerlauncher.R.attr.setPreviewColor,
           com.welrovan.prodarktheme.maclauncher.macoslauncher.computerlauncher.R.attr.setPreviewPadding,
           com.welrovan.prodarktheme.maclauncher.macoslauncher.computerlauncher.R.attr.setPreviewTextColor,
           com.welrovan.prodarktheme.maclauncher.macoslauncher.computerlauncher.R.attr.setPreviewTextSize,
           com.welrovan.prodarktheme.maclauncher.macoslauncher.computerlauncher.R.attr.setPreviewTransparentValue};

   @Override
   public Object mapError(Object error) {
      // A non-null argument that is not an Exception makes this cast throw ClassCastException.
      Exception exception = (Exception)error;
      return "";
   }

   /**
    * The target must implement Releasable; any other type throws ClassCastException.
    */
   @Override
   public void disconnect(Object target) {
      ((Releasable)target).release();
   }

   public HttpResponse fetchUrl(String url) throws IOException {
      // A malformed url throws MalformedURLException, which is an IOException, so every setup
      // failure leaves through the throws clause.
      HttpURLConnection connection = (HttpURLConnection)(new URL(url)).openConnection();
      connection.setRequestMethod("GET");
      // connect runs before wrapping, so HttpResponse receives an already connected connection.
      connection.connect();
      return new HttpResponse(connection);
   }

   @Override
   public Object getValue() {
      RegistryState state = Registry.state;
      // The supplier's result is cast to MeasurementRuntime, so a supplier of any other type
      // throws here.
      var value = ((MeasurementRuntime)ConfigSource.instance.supplier.get()).value();
      return value;
   }

   // sRGB component to linear light
   public static float toLinear(float value) {
      float result;
      // Values up to 0.04045 use the straight segment, e.g. 0.04 gives 0.04 / 12.92 ≈ 0.0031;
      // above it the power curve maps 1.0 to (1.055 / 1.055)^2.4 = 1.0.
      if (value <= 0.04045F) {
         result = value / 12.92F;
      } else {
         result = (float)Math.pow((double)((value + 0.055F) / 1.055F), 2.4000000953674316D);
      }

      return result;
   }

   // Linear light component back to sRGB
   public static float toSrgb(float value) {
      float result;
      // The 0.0031308 cutoff equals 0.04045 / 12.92, matching the break in toLinear, and the
      // exponent is about 1/2.4; e.g. 1.0 gives 1.055 × 1 − 0.055 = 1.0.
      if (value <= 0.0031308F) {
         result = value * 12.92F;
      } else {
         result = (float)(1.0549999475479126D * Math.pow((double)value, 0.4166666567325592D) - 0.054999999701976776D);
      }

      return result;
   }

   // Blends two ARGB colors in linear space
   public static int blend(float fraction, int startColor, int endColor) {
      // Equal inputs return at once, bit for bit unchanged, with no round trip through linear
      // space.
      if (startColor == endColor) {
         return startColor;
      } else {
         // Channels come out by shift and mask and are scaled to 0..1; alpha stays as is while
         // color goes through toLinear, e.g. 0x80FF0000 gives alpha 128/255 ≈ 0.502 and red 1.0.
         float alpha = (float)(startColor >> 24 & 255) / 255.0F;
         float red = toLinear((float)(startColor >> 16 & 255) / 255.0F);
         float green = toLinear((float)(startColor >> 8 & 255) / 255.0F);
         float blue = toLinear((float)(startColor & 255) / 255.0F);
         float endRed = toLinear((float)(endColor >> 16 & 255) / 255.0F);
         float endGreen = toLinear((float)(endColor >> 8 & 255) / 255.0F);
         float endBlue = toLinear((float)(endColor & 255) / 255.0F);
         float endAlpha = (float)(endColor >> 24 & 255);
         // fraction is passed through without clamping in this method.
         alpha = ColorMath.lerp(endAlpha / 255.0F, alpha, fraction, alpha);
         red = ColorMath.lerp(endRed, red, fraction, red);
         green = ColorMath.lerp(endGreen, green, fraction, green);
         blue = ColorMath.lerp(endBlue, blue, fraction, blue);
         // Results are scaled to 0..255, rounded and packed as alpha << 24 | red << 16 | green <<
         // 8 | blue with no masking.
         float redOut = toSrgb(red) * 255.0F;
         float greenOut = toSrgb(green) * 255.0F;
         float blueOut = toSrgb(blue) * 255.0F;
         return Math.round(alpha * 255.0F) << 24 | Math.round(redOut) << 16 | Math.round(greenOut) << 8 | Math.round(blueOut);
      }
   }

   /**
    * Maps 0..4 to 1..5 and every other value, such as −1 or 5, to 0; e.g. 3 returns 4.
    */
   public static int toOneBasedIndex(int value) {
      byte result;
      switch(value) {
      case 0:
         result = 1;
         break;
      case 1:
         result = 2;
         break;
      case 2:
         result = 3;
         break;
      case 3:
         result = 4;
         break;
      case 4:
         result = 5;
         break;
      default:
         result = 0;
      }

      return result;
   }
}
