/*
 * Accepts only finished event files: names starting with "event" that lack the trailing "_"
 * recordEvent adds when addSuffix is set.
 */
package event.storage;

import java.io.File;
import java.io.FilenameFilter;

public final class FinishedEventFilter implements FilenameFilter {
  public static final FinishedEventFilter instance = new FinishedEventFilter();

  @Override
  public final boolean accept(File dir, String filename) {
    EventStore.utf8Charset.getClass();
    return filename.startsWith("event") && !filename.endsWith("_");
  }
}
