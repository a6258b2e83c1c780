/*
 * Draws a scrollable daily price chart from the shared StockDataSet: candles or a filled
 * close-price line, optional volume bars beneath, 5/10/20/60-day moving averages and a text box
 * for one selected day. loadData runs on each size change. It reads the data size and the
 * averages, selects the latest day, then calls updateLayout, which splits the view into price and
 * volume areas and works out how many bars fit. onDraw scrolls the window so the selection stays
 * visible and paints everything. Touch drags, D-pad keys and the zoom buttons move the selection
 * or change the bar width, then relayout or redraw.
 */
package lwh.stock;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ZoomButtonsController;

import unnamed.AppConfig;
import unnamed.StockDataSet;
import unnamed.ZoomListener;

public final class HistoryView extends View {
	private final StockDataSet dataSource = StockDataSet.getInstance();
	private int firstIndex, selectedIndex;
	private int visibleCount, dataCount;
	private float[] ma5, ma10, ma20, ma60;
	/**
	 * Static, so the bar width set by zooming is shared by every HistoryView; zoomIn and zoomOut
	 * keep barHalfWidth in step with it.
	 */
	private static float barWidth = 9;
	private static float barHalfWidth = barWidth / 2;
	private float touchDownX;
	private int touchStartIndex;
	private int width, height;
	private final float padding = 10;
	private float volumeHeight, priceHeight;
	private float chartWidth;
	private float gridRowSpacing, gridColumnSpacing;
	private String openLabel, highLabel, lowLabel;
	private String closeLabel, volumeLabel;
	private final Paint paint;
	private boolean showVolume = true;
	private boolean showCandles = true;
	private final ZoomButtonsController zoomController;
	private final int textLineHeight;

	public HistoryView(Context context) {
		this(context, null);
	}

