/*
 * Runs a queued job at the highest thread priority (10, Thread.MAX_PRIORITY) by handing it to a
 * call chain on the stored service object.
 */
package app.notification;

import jobs.QueuedJob;

public final class PriorityTaskRunnable implements Runnable {
    public final QueuedJob task;
    public final com.onesignal.b1_2 service;

    @Override
    public final void run() {
        Thread.currentThread().setPriority(10);
        this.service.b.c().a(this.task);
    }

    public PriorityTaskRunnable(com.onesignal.b1_2 service, QueuedJob task) {
        this.service = service;
        this.task = task;
    }
}
