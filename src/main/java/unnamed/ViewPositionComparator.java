/*
 * Orders views by ascending ViewHelper.getDepth, so sorting puts lower-depth views first; equal
 * depths compare as 0.
 */
package unnamed;

import android.view.View;

import java.util.Comparator;

final class ViewPositionComparator implements Comparator {
	@Override
	public final int compare(Object o1, Object o2) {
		View v1 = (View) o1;
		View v2 = (View) o2;
		float z1 = ViewHelper.getDepth(v1);
		float z2 = ViewHelper.getDepth(v2);
		return z1 < z2 ? -1 : z1 > z2 ? 1 : 0;
	}
}
