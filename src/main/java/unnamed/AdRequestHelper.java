/*
 * Builds and sends signed HTTP GET requests to an ad server: fetching an ad, reporting a view and
 * reporting a click. Each URL is assembled from the app id, a device JSON blob, a timestamp and
 * fixed parameters. A signature base string of "GET", the endpoint and the percent-encoded
 * parameter string is hashed with signKey and hex-encoded as "sig". formatTimestamp writes signKey
 * as a side effect, so the URL builders must call it, through the "rt" parameter, before
 * computeSignature reads the key. The reply is parsed as JSON, and "result.code" becomes the
 * outcome.
 */
package unnamed;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.net.ConnectException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

class AdRequestHelper {

	/**
	 * Sent as "sv" inside the device JSON.
	 */
	static String sdkVersion = "1.4";
	private static String adRequestUrl = "http://gw.youmi.net/reqad";
	private static String clickAdUrl = "http://gw.youmi.net/clkad";
	/**
	 * Shared static state: formatTimestamp writes it and the URL builders read it when signing; it
	 * is null until the first request is built.
	 */
	private static String signKey = null;

	private AdRequestHelper() {
	}

	/**
	 * Serializes device and SDK traits into the JSON string sent as "da"; on JSONException the
	 * trace is printed and whatever keys were already put are still returned.
	 */
	private static String buildDeviceJson(Context context) {
		final JSONObject deviceObj = new JSONObject();
		try {
			deviceObj.put("cid", AdManager.getDeviceId(context));
			deviceObj.put("po", "android " + Build.VERSION.RELEASE);
			deviceObj.put("dv", Build.BRAND);
			deviceObj.put("dd", Build.MODEL);
			deviceObj.put("ts", AdManager.isSimulator() ? "1" : "0");
			deviceObj.put("w", AdManager.adWidth);
			deviceObj.put("h", AdManager.adHeight);
			deviceObj.put("sv", sdkVersion);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return deviceObj.toString();
	}

	/**
	 * Always returns an AdSlot, never null. It is marked failed only when INTERNET permission is
	 * denied or the connection is refused; other errors leave it unfailed with a null ad.
	 */
	static AdSlot fetchAd(Context context) {
		AdSlot ret = new AdSlot();
		try {
			String adId = null;
			String adText = null;
			String adUrl = null;
			String imageUrl = null;
			String sd = null;
			int type = 1;
			// Stays -9 when the request or parsing fails before result.code is read.
			int code = -9;
			String msg = null;

			if (context.checkCallingOrSelfPermission(android.Manifest.permission.INTERNET) == PackageManager.PERMISSION_DENIED) {
				AdLog.logError("Cannot request an ad without Internet permissions!  "
						+ "Open manifest.xml and just before the final </manifest> tag add:  "
						+ "<uses-permission android:name=\"android.permission.INTERNET\" />");
				ret.setFailed(true);
			} else {
				System.currentTimeMillis();

				HttpURLConnection con = null;
				BufferedReader responseReader = null;
				try {
					String requestUrl = buildAdRequestUrl(context);
					URL url = new URL(requestUrl);
					con = (HttpURLConnection) url.openConnection();
					con.connect();
					StringBuilder responseBuffer = new StringBuilder();
					responseReader = new BufferedReader(new InputStreamReader(
							con.getInputStream()));
					String buf;

					// Lines are joined without separators, which leaves valid JSON intact because
					// newlines there are only whitespace.
					while ((buf = responseReader.readLine()) != null) {
						responseBuffer.append(buf);
					}
					JSONTokener jsonTokener = new JSONTokener(responseBuffer
							.toString());
					JSONObject result = new JSONObject(jsonTokener);
					JSONObject respResult = result.getJSONObject("result");
					code = respResult.getInt("code");
					msg = respResult.getString("msg");
					// A negative code skips the data block, so adId stays null and no ad is
					// created.
					if (code >= 0) {
						JSONObject resultData = result.getJSONObject("data");
						imageUrl = resultData.getString("img");
						adId = resultData.getString("aid");
						adText = resultData.getString("text");
						adUrl = resultData.getString("url");
						sd = resultData.getString("sd");
						type = resultData.getInt("type");
					}
				} catch (ConnectException connEx) {
					ret.setFailed(true);
					AdLog.logError(connEx.getMessage());
				} catch (Exception ex) {
					AdLog.logError("in request a new ad," + ex.getMessage());
				} finally {
					try {
						if (responseReader != null) {
							responseReader.close();
						}
					} catch (Exception e2) {
						AdLog.logError(e2.getMessage());
					}
					responseReader = null;
					if (con != null) {
						con.disconnect();
					}
				}

				boolean isSimulator = AdManager.isSimulator();
				int ts = isSimulator ? 1 : 0;
				// Example: code 0 on a simulator logs "loaded ad.01", with code and flag run
				// together.
				AdLog.logInfo("loaded ad." + code + ts);

				AdItem ad = null;
				// An ad is built whenever "aid" was read, even if a later data field then failed
				// and stayed null.
				if (adId != null)
					ad = ClickAd.create(context, adId, adText, adUrl, imageUrl, sd, type, code, msg);
				ret.setAd(ad);
			}

		} catch (Exception ex) {
			AdLog.logError(ex.getMessage());
		}
		return ret;
	}

	/**
	 * Returns the time as "yyyy-MM-dd HH:mm:ss" and, as a side effect, rebuilds signKey from the
	 * app secret and the seconds of the same Date.
	 */
	private static String formatTimestamp(Context context, Date now) {
		String format = "yyyy-MM-dd HH:mm:ss";
		SimpleDateFormat formatter = new SimpleDateFormat(format);
		String ret = formatter.format(now);

		AdManager.getAppId();
		// signing key: app secret followed by a prefix of the salt whose length depends on the seconds
		signKey = String.valueOf(AdManager.getAppSecret(context));
		String key2 = "SIGN_SALT_PLACEHOLDER";
		// Example: at second 37, 37 % 15 = 7, plus 1 gives an 8-character prefix; at second 0 it
		// is 1 character. The salt must have at least 15 characters, or substring throws for
		// seconds whose remainder is 14.
		int s = now.getSeconds() % 15;
		s = s + 1;
		key2 = key2.substring(0, s);
		signKey = signKey + key2;

		return ret;
	}

	/**
	 * Produces endpoint?aid=...&da=...&out=0&rt=...&src=3&ver=1.0&sig=hex. The names after aid
	 * come in alphabetical order.
	 */
	private static String buildAdRequestUrl(Context context) {
		StringBuilder ret = new StringBuilder();
		ret.append(adRequestUrl);

		ret.append("?");

		ret.append("aid=");
		try {
			// If getAppId fails or is null, aid is left empty, but the other parameters are still
			// added.
			ret.append(urlEncode(AdManager.getAppId(), "UTF-8"));
		} catch (Exception ex) {
		}

		long t1 = System.currentTimeMillis();
		// One Date feeds "rt" here and in the signature base, so both timestamps and the signKey
		// derived from its seconds match.
		Date now = new Date(t1);
		appendParam(ret, "da", buildDeviceJson(context));
		appendParam(ret, "out", "0");
		appendParam(ret, "rt", formatTimestamp(context, now));
		appendParam(ret, "src", "3");
		appendParam(ret, "ver", "1.0");

		String reqQuery;
		try {
			// If the base string cannot be built, the URL is returned without "sig".
			reqQuery = buildAdRequestQuery(context, now);
			String sig = computeSignature(reqQuery, signKey);
			appendParam(ret, "sig", sig);
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}

		return ret.toString();
	}

	/**
	 * Builds "GET&<encoded endpoint>&<encoded params>". The parameter string must list the same
	 * names and values in the same order as buildAdRequestUrl, or sig covers different data than
	 * the URL sends.
	 */
	private static String buildAdRequestQuery(Context context, Date now)
			throws UnsupportedEncodingException {
		StringBuilder ret = new StringBuilder();

		try {
			ret.append(urlEncode("GET", "UTF-8"));
		} catch (UnsupportedEncodingException e1) {
			e1.printStackTrace();
		}
		appendEncodedParam(ret, adRequestUrl);

		StringBuilder param = new StringBuilder();
		param.append("aid=");
		param.append(urlEncode(AdManager.getAppId(), "UTF-8"));
		appendParam(param, "da", buildDeviceJson(context));
		appendParam(param, "out", "0");
		appendParam(param, "rt", formatTimestamp(context, now));
		appendParam(param, "src", "3");
		appendParam(param, "ver", "1.0");

		// The parameters were already encoded by appendParam and are encoded again here. Example:
		// a space becomes %20 in the URL and %2520 in the base string.
		appendEncodedParam(ret, param.toString());

		return ret.toString();
	}

	/**
	 * Same shape as the click URL but with ct=0; names follow adid in alphabetical order.
	 */
	private static String buildViewRequestUrl(Context context, String sourceId,
			String adId) {
		StringBuilder ret = new StringBuilder();
		ret.append(clickAdUrl);

		ret.append("?");

		ret.append("adid=");
		try {
			ret.append(urlEncode(adId, "UTF-8"));
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}

		long t1 = System.currentTimeMillis();
		Date now = new Date(t1);

		// Passed through appendParam, unlike the ad request, so an empty app id drops "aid"
		// altogether.
		appendParam(ret, "aid", AdManager.getAppId());
		appendParam(ret, "ct", "0");
		appendParam(ret, "da", buildDeviceJson(context));
		appendParam(ret, "out", "0");
		appendParam(ret, "rt", formatTimestamp(context, now));
		// A null or empty sourceId drops "sd" from both the URL and the signature base.
		appendParam(ret, "sd", sourceId);
		appendParam(ret, "src", "3");
		appendParam(ret, "ver", "1.0");

		String reqQuery;
		try {
			reqQuery = buildViewQuery(context, now, sourceId, adId);
			String sig = computeSignature(reqQuery, signKey);
			appendParam(ret, "sig", sig);
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		return ret.toString();
	}

	/**
	 * Must mirror buildViewRequestUrl's parameters exactly, including ct=0, for sig to match what
	 * is sent.
	 */
	private static String buildViewQuery(Context context, Date now,
			String sourceId, String adId) throws UnsupportedEncodingException {
		StringBuilder ret = new StringBuilder();
		try {
			ret.append(urlEncode("GET", "UTF-8"));
		} catch (UnsupportedEncodingException e1) {
			e1.printStackTrace();
		}
		appendEncodedParam(ret, clickAdUrl);

		StringBuilder param = new StringBuilder();
		param.append("adid=");
		param.append(urlEncode(adId, "UTF-8"));
		appendParam(param, "aid", AdManager.getAppId());
		appendParam(param, "ct", "0");
		appendParam(param, "da", buildDeviceJson(context));
		appendParam(param, "out", "0");
		appendParam(param, "rt", formatTimestamp(context, now));
		appendParam(param, "sd", sourceId);
		appendParam(param, "src", "3");
		appendParam(param, "ver", "1.0");

		appendEncodedParam(ret, param.toString());

		return ret.toString();
	}

	/**
	 * Differs from buildViewRequestUrl only in ct=1 and in signing with buildClickQuery.
	 */
	private static String buildClickRequestUrl(Context context,
			String sourceId, String adId) {
		StringBuilder ret = new StringBuilder();
		ret.append(clickAdUrl);

		ret.append("?");

		ret.append("adid=");
		try {
			ret.append(urlEncode(adId, "UTF-8"));
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}

		long t1 = System.currentTimeMillis();
		Date now = new Date(t1);

		appendParam(ret, "aid", AdManager.getAppId());
		appendParam(ret, "ct", "1");
		appendParam(ret, "da", buildDeviceJson(context));
		appendParam(ret, "out", "0");
		appendParam(ret, "rt", formatTimestamp(context, now));
		appendParam(ret, "sd", sourceId);
		appendParam(ret, "src", "3");
		appendParam(ret, "ver", "1.0");

		String reqQuery;
		try {
			reqQuery = buildClickQuery(context, now, sourceId, adId);
			String sig = computeSignature(reqQuery, signKey);
			appendParam(ret, "sig", sig);
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		return ret.toString();
	}

	/**
	 * Must mirror buildClickRequestUrl's parameters exactly, including ct=1.
	 */
	private static String buildClickQuery(Context context, Date now,
			String sourceId, String adId) throws UnsupportedEncodingException {
		StringBuilder ret = new StringBuilder();
		try {
			ret.append(urlEncode("GET", "UTF-8"));
		} catch (UnsupportedEncodingException e1) {
			e1.printStackTrace();
		}
		appendEncodedParam(ret, clickAdUrl);

		StringBuilder param = new StringBuilder();
		param.append("adid=");
		param.append(urlEncode(adId, "UTF-8"));
		appendParam(param, "aid", AdManager.getAppId());
		appendParam(param, "ct", "1");
		appendParam(param, "da", buildDeviceJson(context));
		appendParam(param, "out", "0");
		appendParam(param, "rt", formatTimestamp(context, now));
		appendParam(param, "sd", sourceId);
		appendParam(param, "src", "3");
		appendParam(param, "ver", "1.0");

		appendEncodedParam(ret, param.toString());

		return ret.toString();
	}

	/**
	 * Skips null or empty values entirely, so no "name=" with a blank value is ever written;
	 * otherwise it appends "&name=value" with both parts encoded.
	 */
	private static void appendParam(StringBuilder sb, String name, String value) {
		if (value != null && value.length() > 0) {
			try {
				sb.append("&").append(urlEncode(name, "UTF-8")).append("=")
						.append(urlEncode(value, "UTF-8"));
			} catch (UnsupportedEncodingException e) {
				AdLog.logError("UTF-8 encoding is not supported on this device.  Ad requests are impossible."
						+ e.getMessage());
			}
		}
	}

	/**
	 * Appends "&" plus the encoded value with no name, which is how the base string's endpoint and
	 * parameter segments are joined.
	 */
	private static void appendEncodedParam(StringBuilder sb, String value) {
		if (value != null && value.length() > 0) {
			try {
				sb.append("&").append(urlEncode(value, "UTF-8"));
			} catch (UnsupportedEncodingException e) {
				AdLog.logError("UTF-8 encoding is not supported on this device.  Ad requests are impossible."
						+ e.getMessage());
			}
		}
	}

	/**
	 * Returns the server's result.code, or -9 when permission is denied or any step of the request
	 * or parsing fails.
	 */
	static int reportAdClick(Context context, String sourceId, String adId) {
		int ret = -9;

		if (context.checkCallingOrSelfPermission(android.Manifest.permission.INTERNET) == PackageManager.PERMISSION_DENIED) {
			AdLog.logError("Cannot request an ad without Internet permissions!  "
					+ "Open manifest.xml and just before the final </manifest> tag add:  "
					+ "<uses-permission android:name=\"android.permission.INTERNET\" />");
		} else {
			HttpURLConnection con = null;
			BufferedReader responseReader = null;
			try {
				String requestUrl = buildClickRequestUrl(context, sourceId,
						adId);

				URL url = new URL(requestUrl);
				con = (HttpURLConnection) url.openConnection();
				con.connect();
				StringBuilder responseBuffer = new StringBuilder();
				responseReader = new BufferedReader(new InputStreamReader(
						con.getInputStream()));
				String buf;

				while ((buf = responseReader.readLine()) != null) {
					responseBuffer.append(buf);
				}
				JSONTokener jsonTokener = new JSONTokener(responseBuffer
						.toString());
				JSONObject result = new JSONObject(jsonTokener);
				JSONObject respResult = result.getJSONObject("result");
				ret = respResult.getInt("code");
			} catch (Exception ex) {
				AdLog.logError(ex.getMessage());
			} finally {
				try {
					if (responseReader != null) {
						responseReader.close();
					}
				} catch (Exception e2) {
				}
				responseReader = null;
				if (con != null) {
					con.disconnect();
				}
			}
		}
		return ret;
	}

	/**
	 * Same flow as reportAdClick but sends the view URL; -9 again means no code was obtained.
	 */
	static int reportAdView(Context context, String sourceId, String adId) {
		int ret = -9;
		if (context.checkCallingOrSelfPermission(android.Manifest.permission.INTERNET) == PackageManager.PERMISSION_DENIED) {
			AdLog.logError("Cannot request an ad without Internet permissions!  "
					+ "Open manifest.xml and just before the final </manifest> tag add:  "
					+ "<uses-permission android:name=\"android.permission.INTERNET\" />");
		} else {
			HttpURLConnection con = null;
			BufferedReader responseReader = null;
			try {
				String requestUrl = buildViewRequestUrl(context, sourceId, adId);

				URL url = new URL(requestUrl);
				con = (HttpURLConnection) url.openConnection();
				con.connect();
				StringBuilder responseBuffer = new StringBuilder();
				responseReader = new BufferedReader(new InputStreamReader(
						con.getInputStream()));
				String buf;

				while ((buf = responseReader.readLine()) != null) {
					responseBuffer.append(buf);
				}
				JSONTokener jsonTokener = new JSONTokener(responseBuffer
						.toString());
				JSONObject result = new JSONObject(jsonTokener);
				JSONObject respResult = result.getJSONObject("result");
				ret = respResult.getInt("code");
			} catch (Exception ex) {
				AdLog.logError(ex.getMessage());
			} finally {
				try {
					if (responseReader != null) {
						responseReader.close();
					}
				} catch (Exception e2) {
				}
				responseReader = null;
				if (con != null) {
					con.disconnect();
				}
			}

		}
		return ret;
	}

	/**
	 * Percent-encodes every byte except A–Z, a–z, 0–9, '-', '.', '_' and '~', using uppercase hex.
	 * Example: "a b" gives "a%20b", and "é" in UTF-8 (bytes C3 A9) gives "%C3%A9". A null str
	 * throws.
	 */
	static String urlEncode(String str, String code) throws UnsupportedEncodingException {

		// Each byte of the text in the given charset becomes one char, so escapes stay two digits.
		char[] d_array = new String(str.getBytes(code), "ISO-8859-1").toCharArray();
		StringBuffer d = new StringBuffer();
		char[] hexVal = { '0', '1', '2', '3', '4', '5', '6', '7', '8', '9',
				'A', 'B', 'C', 'D', 'E', 'F' };
		for (int i = 0; i < d_array.length; i++) {
			if ((d_array[i] < 48 && d_array[i] != 45 && d_array[i] != 46)
					|| (d_array[i] >= 58 && d_array[i] < 65)
					|| (d_array[i] > 90 && d_array[i] < 97 && d_array[i] != 95)
					|| (d_array[i] > 122 && d_array[i] != 126)) {
				d.append("%");
				// After the Latin-1 round trip each char is 0–255, so both nibbles index hexVal
				// within its 16 entries.
				d.append(hexVal[(d_array[i] >> 4)]);
				d.append(hexVal[(d_array[i] & '\017')]);
			} else {
				d.append(d_array[i]);
			}
		}
		return d.toString();
	}

	/**
	 * Hex-encodes the bytes HmacUtil.hmac returns for the base string and key; a null key reaches
	 * HmacUtil unchanged.
	 */
	private static String computeSignature(String baseString, String _keyString)
			throws UnsupportedEncodingException {

		String ret = HexEncoder.encode(HmacUtil.hmac(baseString, _keyString));

		return ret;

	}

}
