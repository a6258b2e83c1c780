/*
 * Shows one page of screener results with paging. start does not open the activity directly; it
 * shows a loading state and queues a ScreenerLaunchTask. onCreate builds a header from the title
 * and ticker strings and the label of each active filter, and collects each filter's field name.
 * It then creates an empty item list that a ScreenerListRefresher fills, sets the state of the
 * paging buttons from StockScreener, runs the refresher once, and gives that same refresher to the
 * previous-page and next-page listeners.
 */
package lwh.stock;

import android.os.Bundle;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;

import unnamed.AppConfig;
import unnamed.ScreenerCondition;
import unnamed.ScreenerItemClickListener;
import unnamed.ScreenerLaunchTask;
import unnamed.ScreenerListRefresher;
import unnamed.ScreenerPrevPageClickListener;
import unnamed.ScreenerNextPageClickListener;
import unnamed.ScreenerResultAdapter;
import unnamed.StockScreener;
import unnamed.TaskQueue;

/**
 * The stock Screener result list.
 */
public final class ScreenerResultActivity extends AbstractActivity {
    /**
     * The invoke process.
     */
    public static void start(final AbstractActivity activityContext) {
        // Loading is shown first and the work goes on the shared TaskQueue instance; what opens
        // this screen is left to ScreenerLaunchTask.
        activityContext.showLoading();
        TaskQueue.getInstance().enqueue(new ScreenerLaunchTask(activityContext));
    }

    /**
     * {@inheritDoc}
     * @see Activity#onCreate(Bundle)
     */
    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.screener_result_list);

        String headerTitle = getResources().getString(R.string.screener_result_label_title);
        final String headerCode = getResources().getString(R.string.screener_result_label_ticker);

        final ListView list = (ListView)findViewById(R.id.screener_result_list);
        final int size = StockScreener.priceFilters.size();
        final String[] names = new String[size];
        StringBuilder sb = new StringBuilder();
        // The first header line holds the title and ticker captions, the second the filter labels;
        // e.g. captions "Name" and "Ticker" with filters "P/E" and "Yield" give "Name |
        // Ticker\nP/E | Yield".
        sb.append(headerTitle).append(" | ").append(headerCode).append('\n');
        for (int ii = 0; ii < size; ii++) {
            final ScreenerCondition condition = (ScreenerCondition)StockScreener.priceFilters.get(ii);
            // names keeps the field of each filter in the order of priceFilters and is passed to
            // the refresher.
            names[ii] = condition.field;
            // The separator goes only between labels, never before the first.
            if (ii > 0) {
                sb.append(" | ");
            }
            sb.append(condition.label);
        }
        final TextView title = (TextView)findViewById(R.id.screener_result_title);

        title.setTextSize(AppConfig.titleFontSize);
        title.setText(sb.toString());

        // Starts empty; the adapter and the refresher are given this same list.
        final ArrayList<String> newItems = new ArrayList<String>();

        final String[] menuList = getResources().getStringArray(R.array.screener_item_menu);
        final ScreenerItemClickListener mlistener = new ScreenerItemClickListener(this,
                menuList);
        list.setOnItemClickListener(mlistener);

        final ScreenerResultAdapter itemAdapter = new ScreenerResultAdapter(this, newItems);

        final Button prepage = (Button)findViewById(R.id.screener_result_prepage);
        final Button nextpage = (Button)findViewById(R.id.screener_result_nextpage);

        // Previous is enabled only past the first page (pageOffset above 0); the refresher also
        // receives both buttons.
        prepage.setEnabled(StockScreener.pageOffset > 0);
        nextpage.setEnabled(StockScreener.hasNextPage());

        final ScreenerListRefresher refresher = new ScreenerListRefresher(
                this, newItems, names, prepage, nextpage, itemAdapter, list);

        // The first page is loaded before the paging listeners are attached and before the adapter
        // is set on the list.
        refresher.run();

        final ScreenerPrevPageClickListener preListener = new ScreenerPrevPageClickListener(this,
                refresher);
        prepage.setOnClickListener(preListener);
        final ScreenerNextPageClickListener nextListener = new ScreenerNextPageClickListener(this,
                refresher);
        nextpage.setOnClickListener(nextListener);

        list.setAdapter(itemAdapter);

        ((AdLayout)findViewById(R.id.ad_layout)).loadAd(this, 64);
    }
}
