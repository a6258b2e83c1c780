/*
 * Static logging helpers that write to the Android log under one fixed tag. Each level first
 * checks Log.isLoggable and swallows any Exception, so a logging failure does not reach the
 * caller; the info level also adds the current time to the message.
 */
package unnamed;

import android.util.Log;

import java.text.SimpleDateFormat;
import java.util.Date;

public class AdLog
{
	static final SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm:ss");
	
	AdLog() { }

	static void logDebug(String message) {
		try {
			if (Log.isLoggable("UmAd SDK", Log.DEBUG)) {
				Log.d("UmAd SDK",message);
			}

		} catch (Exception e) {

		}
	}
	
	static public void logError(String message) {
		try {
			if (Log.isLoggable("UmAd SDK", Log.ERROR)) {
				Log.e("UmAd SDK",message);
			}

		} catch (Exception e) {

		}
	}

	static public void logInfo(String message) {
		try {
			if (Log.isLoggable("UmAd SDK", Log.INFO)) {
				String timeString = "";

				try {
					long curtime = System.currentTimeMillis();

					timeString = timeFormat.format(new Date(curtime));
				} catch (Exception ex) {
					timeString = "";
				}
				// Example: message "x" logged at 14:03:09 becomes "[x---14:03:09]"; if formatting
				// fails the time part is empty, giving "[x---]".
				Log.i("UmAd SDK","[" + message + "---" + timeString + "]");
			}
		} catch (Exception e) {
		}
	}

	static public void logWarn(String message) {
		try {
			if (Log.isLoggable("UmAd SDK", Log.WARN)) {
				Log.w("UmAd SDK",message);
			}

		} catch (Exception e) {

		}
	}
}
