/*
 * Reads the theme's elevation overlay settings once, at construction: whether the overlay is
 * enabled (false when unset), the overlay, accent and surface colours (0 when unset), and the
 * display density for turning dp values into pixels.
 */
package ui.elevation;

import android.content.Context;

import com.welrovan.prodarktheme.maclauncher.macoslauncher.computerlauncher.R;

import com.google.android.material.color.MaterialColors;

import com.google.android.material.resources.MaterialAttributes;

public final class ElevationOverlayConfig {
   /**
    * Math.round turns 5.1000000000000005 into 5.
    */
   public static final int DEFAULT_ELEVATION = (int)Math.round(5.1000000000000005);
   public final int overlayColor;
   public final int accentColor;
   public final int surfaceColor;
   public final float density;
   public final boolean enabled;

   public ElevationOverlayConfig(Context context) {
      this.enabled = MaterialAttributes.resolveBoolean(context, R.attr.elevationOverlayEnabled, false);
      this.overlayColor = MaterialColors.getColor(context, R.attr.elevationOverlayColor, 0);
      this.accentColor = MaterialColors.getColor(context, R.attr.elevationOverlayAccentColor, 0);
      this.surfaceColor = MaterialColors.getColor(context, R.attr.colorSurface, 0);
      this.density = context.getResources().getDisplayMetrics().density;
   }
}
