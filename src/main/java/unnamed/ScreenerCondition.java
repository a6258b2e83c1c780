package unnamed;

/**
 * Plain mutable holder for one screener condition; the fields are not checked.
 */
public final class ScreenerCondition {
	public String label;
	public String field;
	public float min;
	public float max;
}
