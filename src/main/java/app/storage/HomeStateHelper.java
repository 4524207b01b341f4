package app.storage;

/** Maps the sort field (1 name, 2 mtime, 3 size) to its switch index (0, 1, 2). */
public final class HomeStateHelper {
    public static int ordinal(int value) {
        return value - 1;
    }
}
