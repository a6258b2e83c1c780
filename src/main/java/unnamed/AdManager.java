/*
 * Keeps one shared current ad and the settings that control refreshing it, all in static fields.
 * init stores the app id, secret and refresh period. loadAd then either hands back the current ad
 * or calls requestAd, which fetches on the caller's thread and passes the result to onAdFetched or
 * notifyAdFailed. onAdFetched replaces currentAd, clears the pending flag, stamps lastRequestTime
 * and starts ReportShownTask on a new thread. handleClick works on that same currentAd, and
 * getDeviceId derives a hashed, cached device id through a chain of fallbacks.
 */
package unnamed;

import android.content.Context;
import android.os.Handler;
import android.os.SystemClock;
import android.telephony.TelephonyManager;

import java.math.BigInteger;
import java.security.MessageDigest;

public class AdManager
{

    public AdManager()
    {
    }

    /**
     * Completes a fetch. The pending flag is cleared and lastRequestTime is stamped even when
     * adItem is null, so a failed load still waits a full refresh period before loadAd requests
     * again. Only a non-null ad replaces currentAd, starts the shown report on its own thread and
     * reaches the callback; a null ad only logs a warning and the callback hears nothing.
     */
    static void onAdFetched(AdItem adItem, AdCallback adCallback)
    {
        try
        {
            requestPending = false;
            lastRequestTime = SystemClock.uptimeMillis();
            if(adItem != null)
            {
                currentAd = adItem;
                try
                {
                    (new Thread(new ReportShownTask())).start();
                }
                catch(Exception exception)
                {
                    AdLog.logError(exception.getMessage());
                }
                notifyAdReady(adCallback);
            } else
            {
                AdLog.logWarn(" load ad faild");
            }
        }
        catch(Exception exception1)
        {
            AdLog.logError(exception1.getMessage());
        }
    }

    /**
     * If init never set an app id, it is replaced by an empty string and the error is logged once;
     * later calls return the empty string without logging.
     */
    protected static String getAppId()
    {
        if(appId == null)
        {
            appId = "";
            AdLog.logError("UmAd_APP_ID is null !");
        }
        return appId;
    }

    /**
     * Delivers currentAd, which may still be null, to the callback; any exception the callback
     * throws is swallowed so it cannot abort loadAd or onAdFetched.
     */
    private static void notifyAdReady(AdCallback adCallback)
    {
        if(adCallback != null)
        {
            try
            {
                adCallback.onAdReady(currentAd);
            }
            catch(Exception exception) { }
        }
    }

    protected static void setAppSecret(String secret)
    {
        appSecret = secret;
    }

    /**
     * Uses the same lazy default as getAppId: a null secret becomes an empty string after one
     * logged error.
     */
    protected static String getAppSecret(Context context)
    {
        if(appSecret == null)
        {
            AdLog.logError("UmAd_APP_SEC is null");
            appSecret = "";
        }
        return appSecret;
    }

    /**
     * refreshSeconds is the refresh period; the secret itself is never logged.
     */
    public static void init(String appId, String appSecret, int refreshSeconds, boolean testMode)
    {
        setTestMode(testMode);
        setAppId(appId);
        setAppSecret(appSecret);
        setRefreshSeconds(refreshSeconds);
        AdLog.logDebug((new StringBuilder("current sdk version is youmi android sdk ")).append(AdRequestHelper.sdkVersion).toString());
        AdLog.logDebug((new StringBuilder("App ID is set to ")).append(appId).toString());
        AdLog.logDebug("App Sec is set.");
        AdLog.logDebug((new StringBuilder("Requesting fresh ads every ")).append(refreshSeconds).append(" seconds.").toString());
    }

    /**
     * Reports a view of the given ad through reportAdView and treats any negative result code as
     * unavailable; zero or positive means available, and any exception yields false. The log call
     * runs isSimulator, which also overwrites testMode.
     */
    static boolean isAdAvailable(Context context, String sourceId, String adId)
    {
        boolean ok = true;
        try
        {
            int code = AdRequestHelper.reportAdView(context, sourceId, adId);
            if(code < 0) {
               ok = false;
            }
            AdLog.logInfo((new StringBuilder("show ad.")).append(code).append(isSimulator() ? 1 : 0).toString());
            return ok;
        }
        catch(Exception exception)
        {
            return false;
        }
    }

    protected static void setRefreshSeconds(int seconds)
    {
        refreshSeconds = seconds;
    }

    /**
     * Converts the refresh period to milliseconds for loadAd; for example, the default 30 seconds
     * gives 30000. The int product overflows for periods above 2147483 seconds.
     */
    public static int getRefreshIntervalMillis()
    {
        return 1000 * refreshSeconds;
    }

