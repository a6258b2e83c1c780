/*
 * Shared queue that feeds Runnables to a single TaskWorker thread. The first enqueue starts the
 * worker, and later calls add to the list and notify it, using the list itself as the lock.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

public final class TaskQueue {
	private static TaskQueue instance = new TaskQueue();
	private Thread worker;
	final List queue;

	boolean running;

	public TaskQueue() {
		this.queue = new ArrayList();
		this.running = false;
		this.worker = new TaskWorker(this);
	}

	public static TaskQueue getInstance() {
		return instance;
	}

	public void enqueue(Runnable runnable) {
		synchronized (this.queue) {
			this.queue.add(runnable);
			// The running flag prevents a second start() on the same Thread, which Thread does not
			// allow.
			if (!this.running) {
				this.running = true;
				this.worker.start();
			} else {
				this.queue.notify();
			}
		}
	}
	
}
