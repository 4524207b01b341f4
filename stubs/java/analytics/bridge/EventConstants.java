// Stand-in for the Firebase analytics connector's internal constants (firebase-measurement-connector-impl, not served):
// the set of event names the connector keeps from its listeners. The library's own list is not known here, so the set is
// empty and every event is handed on.
package analytics.bridge;

import java.util.HashSet;

public final class EventConstants {
  public static final HashSet<String> excludedEvents = new HashSet<>();

  private EventConstants() {}
}
