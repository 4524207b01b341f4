package event.storage;

import java.io.File;
import java.util.Comparator;

public final class NamePrefixComparator implements Comparator<File> {
  public static final NamePrefixComparator instance = new NamePrefixComparator();

  @Override
  public final int compare(File file1, File file2) {
    EventStore.utf8Charset.getClass();
    // Only the "event" + sequence number prefix takes part in the ordering
    String s1 = file1.getName().substring(0, EventStore.prefixLength);
    String s2 = file2.getName().substring(0, EventStore.prefixLength);
    return s1.compareTo(s2);
  }
}
