package unnamed;

/**
 * Holds an ad and whether it has been shown.
 */
class AdSlot {
	/**
	 * Starts false and changes only through setShown.
	 */
	private boolean shown = false;
	private AdItem ad;

	AdItem getAd() {
		return ad;
	}
	
	void setAd(AdItem item) {
		ad = item;
	}

	void setShown(boolean _shown) {
		shown = _shown;
	}

	boolean getShown() {
		return shown;
	}
}
