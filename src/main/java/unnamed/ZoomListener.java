/*
 * Passes zoom button presses to the history chart: in calls zoomIn, out calls zoomOut, and
 * visibility changes are ignored.
 */
package unnamed;

import android.widget.ZoomButtonsController;

import lwh.stock.HistoryView;

/**
 * Zoom buttons of the history chart.
 */
public final class ZoomListener implements ZoomButtonsController.OnZoomListener {
	final HistoryView view;

	public ZoomListener(HistoryView view) {
		this.view = view;
	}

	public void onVisibilityChanged(boolean visible) {
	}

	public void onZoom(boolean zoomIn) {
		if (zoomIn) {
			view.zoomIn();
		} else {
			view.zoomOut();
		}
	}
}