	public HistoryView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public HistoryView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		paint = new Paint();
		paint.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
		paint.setTextSize(16);
		paint.setAntiAlias(true);
		Paint.FontMetrics fm = paint.getFontMetrics();
		// Line spacing for the info box: from the font's top to its descent, rounded up, plus 2
		// pixels of gap.
		textLineHeight = (int) (Math.ceil(fm.descent - fm.top) + 2);
		paint.setStrokeWidth(1);
		setFocusable(true);
		setFocusableInTouchMode(true);
		setClickable(true);
		zoomController = new ZoomButtonsController(this);
		zoomController.setOnZoomListener(new ZoomListener(this));
	}

	/**
	 * Doubles the bar width but caps it at half the chart width, so at least two bars always fit;
	 * reaching the cap disables zoom-in, while zoom-out is re-enabled on every call. updateLayout
	 * then recounts the visible bars and moves the window to the newest days, and drawing scrolls
	 * it back to the selection.
	 */
	public void zoomIn() {
		barWidth *= 2;
		if (barWidth > chartWidth / 2) {
			barWidth = chartWidth / 2;
			zoomController.setZoomInEnabled(false);
		}
		barHalfWidth = barWidth / 2;
		zoomController.setZoomOutEnabled(true);
		updateLayout();
	}

	public void zoomOut() {
		// Halving stops at 0.5 pixels: from 9 the widths go 4.5, 2.25, 1.125 and 0.5625, then
		// 0.28125 is raised to 0.5 and zoom-out is disabled.
		barWidth /= 2;
		if (barWidth < 0.5) {
			barWidth = 0.5f;
			zoomController.setZoomOutEnabled(false);
		}
		barHalfWidth = barWidth / 2;
		zoomController.setZoomInEnabled(true);
		updateLayout();
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		this.width = w;
		this.height = h;
		// Reloads on every size change, which also moves the selection back to the latest day.
		loadData();
	}

	@Override
	protected void onDetachedFromWindow() {
		zoomController.setVisible(false);
		super.onDetachedFromWindow();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		canvas.drawColor(Color.BLACK);
		drawChart(canvas);
	}

	public void setShowVolume(boolean showVolume) {
		this.showVolume = showVolume;
		updateLayout();
	}

	public void setShowCandles(boolean showCandles) {
		this.showCandles = showCandles;
		invalidate();
	}

	private void drawChart(Canvas canvas) {
		// Scrolls the window only as far as needed to keep the selection visible: with 51 visible
		// bars, firstIndex 100 and selectedIndex 160, firstIndex becomes 110 and the selection is
		// the last bar. A selection at or before firstIndex becomes the first bar.
		if (selectedIndex <= firstIndex)
			firstIndex = selectedIndex;
		else if (selectedIndex >= firstIndex + visibleCount - 1)
			firstIndex = selectedIndex - visibleCount + 1;

		// The lowest low, highest high and largest volume over the visible bars set the vertical
		// scales.
		float lp = Float.MAX_VALUE, hp = Float.MIN_VALUE;
		float maxVol = Float.MIN_VALUE;
		for (int i = firstIndex; i < firstIndex + visibleCount; i++) {
			lp = Math.min(lp, dataSource.getLow(i));
			hp = Math.max(hp, dataSource.getHigh(i));
			maxVol = Math.max(maxVol, dataSource.getVolume(i));
		}
		// Pixels per price unit: with lp 10, hp 12 and priceHeight 570, mag is 285, so a close of
		// 11 lands at 10 + 570 - 285 = 295.
		float mag = priceHeight / (hp - lp);
		float volMag = volumeHeight / maxVol;

		paint.setStyle(Paint.Style.STROKE);
		paint.setColor(0xff222222);
		if (showVolume) {
			// Frames the volume panel, which starts 10 pixels below the price area, and draws a
			// line across its middle.
			canvas.drawRect(padding, padding + 10 + priceHeight, padding + chartWidth, height - padding, paint);
			canvas.drawLine(padding, height - padding - volumeHeight / 2, padding + chartWidth, height - padding - volumeHeight / 2, paint);
		}
		// Nine horizontal lines split the price area into eight rows of gridRowSpacing; five
		// vertical lines split the width into four columns.
		for (int i = 0; i < 9; i++)
			canvas.drawLine(padding, padding + i * gridRowSpacing, padding + chartWidth, padding + i * gridRowSpacing, paint);
		for (int i = 0; i < 5; i++) {
			canvas.drawLine(padding + i * gridColumnSpacing, padding, padding + i * gridColumnSpacing, padding + priceHeight, paint);
			if (showVolume)
				canvas.drawLine(padding + i * gridColumnSpacing, padding + 10 + priceHeight, padding + i * gridColumnSpacing, height - padding, paint);
		}

		Path priceLinePath = new Path(), volumePath = new Path();
		if (!showCandles) {
			// In line mode both paths start on the bottom edge of their area, under the first
			// bar's center, so that once closed they fill the area under the curve.
			priceLinePath.moveTo(barHalfWidth + padding, padding + priceHeight);
			if (showVolume)
				volumePath.moveTo(barHalfWidth + padding, height - padding);
		}
		paint.setStyle(Paint.Style.STROKE);
		for (int i = 0; i < visibleCount; i++) {
			float hx = barHalfWidth + padding + i * barWidth;
			float hc = padding + priceHeight - (dataSource.getClose(firstIndex + i) - lp) * mag;
			if (showCandles) {
				float ho = padding + priceHeight - (dataSource.getOpen(firstIndex + i) - lp) * mag;
				float hh = padding + priceHeight - (dataSource.getHigh(firstIndex + i) - lp) * mag;
				float hl = padding + priceHeight - (dataSource.getLow(firstIndex + i) - lp) * mag;
				float difcol = ho - hc;
				// candle
				float left = hx - barHalfWidth / 2;
				float right = hx + barHalfWidth / 2;
				int color;
				// difcol is in screen pixels, where a larger y is lower on screen, so a positive
				// value means the close is above the open. A gap within 0.001 pixels counts as
				// unchanged and is drawn flat in gray.
				if (difcol > 0.001) {
					color = AppConfig.pickColor(true);
					// close is above open: the candle's top is the close
					float top = hc;
					hc = ho;
					ho = top;
				} else if (difcol < -0.001) {
					color = AppConfig.pickColor(false);
				} else {
					color = 0xffcccccc;
					ho = hc;
				}
				paint.setColor(color);
				canvas.drawRect(left, ho, right, hc, paint);
				// stick
				canvas.drawLine(hx, hh, hx, ho, paint);
				canvas.drawLine(hx, hc, hx, hl, paint);
				// Volume bars reuse the candle's color and width.
				if (showVolume)
					canvas.drawRect(left, height - padding - dataSource.getVolume(firstIndex + i) * volMag, right, height - padding, paint);
			} else {
				priceLinePath.lineTo(hx, hc);
				if (showVolume)
					volumePath.lineTo(hx, height - padding - dataSource.getVolume(firstIndex + i) * volMag);
			}
			// The selected day gets a vertical marker through both areas, 1 pixel right of its
			// center.
			if (firstIndex + i == selectedIndex) {
				paint.setColor(0xffaaaaaa);
				canvas.drawLine(hx + 1, padding, hx + 1, height - padding, paint);
			}
		}
		if (!showCandles) {
			// One bar beyond the last center; both paths drop to their baseline here and close
			// back to their start.
			float finalX = barHalfWidth + padding + visibleCount * barWidth;
			paint.setStyle(Paint.Style.FILL);
			paint.setColor(0x88444488);
			priceLinePath.lineTo(finalX, padding + priceHeight);
			priceLinePath.close();
			canvas.drawPath(priceLinePath, paint);
			if (showVolume) {
				volumePath.lineTo(finalX, height - padding);
				volumePath.close();
				canvas.drawPath(volumePath, paint);
			}
		}

		Paint mp = new Paint();
		mp.setStyle(Paint.Style.STROKE);
		mp.setStrokeWidth(1.2f);
		mp.setColor(Color.WHITE);
		// The moving averages use the same price scale, lp and mag, as the candles.
		canvas.drawPath(buildLinePath(ma5, 5, lp, mag), mp);
		mp.setColor(Color.YELLOW);
		canvas.drawPath(buildLinePath(ma10, 10, lp, mag), mp);
		mp.setColor(Color.MAGENTA);
		canvas.drawPath(buildLinePath(ma20, 20, lp, mag), mp);
		mp.setColor(Color.CYAN);
		canvas.drawPath(buildLinePath(ma60, 60, lp, mag), mp);

		String[] texts = new String[10];
		texts[0] = dataSource.getDate(selectedIndex);
		texts[1] = closeLabel + dataSource.getClose(selectedIndex);
		texts[2] = openLabel + dataSource.getOpen(selectedIndex);
		texts[3] = highLabel + dataSource.getHigh(selectedIndex);
		texts[4] = lowLabel + dataSource.getLow(selectedIndex);
		texts[5] = volumeLabel + dataSource.getVolume(selectedIndex);
		// Element k of a moving-average array is read as the average of the window ending at day k
		// + days - 1, so MA5 for day 7 is ma5[3]; days before the first full window show "-".
		texts[6] = "MA5: " + ((selectedIndex >= 5 - 1) ? ma5[selectedIndex - 5 + 1] : "-");
		texts[7] = "MA10: " + ((selectedIndex >= 10 - 1) ? ma10[selectedIndex - 10 + 1] : "-");
		texts[8] = "MA20: " + ((selectedIndex >= 20 - 1) ? ma20[selectedIndex - 20 + 1] : "-");
		texts[9] = "MA60: " + ((selectedIndex >= 60 - 1) ? ma60[selectedIndex - 60 + 1] : "-");
		float texlen = 0;
		for (int i = 0; i < texts.length; i++)
			texlen = Math.max(texlen, paint.measureText(texts[i]));

		float tex;
		// The info box goes to the left edge when the selection lies in the right half of the
		// chart, and to the right edge otherwise, so it does not cover the selected bar. With
		// chartWidth 460 and barWidth 9, an offset of 26 bars (234 pixels) puts it on the left.
		if ((selectedIndex - firstIndex) * barWidth >= chartWidth / 2)
			tex = padding + 5;
		else
			tex = width - padding - texlen;
		float texbaseline = padding + textLineHeight;
		paint.setStyle(Paint.Style.FILL);
		paint.setColor(0xaa000000);
		// A translucent black backing, sized to the widest line and ten text lines, sits behind
		// the text.
		canvas.drawRect(tex - 1, padding - 1, tex + texlen, padding + textLineHeight * (texts.length), paint);
		paint.setStyle(Paint.Style.FILL);
		paint.setColor(Color.WHITE);
		for (int i = 0; i < texts.length; i++)
			canvas.drawText(texts[i], tex, texbaseline + textLineHeight * i, paint);
	}

	/**
	 * Builds one moving-average polyline over the visible bars and skips bars that have no element
	 * in the array; the first point drawn starts the path with moveTo.
	 */
	private Path buildLinePath(float[] array, int days, float lp, float mag) {
		Path path = new Path();
		if (array != null)
			for (int i = 0; i < visibleCount; i++) {
				float x = padding + barHalfWidth + i * barWidth;
				// Same mapping as the info box: bar firstIndex + i uses element firstIndex + i -
				// days + 1.
				int index = firstIndex + i - days + 1;
				if (index < 0 || index >= array.length)
					continue;
				float m = array[index];
				float y = padding + priceHeight - (m - lp) * mag;
				if (index == 0 || i == 0)
					path.moveTo(x, y);
				else
					path.lineTo(x, y);
			}
		return path;
	}

	/**
	 * Must run once the view has a size, because updateLayout uses width and height; onSizeChanged
	 * calls it.
	 */
	public void loadData() {
		dataCount = dataSource.getSize();
		selectedIndex = dataCount - 1;
		openLabel = getResources().getString(R.string.stock_history_open);
		highLabel = getResources().getString(R.string.stock_history_high);
		lowLabel = getResources().getString(R.string.stock_history_low);
		closeLabel = getResources().getString(R.string.stock_history_close);
		volumeLabel = getResources().getString(R.string.stock_history_volume);
		ma5 = dataSource.computeMovingAverage(5);
		ma10 = dataSource.computeMovingAverage(10);
		ma20 = dataSource.computeMovingAverage(20);
		ma60 = dataSource.computeMovingAverage(60);
		updateLayout();
	}

	/**
	 * Example at 480x800 with volume shown: chartWidth is 460 and volumeHeight is 800 / 4 = 200 by
	 * integer division. priceHeight is (200 - 10) * 3 = 570, so the price area, the 10-pixel gap
	 * and the volume area end exactly at height - padding. visibleCount is 460 / 9 = 51 bars.
	 */
	private void updateLayout() {
		chartWidth = width - 2 * padding;
		if (showVolume) {
			volumeHeight = height / 4;
			priceHeight = (volumeHeight - 10) * 3;
		} else {
			volumeHeight = 0;
			priceHeight = height - 2 * padding;
		}
		gridRowSpacing = priceHeight / 8;
		visibleCount = (int) (chartWidth / barWidth);
		// With fewer days than fit, every day is shown from the start; otherwise the window sits
		// on the newest days.
		if (dataCount < visibleCount) {
			visibleCount = dataCount;
			firstIndex = 0;
		} else {
			firstIndex = dataCount - visibleCount;
		}
		gridColumnSpacing = chartWidth / 4;
		postInvalidate();
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			touchDownX = event.getX();
			touchStartIndex = selectedIndex;
			break;
		case MotionEvent.ACTION_MOVE:
			float dx = event.getX() - touchDownX;
			// Moves the selection by the drag distance, in bars, from where the touch began: 45
			// pixels right at barWidth 9 is 5 days later. The result is then clamped to valid
			// indexes.
			selectedIndex = touchStartIndex + Math.round(dx / barWidth);
			if (selectedIndex < 0)
				selectedIndex = 0;
			else if (selectedIndex > dataCount - 1)
				selectedIndex = dataCount - 1;
			invalidate();
			break;
		case MotionEvent.ACTION_UP:
			// A touch that ends within 5 pixels of where it began counts as a tap and shows the
			// zoom buttons.
			if (Math.abs(event.getX() - touchDownX) < 5)
				zoomController.setVisible(true);
			break;
		default:
			return super.onTouchEvent(event);
		}
		return true;
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		switch (keyCode) {
		// Left and right step the selection one day, staying in range; down zooms out and up zooms
		// in.
		case KeyEvent.KEYCODE_DPAD_LEFT:
			if (selectedIndex > 0)
				selectedIndex--;
			invalidate();
			return true;
		case KeyEvent.KEYCODE_DPAD_RIGHT:
			if (selectedIndex < dataCount - 1)
				selectedIndex++;
			invalidate();
			return true;
		case KeyEvent.KEYCODE_DPAD_DOWN:
			zoomOut();
			return true;
		case KeyEvent.KEYCODE_DPAD_UP:
			zoomIn();
			return true;
		default:
			return super.onKeyDown(keyCode, event);
		}
	}
}
