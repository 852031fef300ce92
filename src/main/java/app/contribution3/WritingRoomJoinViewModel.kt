/*
 * Joins a writing room. joinWritingRoom returns at once when asked for the room already recorded.
 * Otherwise it sets loading and posts the join request, with LoadCallback receiving this model and
 * the requested id. joinedRoomId starts at 0, meaning no room recorded, and roomId reads it.
 */
package app.contribution3

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import api.writing.RankingPage
import app.coroutine.BaseViewModel
import app.callbacks3.BaseResponse
import app.util2.ApiRequests

/**
 * @title 加入写作室
 */
class WritingRoomJoinViewModel : BaseViewModel() {

    @JvmField
    var joinedRoomId : Long = 0

    /** The room last joined: the one whose entry page opens after a successful join. */
    val roomId: Long
        get() = joinedRoomId

    @JvmField
    var roomLiveData = MutableLiveData<RankingPage>()
    @JvmField
    var joinResultLiveData = MutableLiveData<Boolean>()
    @JvmField
    var errorLiveData = MutableLiveData<String>()
    
    // 统一 message 出口
    @JvmField
    val messageLiveData = MutableLiveData<String>()
    val messageData: LiveData<String> = messageLiveData  // 对外只读

    fun joinWritingRoom(roomId: Long) {
        // 0 is excluded, so a first join with id 0 still sends a request. Repeating the joined id
        // reports success with no request and no loading state.
        if (joinedRoomId != 0L && roomId == joinedRoomId) {
            // 已在此房间 → 直接放行
            joinResultLiveData.value = true
            return
        }
        setLoading(true)
        val callback = LoadCallback(this,roomId)
        // Capacity 1 fits the single parameter.
        val params = HashMap<String, String>(1)
        params["write_room_id"] = roomId.toString()
        ApiRequests.postWithParams("/api/v2/novel/writingRoom/join", null, params, callback, BaseResponse::class.java)
    }
}
