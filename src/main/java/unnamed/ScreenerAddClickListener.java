/*
 * Handles a pick in the screener field dialog by adding a condition for that field, unless a
 * condition with the same field already exists.
 */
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
      ScreenerCondition quote = new ScreenerCondition();
      // ScreenerSelectClickListener sets selectedIndex before this dialog opens, and which indexes
      // within that row.
      quote.label = parent.labels[parent.selectedIndex][which];
      quote.field = parent.fields[parent.selectedIndex][which];
      boolean exist = false;
      for (ScreenerCondition item : parent.conditions) {
         // Duplicates are detected by field, not label. A match shows a message instead of opening
         // the editor.
         if (quote.field.equals(item.field)) {
            exist = true;
            break;
         }
      }
      if (!exist) {
         // The new condition goes through the edit dialog, with an AddAndRefresh callback built
         // from this listener and the condition.
         ScreenerConditionActivity.showEditDialog(parent.activity, quote,
               new AddAndRefresh(this, quote));
      }
      else {
         parent.activity.showMessage(R.string.screener_condition_exist);
      }
   }
}
