package callback;

/** Marker for file-action listeners; it declares no methods. */
public interface FileActionCallbacks {
}
