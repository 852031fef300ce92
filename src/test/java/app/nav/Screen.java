package app.nav;

import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;
import java.util.function.Consumer;

/** Test-side glue: what a page shows, read from its views as they are laid out frame by frame. */
public final class Screen {
    private Screen() {}

    /** Runs the main looper, frames included (a list lays out its rows on a frame), until done holds (up to 20 s). */
    public static boolean frames(BooleanSupplier done) {
        for (long end = System.currentTimeMillis() + 20_000; System.currentTimeMillis() < end; ) {
            if (done.getAsBoolean()) return true;
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            try { Thread.sleep(30); } catch (InterruptedException e) { return false; }
        }
        return done.getAsBoolean();
    }

    /**
     * A finger drawn up the middle of the window in ten steps, from and to fractions of its height,
     * dispatched through the window as a device does.
     */
    public static void swipeUp(View window, float from, float to) {
        float x = window.getWidth() / 2f;
        drag(window, x, window.getHeight() * from, x, window.getHeight() * to);
    }

    /** Swipes up the window (from 0.8 to 0.6 of its height), a frame at a time, until done holds (up to 20 s). */
    public static boolean swipeUpUntil(View window, BooleanSupplier done) {
        return frames(() -> {
            if (done.getAsBoolean()) return true;
            swipeUp(window, 0.8f, 0.6f);
            return false;
        });
    }

    /** A finger drawn from one point of the window to another in ten steps, dispatched through the window. */
    public static void drag(View window, float x0, float y0, float x1, float y1) {
        long down = SystemClock.uptimeMillis();
        window.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x0, y0, 0));
        for (int i = 1; i <= 10; i++) {
            window.dispatchTouchEvent(MotionEvent.obtain(down, down + i * 16, MotionEvent.ACTION_MOVE,
                    x0 + (x1 - x0) * i / 10, y0 + (y1 - y0) * i / 10, 0));
        }
        window.dispatchTouchEvent(MotionEvent.obtain(down, down + 176, MotionEvent.ACTION_UP, x1, y1, 0));
    }

    /** The texts of the text views shown under view, in order. */
    public static List<String> texts(View view) {
        List<String> texts = new ArrayList<>();
        collect(view, texts);
        return texts;
    }

    /** Waits until the texts shown under view hold the expected ones; returns the texts shown. */
    public static List<String> waitForTexts(View view, List<String> expected) {
        frames(() -> texts(view).containsAll(expected));
        return texts(view);
    }

    /** The texts shown in a list while it scrolls down, until they hold the expected ones. */
    public static List<String> seenWhileScrolling(RecyclerView list, List<String> expected) {
        List<String> seen = new ArrayList<>();
        frames(() -> {
            seen.addAll(texts(list));
            list.scrollBy(0, 100);
            return seen.containsAll(expected);
        });
        return seen;
    }

    /** The shown row of a list holding a text view with this text, or null. */
    public static View row(View view, String text) {
        return find(view, text, null);
    }

    private static View find(View view, String text, View row) {
        if (!view.isShown()) return null;
        if (view.getParent() instanceof RecyclerView) row = view;
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) return row;
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = find(group.getChildAt(i), text, row);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** Whether the view shows whole inside the window: laid out, and none of it cut off. */
    public static boolean whole(View view) {
        Rect r = new Rect();
        return view.getHeight() > 0 && view.getGlobalVisibleRect(r) && r.height() == view.getHeight()
                && r.width() == view.getWidth();
    }

    /** The height that a text view's lines ask for at the width it is drawn; it is laid out again after. */
    public static int asked(TextView view) {
        view.measure(View.MeasureSpec.makeMeasureSpec(view.getWidth(), View.MeasureSpec.EXACTLY), 0);
        view.requestLayout();
        return view.getMeasuredHeight();
    }

    /**
     * The colour in the middle of the ground that text, or the nearest view holding it, draws at
     * rest, over a white page (under GraphicsMode NATIVE).
     */
    public static int groundBehind(View text) {
        for (View v = text; v != null; v = v.getParent() instanceof View ? (View) v.getParent() : null) {
            Drawable ground = v.getBackground();
            if (ground == null) continue;
            ground.setBounds(0, 0, v.getWidth(), v.getHeight());
            return middleDrawn(v, ground::draw);
        }
        return Color.WHITE;
    }

    /** The colour in the middle of a view as it draws itself, foreground included, over a white page (NATIVE). */
    public static int middle(View view) {
        return middleDrawn(view, view::draw);
    }

    private static int middleDrawn(View view, Consumer<Canvas> draw) {
        Bitmap drawn = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        drawn.eraseColor(Color.WHITE);
        draw.accept(new Canvas(drawn));
        return drawn.getPixel(view.getWidth() / 2, view.getHeight() / 2);
    }

    /** Whether words, dark or grey, read on a ground of this colour: it is light. */
    public static boolean light(int color) {
        return Color.red(color) >= 0xC0 && Color.green(color) >= 0xC0 && Color.blue(color) >= 0xC0;
    }

    private static void collect(View view, List<String> texts) {
        if (!view.isShown()) return;
        if (view instanceof TextView) texts.add(((TextView) view).getText().toString());
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) collect(group.getChildAt(i), texts);
        }
    }
}
