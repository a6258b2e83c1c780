package unnamed;

/**
 * Implemented by CommentListActivity; nothing is called through it.
 */
public interface CommentListCallback {
}
