/*
 * Keeps the app's shared settings in static fields and fills them in refresh. It reads preferences
 * and string resources, loads app.dat, the watchlist and the alerts, reads the package version,
 * and then queues a login task. refresh does its work at most once every 12 hours per process.
 * saveAll writes app.dat, the watchlist and the alerts back. The ad counters and ad weights are
 * three-entry arrays, and each array is stored in app.dat packed into one long.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.preference.PreferenceManager;
import android.provider.Settings;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

import lwh.stock.R;

public class AppConfig {
	/**
	 * Holds three per-slot counters that are saved and restored through packInts, so each entry
	 * must stay within 0..9999 to survive a round trip.
	 */
	protected final static int[] adClickCounts = new int[] {0, 0, 0};
	protected final static int[] adWeights = new int[] {1, 1, 2};

	public final static String deviceInfo = Build.MODEL + ":" + Build.VERSION.RELEASE;
	public static int fontSize = 12;
	public static int titleFontSize = 16;
	public static String pubDate = "";
	public static String apiUrl = "";
	public static String appVersionName = "";
	public static int appVersionCode = 0;
	public static String androidId = "";
	public static long lastSync = 0L;
	public static String locale = "";
	public static long adScreenFlags = 255L;

	/**
	 * Holds the epoch millis before which refresh returns false; its starting value of zero lets
	 * the first call through.
	 */
	private static long nextRefreshTime = 0;
	static String language = "";
	public static boolean colorSwitch = false;

	public static int pickColor(boolean inverted) {
		// Returns the first color when exactly one of colorSwitch and inverted is true, and the
		// second otherwise, so turning the preference on swaps which case gets which color.
		return colorSwitch ^ inverted ? 0xff22ff22 : 0xffff2222;
	}

	public static String getLanguage() {
		return language;
	}

	public static void saveAll(Context context) {
		save(context);
		Watchlist.save(context);
		AlertStore.save(context);
	}

	// packs up to four 0..9999 parts into one long, base 10000
	static long packInts(int[] input) {
		long n = 0;
		for (int i=0; i<input.length && i<4; i++) {
			// Part i lands in digits 4i..4i+3, so {3, 5, 12} gives 3 + 5*10000 + 12*100000000 =
			// 1200050003; a part of 10000 or more spills into the next part.
			n = (long) (n + input[i] * Math.pow(10000, i));
		}
		return n;
	}

	static void unpackInts(long n, int[] output) {
		for (int i = 0; i < output.length && i < 4; i++) {
			// Divides by 10000^i and keeps the low four digits, so 1200050003 yields 3, 5, 12;
			// output entries past the fourth are left untouched.
			output[i] = (int) (n / Math.pow(10000, i) % 10000);
		}
	}

	private static void save(Context context) {
		ByteArrayOutputStream baos = null;
		DataOutputStream dos = null;
		FileOutputStream fos = null;
		try {
			baos = new ByteArrayOutputStream();
			dos = new DataOutputStream(baos);
			// The field order here must match the read order in load: ad click counts, ad
			// weights, apiUrl, adScreenFlags.
			dos.writeLong(packInts(adClickCounts));
			dos.writeLong(packInts(adWeights));
			dos.writeUTF(apiUrl);
			dos.writeLong(adScreenFlags);
			// The whole record is built in memory before app.dat is opened, because opening the
			// file for output replaces its previous contents.
			byte[] data = baos.toByteArray();
			baos.close();
			dos.close();

			fos = context.openFileOutput("app.dat", Context.MODE_PRIVATE);
			fos.write(data);
			fos.close();
		} catch (IOException ex) {
			ex.printStackTrace();
		} finally {
			StreamUtils.closeQuietly(dos);
			StreamUtils.closeQuietly(baos);
			StreamUtils.closeQuietly(fos);
		}
	}

	private static boolean load(Context context) {
		FileInputStream fis = null;
		ByteArrayInputStream bais = null;
		try {
			fis = context.openFileInput("app.dat");
			byte[] data = StreamUtils.readAll(fis);
			fis.close();

			bais = new ByteArrayInputStream(data);
			DataInputStream dis = new DataInputStream(bais);
			// A missing or short file throws IOException and load returns false, which leaves any
			// field not yet read at its current value.
			unpackInts(dis.readLong(), adClickCounts);
			unpackInts(dis.readLong(), adWeights);
			apiUrl = dis.readUTF();
			adScreenFlags = dis.readLong();
			return true;
		} catch (IOException ex) {
			return false;
		} finally {
			StreamUtils.closeQuietly(fis);
			StreamUtils.closeQuietly(bais);
			// Runs on both success and failure, so an empty or absent stored URL always falls back
			// to the api_url string resource.
			if (apiUrl == null || apiUrl.length() == 0) {
				apiUrl = context.getResources().getString(R.string.api_url);
			}
		}
	}

	public static boolean refresh(Context context) {
		long now = System.currentTimeMillis();
		// A call within 12 hours of the last accepted call does nothing and returns false.
		if (now < nextRefreshTime) {
			return false;
		}

		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
		colorSwitch = prefs.getBoolean("prefs_stock_switch_color", false);
		AdSelector.hideAd = prefs.getBoolean("prefs_hide_ad", false);
		String fontSizeValue = prefs.getString("prefs_fontsize", null);
		if (fontSizeValue != null) {
			try {
				// For example, "14" sets fontSize to 14 and titleFontSize to 18; a non-numeric
				// value leaves both unchanged.
				AppConfig.fontSize = Integer.valueOf(fontSizeValue);
				AppConfig.titleFontSize = AppConfig.fontSize + 4;
			} catch (NumberFormatException ex) {
				ex.printStackTrace();
			}
		}

		// The 12-hour window starts before any loading, so it counts from when this call began.
		nextRefreshTime = now + 43200000L;	// 12 hours
		pubDate = context.getResources().getString(R.string.pubdate);
		language = context.getResources().getString(R.string.language);
		androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID); 
		String country = context.getResources().getConfiguration().locale.getCountry();

		// The result of load is ignored; only the watchlist load decides what refresh returns.
		load(context);
		boolean watchlistExists = Watchlist.load(context);
		AlertStore.load(context);

		try {
			PackageInfo pi = context.getPackageManager().getPackageInfo("lwh.stock", 0);
			appVersionName = pi.versionName;
			appVersionCode = pi.versionCode;
		} catch (PackageManager.NameNotFoundException ex) {
			ex.printStackTrace();
		}

		// The login task receives the device country and runs later on the shared TaskQueue, not
		// inside this call.
		TaskQueue.getInstance().enqueue(new StockLoginTask(country));

		// Returns false both when the call is throttled and when the watchlist could not be
		// loaded, so a caller cannot tell the two cases apart.
		return watchlistExists;
	}
}
