/*
 * Runnable that tells the current ad it has been shown.
 */
package unnamed;

class ReportShownTask implements Runnable
{

	@Override
	public void run() {
		AdManager.currentAd.reportShown();
	}
	
}
