/*
 * Adds drag-to-select text selection to a TextView. One BackgroundColorSpan marks the range in the
 * view's Spannable text, two SelectionHandle popups drag the ends, and a menu controller shows a
 * copy and select-all popup near the range. The selection object is the shared state: setSelection
 * writes offsets, text and span, handles read it to place themselves, and the menu reads it to
 * copy and position. Handles show only when their y lies strictly inside the visibleTop to
 * visibleBottom band; the menu shows only when it overlaps that band.
 */
package app.dialog4;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.Layout;
import android.text.Spannable;
import android.text.Spanned;
import android.text.style.BackgroundColorSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.toon.novel.ease.R;

import app.textlayout.LayoutUtils;
import app.topics.TopicsManagerBase;
import app.ui.popup.ToastCompat;
import app.util2.ScreenUtils;
import ui.widget.SafePopupWindow;

public class TextSelectionHelper {
    public final TextView textView;
    public Context context;
    public Spannable text;
    /**
     * The same object is handed to the menu in handleError, so replacing it after construction
     * would leave the menu reading a stale selection.
     */
    public SelectionState selection = new SelectionState();
    /**
     * One span is reused per selection: setSelection creates it lazily, and clearHighlight removes
     * it and drops the reference.
     */
    public BackgroundColorSpan highlightSpan;
    public int handleColor;
    public int highlightColor;
    /**
     * Pixels, converted from the builder's dp value; the handle diameter is this rounded down to
     * an even number.
     */
    public int handleSize;
    public SelectionHandle startHandle;
    public SelectionHandle endHandle;
    public float touchDownX;
    public float touchDownY;
    public int touchSlop;
    public boolean pendingShow;
    /**
     * Starts true; selectAll sets it false and hide sets it back. showIfNeeded and restoreRunnable
     * do nothing while it is true.
     */
    public boolean hidden = true;
    public boolean enabled = true;
    public int activeHandleIndex = 0;


    public TopicsManagerBase menuController;
    public boolean showOnTop;
    public DrawableBoundsHolder menuFactory;
    public int scrollOffset;

    public View.OnTouchListener touchListener;
    /**
     * Window y band for handles and menu: the top is handleSpacing in px, the bottom is screen
     * height minus menuOffset in px.
     */
    public int visibleTop;
    public int visibleBottom;

    // Listeners
    public ViewTreeObserver.OnPreDrawListener preDrawListener;
    public ViewTreeObserver.OnGlobalLayoutListener layoutListener;
    public ViewTreeObserver.OnScrollChangedListener scrollListener;

    /**
     * Default menu controller. handleError builds the popup once, close places and shows it, and
     * reset dismisses it, so handleError must run before the other two.
     */
    public static class SelectionMenu extends TopicsManagerBase {
        public int[] location = new int[2];
        public int menuWidth;
        public int menuHeight;
        public PopupWindow popup;
        public Context context;
        public TextSelectionHelper owner;
        public SelectionState selection;

        public SelectionMenu(Context context) {
            this.context = context;
        }

        @Override
        public void reset() {
            popup.dismiss();
        }

