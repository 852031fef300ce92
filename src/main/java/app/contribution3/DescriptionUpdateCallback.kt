/*
 * Handles the single-result load of one notice's details for ContributionViewModel. On success it
 * copies description and pointValue onto the item; an error or a null result removes the item from
 * the list. Every outcome then calls updateUnreadNotice with the same list.
 */
package app.contribution3

import api.writing.NoticeList.NoticeItem
import io.reactivex.SingleObserver
import io.reactivex.disposables.Disposable

class DescriptionUpdateCallback(
            private val owner: ContributionViewModel,
            private val item: NoticeItem,
            private val items: MutableList<NoticeItem>
        ) : SingleObserver<Any?> {
            override fun onSubscribe(d: Disposable) {
                // Stores the subscription on owner.disposable, overwriting whatever was there.
                owner.disposable = d
            }

            override fun onError(e: Throwable) {
                items.remove(item)
                owner.updateUnreadNotice(items)
            }

            override fun onSuccess(obj: Any) {
                val loaded = obj as NoticeItem?
                if (loaded != null) {
                    item.description = loaded.description
                    item.pointValue = loaded.pointValue
                } else {
                    items.remove(item)
                }
                owner.updateUnreadNotice(items)
            }
        }
