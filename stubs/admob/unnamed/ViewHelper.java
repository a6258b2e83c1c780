/*
 * Stand-in for the AdMob SDK's view helper.
 */
package unnamed;

import android.view.View;

class ViewHelper {
	static float getDepth(View view) {
		return view.getZ();
	}
}
