/*
 * Stand-in for the AdMob SDK's click listener: told when a click was processed or failed.
 */
package unnamed;

interface ClickProcessingListener {
	void onClickProcessed(ClickTracker tracker);

	void onClickFailed(ClickTracker tracker, Exception exception);
}
