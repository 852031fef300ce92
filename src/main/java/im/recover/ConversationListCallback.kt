/*
 * Writes a fetched conversation list into the recover Realm as RealmFeedItem rows, then resumes
 * the suspended caller. onSuccess moves the work onto the recover's IO dispatcher and upserts one
 * row per conversation in a single transaction. A finally block then closes the Realm, stops the
 * step timer and resumes the continuation with Unit. The caller therefore resumes whether or not
 * the write succeeded, and the success step is recorded only when the transaction completes.
 */
package im.recover

import app.callbacks3.BaseResponse
import app.diagnostics2.SafeResumeAction
import app.model5.RealmFeedItem
import app.net.request.RequestBuilder
import app.timing.StepTimer
import app.util2.SafeExecutor
import io.realm.RealmResults
import kotlinx.coroutines.CancellableContinuation
import model.ConversationListResponse

class ConversationListCallback<T : BaseResponse>(
    private val recover: IMRecover,
    private val measureStep: StepTimer,
    private val continuation: CancellableContinuation<Unit>
) : RequestBuilder.ItemListener<ConversationListResponse> {
    override fun onSuccess(response: ConversationListResponse) {
        val result = response
        recover.ioDispatcher.launch {
            // This instance is closed in the finally block, so it must not escape the launched
            // job.
            val realm = recover.recoverRealmInstance
            try {
            realm.executeTransaction {
                // Loaded once per transaction; each conversation is matched against it by name,
                // with a linear scan per conversation.
                val allFeedModels: RealmResults<RealmFeedItem> = it.where(RealmFeedItem::class.java).findAll()
                val list = ArrayList<RealmFeedItem>()
                for (conversation in result.data) {
                    // Conversations with a null or empty id cannot be matched to a row and are
                    // skipped.
                    if (conversation.id.isNullOrEmpty()) {
                        continue
                    }
                    // A row whose name equals the id is updated in place; otherwise a new row is
                    // created.
                    val existing: RealmFeedItem? = allFeedModels.firstOrNull { it.name == conversation.id }
                    val feedModel = existing ?: RealmFeedItem()
                    feedModel.name = conversation.id
                    feedModel.lastViewTime = recover.currentUserId
                    feedModel.sortOrder = conversation.type
                    feedModel.avatarUrl = conversation.imageUrl ?: "res:///2131231920"
                    feedModel.imageUrl = conversation.backgroundUrl ?: ""
                    feedModel.contentUrl = conversation.name
                    feedModel.tag = conversation.subName
                    feedModel.content = conversation.subnameColor
                    // A markReadId of zero or less leaves duration untouched, so an existing row
                    // keeps its earlier value when the response carries 0.
                    if (conversation.markReadId > 0L) {
                        feedModel.duration = conversation.markReadId
                    }
                    feedModel.liked = conversation.noDisturbing
                    feedModel.width = conversation.sticky
                    feedModel.timestamp = conversation.ownerUserId
                    feedModel.height = conversation.sendMessageDisable
                    feedModel.type = conversation.treasureBoxDisable
                    feedModel.level = conversation.userCount
                    feedModel.readCount = conversation.maxUserCount
                    feedModel.replyCount = conversation.maskStatus
                    feedModel.playIndex = conversation.matchSource
                    val badge = conversation.badge
                    // Without a badge, description keeps its previous value on an existing row.
                    if (badge != null) {
                        feedModel.description = badge.typeString
                    }
                    list.add(feedModel)
                }
                // All collected rows are upserted together inside this one transaction.
                it.insertOrUpdate(list)
            }
            measureStep.recordStep("success")
            } finally {
            realm.close()
            measureStep.stop()
            // Resuming in finally keeps the suspended caller from waiting forever, even if the
            // transaction throws.
            SafeExecutor.createRethrowRunner()
                .execute("Continuation.safeResume", SafeResumeAction(continuation, Unit))
            }
        }
    }
}
