/*
 * A vertical strip that hosts one ad view with a one-pixel divider under it. loadAd picks an ad
 * network by weighted index from AdSelector, checks the caller's screen bit against
 * AppConfig.adScreenFlags, builds that network's view and registers itself with the activity,
 * whose onDestroy then calls destroyAd. onInterceptTouchEvent counts a hit for the chosen network
 * on each finger lift and may schedule AdHider.
 */
package lwh.stock;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

import net.youmi.android.AdView;

import unnamed.AdMobSettings;
import unnamed.AdManager;
import unnamed.AdHider;
import unnamed.AdSelector;
import unnamed.AppConfig;

public final class AdLayout extends LinearLayout
{
	/**
	 * Global switch; when false, loadAd changes nothing and the layout stays as inflated.
	 */
	public static boolean enabled = true;

	private static final LinearLayout.LayoutParams fullWidthParams = new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
	private static final LinearLayout.LayoutParams dividerParams = new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, 1);
	private View adView;
	/**
	 * Set only for indexes 1 and 2, and kept apart from adView so destroyAd can release it.
	 */
	private AdView youmiAdView = null;
	/**
	 * Index from AdSelector.pickWeightedIndex, reused when counting hits for this ad.
	 */
	private int adType;

	public AdLayout(Context context)
	{
		super(context);
	}
	
	public AdLayout(Context context, AttributeSet set)
	{
		super(context, set);
	}

	public static View getAdView(AdLayout layout)
	{
		return layout.adView;
	}

	protected void destroyAd()
	{
		if (youmiAdView != null)
		{
			youmiAdView.release();
			this.removeView(youmiAdView);
		}
	}

	public void loadAd(AbstractActivity activity, int flag)
	{
		if (enabled)
		{
			// Picked before the flag test, so adType is set even when the ad is hidden. Example:
			// with adScreenFlags 5, flag 4 gives 4 and the ad shows; flag 2 gives 0 and the layout
			// goes GONE.
			adType = AdSelector.pickWeightedIndex();
			// Each screen passes its own bit (1, 2, 4 or 128), and the ad shows only if that bit
			// is set in AppConfig.adScreenFlags.
			if ((AppConfig.adScreenFlags & flag) <= 0L)
			{
				this.setVisibility(View.GONE);
			}
			else
			{
				// Registering makes the activity's onDestroy call destroyAd.
				activity.setAdLayout(this);
				setGravity(Gravity.CENTER_HORIZONTAL);
				setOrientation(LinearLayout.VERTICAL);
				switch (adType)
				{
					case 0:
						AdMobSettings.setEnabled(true);
						AdMobSettings.setPublisherId("YOUR_ADMOB_PUBLISHER_ID");
						com.admob.android.ads.AdView adview = new com.admob.android.ads.AdView(activity);
						adview.setBackgroundColor(0x88000000);
						adview.c(0xffffffff);
						adview.d(0xFFCCCCCC);
						adview.a(30);
						adview.a(AdSelector.keywords);
						adView = adview;
						break;
					case 1:
					case 2:
						AdManager.init("YOUR_YOUMI_APP_ID", "YOUR_YOUMI_APP_SECRET", 30, false);
						youmiAdView = new AdView(activity, 0x88222222, 0x88000000, 0x88EE8800, 0xffffffff, 155);
						adView = youmiAdView;
						break;
					// Any other index leaves adView as it was; on a first call that is null, so
					// the layout is hidden below.
					default:
						break;
				}
		
				if (adView != null)
				{
					adView.setLayoutParams(fullWidthParams);
					// Clearing first stops a repeated loadAd from stacking a second ad and
					// divider.
					removeAllViews();
					addView(adView);
					View divider = new View(activity);
					divider.setLayoutParams(dividerParams);
					divider.setBackgroundResource(android.R.drawable.divider_horizontal_dark);
					addView(divider);
					setVisibility(View.VISIBLE);
				}
				else
				{
					setVisibility(View.GONE);
				}
			}
		}
	}

	public boolean onInterceptTouchEvent(MotionEvent event)
	{
		// Only ACTION_UP counts, so a tap with several move events is recorded once.
		if (adView != null && event.getAction() == MotionEvent.ACTION_UP)
		{
			AdSelector.countHit(adType);
			if (AdSelector.hideAd)
			{
				postDelayed(new AdHider(this), 1000);
			}
		}
		// Returns the parent's answer, so the ad child still receives the touch.
		return super.onInterceptTouchEvent(event);
	}

}
