/*
 * Raises its thread to the highest priority (10, Thread.MAX_PRIORITY), copies one target field
 * onto another object, then passes that object on.
 */
package app.notification;

public final class PriorityStartRunnable implements Runnable {
    public final com.onesignal.a1_2 target;

    @Override
    public final void run() {
        Thread.currentThread().setPriority(10);
        this.target.a.d = this.target.c;
        this.target.e.b.c().d(this.target.a);
    }

    public PriorityStartRunnable(com.onesignal.a1_2 target) {
        this.target = target;
    }
}
