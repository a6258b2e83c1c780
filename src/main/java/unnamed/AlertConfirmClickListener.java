package unnamed;

import android.content.DialogInterface;
import android.widget.EditText;
import android.widget.Spinner;

import java.util.List;

import lwh.stock.AbstractActivity;
import lwh.stock.R;

/**
 * OK of the alert dialog: an unparsable value shows input_invalid_value and changes nothing;
 * otherwise the alert takes the chosen type, condition and value, joins AlertStore's list if it
 * is new, and the callback (may be null) runs.
 */
public class AlertConfirmClickListener implements DialogInterface.OnClickListener {
	final EditText value;
	final AbstractActivity activity;
	final Spinner type;
	final Spinner condition;
	final StockItem item;
	final PriceAlert alert;
	final String[] typeNames;
	final String[] conditionNames;
	final Runnable callback;

	public AlertConfirmClickListener(EditText value, AbstractActivity activity, Spinner type, Spinner condition,
			StockItem item, PriceAlert alert, String[] typeNames, String[] conditionNames, Runnable callback) {
		this.value = value;
		this.activity = activity;
		this.type = type;
		this.condition = condition;
		this.item = item;
		this.alert = alert;
		this.typeNames = typeNames;
		this.conditionNames = conditionNames;
		this.callback = callback;
	}

	public void onClick(DialogInterface dialog, int which) {
		float threshold;
		try {
			threshold = Float.parseFloat(value.getText().toString().trim());
		} catch (NumberFormatException ex) {
			activity.showMessage(R.string.input_invalid_value);
			return;
		}
		int t = type.getSelectedItemPosition();
		int d = condition.getSelectedItemPosition();
		alert.setType(t);
		alert.setDirection(d);
		alert.setThreshold(threshold);
		alert.setDescription(typeNames[t] + " " + conditionNames[d] + " " + threshold);
		List alerts = AlertStore.getAlerts();
		if (!alerts.contains(alert)) {
			alerts.add(alert);
		}
		if (callback != null) {
			callback.run();
		}
	}
}
