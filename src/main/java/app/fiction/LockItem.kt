/*
 * Page item wrapping a LockedPageItem, adding no behaviour of its own.
 */
package app.fiction

import app.cartoon.viewbinder.LockedPageItem

class LockItem(val lockItem: LockedPageItem) : BaseItem()
