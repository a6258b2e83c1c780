package unnamed;

/**
 * Told by AdManager whether an ad is ready to show.
 */
public interface AdCallback {
	void onAdReady(AdItem ad);

	void onAdFailed();
}
