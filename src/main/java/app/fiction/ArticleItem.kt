/*
 * Page item that wraps one ContentInfo and adds no behaviour of its own.
 */
package app.fiction

import model.content.ContentInfo

class ArticleItem(val article: ContentInfo) : BaseItem()
