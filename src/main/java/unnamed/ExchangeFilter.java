package unnamed;

/**
 * Pairs an exchange code with the id returned in the filter string.
 */
public class ExchangeFilter {
	/// Filter Id
	public String filterId;
	/// Exchange code
	public String exchange;
}