        @Override
        public void handleError(final TextSelectionHelper helper) {
            owner = helper;
            selection = helper.selection;
            View view = LayoutInflater.from(context).inflate(R.layout.a8l, null);
            // Measuring unspecified gives the menu's natural size before it is ever shown, which
            // close needs to keep it on screen.
            view.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                    View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
            menuWidth = view.getMeasuredWidth();
            menuHeight = view.getMeasuredHeight();

            popup = new SafePopupWindow(view, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, false);
            // With clipping off, the popup can sit where close puts it even partly past the screen
            // edges.
            popup.setClippingEnabled(false);

            view.findViewById(R.id.csq).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ClipboardManager clipboard = (ClipboardManager)
                            context.getSystemService(Context.CLIPBOARD_SERVICE);
                    // The selected text is both clip label and content, and it is read before
                    // clearHighlight sets it to null.
                    ClipData clip = ClipData.newPlainText(selection.selectedText, selection.selectedText);
                    clipboard.setPrimaryClip(clip);

                    helper.clearHighlight();
                    helper.hide();
                    ToastCompat.makeText(context, R.string.bcp, Toast.LENGTH_SHORT).show();
                }
            });
            view.findViewById(R.id.cy_).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // selectAll hides everything, selects the whole text, repositions both handles
                    // and shows this menu again.
                    helper.selectAll();
                }
            });
        }

        @Override
        public void close() {
            owner.textView.getLocationInWindow(location);
            Layout layout = owner.textView.getLayout();

            // x starts at the selection start in window coordinates. A value at or left of 0
            // becomes 16, and one that would overrun the screen is pulled back to leave 16px.
            // Example: on a 1080px screen, a 300px menu at 900 moves to 764.
            int startX = (int) layout.getPrimaryHorizontal(selection.start) + location[0];
            if (startX <= 0) {
                startX = 16;
            }
            if (startX + menuWidth > ScreenUtils.getScreenWidthWithContext2(context)) {
                startX = ScreenUtils.getScreenWidthWithContext2(context) - menuWidth - 16;
            }
            // The preferred spot puts the menu's bottom 16px above the start line. If that rises
            // above visibleTop, the menu goes below the end line, offset by its own height.
            int startY = layout.getLineTop(layout.getLineForOffset(selection.start)) + location[1] - menuHeight - 16;
            if (startY < owner.visibleTop) {
                startY = layout.getLineBottom(layout.getLineForOffset(selection.end)) + location[1] + menuHeight;
            }
            // The menu shows only while it overlaps the visible band; otherwise an earlier showing
            // is dismissed.
            if (startY + menuHeight > owner.visibleTop && startY < owner.visibleBottom) {
                popup.setElevation(8); // add z axis
                popup.showAtLocation(owner.textView, Gravity.NO_GRAVITY, startX, startY);
            } else {
                popup.dismiss();
            }
        }
    }

    /**
     * Defaults for the helper; handleSize, handleSpacing and menuOffset are in dp and are
     * converted by the constructor. If menuController is left null, menuFactory must be set,
     * because the constructor then asks it for a controller.
     */
    public static class SelectionConfigBuilder {
        public TextView textView;
        public int handleColor = 0xFF1379D6;
        public int highlightColor = 0xFFAFE1F4;
        public float handleSize = 24;
        public float handleSpacing = 25;
        public float menuOffset;
        public TopicsManagerBase menuController;
        public boolean showOnTop;
        public boolean enabled = true;
        public DrawableBoundsHolder menuFactory;
        public View.OnTouchListener touchListener;

        public SelectionConfigBuilder(TextView textView) {
            this.textView = textView;
        }
    }

    /**
     * Drag handle drawn in its own popup. As an inner class it reads the helper's context, size,
     * color and selection. Its start or end role can flip during a drag when it crosses the other
     * handle.
     */
    public class SelectionHandle extends View {
        public int[] windowLocation = new int[2];
        public int handleWidth;
        public int handleHeight;
        public int radius;
        /**
         * Horizontal padding on each side of the circle. With a 48px handle the popup is 48 + 50 =
         * 98px wide and 48 + 12 = 60px tall.
         */
        public int handleInset = 25;
        public PopupWindow popup;
        public boolean isStartHandle;
        /**
         * anchorOffset and baseOffset are copied from selection.start and selection.end on
         * ACTION_DOWN; during a drag they hold the end that stays fixed.
         */
        public int anchorOffset;
        public int baseOffset;
        /**
         * Finger position inside the handle at ACTION_DOWN, so the drag keeps the same grip point.
         */
        public int touchOffsetX;
        public int touchOffsetY;
        public Paint paint;
        public UpdateListener listener;

        public SelectionHandle(boolean isStartHandle) {
            super(context);
            this.isStartHandle = isStartHandle;
            radius = handleSize / 2;
            handleWidth = radius * 2;
            handleHeight = handleWidth;
            paint = new Paint(Paint.ANTI_ALIAS_FLAG);
            paint.setColor(handleColor);
            popup = new SafePopupWindow(this);
            popup.setClippingEnabled(false);
            popup.setWidth(handleWidth + handleInset * 2);
            popup.setHeight(handleHeight + handleInset / 2);
            invalidate();
        }

        /**
         * Flips the role and redraws, so the squared corner moves to the other side.
         */
        private void toggleDirection() {
            isStartHandle = !isStartHandle;
            invalidate();
        }

        /**
         * Subtracting the inset lines up the circle's left edge, which is drawn at handleInset,
         * with the computed text x.
         */
        public int getHorizontalOffset() {
            return windowLocation[0] - handleInset + textView.getPaddingLeft();
        }

        public int getVerticalOffset() {
            return windowLocation[1] + textView.getPaddingTop();
        }

        /**
         * Moves an already shown popup with update, unlike the helper's updatePosition, which uses
         * showAtLocation, and reports the new spot to listener. The start handle sits one handle
         * width left of its character, so its squared top-right corner meets the selection edge;
         * the end handle starts at its character.
         */
        private void updatePosition() {
            textView.getLocationInWindow(windowLocation);
            Layout layout = textView.getLayout();
            if (isStartHandle) {
                int localLine = TextHighlightUtils.getLineBottomForOffset(true, selection.start, textView);
                int globalLine = localLine + getVerticalOffset();
                if (globalLine > visibleTop && globalLine < visibleBottom) {
                    int localOffsetX = (int) layout.getPrimaryHorizontal(selection.start) - handleWidth;
                    int globalOffset = localOffsetX + getHorizontalOffset();
                    popup.update(globalOffset, globalLine, -1, -1);
                    if (listener != null) {
                        listener.onUpdate(true, globalOffset, globalLine);
                    }
                } else {
                    popup.dismiss();
                }
            } else {
                int localLine = TextHighlightUtils.getLineBottomForOffset(true, selection.end, textView);
                int globalLine = localLine + getVerticalOffset();
                if (globalLine > visibleTop && globalLine < visibleBottom) {
                    int localOffsetX = (int) layout.getPrimaryHorizontal(selection.end);
                    int globalOffset = localOffsetX + getHorizontalOffset();
                    popup.update(globalOffset, globalLine, -1, -1);
                    if (listener != null) {
                        listener.onUpdate(false, globalOffset, globalLine);
                    }
                } else {
                    popup.dismiss();
                }
            }
        }

        @Override
        public void onDraw(Canvas canvas) {
            // The circle's top touches the popup's top, so the squared quarter sits against the
            // line bottom where the popup is placed.
            canvas.drawCircle(radius + handleInset, radius, radius, paint);
            if (isStartHandle) {
                // cover the top right corner
                canvas.drawRect(radius + handleInset, 0, 2 * radius + handleInset, radius,
                        paint);
            } else {
                // cover the top left corner
                canvas.drawRect(handleInset, 0, radius + handleInset, radius, paint);
            }
        }

        @Override
        public boolean onTouchEvent(MotionEvent ev) {
            switch (ev.getAction()) {
                // Releasing shows the menu again; moving hides it.
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    menuController.close();
                    break;
                case MotionEvent.ACTION_MOVE:
                    menuController.reset();
                    // Raw screen coordinates are combined with the grip offset and the handle
                    // size; only y is then made view-local by subtracting the window location.
                    final int newX = (int) ev.getRawX() + touchOffsetX - handleWidth;
                    final int newY = (int) ev.getRawY() + touchOffsetY - handleHeight;
                    textView.getLocationInWindow(windowLocation);
                    int previousOffset = isStartHandle ? selection.start : selection.end;
                    // minus the window offset
                    int localY = newY - windowLocation[1];
                    Layout layout = textView.getLayout();
                    int offset;
                    if (layout == null) {
                        offset = -1;
                    } else {
                        int line = layout.getLineForVertical(localY);
                        // an offset at a line end may belong to the previous character
                        int anchor;
                        if (LayoutUtils.isLineEndOffset(layout, previousOffset)) {
                            // Left of or at the midpoint between the last character and the line's
                            // right edge, the anchor stays at the line-end offset; right of it,
                            // the anchor is that last character.
                            anchor = previousOffset - 1;
                            int left = (int) layout.getPrimaryHorizontal(anchor);
                            int right = (int) layout.getLineRight(line);
                            if (newX <= right - (right - left) / 2) {
                                anchor = previousOffset;
                            }
                        } else {
                            anchor = previousOffset;
                        }
                        // stay on the anchor's line until the touch is half a line away from it
                        int anchorLine = layout.getLineForOffset(anchor);
                        int anchorLineTop = layout.getLineTop(anchorLine);
                        int anchorLineBottom = layout.getLineBottom(anchorLine);
                        // Example: a 40px line with its bottom at 400 and the finger at y 415 on
                        // the next line gives 15 < 20, so the anchor's line is kept.
                        int threshold = (anchorLineBottom - anchorLineTop) / 2;
                        if (line == anchorLine + 1 && localY - anchorLineBottom < threshold
                                || line == anchorLine - 1 && anchorLineTop - localY < threshold) {
                            line = anchorLine;
                        }
                        offset = layout.getOffsetForHorizontal(line, newX);
                        // Past the midpoint between a character and the line's right edge, the
                        // offset snaps to the line end so the last character can be included.
                        if (offset < textView.getText().length() - 1) {
                            int nextOffset = offset + 1;
                            if (LayoutUtils.isLineEndOffset(layout, nextOffset)) {
                                int left = (int) layout.getPrimaryHorizontal(offset);
                                int right = (int) layout.getLineRight(line);
                                if (newX > right - (right - left) / 2) {
                                    offset = nextOffset;
                                }
                            }
                        }
                    }
                    if (offset != previousOffset) {
                        // The old span is removed first, so setSelection creates a new one for the
                        // new range.
                        clearHighlight();
                        if (isStartHandle) {
                            // Dragging the start past the end swaps roles. With a 5..10 selection
                            // and offset 12, the old end 10 becomes the anchor, the selection
                            // becomes 10..12, and this handle is now the end.
                            if (offset > baseOffset) {
                                // Prevent start handle cross end handle.
                                SelectionHandle otherHandle = startHandle.isStartHandle ? endHandle : startHandle;
                                //交换
                                toggleDirection();
                                otherHandle.toggleDirection();
                                anchorOffset = baseOffset;
                                setSelection(anchorOffset, offset);
                                otherHandle.updatePosition();
                            } else {
                                setSelection(offset, -1);
                            }
                        } else {
                            // Mirror case for the end handle crossing the start: with 5..10 and
                            // offset 3, the selection becomes 3..5.
                            if (offset < anchorOffset) {
                                //交换
                                SelectionHandle otherHandle = startHandle.isStartHandle ? startHandle : endHandle;
                                otherHandle.toggleDirection();
                                toggleDirection();
                                baseOffset = anchorOffset;
                                setSelection(offset, baseOffset);
                                otherHandle.updatePosition();
                            } else {
                                setSelection(anchorOffset, offset);
                            }
                        }
                        updatePosition();
                    }
                    return true;
                // Snapshots the current ends and the grip point, which the MOVE case depends on.
                case MotionEvent.ACTION_DOWN:
                    anchorOffset = selection.start;
                    baseOffset = selection.end;
                    touchOffsetX = (int) ev.getX();
                    touchOffsetY = (int) ev.getY();
            }
            return true;
        }
    }

    public TextSelectionHelper(SelectionConfigBuilder builder) {
        textView = builder.textView;
        context = textView.getContext();
        highlightColor = builder.highlightColor;
        handleColor = builder.handleColor;
        handleSize = ScreenUtils.dpToPx(builder.handleSize);
        visibleTop = ScreenUtils.dpToPx(builder.handleSpacing);
        visibleBottom = ScreenUtils.getScreenHeightWithContext(context) - ScreenUtils.dpToPx(builder.menuOffset);
        menuController = builder.menuController;
        showOnTop = builder.showOnTop;
        enabled = builder.enabled;
        menuFactory = builder.menuFactory;
        touchListener = builder.touchListener;
        // A builder-supplied controller wins; otherwise the factory supplies one, so at least one
        // of them must be set.
        if (menuController == null) {
            menuController = menuFactory.createTarget();
        }
        // Setting the text again as SPANNABLE is what lets highlight spans be attached to it.
        textView.setText(textView.getText(), TextView.BufferType.SPANNABLE);
        textView.setOnLongClickListener(new TextSelectLongClickListener(this));
        textView.setOnTouchListener(new TextSelectTouchListener(this));
        textView.addOnAttachStateChangeListener(new TextSelectAttachListener(this));

        preDrawListener = new TextSelectPreDrawListener(this);
        textView.getViewTreeObserver().addOnPreDrawListener(preDrawListener);
        scrollListener = new TextSelectScrollListener(this);
        layoutListener = new TextSelectLayoutListener(this);
        textView.getViewTreeObserver().addOnGlobalLayoutListener(layoutListener);
        // Runs last so the menu can use the fully configured helper, including selection.
        menuController.handleError(this);
    }

    /**
     * When disabled, it clears the selection and resets the ImagesGlobals flag. When enabled, it
     * acts only if a selection is visible and no show is pending; it then marks a show as pending
     * and hides the handles and menu.
     */
    public void showIfNeeded() {
        if (!enabled) {
            tryClear();
            ImagesGlobals.INSTANCE.setInitialized(false);
            return;
        }
        if (pendingShow || hidden) {
            return;
        }
        pendingShow = true;
        hide();

    }

    /**
     * The null checks allow calling this before the handles or menu exist. The highlight and the
     * selection offsets are kept.
     */
    public void hide() {
        hidden = true;
        if (startHandle != null) {
            startHandle.popup.dismiss();
        }
        if (endHandle != null) {
            endHandle.popup.dismiss();
        }

        if (menuController != null) {
            menuController.reset();
        }
        activeHandleIndex = 0;
    }

    public void tryClear() {
        ImagesGlobals.INSTANCE.setInitialized(false);
        clearHighlight();
        hide();

    }

    /**
     * The offsets are kept; only the selected text and the span are cleared.
     */
    public void clearHighlight() {
        if (selection != null) {
            selection.selectedText = null;
        }
        if (text != null && highlightSpan != null) {
            text.removeSpan(highlightSpan);
            highlightSpan = null;
        }
    }

    /**
     * Needs both handles and a laid-out view, because updatePosition dereferences them without
     * null checks.
     */
    public void selectAll() {
        hide();
        setSelection(0, textView.getText().length());
        updatePosition(this.startHandle);
        updatePosition(this.endHandle);
        this.hidden = false;
        this.menuController.close();

    }

    /**
     * -1 keeps that end unchanged, and reversed ends are swapped: start 8, end -1 and an existing
     * end of 3 give 3..8. Offsets are stored even when text is null; only the span step is then
     * skipped.
     */
    public void setSelection(int start, int end) {

        if (start != -1) {
            selection.start = start;
        }
        if (end != -1) {
            selection.end = end;
        }
        if (selection.start > selection.end) {
            int tmp = selection.start;
            selection.start = selection.end;
            selection.end = tmp;
        }
        if (text == null) {
            return;
        }
        if (highlightSpan == null) {
            highlightSpan = new BackgroundColorSpan(highlightColor);
        }
        // Only the end is clamped to the text length, and this happens after the swap.
        if (selection.end > text.length()) {
            selection.end = text.length();
        }
        selection.selectedText = text.subSequence(selection.start, selection.end).toString();
        // INCLUSIVE_EXCLUSIVE makes the span grow when text is inserted at its start, but not at
        // its end.
        text.setSpan(highlightSpan, selection.start, selection.end, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
    }

    /**
     * Shows the handle with showAtLocation at the bottom of the line holding its offset, or
     * dismisses it outside the visible band; requires a non-null layout.
     */
    public void updatePosition(SelectionHandle handle) {
        Layout layout = textView.getLayout();
        int offset = handle.isStartHandle ? selection.start : selection.end;
        int localOffsetX = (int) layout.getPrimaryHorizontal(offset);
        // bottom of line
        int localLine = TextHighlightUtils.getLineBottomForOffset(true, offset, textView);
        // align with the textView
        textView.getLocationInWindow(handle.windowLocation);
        int globalOffsetX = handle.isStartHandle ? localOffsetX - handle.handleWidth : localOffsetX;
        int globalLine = localLine + handle.getVerticalOffset();
        if (globalLine > visibleTop && globalLine < visibleBottom) {
            handle.popup.showAtLocation(textView, Gravity.NO_GRAVITY, globalOffsetX + handle.getHorizontalOffset(), globalLine);
        } else {
            handle.popup.dismiss();
        }
    }

    /**
     * After a hide, places both handles and the menu again, but only when enabled and a selection
     * is showing; the menu also needs startHandle to exist.
     */
    public final Runnable restoreRunnable = new Runnable() {
        @Override
        public void run() {
            if (!enabled) {
                return;
            }
            if (hidden) {
                return;
            }
            if (startHandle != null) {
                updatePosition(startHandle);
            }
            if (endHandle != null) {
                updatePosition(endHandle);
            }
            if (startHandle != null && menuController != null) {
                menuController.close();
            }
        }
    };
}
