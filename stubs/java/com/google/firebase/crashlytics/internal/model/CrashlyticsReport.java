// Stand-in for com.google.firebase.crashlytics.internal.model.CrashlyticsReport (firebase-crashlytics, not served):
// here only its Session.Event, one recorded event of a session (when and of what type).
package com.google.firebase.crashlytics.internal.model;

public abstract class CrashlyticsReport {
  public abstract static class Session {
    public static class Event {
      private final long timestamp;
      private final String type;

      public Event(long timestamp, String type) {
        this.timestamp = timestamp;
        this.type = type;
      }

      public long getTimestamp() {
        return timestamp;
      }

      public String getType() {
        return type;
      }
    }
  }
}
