// Stand-in for com.google.firebase.crashlytics.internal.persistence.FileStore (firebase-crashlytics, not served):
// the crash-report folders under the app's files folder: open sessions, finished reports, priority and native reports.
package com.google.firebase.crashlytics.internal.persistence;

import android.content.Context;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class FileStore {
  private final File sessionsDir;
  private final File reportsDir;
  private final File priorityReportsDir;
  private final File nativeReportsDir;

  public FileStore(Context context) {
    File root = new File(context.getFilesDir(), ".com.google.firebase.crashlytics.files.v1");
    sessionsDir = prepare(new File(root, "open-sessions"));
    reportsDir = prepare(new File(root, "reports"));
    priorityReportsDir = prepare(new File(root, "priority-reports"));
    nativeReportsDir = prepare(new File(root, "native-reports"));
  }

  private static File prepare(File dir) {
    dir.mkdirs();
    return dir;
  }

  public List<String> getAllOpenSessionIds() {
    return safeArrayToList(sessionsDir.list());
  }

  public File getSessionDir(String sessionId) {
    return prepare(new File(sessionsDir, sessionId));
  }

  public File getSessionFile(String sessionId, String filename) {
    return new File(getSessionDir(sessionId), filename);
  }

  public List<File> getReports() {
    return safeArrayToList(reportsDir.listFiles());
  }

  public List<File> getPriorityReports() {
    return safeArrayToList(priorityReportsDir.listFiles());
  }

  public List<File> getNativeReports() {
    return safeArrayToList(nativeReportsDir.listFiles());
  }

  public static boolean recursiveDelete(File fileOrDirectory) {
    File[] children = fileOrDirectory.listFiles();
    if (children != null) {
      for (File child : children) {
        recursiveDelete(child);
      }
    }
    return fileOrDirectory.delete();
  }

  /** A modifiable list of the array's items; a null array (a folder that can't be listed) gives an empty list. */
  public static <T> List<T> safeArrayToList(T[] array) {
    return array == null ? new ArrayList<>(Collections.<T>emptyList()) : new ArrayList<>(Arrays.asList(array));
  }
}
