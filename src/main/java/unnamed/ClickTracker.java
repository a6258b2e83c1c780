package unnamed;

import android.content.Context;

/**
 * Reports an ad click on a separate thread so that the caller is not blocked.
 */
class ClickTracker implements Runnable {
	Context context;
	String sourceId;
	String adId;

	/**
	 * Returns true once the thread has started, and false if any argument is null. The report's
	 * outcome never reaches the caller.
	 */
	boolean startTracking(Context context, String sourceId, String adId) {
		boolean result = false;
		if ((context != null) && (sourceId != null) && (adId != null)) {
			try {
				this.context = context;
				this.sourceId = sourceId;
				this.adId = adId;
				new Thread(this).start();
				result = true;
			} catch (Exception e) {
				AdLog.logError(e.getMessage());
			}
		}	
		
	
		return result;
	}

	String getAdId() {
		return adId;
	}
	
	@Override
	public void run() {
		try {
			// The fields are read on the worker thread, so one instance handles one click at a
			// time.
			if ( (context != null) && (sourceId != null) && (adId != null)) {
				// Report the click; the server answers a result code.
				int code = AdRequestHelper.reportAdClick(context, sourceId, adId);
				AdLog.logInfo("clicked ad." + code + (AdManager.isSimulator() ? 1 : 0));
			}
		} catch (Exception e) {
			AdLog.logWarn( "Could not determine final click destination URL.  Will try to follow anyway.  " + e.getMessage());
		}	
	}
}
