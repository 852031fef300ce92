/*
 * Function0 whose invoke runs one action chosen by kind and always returns null: kind 0 finishes
 * the activity of the search fragment behind a SearchPagerAdapter, and any other kind stops an
 * AudioSimpleToolActivity's pcmRecorder.
 */
package app.observer;

import kotlin.jvm.functions.Function0;
import mobi.renvitec.module.audiorecord.activities.AudioSimpleToolActivity;

public final class ActionCallback implements Function0 {
  public final Object target;
  public final int kind;

  @Override
  public final Object invoke()
  {
    switch (kind) {
      case 0:
        ((SearchTabsFragment.SearchPagerAdapter) target).getFragment().activity.finish();
        return null;
      default: {
        AudioSimpleToolActivity act = (AudioSimpleToolActivity) target;
        act.pcmRecorder.stop();
        return null;
      }
    }
  }
  
  public ActionCallback(Object paramObject, int kind)
  {
    this.kind = kind;
    target = paramObject;
  }
}
