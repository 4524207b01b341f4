// Stand-in for com.google.firebase.crashlytics.internal.model.serialization.CrashlyticsReportJsonTransform
// (firebase-crashlytics, not served): turns a session event into the JSON text stored in its event file.
package com.google.firebase.crashlytics.internal.model.serialization;

import com.google.firebase.crashlytics.internal.model.CrashlyticsReport;

import org.json.JSONException;
import org.json.JSONObject;

public class CrashlyticsReportJsonTransform {
  public String eventToJson(CrashlyticsReport.Session.Event event) {
    try {
      return new JSONObject().put("timestamp", event.getTimestamp()).put("type", event.getType()).toString();
    } catch (JSONException e) {
      throw new IllegalArgumentException(e);
    }
  }
}
