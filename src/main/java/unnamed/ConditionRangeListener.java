package unnamed;

import android.content.DialogInterface;
import android.widget.EditText;

import lwh.stock.R;
import lwh.stock.ScreenerConditionActivity;

public class ConditionRangeListener implements DialogInterface.OnClickListener {

	final ScreenerConditionActivity activity;
	final EditText editText1;
	final EditText editText2;
	final ScreenerCondition range;
	final Runnable inputFinishTask;

	public ConditionRangeListener(ScreenerConditionActivity activity, EditText editText1,
			EditText editText2, ScreenerCondition range, Runnable inputFinishTask) {
		super();
		this.activity = activity;
		this.editText1 = editText1;
		this.editText2 = editText2;
		this.range = range;
		this.inputFinishTask = inputFinishTask;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		String startString = editText1.getEditableText().toString().trim();
		String endString = editText2.getEditableText().toString().trim();
			
		if (startString.length() == 0 || endString.length() == 0)
		{
			return ;
		}

		try {
			float open = Float.valueOf(startString);
			float close = Float.valueOf(endString);
			if (open >= close)
			{
				activity.showMessage(R.string.input_invalid_value);
			}
			else
			{
				range.min = open;
				range.max = close;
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
