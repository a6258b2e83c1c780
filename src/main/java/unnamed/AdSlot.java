package unnamed;

/**
 * Holds an ad and whether its request failed.
 */
class AdSlot {
	/**
	 * Starts false and changes only through setFailed.
	 */
	private boolean failed = false;
	private AdItem ad;

	AdItem getAd() {
		return ad;
	}
	
	void setAd(AdItem item) {
		ad = item;
	}

	void setFailed(boolean _failed) {
		failed = _failed;
	}

	boolean isFailed() {
		return failed;
	}
}
