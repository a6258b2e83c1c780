package unnamed;

/**
 * One bar of StockDataSet: its time in ms, prices and volume.
 */
final class Quote {
	long time;
	float open, high, low, close, volume;
}
