// Stand-in for the measurement SDK's event-name table (play-services-measurement, not served): it would map internal short
// event codes to public names. The library's table is not known here, so no code has a translation and callers send the
// name unchanged.
package app.measure;

public final class EventNames {
  private EventNames() {}

  /** The public name of an internal event code, or null when the code has none. */
  public static String translate(String code) {
    return null;
  }
}
