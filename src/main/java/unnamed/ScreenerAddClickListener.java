package unnamed;

import android.content.DialogInterface;

import java.util.List;

import lwh.stock.R;
import lwh.stock.ScreenerConditionActivity;

class ScreenerAddClickListener implements DialogInterface.OnClickListener {
   final ScreenerDialogState parent;

   ScreenerAddClickListener(ScreenerDialogState parent) {
      this.parent = parent;
   }

   @Override
   public void onClick(DialogInterface dialog, int which) {
      QuoteInfo quote = new QuoteInfo();
      // which indexes the row picked earlier through selectedIndex, set by
      // ScreenerSelectClickListener.
      quote.symbol = parent.symbols[parent.selectedIndex][which];
      quote.name = parent.names[parent.selectedIndex][which];
      boolean exist = false;
      for (QuoteInfo item : (List<QuoteInfo>) parent.quotes) {
         // Duplicates are detected by name, not symbol. A match shows a message instead of opening
         // the editor.
         if (quote.name.equals(item.name)) {
            exist = true;
            break;
         }
      }
      if (!exist) {
         ScreenerConditionActivity.showEditDialog(parent.activity, quote,
               new AddAndRefresh(this, quote));
      }
      else {
         parent.activity.showMessage(R.string.screener_condition_exist);
      }
   }
}
