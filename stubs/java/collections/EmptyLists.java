// Stand-in for a shared empty list of an SDK (R8-renamed SDK internals, not served): the one immutable empty list.
package collections;

import java.util.Collections;
import java.util.List;

public final class EmptyLists {
    public static final List EMPTY = Collections.emptyList();

    private EmptyLists() {}
}
