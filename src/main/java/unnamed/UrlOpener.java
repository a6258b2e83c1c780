/*
 * Starts an ACTION_VIEW activity for a URL on a new thread. open returns true once the thread has
 * started, and failures inside the thread are only logged.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

/**
 * Opens a URL with a VIEW intent on a separate thread.
 */
class UrlOpener  implements Runnable {
	Context context;
	String url;
	
	boolean open(Context context, String url) {
		boolean done = false;
		if ((context != null) && (url != null)) {
			try {
				this.context = context;
				this.url = url;
				new Thread(this).start();
				done = true;
			} catch (Exception e){
			}
		}	
		return done;
	}
	
	@Override
	public void run() {
		try {
			if ((url != null) && (context != null)){
				Intent	urlLauncher = new Intent(Intent.ACTION_VIEW,Uri.parse(url));
				// NEW_TASK lets startActivity work from a context that is not an Activity.
				urlLauncher.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				context.startActivity(urlLauncher);
			}
		} catch (Exception e) {
			AdLog.logError(e.getMessage());
			
		}
	}
}
