package unnamed;

/** TaskQueue's thread: runs the queued tasks one at a time in order, waiting while none is queued. */
final class TaskWorker extends Thread {
	private final TaskQueue tasks;

	TaskWorker(TaskQueue tasks) {
		this.tasks = tasks;
	}

	@Override
	public void run() {
		while (true) {
			Runnable task;
			synchronized (tasks.queue) {
				while (tasks.queue.isEmpty()) {
					try {
						tasks.queue.wait();
					} catch (InterruptedException e) {
						return;
					}
				}
				task = (Runnable) tasks.queue.remove(0);
			}
			try {
				task.run();
			} catch (Exception e) {
				// A failing task is printed, and the next one still runs.
				e.printStackTrace();
			}
		}
	}
}
