package unnamed;

/**
 * Adds an item and refreshes the list
 *
 */
class AddAndRefresh implements Runnable {
	final ScreenerAddClickListener listener;
	final ScreenerCondition item;

	/**
	 * Constructor
	 * @param listener
	 * @param item
	 */
	AddAndRefresh(ScreenerAddClickListener listener, ScreenerCondition item) {
		this.listener= listener;
		this.item = item;
	}

	/** {@inheritDoc} */
	@Override
	public void run() {
		// Adds the item, re-enables the button, then notifies the adapter. Views may only be
		// touched on the UI thread.
		listener.parent.items.add(item);
		listener.parent.addButton.setEnabled(true);
		listener.parent.adapter.notifyDataSetChanged();
	}
}
