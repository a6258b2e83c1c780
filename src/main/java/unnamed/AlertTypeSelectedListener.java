package unnamed;

import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;

/**
 * Keeps the value field in step with the chosen type: the alert's threshold for type 0 (last
 * price), an empty field for the others.
 */
public class AlertTypeSelectedListener implements AdapterView.OnItemSelectedListener {
	final EditText value;
	final PriceAlert alert;

	public AlertTypeSelectedListener(EditText value, PriceAlert alert) {
		this.value = value;
		this.alert = alert;
	}

	public void onItemSelected(AdapterView parent, View view, int position, long id) {
		value.setText(position == 0 ? String.valueOf(alert.getThreshold()) : "");
	}

	public void onNothingSelected(AdapterView parent) {
	}
}
