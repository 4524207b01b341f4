package callback;

/** Result of a file task (copy, move, delete, rename), delivered on the main thread. */
public interface FileOperationCallback<T> {
    void onSuccess();

    void onError(Throwable error);
}