    /**
     * Returns the lowercase hex MD5 of the text's bytes in the platform default charset, or null
     * for null or empty text. %032x left-pads with zeros, so a digest that begins with a 0x0a byte
     * still yields 32 characters.
     */
    static String md5(String text)
    {
        String hash = null;
        if(text != null && text.length() > 0) {
            try {
                MessageDigest messagedigest = MessageDigest.getInstance("MD5");
                messagedigest.update(text.getBytes());
                BigInteger biginteger = new BigInteger(1, messagedigest.digest());
                hash = String.format("%032x", new Object[] {
                    biginteger
                });
            }
            catch(Exception exception)
            {
                AdLog.logError((new StringBuilder("Could not generate hash of ")).append(text).append(exception.getMessage()).toString());
                deviceId = deviceId.substring(0, 32);
            }
        }
        return hash;
    }

    /**
     * Tries, in order, the telephony device id, the ANDROID_ID setting, the device model joined
     * with the app id, and finally a fixed string, hashing each. Each step runs only while
     * deviceId is still null, so the first success is kept for all later calls. Because md5 maps
     * an empty string to null, an empty id from one source falls through to the next.
     */
    protected static String getDeviceId(Context context)
    {
        if(deviceId == null)
        {
            TelephonyManager telephonymanager = null;
            try
            {
                telephonymanager = (TelephonyManager)context.getSystemService(Context.TELEPHONY_SERVICE);
            }
            catch(Exception exception)
            {

            }
            if(telephonymanager != null) {

                try
                {
                    deviceId = telephonymanager.getDeviceId();
                }
                catch(Exception exception3)
                {
                    AdLog.logError((new StringBuilder(String.valueOf(exception3.getMessage()))).append(2).toString());
                }
                try
                {
                        if(deviceId != null)
                            deviceId = md5(deviceId);
                }
                catch(Exception exception1)
                {

                }
            }
        }

        if(deviceId == null)
        {
            try {
                deviceId = android.provider.Settings.System.getString(context.getContentResolver(), android.provider.Settings.System.ANDROID_ID);
                if(deviceId != null)
                    deviceId = md5(deviceId);
            } catch(Exception exception2) { }
        }

        if(deviceId == null)
        {

            try {
                deviceId = md5((new StringBuilder(String.valueOf(android.os.Build.MODEL))).append(getAppId()).toString());
                AdLog.logInfo("The client is simulator!.");
            } catch(Exception exception4) { }
        }

        if(deviceId == null)
        {
            deviceId = "000000000000000";
            deviceId = md5(deviceId);
        }
        return deviceId;
    }

    /**
     * Treats a device model of sdk, in any letter case, as a simulator, and as a side effect sets
     * testMode to match, overriding whatever init or setTestMode stored.
     */
    public static boolean isSimulator()
    {
        if(android.os.Build.MODEL.toLowerCase().equals("sdk"))
        {
            testMode = true;
            return true;
        } else
        {
            testMode = false;
            return false;
        }
    }

    /**
     * Decides whether to reuse the current ad or refresh it. With the default 30-second period,
     * lastRequestTime 100000 and now 125000, the gap of 25000 is within 30000, so the current ad
     * is handed back. Once the period has passed, a request pending for less than 60000 ms also
     * just hands back the current ad. Otherwise the current ad goes to an AdReadyTask on a new
     * thread and requestAd fetches a replacement.
     */
    public static void loadAd(Context context, AdCallback adCallback)
    {
        try
        {
            long now = SystemClock.uptimeMillis();
            if(now - lastRequestTime > getRefreshIntervalMillis())
            {
                if(requestPending)
                {
                    // A request that has been pending for 60 seconds or more counts as timed out,
                    // which also recovers the case where a fetch without an ad left requestPending
                    // set.
                    if(now - requestStartTime >= 60000L)
                    {
                        AdLog.logInfo("last request ad had timeout , begain to request a new ad !");
                        if(currentAd != null)
                        {
                            try
                            {
                                AdReadyTask task = new AdReadyTask();
                                task.ad = currentAd;
                                task.callback = adCallback;
                                (new Thread(task)).start();

                            }
                            catch(Exception exception3) { }
                        }
                        requestAd(context, adCallback);
                    } else
                    {
                        notifyAdReady(adCallback);
                    }
                } else
                {
                    // The current ad goes to an AdReadyTask on a new thread before requestAd runs
                    // on this one; with no current ad, only the fetch happens.
                    if(currentAd != null)
                    {
                        try
                        {
                            AdReadyTask task = new AdReadyTask();
                            task.ad = currentAd;
                            task.callback = adCallback;
                            (new Thread(task)).start();

                        }
                        catch(Exception exception5) { }
                    }
                    AdLog.logInfo((new StringBuilder("begain to request a new ad in ")).append(now).toString());
                    requestAd(context, adCallback);
                }
            } else
            {
                AdLog.logInfo("show last ad ! ");
                notifyAdReady(adCallback);
            }
        }
        catch(Exception exception6)
        {
            AdLog.logError(exception6.getMessage());
        }
    }

