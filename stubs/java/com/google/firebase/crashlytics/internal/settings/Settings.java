// Stand-in for com.google.firebase.crashlytics.internal.settings.Settings (firebase-crashlytics, not served):
// the settings the crash reporter works with; here only the per-session limits.
package com.google.firebase.crashlytics.internal.settings;

public class Settings {
  public final SessionData sessionData;

  public Settings(SessionData sessionData) {
    this.sessionData = sessionData;
  }

  public static class SessionData {
    public final int maxCustomExceptionEvents;

    public SessionData(int maxCustomExceptionEvents) {
      this.maxCustomExceptionEvents = maxCustomExceptionEvents;
    }
  }
}
