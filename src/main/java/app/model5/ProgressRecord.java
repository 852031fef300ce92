package app.model5;

import io.realm.RealmObject;
import io.realm.internal.RealmObjectProxy;

/**
 * Progress entry stored by Realm, with six numeric fields. Each t0_2 method maps to exactly one
 * field, so the getter and setter pairs must stay in step.
 */
public class ProgressRecord extends RealmObject {
    public long endTime;
    public int level;
    public long offset;
    public long position;
    public long startTime;
    public long updatedAt;

    @Override
    public long U() {
        return this.startTime;
    }

    @Override
    public void y(long j) {
        this.startTime = j;
    }

    @Override
    public long M() {
        return this.endTime;
    }

    @Override
    public void Y0(long j) {
        this.endTime = j;
    }

    @Override
    public int a() {
        return this.level;
    }

    @Override
    public void d(int i) {
        this.level = i;
    }

    @Override
    public long b1() {
        return this.updatedAt;
    }

    @Override
    public void a1(long j) {
        this.updatedAt = j;
    }

    @Override
    public long T0() {
        return this.offset;
    }

    @Override
    public void o0(long j) {
        this.offset = j;
    }

    @Override
    public long G0() {
        return this.position;
    }

    @Override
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
