/*
 * Callbacks an ad view uses to report a load success or failure, a click, and a dismissal.
 */
package unnamed;

import com.admob.android.ads.AdView;

public interface AdViewListener {
    public void onAdLoaded(AdView adView);

    public void onAdFailed(AdView adView);

    public void onAdClicked(AdView adView);

    public void onAdDismissed(AdView adView);
}
