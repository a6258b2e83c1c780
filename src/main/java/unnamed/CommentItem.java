/*
 * Plain holder for one comment; the list adapter reads its name, time and content.
 */
package unnamed;

public class CommentItem {
   String name;
   long id;
   long ip;
   String time;
   String content;
   boolean owner;

   CommentItem() {
   }
}
