package app.model5;

import androidx.annotation.NonNull;

import chat.ChatModels;
import io.realm.Realm;
import io.realm.RealmObject;
import io.realm.internal.RealmObjectProxy;

import java.util.Date;

/**
 * Every short-named method is a plain accessor that reads or writes exactly one field, with no
 * checks. Getter and setter names for the same field do not pair up, so match them by the field
 * they touch.
 */
public class RealmFeedItem extends RealmObject {
    public String contentUrl;
    public String name;
    public String imageUrl;
    public String description;
    /**
     * type starts at 1 from the constructor; other numbers start at 0 and booleans at false.
     */
    public int type;
    public String contentId;
    public long createdAt;
    public boolean visible;
    public String tag;
    public int level;
    public int sortOrder;
    public String sourceName;
    public String avatarUrl;
    /**
     * Link to a RealmMediaItem; F sets it and z returns it.
     */
    public RealmMediaItem mediaInfo;
    public int pageCount;
    public String mediaUrl;
    public int width;
    public int height;
    public long duration;
    public boolean liked;
    public int favorCount;
    public long lastReadTime;
    public int rank;
    public int playIndex;
    public int selectedIndex;
    public String summary;
    public long timestamp;
    public long lastViewTime;
    public int replyCount;
    public boolean deleted;
    public int readCount;
    public int lockState;
    /**
     * A conversation's subtitle colour (the server's subnameColor).
     */
    public String content;
    /**
     * IMRecover's recovered message groups: the sender, the conversation and the group's serial id
     * in it, the question feed the messages belong to, the feed a like group points at, and the
     * date of the latest message.
     */
    public long userId;
    public String conversationId;
    public long conversationSerialId;
    public String questionFeedId;
    public String dispatchType;
    public Date updatedAt;

    /**
     * On a proxy the object context must be injected before any accessor runs. type is then set
     * through t0 rather than the field, so an overriding subclass sees the write.
     */
    public RealmFeedItem() {
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
        t0(1);
    }

    public boolean B() {
        return this.liked;
    }

    public void B0(int readCount) {
        this.readCount = readCount;
    }

    public void C(int playIndex) {
        this.playIndex = playIndex;
    }

    public long C0() {
        return this.timestamp;
    }

    public int D() {
        return this.pageCount;
    }

    public void D0(long lastViewTime) {
        this.lastViewTime = lastViewTime;
    }

    public void F(RealmMediaItem mediaInfo) {
        this.mediaInfo = mediaInfo;
    }

    public int F0() {
        return this.rank;
    }

    public String H() {
        return this.summary;
    }

    public long I() {
        return this.duration;
    }

    public int J() {
        return this.lockState;
    }

    public int K() {
        return this.width;
    }

    public String L0() {
        return this.tag;
    }

    public void M0(int selectedIndex) {
        this.selectedIndex = selectedIndex;
    }

    public int N() {
        return this.sortOrder;
    }

    public long O() {
        return this.createdAt;
    }

    public boolean P() {
        return this.deleted;
    }

    public long P0() {
        return this.lastReadTime;
    }

    public long S() {
        return this.lastViewTime;
    }

    public void T(String contentId) {
        this.contentId = contentId;
    }

    public void U0(int rank) {
        this.rank = rank;
    }

    public void V0(int height) {
        this.height = height;
    }

    public void W(long duration) {
        this.duration = duration;
    }

    public int W0() {
        return this.readCount;
    }

    public void X(boolean deleted) {
        this.deleted = deleted;
    }

    public void X0(String summary) {
        this.summary = summary;
    }

    public boolean Z() {
        return this.visible;
    }

    public int a() {
        return this.level;
    }

    public String b() {
        return this.name;
    }

    public void b0(boolean visible) {
        this.visible = visible;
    }

    public void c(String name) {
        this.name = name;
    }

    public void c0(int pageCount) {
        this.pageCount = pageCount;
    }

    public int c1() {
        return this.selectedIndex;
    }

    public void d(int level) {
        this.level = level;
    }

    public void d0(String sourceName) {
        this.sourceName = sourceName;
    }

    public void d1(String contentUrl) {
        this.contentUrl = contentUrl;
    }

    public String e1() {
        return this.mediaUrl;
    }

    public String f() {
        return this.avatarUrl;
    }

    public String g() {
        return this.contentUrl;
    }

    public void h0(String mediaUrl) {
        this.mediaUrl = mediaUrl;
    }

    public void i(String description) {
        this.description = description;
    }

    public String j() {
        return this.description;
    }

    public void j0(long createdAt) {
        this.createdAt = createdAt;
    }

    public void k(String avatarUrl) {
        this.avatarUrl = avatarUrl;
    }

    public int k0() {
        return this.playIndex;
    }

    public int k1() {
        return this.type;
    }

    public int l() {
        return this.height;
    }

    public int l0() {
        return this.replyCount;
    }

    public void m(long lastReadTime) {
        this.lastReadTime = lastReadTime;
    }

    public void q(int lockState) {
        this.lockState = lockState;
    }

    public void q0(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public void r(boolean liked) {
        this.liked = liked;
    }

    public void r0(String tag) {
        this.tag = tag;
    }

    public void s(int replyCount) {
        this.replyCount = replyCount;
    }

    public void t0(int type) {
        this.type = type;
    }

    public String u() {
        return this.sourceName;
    }

    public void u0(int favorCount) {
        this.favorCount = favorCount;
    }

    public String v() {
        return this.imageUrl;
    }

    public String v0() {
        return this.contentId;
    }

    public void w(int width) {
        this.width = width;
    }

    public void w0(long timestamp) {
        this.timestamp = timestamp;
    }

    public int x() {
        return this.favorCount;
    }

    public void x0(int sortOrder) {
        this.sortOrder = sortOrder;
    }

    public RealmMediaItem z() {
        return this.mediaInfo;
    }

    public String getContent() {
        return this.content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    /**
     * A detached copy to fill before writing: a managed row is copied out of its Realm, and an
     * unmanaged one is already detached, so it is returned as it is.
     */
    @NonNull
    public RealmFeedItem toTempObject() {
        return isManaged() ? getRealm().copyFromRealm(this) : this;
    }

    /**
     * Makes m this row's latest message: m is written to realm as a message row (a RealmMediaItem
     * with the server id, conversation id in fileName, creation time in positionMs and the extra
     * JSON, as the chat sync stores messages) and linked as mediaInfo.
     */
    public void setMessage(ChatModels.ChatMessage m, Realm realm) {
        RealmMediaItem item = new RealmMediaItem();
        item.O0(m.getMessageId());
        item.a0(m.getConversationId());
        item.h(m.getCreatedAt());
        if (m.getExtraData() != null && !m.getExtraData().isEmpty()) {
            item.updateRawJson(m.getExtraData());
        }
        F(realm.copyToRealm(item));
    }
}
