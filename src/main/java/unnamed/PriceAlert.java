/*
 * Holds one price alert for a watchlist code and decides whether it fires. isTriggered looks up
 * the stock by code and picks the figure chosen by type: 0 is last price, 1 is change, 2 is change
 * percent and 3 is volume. It then compares that figure to the threshold in the chosen direction.
 * A disabled alert or an unknown type never fires.
 */
package unnamed;

public final class PriceAlert {
	private String code;
	private int type;
	private int direction;
	private float threshold;
	private String description;
	private boolean enabled = true;
	
	public String getDescription() {
		return description;
	}
	
	public void setThreshold(float threshold) {
		this.threshold = threshold;
	}
	
	public void setType(int type) {
		this.type = type;
	}
	
	public void setDescription(String description) {
		this.description = description;
	}
	
	public void setEnabled(boolean enabled) {
		this.enabled = enabled;
	}

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}
	
	public int getType() {
		return type;
	}
	
	public int getDirection() {
		return direction;
	}
	
	public void setDirection(int direction) {
		this.direction = direction;
	}
	
	public float getThreshold() {
		return threshold;
	}

	public boolean isEnabled() {
		return enabled;
	}

	public boolean isTriggered() {
		boolean trigger = false;
		if (enabled) {
			StockItem stock = Watchlist.findByCode(this.code);

			// Example: type 0, direction 0 and threshold 10 fires when the last price parses to
			// 10.5. It does not fire at exactly 10, because the comparison is strict.
			float baseline = 0;
			switch (this.type) {
			case 0:
				baseline = StockItem.parseLastPrice(stock);
				break;
			case 1:
				baseline = StockItem.parseChangePrice(stock);
				break;
			case 2:
				baseline = StockItem.parseChangePercent(stock);
				break;
			case 3:
				baseline = StockItem.parseVolume(stock);
				break;
			default:
				return false;
			}

			// direction 0 means "above the threshold", anything else "below"
			if (this.direction == 0) {
				trigger = (baseline > this.threshold);
			} else {
				trigger = (baseline < this.threshold);
			}
		}

		return trigger;
	}
	
}