    /**
     * Marks a request as pending and records its start time before fetching, which lets loadAd
     * detect a request stuck for 60 seconds. requestPending is cleared only through onAdFetched,
     * so any outcome without an ad, or an exception, leaves it set until that timeout.
     */
    static void requestAd(Context context, AdCallback adCallback)
    {
        try
        {
            requestPending = true;
            requestStartTime = SystemClock.uptimeMillis();
            try
            {
                AdSlot adSlot = AdRequestHelper.fetchAd(context);
                if(adSlot != null)
                {
                    // A failed slot without an ad reports failure to the callback; another slot
                    // without an ad stays silent.
                    if(adSlot.isFailed())
                    {
                        if(adSlot.getAd() == null)
                        {
                            notifyAdFailed(adCallback);
                        } else
                        {
                            onAdFetched(adSlot.getAd(), adCallback);
                        }
                    } else
                    if(adSlot.getAd() != null)
                    {
                        onAdFetched(adSlot.getAd(), adCallback);
                    }
                } else
                {
                    // With no slot the failure is only logged; the callback is not told.
                    AdLog.logInfo("get ad failed");
                }
            }
            catch(Exception exception)
            {
                AdLog.logError(exception.getMessage());
            }
        }
        catch(Exception exception1)
        {
            AdLog.logError(exception1.getMessage());
        }
    }

    private static void notifyAdFailed(AdCallback adCallback)
    {
        if(adCallback != null)
        {
            try
            {
                adCallback.onAdFailed();
            }
            catch(Exception exception) { }
        }
    }

    protected static void setAppId(String id)
    {
        appId = id;
    }

    public static void setTestMode(boolean enabled)
    {
        try
        {
            testMode = enabled;
        }
        catch(Exception exception)
        {
            AdLog.logError(exception.getMessage());
        }
    }

    /**
     * Tracks the click only the first time, via clicked, but opens the clickUrl every time. Returns
     * false only for null context, no ad, or an outer exception.
     */
    public static boolean handleClick(Context context)
    {
      boolean handled = true;
      try
      {
        if (context == null)
        {
          AdLog.logInfo("context is null,click cancel");
          return false;
        }

        if (currentAd == null)
        {
          AdLog.logInfo("ad is null,click cancel");
          return false;
        }
        String sourceId = currentAd.getSourceId();
        String adId = currentAd.getAdId();
        try {
          // The clicked flag lives on the shared currentAd, so tracking starts at most once per ad
          // object.
          if (currentAd.clicked)
          {
            AdLog.logInfo("ad had been clicked");
          }
          else{
            currentAd.clicked = true;
            ClickTracker click = new ClickTracker();
            click.startTracking(context, sourceId, adId);
          }
        } catch (Exception clickException) {
          AdLog.logError(clickException.getMessage());
        }
        // Opening the URL has its own try block, so a tracking failure above still lets the click
        // go through.
        try
        {
          UrlOpener opener = new UrlOpener();
          opener.open(context, currentAd.clickUrl);
          AdLog.logInfo("open click url!");
        }
        catch (Exception openException)
        {
          AdLog.logError(openException.getMessage());
          return handled;
        }
      }
      catch (Exception exception)
      {
        return false;
      }
      return handled;
    }

    private static String appSecret;
    private static boolean testMode = false;
    private static String appId;
    /**
     * Cached hashed device id; getDeviceId fills it only while it is null.
     */
    private static String deviceId;
    protected static int adWidth = 320;
    protected static int adHeight = 480;
    protected static int adMargin = 48;
    private static boolean requesting = false;
    private static Handler handler = new Handler();
    /**
     * Uptime in ms when the last fetch completed, stamped by onAdFetched; loadAd compares it with
     * the refresh interval.
     */
    private static long lastRequestTime = 0L;
    private static int refreshSeconds = 30;
    /**
     * True from the start of requestAd until onAdFetched runs; requestStartTime records when it
     * was set, for the 60-second timeout in loadAd.
     */
    private static boolean requestPending = false;
    private static long requestStartTime = 0L;
    /**
     * The ad most recently delivered by onAdFetched, shared by loadAd, notifyAdReady and
     * handleClick; it stays null until the first successful fetch.
     */
    static AdItem currentAd = null;
}
