// Stand-in for the Firebase analytics connector's internal constants (firebase-measurement-connector-impl, not served):
// the event names the connector never hands on to its listeners (ad, in-app and experiment events kept inside measurement).
package analytics.bridge;

import java.util.Arrays;
import java.util.HashSet;

public final class EventConstants {
  public static final HashSet<String> excludedEvents = new HashSet<>(Arrays.asList("_in", "_xa", "_xu", "_aq", "_aa", "_ai",
      "_ac", "campaign_details", "_ug", "_iapx", "_exp_set", "_exp_clear", "_exp_activate", "_exp_timeout", "_exp_expire"));

  private EventConstants() {}
}
