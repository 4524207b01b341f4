// Stand-in for an R8 outline of the colour code in app/measure/ColorBlendHelper (SDK internals, not served):
// linear interpolation; lerp(end, start, fraction, base) = base + fraction * (end - start).
package math;

public final class ColorMath {
   private ColorMath() {}

   public static float lerp(float end, float start, float fraction, float base) {
      return base + fraction * (end - start);
   }
}
