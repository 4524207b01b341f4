/*
 * Accepts any file whose name begins with "event", in any directory, including names that end with
 * "_".
 */
package event.storage;

import java.io.File;
import java.io.FilenameFilter;

public final class EventFileFilter implements FilenameFilter {
  public static final EventFileFilter instance = new EventFileFilter();

  @Override
  public final boolean accept(File dir, String filename) {
    EventStore.utf8Charset.getClass();
    return filename.startsWith("event");
  }
}
