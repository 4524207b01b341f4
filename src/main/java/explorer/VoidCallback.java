package explorer;

import callback.FileOperationCallback;

/**
 * Both callbacks are empty, so results and errors passed to it are dropped.
 */
public final class VoidCallback implements FileOperationCallback<Void> {

    @Override
    public final void onSuccess() {
    }

    @Override
    public final void onError(Throwable e) {
    }
}
