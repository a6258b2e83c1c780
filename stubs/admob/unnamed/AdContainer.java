/*
 * Stand-in for the AdMob SDK's ad container, the view that holds one ad inside the AdMob AdView.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import org.json.JSONObject;

public class AdContainer extends FrameLayout {
	View contentView;
	View clickView;
	ClickHandler clickHandler;

	public AdContainer(Context context) {
		super(context);
	}

	/** The placeholder has nothing to fetch. */
	void refreshAd() {
	}

	/** The placeholder has no banner. */
	public AdBanner getBanner() {
		return null;
	}

	interface ClickHandler {
		void handle(JSONObject data);
	}
}
