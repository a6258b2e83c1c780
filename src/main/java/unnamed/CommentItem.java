package unnamed;

/**
 * Plain data holder whose fields CommentListAdapter reads directly.
 */
public class CommentItem {
   String name;
   long id;
   long timestamp;
   String time;
   String content;
   boolean selected;

   CommentItem() {
   }
}
