package app.model5;

import io.realm.RealmObject;
import io.realm.internal.RealmObjectProxy;

/**
 * Every interface method is a plain accessor that reads or writes exactly one field, with no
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
     * On a proxy the object context must be injected before any accessor runs. type is then set
     * through t0 rather than the field, so an overriding subclass sees the write.
     */
    public RealmFeedItem() {
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
        t0(1);
    }

    @Override
    public boolean B() {
        return this.liked;
    }

    @Override
    public void B0(int readCount) {
        this.readCount = readCount;
    }

    @Override
    public void C(int playIndex) {
        this.playIndex = playIndex;
    }

    @Override
    public long C0() {
        return this.timestamp;
    }

    @Override
    public int D() {
        return this.pageCount;
    }

    @Override
    public void D0(long lastViewTime) {
        this.lastViewTime = lastViewTime;
    }

    @Override
    public void F(RealmMediaItem mediaInfo) {
        this.mediaInfo = mediaInfo;
    }

    @Override
    public int F0() {
        return this.rank;
    }

    @Override
    public String H() {
        return this.summary;
    }

    @Override
    public long I() {
        return this.duration;
    }

    @Override
    public int J() {
        return this.lockState;
    }

    @Override
    public int K() {
        return this.width;
    }

    @Override
    public String L0() {
        return this.tag;
    }

    @Override
    public void M0(int selectedIndex) {
        this.selectedIndex = selectedIndex;
    }

    @Override
    public int N() {
        return this.sortOrder;
    }

    @Override
    public long O() {
        return this.createdAt;
    }

    @Override
    public boolean P() {
        return this.deleted;
    }

    @Override
    public long P0() {
        return this.lastReadTime;
    }

    @Override
    public long S() {
        return this.lastViewTime;
    }

    @Override
    public void T(String contentId) {
        this.contentId = contentId;
    }

    @Override
    public void U0(int rank) {
        this.rank = rank;
    }

    @Override
    public void V0(int height) {
        this.height = height;
    }

    @Override
    public void W(long duration) {
        this.duration = duration;
    }

    @Override
    public int W0() {
        return this.readCount;
    }

    @Override
    public void X(boolean deleted) {
        this.deleted = deleted;
    }

    @Override
    public void X0(String summary) {
        this.summary = summary;
    }

    @Override
    public boolean Z() {
        return this.visible;
    }

    @Override
    public int a() {
        return this.level;
    }

    @Override
    public String b() {
        return this.name;
    }

    @Override
    public void b0(boolean visible) {
        this.visible = visible;
    }

    @Override
    public void c(String name) {
        this.name = name;
    }

    @Override
    public void c0(int pageCount) {
        this.pageCount = pageCount;
    }

    @Override
    public int c1() {
        return this.selectedIndex;
    }

    @Override
    public void d(int level) {
        this.level = level;
    }

    @Override
    public void d0(String sourceName) {
        this.sourceName = sourceName;
    }

    @Override
    public void d1(String contentUrl) {
        this.contentUrl = contentUrl;
    }

    @Override
    public String e1() {
        return this.mediaUrl;
    }

    @Override
    public String f() {
        return this.avatarUrl;
    }

    @Override
    public String g() {
        return this.contentUrl;
    }

    @Override
    public void h0(String mediaUrl) {
        this.mediaUrl = mediaUrl;
    }

    @Override
    public void i(String description) {
        this.description = description;
    }

    @Override
    public String j() {
        return this.description;
    }

    @Override
    public void j0(long createdAt) {
        this.createdAt = createdAt;
    }

    @Override
    public void k(String avatarUrl) {
        this.avatarUrl = avatarUrl;
    }

    @Override
    public int k0() {
        return this.playIndex;
    }

    @Override
    public int k1() {
        return this.type;
    }

    @Override
    public int l() {
        return this.height;
    }

    @Override
    public int l0() {
        return this.replyCount;
    }

    @Override
    public void m(long lastReadTime) {
        this.lastReadTime = lastReadTime;
    }

    @Override
    public void q(int lockState) {
        this.lockState = lockState;
    }

    @Override
    public void q0(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    @Override
    public void r(boolean liked) {
        this.liked = liked;
    }

    @Override
    public void r0(String tag) {
        this.tag = tag;
    }

    @Override
    public void s(int replyCount) {
        this.replyCount = replyCount;
    }

    @Override
    public void t0(int type) {
        this.type = type;
    }

    @Override
    public String u() {
        return this.sourceName;
    }

    @Override
    public void u0(int favorCount) {
        this.favorCount = favorCount;
    }

    @Override
    public String v() {
        return this.imageUrl;
    }

    @Override
    public String v0() {
        return this.contentId;
    }

    @Override
    public void w(int width) {
        this.width = width;
    }

    @Override
    public void w0(long timestamp) {
        this.timestamp = timestamp;
    }

    @Override
    public int x() {
        return this.favorCount;
    }

    @Override
    public void x0(int sortOrder) {
        this.sortOrder = sortOrder;
    }

    @Override
    public RealmMediaItem z() {
        return this.mediaInfo;
    }
}
