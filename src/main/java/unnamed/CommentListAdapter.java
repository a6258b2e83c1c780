/*
 * Feeds the static comment list of CommentListActivity to a ListView, binding each comment's name,
 * time and content to a recycled or newly inflated row.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import lwh.stock.CommentListActivity;
import lwh.stock.R;

public class CommentListAdapter extends BaseAdapter {

   final CommentListActivity activity;
   private LayoutInflater inflater;

   public CommentListAdapter(CommentListActivity activity) {
      super();
      this.activity = activity;
      this.inflater = activity.getLayoutInflater();
   }

   @Override
   public int getCount() {
      // The count is read from the shared list on every call, so changes to that list show up on
      // the next layout.
      return CommentListActivity.getComments().size();
   }

   @Override
   public Object getItem(int position) {
      // Returns the position boxed, not the CommentItem; callers that want the comment must read
      // it from the list.
      return Integer.valueOf(position);
   }

   @Override
   public long getItemId(int position) {
      return position;
   }

   @Override
   public View getView(int position, View view, ViewGroup parent) {
      View v = view;
      // A recycled view is reused as is; only a null view triggers inflation.
      if (view == null) {
         v = inflater.inflate(R.layout.comment_item, null);
      }
      CommentItem item = (CommentItem) CommentListActivity.getComments().get(position);
      if (item != null) {
         TextView nameView = (TextView) v.findViewById(R.id.comment_item_name);
         // Font sizes are read from AppConfig on every bind, so a size change applies to rows as
         // they are redrawn.
         nameView.setTextSize(AppConfig.titleFontSize);

         TextView timeView = (TextView) v.findViewById(R.id.comment_item_time);
         timeView.setTextSize(AppConfig.fontSize);

         TextView contentView = (TextView) v.findViewById(R.id.comment_item_content);
         contentView.setTextSize(AppConfig.fontSize);

         nameView.setText(item.name);
         timeView.setText(item.time);
         contentView.setText(item.content);
      }
      return v;
   }
}
