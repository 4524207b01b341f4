/*
 * Sorts files by name in descending string order, so "event0000000009" comes before
 * "event0000000002"; EventStore shares the single instance.
 */
package event.storage;

import java.io.File;
import java.util.Comparator;

public final class ReverseNameComparator implements Comparator<File> {
  public static final ReverseNameComparator instance = new ReverseNameComparator();

  @Override
  public final int compare(File file1, File file2) {
    EventStore.utf8Charset.getClass();
    return file2.getName().compareTo(file1.getName());
  }
}
