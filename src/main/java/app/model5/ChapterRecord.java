package app.model5;

import io.realm.RealmObject;
import io.realm.internal.RealmObjectProxy;

/**
 * Chapter entry stored by Realm. Each short-named method reads or writes exactly one public field,
 * as r0_2 requires. Renaming a field means updating its getter and setter pair.
 */
public class ChapterRecord extends RealmObject {
    public String author;
    public int count;
    public boolean done;
    public long startTime;
    public String summary;
    public String title;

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
