/*
 * First of two dialogs: records the chosen category and opens a list of that category's labels.
 */
package unnamed;

import android.content.DialogInterface;

import lwh.stock.AbstractActivity;

class ScreenerSelectClickListener implements DialogInterface.OnClickListener {
   final ScreenerDialogState parent;

   ScreenerSelectClickListener(ScreenerDialogState parent) {
      this.parent = parent;
   }

   @Override
   public void onClick(DialogInterface dialog, int which) {
      // Stored so the second dialog's listener reads the same row of labels and fields.
      parent.selectedIndex = which;
      AbstractActivity.showItemsDialog(
            parent.activity, parent.labels[which], parent.listener);
   }
}
