/*
 * Keeps one floating audio bubble for the app, reached through AudioFloatWindowHolder.instance
 * since the constructor is private. The first time no anchor view exists, showFloatWindow builds
 * the view with createFloatView, attaches it to the current activity through ActivityViewAttacher
 * and registers lifecycle callbacks once. Later calls only refresh the entry URL, page type and
 * cover. updateProgress and startRotation spin the cover and fill a progress ring during playback,
 * while closeWindow, reached directly or from a tap through handleFloatClick, tears the bubble
 * down. The page type records which page owns the bubble, and 0 means none.
 */
package floatwindow;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;

import com.facebook.drawee.view.SimpleDraweeView;
import com.toon.novel.ease.R;

import app.nav.UrlHandlerRouter;

import app.splitinstall.SplitUtils;

import app.util2.ImageLoader;
import app.util2.PrefsUtil;
import app.util2.StringUtils2;

import app.view.overlay.ActivityViewAttacher;
import app.view.overlay.AttacherLifecycleCallbacks;

import account.GenericClickListener;
import listeners.ActionClickListener;

import ui.zoom.OnWindowChangedListener;

import java.io.Serializable;
import java.util.Locale;

import mobi.renvitec.common.event.EventReporter;
import mobi.renvitec.widget.layout.DragFloatingFrameLayout;
import mobi.renvitec.widget.view.ProgressCircleView;

/**
 * 音频悬浮框
 */
public class AudioFloatWindow implements Serializable, OnWindowChangedListener {

  private View floatView;
  /**
   * Every closeWindow call resets this to 0, and showFloatWindow first closes the bubble when a
   * different nonzero type owns it.
   */
  private int currentFloatViewType;//当前floatView的类型
  /**
   * handleFloatClick sets this to true, and it stays true until setFloatClick(false); closing does
   * not clear it.
   */
  private boolean isFloatClick;//点击了floatView
  private SimpleDraweeView playingControllerImg;
  /**
   * closeWindow notifies this only when the bubble closes for a different page type, then drops
   * it.
   */
  private FloatWindowListener listener;
  /**
   * This spins the cover one turn every 10 seconds, repeating until it is cancelled.
   */
  private ObjectAnimator rotationAnimator;//图片旋转动画
  private ProgressCircleView progressCircleView;
  /**
   * The URL opened on a tap; handleFloatClick does nothing while it is null or empty.
   */
  private String entryUrl;

  private AudioFloatWindow() {

  }

  /**
   * Opens entryUrl, marks the click and closes with the current page type, so closeWindow sees
   * equal types and keeps the listener without notifying it.
   */
  public static void handleFloatClick(AudioFloatWindow window, View view) {
    String url = window.entryUrl;
    if (StringUtils2.isNotEmpty(url)) {
      EventReporter.reportString("audio_float_view_click", "target_url", url);
      UrlHandlerRouter.getInstance().openUrlWithCallback(view.getContext(), url, null);
      window.isFloatClick = true;
      window.closeWindow(window.currentFloatViewType);
    }
  }

  //取消图片旋转动画
  public void cancelRotation() {
    if (playingControllerImg != null) {
      if (rotationAnimator != null) {
        rotationAnimator.cancel();
      }
    }
  }

  //关闭悬浮框
  public boolean closeWindow(int newPageType) {
    String format = String.format(Locale.ENGLISH,
        "closeWindow{newPageType: %d, currentType: %d, floatView: %s}", newPageType,
        currentFloatViewType, floatView);
    // Teardown runs once per shown bubble; a second call finds floatView null, only resets the
    // type and returns false.
    if (floatView != null) {
      EventReporter.reportString("audio_float_view_close", "target_url", entryUrl);
      // Records the closed state under the same key that createFloatView sets to open_window.
      PrefsUtil.putString("audio_float_window", "close_window");
      ActivityViewAttacher.getInstance().detach();
      if (floatView instanceof DragFloatingFrameLayout) {
        ((DragFloatingFrameLayout) floatView).setOnWindowChangedListener(null);
      }
      // With these cleared, setCoverImage, cancelRotation, startRotation and the rotation part of
      // updateProgress do nothing until a new view is built.
      playingControllerImg = null;
      entryUrl = null;
      floatView = null;
      if (rotationAnimator != null) {
        rotationAnimator.cancel();
        rotationAnimator = null;
      }
      // For example, with type 3 showing, showFloatWindow passes 0; since 0 != 3 the listener gets
      // onFloatViewRemoved and is released.
      if (newPageType != currentFloatViewType && listener != null) {
         listener.onFloatViewRemoved();
        listener = null;
      }

      currentFloatViewType = 0;
      return true;
    }
    currentFloatViewType = 0;
    return false;
  }

  public boolean isFloatClick() {
    return isFloatClick;
  }

  /**
   * Starts the cover spinning if it is idle, then maps play over duration onto the ring's level
   * from 0 to 10000.
   */
  public void updateProgress(int play, int duration) {
    if (playingControllerImg != null && rotationAnimator != null && !rotationAnimator.isRunning()) {
      rotationAnimator.start();//图片旋转
    }
    if (progressCircleView != null) {
      // A zero duration would divide by zero, so the ring is set to level 0 instead.
      if (duration == 0) {
        progressCircleView.setLevel(0);
      } else {
        // This is integer math: 30000 played of 120000 gives 300000000 / 120000 = 2500 of 10000.
        progressCircleView.setLevel(play * 10000 / duration);
      }
    }
  }

