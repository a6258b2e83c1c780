/*
 * Keeps quotes updated in the background. The service's own thread loads quotes once in full, then
 * again at a fixed interval. After each successful load it checks price alerts, and after each
 * pass it broadcasts STOCK_UPDATE to listening screens. A receiver registered for
 * STOCK_REQUEST_UPDATE_ALL lets other components ask for an update, and binding sends that
 * broadcast too. The running flag, set in onCreate and cleared in onDestroy, ends the polling
 * loop.
 */
package lwh.stock;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.content.SharedPreferences;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.IBinder;
import android.preference.PreferenceManager;

import java.util.List;

import unnamed.AlertStore;
import unnamed.AppConfig;
import unnamed.FinanceInfoLoader;
import unnamed.PriceAlert;
import unnamed.PriceServiceConnection;
import unnamed.PriceUpdateReceiver;

public class PriceService extends Service implements Runnable {
	/**
	 * Milliseconds between polls; because it is static, setRefreshInterval takes effect at the
	 * next sleep of the running loop.
	 */
	private static int refreshInterval = 30000;
	/**
	 * A single shared connection, so unbind passes unbindService the same object that bind gave
	 * bindService.
	 */
	private static ServiceConnection connection = new PriceServiceConnection();
	private final BroadcastReceiver updateReceiver = new PriceUpdateReceiver(this);
	/**
	 * Volatile, so the polling thread sees onDestroy clear it; the loop ends after its current
	 * sleep and fetch.
	 */
	private volatile boolean running = false;

	@Override
	public IBinder onBind(Intent intent) {
		// Binding triggers a full update through the broadcast; returning null gives clients no
		// interface.
		requestUpdateAll(this);
		return null;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		AppConfig.refresh(this);
		running = true;
		new Thread(this).start();
		// The receiver stays registered until onDestroy unregisters it.
		registerReceiver(updateReceiver, new IntentFilter("lwh.stock.action.STOCK_REQUEST_UPDATE_ALL"));
	}

	@Override
	public void onDestroy() {
		running = false;
		AppConfig.saveAll(this);
		unregisterReceiver(updateReceiver);
		super.onDestroy();
	}

	@Override
	public void run() {
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
		// The preference holds seconds as text and defaults to 30, which gives 30000 ms; it must
		// parse as an integer, and it is read once each time the thread starts.
		refreshInterval = Integer.valueOf(prefs.getString("prefs_price_frequency", "30")) * 1000;
		// Only the first load passes true for fetchAll.
		fetchQuotes(true);
		while (running) {
			try {
				Thread.sleep(refreshInterval);
				fetchQuotes(false);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}
	}

	private void fetchQuotes(boolean fetchAll) {
		try {
			// Alerts are checked only when load returns true. Each triggered alert is disabled
			// before its notification, so it fires once until it is enabled again.
			if (FinanceInfoLoader.getInstance().load(this, fetchAll)) {
				List<PriceAlert> lst = AlertStore.getAlerts();
				for (int i = 0, c = lst.size(); i < c; i++) {
					PriceAlert pa = lst.get(i);
					if (pa.isEnabled() && pa.isTriggered()) {
						pa.setEnabled(false);
						showNotification(PriceService.this, pa);
					}
				}
			}
			// Sent after every pass that does not throw, whether or not load reported success. Any
			// exception is printed and polling goes on.
			sendBroadcast(new Intent("lwh.stock.action.STOCK_UPDATE"));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private static void showNotification(Context context, PriceAlert pa) {
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
		// When this preference is off no notification is shown, but the alert has already been
		// disabled.
		if (!prefs.getBoolean("prefs_notifiy", true)) {
			return;
		}
		Intent intent = new Intent(context, QuotesActivity.class);
		intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
		PendingIntent pit = PendingIntent.getActivity(context, 0, intent, 0);
		Notification not = new Notification.Builder(context).setSmallIcon(R.drawable.icon)
				.setTicker(pa.getDescription()).setWhen(System.currentTimeMillis())
				.setContentTitle(pa.getCode()).setContentText(pa.getDescription()).build();
		not.contentIntent = pit;
		not.flags = Notification.FLAG_AUTO_CANCEL;
		if (prefs.getBoolean("prefs_notify_vibrate", true)) {
			not.defaults |= Notification.DEFAULT_VIBRATE;
		}
		if (prefs.getBoolean("prefs_notify_led", true)) {
			not.defaults |= Notification.DEFAULT_LIGHTS;
			not.flags |= Notification.FLAG_SHOW_LIGHTS;
			not.ledARGB = 0xFFFF00FF;
			not.ledOnMS = 1000;
			not.ledOffMS = 1000;
		}
		if (prefs.getBoolean("prefs_notify_sound", false)) {
			String ringtone = prefs.getString("prefs_ring_chooser", null);
			if (ringtone != null) {
				Uri uri = Uri.parse(ringtone);
				if (uri != null) {
					not.sound = uri;
				}
			} else {
				// With no ringtone chosen, the system default notification sound is used.
				not.sound = RingtoneManager.getActualDefaultRingtoneUri(context, RingtoneManager.TYPE_NOTIFICATION);
			}
		}
		NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
		// The notification ID is the hash of the stock code, so a later alert for the same code
		// replaces the earlier notification.
		nm.notify(pa.getCode().hashCode(), not);
	}

	public static void setRefreshInterval(int interval) {
		PriceService.refreshInterval = interval;
	}

	public static void start(Context context) {
		Intent service = new Intent(context, PriceService.class);
		context.startService(service);
	}

	public static void stop(Context context) {
		Intent service = new Intent(context, PriceService.class);
		context.stopService(service);
	}

	public static void bind(Context context) {
		Intent service = new Intent(context, PriceService.class);
		context.bindService(service, connection, Context.BIND_AUTO_CREATE);
	}

	public static void unbind(Context context) {
		context.unbindService(connection);
	}

	/**
	 * Runs a fetch on the caller's thread, not on the polling thread.
	 */
	public static void fetchQuotesFor(PriceService service, boolean fetchAll) {
		service.fetchQuotes(fetchAll);
	}

	public static void requestUpdateAll(Context context) {
		context.sendBroadcast(new Intent("lwh.stock.action.STOCK_REQUEST_UPDATE_ALL"));
	}
}
