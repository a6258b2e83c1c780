/*
 * Shows the list of screener conditions and lets the user add, edit and pick an exchange before
 * running a screen. onCreate loads the condition values and names of each category from resources
 * and gets the exchange title from StockScreener.loadFilters. It takes the shared list
 * StockScreener.priceFilters and hands that same list to the OK button listener, the list adapter,
 * the item click listener and the add-condition listener, so all of them work on one list. The
 * static showEditDialog gives outside listeners a way to open the min/max range dialog for one
 * condition.
 */
package lwh.stock;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import java.util.List;

import unnamed.AppConfig;
import unnamed.ConditionRangeListener;
import unnamed.ScreenerConditionAdapter;
import unnamed.ScreenerCondition;
import unnamed.ScreenerDialogState;
import unnamed.ScreenerConditionItemClickListener;
import unnamed.ScreenerExchangeClickListener;
import unnamed.ScreenerOkClickListener;
import unnamed.StockScreener;

/**
 * The stock Screener condition list.
 */
public final class ScreenerConditionActivity extends AbstractActivity {
    /**
     * The invoke process.
     */
    public static void start(final AbstractActivity activityContext) {
        // Starts the activity with an explicit intent and no extras, so every value the screen
        // shows comes from the StockScreener statics and resources.
        activityContext.startActivity(new Intent(activityContext,
                        ScreenerConditionActivity.class));
    }

    /**
     * Static bridge to the private instance method, so code that holds only an activity reference
     * can open the range dialog.
     */
    public static void showEditDialog(final ScreenerConditionActivity that, final ScreenerCondition item, final Runnable execution) {
        that.showEditDialog(item, execution);
    }

    private void showEditDialog(final ScreenerCondition item, final Runnable execution) {
        AlertDialog.Builder builder;
        EditText leftView;
        EditText rightView;
        View layout = null;
        TextView textV = null;
        builder = new AlertDialog.Builder(this);
        // Inflated with a null parent because setView attaches the layout to the dialog
        // afterwards.
        layout = getLayoutInflater().inflate(
                R.layout.screener_condition_edit, null);
        textV = (TextView)layout.findViewById(R.id.screener_condition_edit_desc);
        textV.setTextSize(AppConfig.titleFontSize);
        textV.setText(item.label);
        leftView = (EditText)layout.findViewById(R.id.screener_condition_edit_left);
        // A bound of zero or below leaves its field blank instead of showing the number, so zero
        // and "no bound" look the same; e.g. min 5 and max 0 shows "5" on the left and an empty
        // right field.
        if (item.min > 0){
            leftView.setText(String.valueOf(item.min));
        }
        rightView = (EditText)layout.findViewById(R.id.screener_condition_edit_right);
        if (item.max > 0){
            rightView.setText(String.valueOf(item.max));
        }
        builder.setView(layout);
        // The OK handler is given both fields, the condition and the Runnable; this method only
        // passes execution on and never runs it itself.
        builder.setPositiveButton(R.string.dialog_ok,
                new ConditionRangeListener(this, leftView, rightView, item, execution));
        // Cancel has no listener, so it only closes the dialog and leaves the condition untouched.
        builder.setNegativeButton(R.string.dialog_cancel, null);
        builder.show();
    }

    /**
     * {@inheritDoc}
     * @see Activity#onCreate(Bundle)
     */
    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.screener_condition_list);

        final String[] typeArrays = getResources().getStringArray(R.array.screener_type);
        // cValues and cNames are filled in parallel from conditionRes and nameRes, so index i of
        // both comes from the same category; ScreenerDialogState receives the two together.
        final String[][] cValues = new String[conditionRes.length][];
        for (int i = 0; i < conditionRes.length; i++) {
            cValues[i] = getResources().getStringArray(conditionRes[i]);
        }
        final String[][] cNames = new String[nameRes.length][];
        for (int i = 0; i < nameRes.length; i++) {
            cNames[i] = getResources().getStringArray(nameRes[i]);
        }

        final String[] exCodes = getResources().getStringArray(R.array.exchange_code);
        final String[] exNames = getResources().getStringArray(R.array.exchange_name);
        // loadFilters is given the exchange code and name arrays and returns the text shown in the
        // exchange label.
        String exTitle = StockScreener.loadFilters(this, exCodes, exNames);

        final TextView exLabel = (TextView)findViewById(R.id.screener_condition_exchange_label);
        exLabel.setTextSize(AppConfig.titleFontSize);
        exLabel.setText(exTitle);

        // Plain reference assignment, so saveItems is the same list object as
        // StockScreener.priceFilters, not a separate list.
        final List<ScreenerCondition> saveItems = StockScreener.priceFilters;

        final Button okButton = (Button)findViewById(R.id.screener_condition_ok);
        // At creation OK is enabled only when at least one condition is present; the adapter and
        // the add listener are also handed okButton.
        okButton.setEnabled(saveItems.size() > 0);

        final ScreenerOkClickListener nextListener = new ScreenerOkClickListener(this,
              saveItems);
        okButton.setOnClickListener(nextListener);

        final ScreenerConditionAdapter itemAdapter = new ScreenerConditionAdapter(this,
                saveItems, okButton);

        final ListView list = (ListView)findViewById(R.id.screener_condition_list);
        list.setAdapter(itemAdapter);
        final ScreenerConditionItemClickListener mlistener = new ScreenerConditionItemClickListener(this,
                saveItems, itemAdapter);
        list.setOnItemClickListener(mlistener);

        // exchange
        final ScreenerExchangeClickListener exListener = new ScreenerExchangeClickListener(this, exLabel, exCodes, exNames);
        final Button exChange = (Button)findViewById(R.id.screener_condition_exchange_btn);
        exChange.setOnClickListener(exListener);
        // add
        final ScreenerDialogState cListener = new ScreenerDialogState(this, cNames, cValues, saveItems, okButton,
                itemAdapter, typeArrays);
        final Button add = (Button)findViewById(R.id.screener_condition_add);
        add.setOnClickListener(cListener);

        ((AdLayout)findViewById(R.id.ad_layout)).loadAd(this, 32);
    }

    /**
     * Resource ids of the condition value arrays for the eight categories, in the same order as
     * nameRes.
     */
    private static final int[] conditionRes = {
            R.array.screener_price_condition,
            R.array.screener_valuation_condition,
            R.array.screener_dividend_condition,
            R.array.screener_financialratios_condition,
            R.array.screener_operatingmetrics_condition,
            R.array.screener_stockmetrics_condition,
            R.array.screener_margins_condition,
            R.array.screener_growth_condition
    };

    /**
     * Resource ids of the display name arrays, index for index with conditionRes.
     */
    private static final int[] nameRes = {
            R.array.screener_price_name,
            R.array.screener_valuation_name,
            R.array.screener_dividend_name,
            R.array.screener_financialratios_name,
            R.array.screener_operatingmetrics_name,
            R.array.screener_stockmetrics_name,
            R.array.screener_margins_name,
            R.array.screener_growth_name
    };
}
