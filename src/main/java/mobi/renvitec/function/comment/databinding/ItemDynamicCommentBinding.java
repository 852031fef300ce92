/*
 * Declares an empty final binding class with no fields and no methods of its own.
 */
package mobi.renvitec.function.comment.databinding;

public final class ItemDynamicCommentBinding {}
