// Stand-in for com.google.firebase.crashlytics.internal.settings.SettingsProvider (firebase-crashlytics, not served):
// where the crash reporter reads its current settings.
package com.google.firebase.crashlytics.internal.settings;

public interface SettingsProvider {
  Settings getSettingsSync();
}
