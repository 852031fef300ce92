/*
 * Marker type with no data, bound as the item for ReaderTipsViewHolder.
 */
package app.comment.ui

class ReaderPlaceholder
