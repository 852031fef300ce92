/*
 * Page item wrapping one ContentDetail, adding no behaviour of its own.
 */
package app.fiction

import app.comic.model.ContentDetail

class ModelItem(val model: ContentDetail) : BaseItem()
