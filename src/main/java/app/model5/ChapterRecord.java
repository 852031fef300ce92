package app.model5;

import io.realm.RealmObject;
import io.realm.internal.RealmObjectProxy;

/**
 * A chat user stored by Realm: startTime holds the user id, author the nickname, title the avatar
 * url, summary the avatar box url, count the VIP level, done whether the user is followed and
 * username the user name. Each
 * method reads or writes exactly one public field; renaming a field means updating its accessors.
 */
public class ChapterRecord extends RealmObject {
    public String author;
    public int count;
    public boolean done;
    public long startTime;
    public String summary;
    public String title;
    public String username;

    public boolean f0() {
        return this.done;
    }

    public void K0(boolean z) {
        this.done = z;
    }

    public String L() {
        return this.summary;
    }

    public void E0(String str) {
        this.summary = str;
    }

    public String b() {
        return this.title;
    }

    public void c(String str) {
        this.title = str;
    }

    public String I0() {
        return this.author;
    }

    public void R(String str) {
        this.author = str;
    }

    public long e() {
        return this.startTime;
    }

    public void h(long j) {
        this.startTime = j;
    }

    public int e0() {
        return this.count;
    }

    public void V(int i) {
        this.count = i;
    }

    public long getUserId() {
        return this.startTime;
    }

    public long getId() {
        return this.startTime;
    }

    public void setUserId(long userId) {
        this.startTime = userId;
    }

    public String getNickname() {
        return this.author;
    }

    public void setNickname(String nickname) {
        this.author = nickname;
    }

    public String getImageUrl() {
        return this.title;
    }

    public void setImageUrl(String imageUrl) {
        this.title = imageUrl;
    }

    public void setAvatarUrl(String avatarUrl) {
        this.title = avatarUrl;
    }

    public String getAvatarBoxUrl() {
        return this.summary;
    }

    public void setAvatarBoxUrl(String avatarBoxUrl) {
        this.summary = avatarBoxUrl;
    }

    public String getUsername() {
        return this.username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public void setVipLevel(int vipLevel) {
        this.count = vipLevel;
    }

    public boolean isFollowing() {
        return this.done;
    }

    public void setFollowing(boolean following) {
        this.done = following;
    }

    /**
     * Only a Realm proxy subclass gets its object context injected. A plain instance built
     * directly skips this step.
     */
    public ChapterRecord() {
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
    }
}
