package share.action

/**
 * The result a share sheet hands to ShareListener.onAction for the "post_status" item (posting the
 * shared item as a status). Its receivers only check for it.
 */
class PostStatusAction
