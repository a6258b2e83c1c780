/*
 * Moves one watchlist row down when its button is clicked, keeps the selection on the moved row
 * and refreshes the list.
 */
package unnamed;

import android.view.View;

class MoveDownClickListener implements View.OnClickListener {
   final EditAdapter adapter;
   final int position;

   /**
    * The position is fixed when the listener is created.
    */
   MoveDownClickListener(EditAdapter editAdapter, int pos) {
      adapter = editAdapter;
      position = pos;
   }

   @Override
   public void onClick(View v) {
      Watchlist.moveDown(position);
      adapter.listView.setSelection(position + 1);
      adapter.notifyDataSetChanged();
   }
}
