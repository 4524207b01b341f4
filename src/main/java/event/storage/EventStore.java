/*
 * Stores session events as UTF-8 JSON files and gathers report files in a fixed reading order.
 * recordEvent turns an event into JSON, names it from a counter kept by this instance, and writes
 * it into the session directory that FileStore supplies. It then prunes finished files down to the
 * maxCustomExceptionEvents limit that SettingsProvider returns. The filters and comparators in
 * this package all read this class's constants.
 */
package event.storage;

import android.util.Log;

import com.google.firebase.crashlytics.internal.model.CrashlyticsReport;
import com.google.firebase.crashlytics.internal.model.serialization.CrashlyticsReportJsonTransform;
import com.google.firebase.crashlytics.internal.persistence.FileStore;
import com.google.firebase.crashlytics.internal.settings.SettingsProvider;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.SortedSet;
import java.util.TreeSet;
import java.util.concurrent.atomic.AtomicInteger;

public final class EventStore {
  public static final Charset utf8Charset = Charset.forName("UTF-8");
  /**
   * Evaluates to 5 for "event" plus 10 for the zero-padded number, i.e. 15, the span
   * NamePrefixComparator compares; a trailing "_" lies past it.
   */
  public static final int prefixLength =
      "event".length() + String.format(Locale.US, "%010d", 0).length();
  public static final CrashlyticsReportJsonTransform serializer = new CrashlyticsReportJsonTransform();
  public static final ReverseNameComparator reverseNameOrder = ReverseNameComparator.instance;
  public static final EventFileFilter eventFilter = EventFileFilter.instance;
  /**
   * Shared by every recordEvent call on this instance; getAndIncrement gives concurrent callers
   * distinct numbers, starting at 0 for each new instance.
   */
  public final AtomicInteger sequence = new AtomicInteger(0);
  public final SettingsProvider limits;
  public final FileStore storage;

  public EventStore(FileStore storage, SettingsProvider limits) {
    this.storage = storage;
    this.limits = limits;
  }

  public final SortedSet<String> listSessions() {
    List<String> sessionIds = storage.getAllOpenSessionIds();
    TreeSet<String> treeSet = new TreeSet<>(sessionIds);
    // Returns a reverse-order view of the sorted IDs, so "a", "c", "b" come back as c, b, a.
    return treeSet.descendingSet();
  }

  /**
   * Collects the whole file in 8 KB chunks and decodes only after the last one, so a multi-byte
   * UTF-8 character split across two chunks still decodes correctly.
   */
  public static String readFile(File file) throws IOException {
    byte[] buffer = new byte[8192];
    ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
    try (FileInputStream fileInputStream = new FileInputStream(file)) {
      while (true) {
        int read = fileInputStream.read(buffer);
        // At end of file read returns -1, which ends the loop; an empty file yields "".
        if (read <= 0) {
          return new String(byteArrayOutputStream.toByteArray(), utf8Charset);
        }
        byteArrayOutputStream.write(buffer, 0, read);
      }
    }
  }

  /**
   * Replaces any existing content; the writer is closed, and so flushed, even when write throws.
   */
  public static void writeFile(File file, String str) throws IOException {
    try (OutputStreamWriter outputStreamWriter = new OutputStreamWriter(new FileOutputStream(file), utf8Charset)) {
      outputStreamWriter.write(str);
    }
  }

  /**
   * Writes one file named "event" + ten-digit sequence (+ "_" when addSuffix), then hands the
   * lowest-numbered finished files to FileStore.recursiveDelete until the count is at most maxEvents.
   */
  public final void recordEvent(CrashlyticsReport.Session.Event event, final String sessionId, final boolean addSuffix) {
    // The limit is read before the new file is written, so the new file counts toward it.
    final int maxEvents = limits.getSettingsSync().sessionData.maxCustomExceptionEvents;
    String eventString = serializer.eventToJson(event);
    int seqNum = sequence.getAndIncrement();
    // Zero-padding makes name order match number order: 42 becomes "0000000042", which sorts after
    // "0000000009".
    String format = String.format(java.util.Locale.US, "%010d", Integer.valueOf(seqNum));
    String prefix = "event";
    String finalName = prefix + format + (addSuffix ? "_" : "");
    try {
      File tmpFile = storage.getSessionFile(sessionId, finalName);
      writeFile(tmpFile, eventString);
    } catch (IOException e) {
      Log.w("FirebaseCrashlytics", "Could not persist event for session " + sessionId, e);
    }

    // Names ending in "_" are filtered out, so files written with addSuffix are neither counted
    // nor deleted here.
    List<File> eventFiles = FileStore.safeArrayToList(storage.getSessionDir(sessionId).listFiles(FinishedEventFilter.instance));
    // Ascending prefix order puts the lowest sequence numbers first, so the loop below deletes the
    // oldest files.
    Collections.sort(eventFiles, NamePrefixComparator.instance);
    int totalFiles = eventFiles.size();
    Iterator<File> it = eventFiles.iterator();

    // With maxEvents 8 and 10 files, the first two are deleted.
    while (totalFiles > maxEvents && it.hasNext()) {
      File oldestFile = it.next();
      FileStore.recursiveDelete(oldestFile);
      totalFiles--;
    }
  }

  /**
   * The result of delete is ignored, so a file that cannot be removed stays without any error.
   */
  public final void deleteFiles(List<File> files) {
    for (File file : files) {
      file.delete();
    }
  }

  /**
   * Priority and native reports are merged and sorted together by descending name, then regular
   * reports sorted the same way are appended, so every priority or native file precedes every
   * regular one.
   */
  public final List<File> listEventFiles() {
    List<File> firstFiles = storage.getPriorityReports();
    ArrayList arrayList = new ArrayList();
    arrayList.addAll(firstFiles);
    arrayList.addAll(storage.getNativeReports());
    Collections.sort(arrayList, reverseNameOrder);
    List<File> lastFiles = storage.getReports();
    Collections.sort(lastFiles, reverseNameOrder);
    arrayList.addAll(lastFiles);
    return arrayList;
  }
}
