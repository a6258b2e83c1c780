package unnamed;

/**
 * Plain mutable holder for one quote; the fields are not checked.
 */
public final class QuoteInfo {
	public String symbol;
	public String name;
	public float open;
	public float close;
}
