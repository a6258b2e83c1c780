/*
 * Moves the watchlist row at the stored position up one place, selects it at its new index and
 * redraws the list.
 */
package unnamed;

import android.view.View;

class MoveUpClickListener implements View.OnClickListener {
   final EditAdapter adapter;
   final int position;

   MoveUpClickListener(EditAdapter editAdapter, int pos) {
      adapter = editAdapter;
      position = pos;
   }

   @Override
   public void onClick(View v) {
      Watchlist.moveUp(position);
      adapter.listView.setSelection(position - 1);
      adapter.notifyDataSetChanged();
   }
}
