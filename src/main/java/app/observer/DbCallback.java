/*
 * Function0 whose invoke runs one action chosen by kind and always returns null: kind 0 finishes
 * the search fragment's activity, kind 2 publishes a UserResponse to UserManager.userLiveData, and
 * every other kind, 1 included, inserts a CachedRecord built from an AudioRecordModel.
 */
package app.observer;

import app.core2.UserManager;
import app.core2.UserResponse;
import app.db.CachedRecord;
import app.task.intent.AudioRecordModel;
import kotlin.jvm.functions.Function0;
import mobi.renvitec.module.audiorecord.cache.db.AudioRecordDB;

public final class DbCallback implements Function0 {
  public final Object target;
  public final int kind;

  @Override
  public final Object invoke()
  {
    switch (kind) {
      case 0:
        ((SearchTabsFragment.SearchPagerAdapter) this.target).getFragment().activity.finish();
        return null;
      case 2: {
        UserResponse resp = (UserResponse) this.target;
        UserManager.userLiveData.setValue(resp);
        return null;
      }
      default: {
        AudioRecordModel record = (AudioRecordModel) this.target;
        AudioRecordDB.getInstance().getRecordDao().insert(CachedRecord.fromRecord(record));
        return null;
      }
    }
  }
  
  /**
   * The target must have the type that the chosen kind casts to. A mismatch surfaces as a
   * ClassCastException only when invoke runs.
   */
  public DbCallback(Object paramObject, int kind)
  {
    this.kind = kind;
    this.target = paramObject;
  }
}
