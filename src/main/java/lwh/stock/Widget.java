/*
 * Home-screen widget that shows up to three watchlist entries and keeps PriceService running while
 * widgets exist. The static widgetActive flag ties the service to the widget: onEnabled starts it,
 * onDisabled stops it, and the custom update broadcast starts it again when the flag is false.
 * That broadcast redraws every instance of this provider through onUpdate. onUpdate builds one
 * RemoteViews from Watchlist that fills the rows and opens QuotesActivity on tap.
 */
package lwh.stock;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.widget.RemoteViews;

import unnamed.AppConfig;
import unnamed.StockItem;
import unnamed.Watchlist;

/**
 * The widget class.
 */
public final class Widget extends AppWidgetProvider {
    /** {@inheritDoc} */
    @Override
    public void onDisabled(final Context context) {
        // The flag keeps stop from running twice when it was already reset.
        super.onDisabled(context);
        if (widgetActive) {
            PriceService.stop(context);
            widgetActive = false;
        }
    }

    /** {@inheritDoc} */
    @Override
    public void onEnabled(final Context context) {
        super.onEnabled(context);
        // Starts the service only when the flag says it is not running yet.
        if (!widgetActive) {
            widgetActive = true;
            PriceService.start(context);
        }
    }

    /** {@inheritDoc} */
    @Override
    public void onReceive(final Context context, final Intent intent) {
        // The base class handles the standard widget broadcasts first; the custom action is
        // checked after it.
        super.onReceive(context, intent);
        if (intent != null) {
            final String action = intent.getAction();
            // Only the app's own update action triggers a redraw here; other actions are left to
            // the base class.
            if (action != null && action.equals("lwh.stock.action.STOCK_UPDATE")) {
                final AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(context);
                if (appWidgetManager != null) {
                    // Ids of all placed instances of this provider; with none placed, nothing is
                    // started or drawn.
                    final int[] appWidgetIds = appWidgetManager.getAppWidgetIds(componentName);
                    if (appWidgetIds != null && appWidgetIds.length > 0) {
                        // widgetActive is a static field that starts false, so after a new process
                        // starts it is false even while widgets exist, and this path starts the
                        // service again.
                        if (!widgetActive) {
                            widgetActive = true;
                            PriceService.start(context);
                        }
                        // Redraws every instance with the same code as a system update.
                        this.onUpdate(context, appWidgetManager, appWidgetIds);
                    }
                }
            }
        }
    }

    /** {@inheritDoc} */
    @Override
    public void onUpdate(final Context context, final AppWidgetManager appWidgetManager, final int[] appWidgetIds) {
        final Intent intent = new Intent(context, QuotesActivity.class);
        // Request code 0 and flags 0 mean every call creates or reuses the same PendingIntent.
        final PendingIntent pintent = PendingIntent.getActivity(context, 0, intent, 0);
        
        final RemoteViews views = new RemoteViews(context.getPackageName(), R.layout.widget);
        views.setOnClickPendingIntent(R.id.widget, pintent);

        // With an empty watchlist each change field shows the no_stock text; prices, tickers and
        // row visibility are left as they were.
        if (Watchlist.size() == 0) {
            for (int i = 0; i < infoIds.length; i++) {
                views.setTextViewText(changeIds[i] , context.getText(R.string.no_stock));
            }
        } else {
            // The loop length comes from infoIds (3 rows); a null item is treated as an empty slot
            // and its row is hidden but keeps its space.
            for (int i = 0; i < infoIds.length; i++) {
                StockItem item = Watchlist.getItem(i);
                if (item == null) {
                    views.setViewVisibility(infoIds[i], View.INVISIBLE);
                } else {
                    views.setViewVisibility(infoIds[i], View.VISIBLE);
                    views.setTextViewText(priceIds[i], item.getLastPriceText());
                    // Color depends only on the first character of the change text; e.g. "-0.50"
                    // and "-1.2" give "-0.50 (-1.2%)", which picks pickColor(false), while an
                    // unsigned "0.00 (0.00%)" stays white.
                    String change = item.getChangeText().concat(" (")
                            .concat(item.getChangePercentText()).concat("%)");
                    int color;
                    if (change.startsWith("-")) {
                        color = AppConfig.pickColor(false);
                    } else if (change.startsWith("+")) {
                        color = AppConfig.pickColor(true);
                    } else {
                        color = Color.WHITE;
                    }
                    views.setTextColor(changeIds[i], color);
                    views.setTextViewText(changeIds[i], change);

                    // Tickers in market hours get a tint; others stay opaque white.
                    int codeColor = item.wasInMarketHours() ? 0xff8888ff : Color.WHITE;
                    views.setTextColor(codeIds[i], codeColor);
                    views.setTextViewText(codeIds[i], item.getTicker());
                }
            }
        }
        // One RemoteViews is applied to every instance id, so all widgets show the same content.
        appWidgetManager.updateAppWidget(appWidgetIds, views);
    }

    /** Component name of this widget provider. */
    private static final ComponentName componentName = new ComponentName("lwh.stock",
            Widget.class.getName());

    /** If in active status. */
    private static boolean widgetActive = false;

    /** private static final info IDs. */
    private static final int[] infoIds = {
        R.id.widget_info1,
        R.id.widget_info2,
        R.id.widget_info3
    };

    /** private static final Price ids. */
    private static final int[] priceIds = {
        R.id.widget_price1,
        R.id.widget_price2,
        R.id.widget_price3
    };

    /** private static final Change ids. */
    private static final int[] changeIds = {
        R.id.widget_change1,
        R.id.widget_change2,
        R.id.widget_change3
    };

    /** private static final Code IDs. */
    private static final int[] codeIds = {
        R.id.widget_code1,
        R.id.widget_code2,
        R.id.widget_code3
    };
}
