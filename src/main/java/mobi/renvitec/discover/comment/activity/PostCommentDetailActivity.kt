package mobi.renvitec.discover.comment.activity

/**
 * The replies of a comment on a community post. CommentsDetailActivity itself asks `this is
 * PostCommentDetailActivity` to load and list them as post comments.
 */
class PostCommentDetailActivity : CommentsDetailActivity()
