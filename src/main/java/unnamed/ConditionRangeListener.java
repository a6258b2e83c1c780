/*
 * Handles the dialog's confirm button for a numeric range. It reads two fields, and when start is
 * strictly below end it stores them as min and max on the shared ScreenerCondition and posts the
 * follow-up task to the UI thread. Blank fields do nothing, while unparsable or non-increasing
 * numbers show an invalid-value message.
 */
package unnamed;

import android.content.DialogInterface;
import android.widget.EditText;

import lwh.stock.R;
import lwh.stock.ScreenerConditionActivity;

public class ConditionRangeListener implements DialogInterface.OnClickListener {

	final ScreenerConditionActivity activity;
	final EditText startEdit;
	final EditText endEdit;
	final ScreenerCondition range;
	final Runnable inputFinishTask;

	public ConditionRangeListener(ScreenerConditionActivity activity, EditText startEdit,
			EditText endEdit, ScreenerCondition range, Runnable inputFinishTask) {
		super();
		this.activity = activity;
		this.startEdit = startEdit;
		this.endEdit = endEdit;
		this.range = range;
		this.inputFinishTask = inputFinishTask;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		String startString = startEdit.getEditableText().toString().trim();
		String endString = endEdit.getEditableText().toString().trim();
			
		// An empty field leaves the range unchanged and shows no message.
		if (startString.length() == 0 || endString.length() == 0)
		{
			return ;
		}

		try {
			float open = Float.valueOf(startString);
			float close = Float.valueOf(endString);
			// Equal bounds are rejected too: 5 and 5 fails, while 5 and 5.5 is stored.
			if (open >= close)
			{
				activity.showMessage(R.string.input_invalid_value);
			}
			else
			{
				range.min = open;
				range.max = close;
				// The task may be null; the range is still updated, but nothing else runs.
				if (inputFinishTask != null)
				{
					activity.runOnUiThread(inputFinishTask);
				}
			}
		}
		catch (NumberFormatException ex) {
			activity.showMessage(R.string.input_invalid_value);
		}
		
	}

}
