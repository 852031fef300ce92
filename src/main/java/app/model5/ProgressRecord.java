package app.model5;

import io.realm.RealmObject;
import io.realm.internal.RealmObjectProxy;

/**
 * Progress entry stored by Realm, with six numeric fields. Each accessor maps to exactly one
 * field, so the getter and setter pairs must stay in step.
 */
public class ProgressRecord extends RealmObject {
    public long endTime;
    public int level;
    public long offset;
    public long position;
    public long startTime;
    public long updatedAt;

    public long U() {
        return this.startTime;
    }

    public void y(long j) {
        this.startTime = j;
    }

    public long M() {
        return this.endTime;
    }

    public void Y0(long j) {
        this.endTime = j;
    }

    public int a() {
        return this.level;
    }

    public void d(int i) {
        this.level = i;
    }

    public long b1() {
        return this.updatedAt;
    }

    public void a1(long j) {
        this.updatedAt = j;
    }

    public long T0() {
        return this.offset;
    }

    public void o0(long j) {
        this.offset = j;
    }

    public long G0() {
        return this.position;
    }

    public void E(long j) {
        this.position = j;
    }

    /**
     * Only a Realm proxy subclass gets its object context injected. A plain instance built
     * directly skips this step.
     */
    public ProgressRecord() {
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
    }
}