  /**
   * Inflates and wires the bubble and stores its child views in fields; showFloatWindow calls it
   * only when no anchor view exists and keeps the result as the anchor.
   */
  public View createFloatView(Context context) {
    floatView = (DragFloatingFrameLayout) LayoutInflater.from(context)
        .inflate(R.layout.ana, null);
    FrameLayout.LayoutParams layoutParams =
        new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
            ViewGroup.LayoutParams.WRAP_CONTENT);
    // The bubble wraps its content and sits in the bottom-end corner of its parent.
    layoutParams.gravity = Gravity.BOTTOM | Gravity.END;
    floatView.setLayoutParams(layoutParams);

    floatView.findViewById(R.id.gh)
        .setOnClickListener(new GenericClickListener(this, 5));
    progressCircleView = floatView.findViewById(R.id.bp7);

    playingControllerImg = floatView.findViewById(R.id.gi);
    // The animator is created here but starts only in startRotation or updateProgress.
    rotationAnimator = ObjectAnimator.ofFloat(playingControllerImg, "rotation",
        0f, 360f);
    rotationAnimator.setDuration(10000);
    rotationAnimator.setInterpolator(new LinearInterpolator());
    rotationAnimator.setRepeatCount(ValueAnimator.INFINITE);
    playingControllerImg.setOnClickListener(new ActionClickListener(this, 7));
    ((DragFloatingFrameLayout) floatView).setOnWindowChangedListener(this);
    PrefsUtil.putString("audio_float_window", "open_window");
    EventReporter.reportString("audio_float_view_show", "target_url", entryUrl);
    return floatView;
  }

  /**
   * Handles only page type 0, and only when the bubble sits in a video player, audio player or
   * live audio room activity, matched by simple class name. The view leaves its parent, but
   * floatView and the listener remain.
   */
  public void removeFloatView(int pageType) {
    if (pageType == 0 && floatView != null) {
      ViewGroup parent = ((ViewGroup) floatView.getParent());
      if (parent != null) {
        Activity activity = SplitUtils.findActivity(parent.getContext());
        if (activity != null && "VideoPlayerActivity".equals(activity.getClass().getSimpleName())
            || (activity != null && "AudioPlayerActivity".equals(
            activity.getClass().getSimpleName()))//声音 播放页 不支持 floatView
            || (activity != null && "LiveAudioRoomActivity".equals(
            activity.getClass().getSimpleName()))
        ) {//声音 直播 页 不支持 floatView
          // Cancelling the rotation stops the cover spinning after the view is removed.
          parent.removeView(floatView);
          cancelRotation();
        }
      }
    }
  }

  public void setFloatClick(boolean b) {
    isFloatClick = b;
  }

  public interface FloatWindowListener {
    void onFloatViewRemoved();
  }

  //封面地址
  public void setCoverImage(String coverImageUrl) {
    if (playingControllerImg != null) {
      playingControllerImg.setImageURI(coverImageUrl);
      ImageLoader.loadAnimated(playingControllerImg, coverImageUrl, false);
    }
  }

  public void showFloatWindow(Context context, String entryUrl, String coverImageUrl,
      int newPageType, FloatWindowListener listener) {
    String format = String.format(Locale.ENGLISH,
        "showAudioFloatWindow{newPageType: %d, currentType: %d, floatView: %s}", newPageType,
        currentFloatViewType, floatView);
    // Only a bubble owned by another nonzero page type is closed; a repeat call for the same type
    // keeps the view.
    if (currentFloatViewType != 0 && currentFloatViewType != newPageType) {
      closeWindow(0);
    }
    // The new listener is set after the close above, so closeWindow(0) notifies and drops the
    // previous listener, not this one.
    this.listener = listener;

    // A non-null anchor view means a bubble is already attached, so no new view is built.
    boolean attached = ActivityViewAttacher.getInstance().anchorView != null;
    if (!attached) {
      ActivityViewAttacher activityViewAttacher = ActivityViewAttacher.getInstance();
      activityViewAttacher.detach();
      activityViewAttacher.anchorView
          = createFloatView(context.getApplicationContext());
      Activity activity = SplitUtils.findActivity(context);
      activityViewAttacher.attachToActivity(activityViewAttacher.anchorView, activity);

      //注册 activity 生命周期
      if (activityViewAttacher.lifecycleCallbacks == null) {
        // The callbacks are registered once on the Application and reused for later bubbles,
        // because the field is checked first.
        activityViewAttacher.lifecycleCallbacks =
            new AttacherLifecycleCallbacks(activityViewAttacher);
        ((Application) context.getApplicationContext()).registerActivityLifecycleCallbacks(
            activityViewAttacher.lifecycleCallbacks);
      }
      AudioFloatWindow.this.floatView = activityViewAttacher.anchorView;
    }

    // These run on every call, attached or not, so a repeat call only updates the URL, the type
    // and the cover.
    currentFloatViewType = newPageType;
    this.entryUrl = entryUrl;
    if (playingControllerImg != null) {
      playingControllerImg.setImageURI(coverImageUrl);
      ImageLoader.loadAnimated(playingControllerImg, coverImageUrl, false);
    }
  }

  /**
   * Does nothing before createFloatView, after closeWindow, or while the animator is already
   * running.
   */
  public void startRotation() {
    if (playingControllerImg != null && rotationAnimator != null && !rotationAnimator.isRunning()) {
      rotationAnimator.start();//图片旋转
    }
  }

  /**
   * Holder idiom: the JVM creates the single instance the first time this class is used.
   */
  public static class AudioFloatWindowHolder {
    public static final AudioFloatWindow instance = new AudioFloatWindow();
  }
}
