package unnamed;

class AdLoadTask implements Runnable
{

	@Override
	public void run() {
		AdManager.currentAd.canShow();
	}
	
}
