package unnamed;

/**
 * Hands the cached ad to a callback while AdManager fetches its replacement.
 */
class AdReadyTask implements Runnable {
	AdItem ad;
	AdCallback callback;

	@Override
	public void run() {
		if (callback != null)
			callback.onAdReady(ad);
	}
}
