/*
 * Stand-in for the AdMob SDK's banner, which may open a dialog over its parent view.
 */
package unnamed;

import android.content.Context;
import android.view.View;

public class AdBanner {
	View parentView;
	View dialogView;

	/** The placeholder has no dialog content. */
	View createDialogView(Context context, String url, String html, int width, int height) {
		return new View(context);
	}

	void onDialogShown(View view) {
	}

	void onViewAdded() {
	}
}
