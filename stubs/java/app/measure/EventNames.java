// Stand-in for the measurement SDK's event-name table (play-services-measurement, not served): internal short event
// codes and the public names they stand for, matched by position.
package app.measure;

public final class EventNames {
  private static final String[] CODES = {"_ae", "_cd", "_e", "_f", "_v", "_iap", "_nd", "_nf", "_no", "_nr", "_ou",
      "_s", "_vs", "_ai", "_ac", "_ar", "_err", "_ep", "_cmp"};
  private static final String[] NAMES = {"app_exception", "app_clear_data", "user_engagement", "first_open",
      "first_visit", "in_app_purchase", "notification_dismiss", "notification_foreground", "notification_open",
      "notification_receive", "os_update", "session_start", "screen_view", "ad_impression", "ad_click", "ad_reward",
      "error", "ga_extra_parameter", "firebase_campaign"};

  private EventNames() {}

  /** The public name of an internal event code, or null when the code has none. */
  public static String translate(String code) {
    for (int i = 0; i < CODES.length; i++) {
      if (CODES[i].equals(code)) {
        return NAMES[i];
      }
    }
    return null;
  }
}
