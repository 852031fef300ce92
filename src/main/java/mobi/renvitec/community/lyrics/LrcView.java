/*
 * Draws a scrolling lyric view. setLrc stores a list of caption lines. updateProgress maps a
 * playback position to the entry whose time span holds it, and selectLine stores that index and
 * asks for a redraw. onDraw centres the current entry vertically, then draws earlier entries
 * upward and later ones downward until they leave the view, using drawLines to render each entry's
 * rows. The three Paints are shared mutable state: drawLines restyles them for the current entry,
 * so onDraw resets them before drawing the rest.
 */
package mobi.renvitec.community.lyrics;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import app.buffer.CollectionUtils2;

import app.util2.ScreenUtils;
import app.util2.DeviceInfo2;

import caption.CaptionLine;
import lrc.LrcListener;

import java.util.ArrayList;
import java.util.List;

public class LrcView extends View {
    public final int padding;
    public final int lineSpacing;
    public final int textSize;
    public final int subTextSize;
    public final int highlightTextSize;

    /**
     * Held as given to setLrc; null or empty makes onDraw show only loadingTip.
     */
    public List<CaptionLine> lines;
    /**
     * Index of the highlighted entry; selectLine changes it only to an index that is valid for
     * lines at the time of the call.
     */
    public int currentLine = 0;
    public Paint highlightPaint;
    public Paint linePaint;
    public Paint indicatorPaint;
    public LrcListener listener;

    public int highlightColor = 0xFFFFFFFF;
    /**
     * ARGB: alpha 0xB3 (179 of 255) gives white at about 70% opacity, so the other lines look
     * dimmer than the highlight.
     */
    public int normalColor = 0xB3FFFFFF;

    public String loadingTip = "Downloading lrc...";

    /**
     * Last position accepted by updateProgress; fillMode 0 uses it to size the highlight sweep
     * across the current line.
     */
    public long progress;

    public float scale;

    /**
     * 0 draws only the current line's content, with a left-to-right highlight proportional to
     * progress; any other value draws the current entry through drawLines.
     */
    public int fillMode = 1;
    public PointF firstPointer = new PointF();
    public PointF secondPointer = new PointF();
    /**
     * Starts at -1 so the first updateProgress call with a non-negative position is never skipped
     * as a repeat.
     */
    public long lastTime = -1;

    public LrcView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // these conversions are computed but their results are not used
        ScreenUtils.dpToPx(10);
        ScreenUtils.dpToPx(15);
        ScreenUtils.dpToPx(13);
        ScreenUtils.dpToPx(14);
        ScreenUtils.dpToPx(9);
        ScreenUtils.dpToPx(14);
        // Sizes scale with screen width: width divided by DeviceInfo2.getCachedInt(375). If that
        // call returns 375 and the width is 750 px, scale is 2.0 and textSize becomes spToPx(28).
        scale = ScreenUtils.getScreenWidthWithContext(getContext()) * 1.0f / DeviceInfo2.getCachedInt(375);
        textSize = ScreenUtils.spToPx(scale * 14);
        highlightTextSize = ScreenUtils.spToPx(scale * 24);
        subTextSize = ScreenUtils.spToPx(scale * 12);
        lineSpacing = ScreenUtils.spToPx(scale * 18);
        padding = ScreenUtils.dpToPx(scale * 24);
        highlightPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        highlightPaint.setTextSize(textSize);
        linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        linePaint.setTextSize(subTextSize);
        linePaint.setColor(normalColor);
        linePaint.setTextAlign(Paint.Align.CENTER);
        indicatorPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        indicatorPaint.setColor(0xFFFF5454);
        indicatorPaint.setTextAlign(Paint.Align.CENTER);
        indicatorPaint.setAlpha(160);
        indicatorPaint.setStrokeWidth(DeviceInfo2.getCachedInt(2));
        indicatorPaint.setStyle(Paint.Style.STROKE);
    }

    private float getSubLineFontSize() {
        return textSize - 2;
    }

    /**
     * Height a non-current entry takes, matching what drawLines returns for isCurrentLine false,
     * so the upward walk in onDraw lines up with the downward one. With padding 24, textSize 14,
     * subTextSize 12 and 3 rows: 24 + 14 + (6 + 12) * 2 = 74. Empty or null contentLines count as
     * one row.
     */
    private int getLineHeight(int index) {
        List<String> contentLines = lines.get(index).contentLines;
        int rows = CollectionUtils2.isEmpty(contentLines) ? 1 : contentLines.size();
        return padding + textSize + (padding / 4 + subTextSize) * (rows - 1);
    }

    /**
     * Expects an event with at least two pointers, because it reads pointer index 1.
     */
    private void setTwoPointerLocation(MotionEvent event) {
        firstPointer.x = event.getX(0);
        firstPointer.y = event.getY(0);
        secondPointer.x = event.getX(1);
        secondPointer.y = event.getY(1);
    }

    /**
     * Draws the entry's first row at baseline y with highlightPaint and each later row subLinePad
     * lower with linePaint, then returns the vertical space the entry takes. For a current entry
     * with padding 24, highlightTextSize 24, lineSpacing 18 and 2 rows, that is 24 + 24 + 18 = 66.
     * Non-current entries use the paints exactly as the caller left them.
     */
    public final int drawLines(Canvas canvas, int index, int x, int y, boolean isCurrentLine) {
        List<String> contentLines = null;
        int textHeight = 0;
        if (isCurrentLine) {
            indicatorPaint.setTextSize(highlightTextSize);
            highlightPaint.setColor(highlightColor);
            highlightPaint.setTextSize(highlightTextSize);
            highlightPaint.setTextAlign(Paint.Align.CENTER);
            highlightPaint.setTypeface(Typeface.DEFAULT_BOLD);
            linePaint.setColor(highlightColor);
            // For the current entry, rows after the first use lineSpacing as their font size.
            linePaint.setTextSize(lineSpacing);
            textHeight = highlightTextSize;
        } else {
            textHeight = textSize;
        }
        contentLines = lines.get(index).contentLines;

        // Falls back to a fresh one-row list holding content, so the entry's own contentLines is
        // left unchanged.
        if (CollectionUtils2.isEmpty(contentLines)) {
            contentLines = new ArrayList<>();
            contentLines.add(lines.get(index).content);
        }
        int yh = y;
        int idx = 0;
        int subLinePad = isCurrentLine ? lineSpacing : (padding / 4 + subTextSize);
        int result = padding + textHeight + subLinePad * (contentLines.size() - 1);
        canvas.drawText(contentLines.get(idx), x, y, highlightPaint);
        for (idx = 1; idx < contentLines.size(); idx++) {
            yh += subLinePad;
            canvas.drawText(contentLines.get(idx), x, yh, linePaint);
        }
        return result;
    }

    /**
     * Null lines and out-of-range indexes are ignored. Re-selecting the current index does
     * nothing, so there is no redraw and no event. The listener hears only when fireEvent is true;
     * updateProgress always passes false.
     */
    public void selectLine(int index, boolean fireEvent) {
        if(lines == null || index < 0 || index >= lines.size()){
            return;
        }
        if (currentLine != index) {
            CaptionLine sl = lines.get(index);
            currentLine = index;
            invalidate();
            if (listener != null && fireEvent) {
                listener.onLineSelected(index, sl);
            }
        }
    }

    public void updateProgress(long progress) {
        if(lines == null || lines.size() == 0){
            return;
        }
        if(lastTime == progress) {
            return;
        }
        lastTime = progress;
        this.progress = progress;
        if (progress == 0) {
            selectLine(0, false);
            return;
        }

        // Entry i matches when progress lies in [start of i, start of i+1); the last entry needs
        // progress strictly after its start. With starts 0, 5000 and 9000: 6000 selects 1, 9000
        // matches nothing so currentLine stays, and 9001 selects 2.
        for (int i = 0; i < lines.size(); i++) {
            CaptionLine sl = lines.get(i);
            CaptionLine next = ((i + 1) == lines.size()) ? null : lines.get(i+1);
            long stime = sl.startTime;

            if((progress >= stime && next != null && progress < next.startTime) || (progress > stime && next == null)) {
                selectLine(i, false);
                break;
            }
        }
    }

    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
    }

    @Override
    public void onDraw(Canvas canvas) {
        int height = getHeight();
        int width = getWidth();
        if(lines == null || lines.size() == 0) {
            if(loadingTip != null) {
                highlightPaint.setColor(highlightColor);
                highlightPaint.setTextSize(textSize);
                highlightPaint.setTextAlign(Paint.Align.CENTER);
                canvas.drawText(loadingTip,width / 2,height / 2 - textSize, highlightPaint);
            }
            return;
        }
        // Draws into an offscreen layer that canvas.restore at the end composites back.
        canvas.saveLayer(0, 0, width, height, null, Canvas.ALL_SAVE_FLAG);
        // Baseline of the current entry sits textSize above the vertical centre.
        int baseYHeight = height / 2 - textSize;
        int x = width / 2;
        // Space below the current entry when fillMode is 0, where drawLines does not supply it.
        int currentOffset = padding + highlightTextSize ;
        if(fillMode == 0) {
            CaptionLine sl = lines.get(currentLine);
            String cl = sl.content;
            highlightPaint.setColor(normalColor);
            highlightPaint.setTextSize(textSize);
            highlightPaint.setTextAlign(Paint.Align.CENTER);
            canvas.drawText(cl, x, baseYHeight, highlightPaint);
            int fillWidth = (int) highlightPaint.measureText(cl);
            int startX = (width - fillWidth) / 2;
            long startTime = sl.startTime;
            long endTime = sl.endTime;
            // Elapsed fraction of the line times its text width. With start 1000, end 3000,
            // progress 2000 and fillWidth 200, the highlight is 100 px wide.
            int highlightWidth = (int) (((progress - startTime) * 1.0f / (endTime - startTime))* fillWidth);
            // Skipped when progress is at or before startTime, which gives a width of zero or less
            // that Bitmap.createBitmap does not accept.
            if(highlightWidth > 0) {
                highlightPaint.setColor(highlightColor);
                Bitmap bitmap = Bitmap.createBitmap(highlightWidth, padding + baseYHeight, Bitmap.Config.ARGB_8888);
                Canvas canvas1 = new Canvas(bitmap);
                // Text is centred at fillWidth / 2 in a bitmap only highlightWidth wide, so just
                // its left part is kept; drawing it at startX lays it over the normal-colour text.
                canvas1.drawText(cl, fillWidth / 2, baseYHeight, highlightPaint);
                canvas.drawBitmap(bitmap, startX, 0, highlightPaint);
            }
        } else {
            currentOffset = drawLines(canvas, currentLine, x, baseYHeight, true);
        }

        // Restores the normal style that drawLines changed for the current entry, before the other
        // entries are drawn.
        highlightPaint.setColor(normalColor);
        highlightPaint.setTextSize(textSize);
        highlightPaint.setTextAlign(Paint.Align.CENTER);
        highlightPaint.setTypeface(Typeface.DEFAULT);

        linePaint.setColor(normalColor);
        linePaint.setTextSize(subTextSize);
        linePaint.setTextAlign(Paint.Align.CENTER);
        linePaint.setTypeface(Typeface.DEFAULT);

        // Walk upward from the line above the current one, placing each line its own height above
        // the one below, until the offset passes -textSize or the list runs out.
        int vOffset = baseYHeight;
        for(int i = currentLine - 1; vOffset > -textSize && i >= 0; i--) {
            vOffset = vOffset - getLineHeight(i);
            drawLines(canvas, i, x, vOffset, false);
        }
        // Downward walk starts one current-entry height below the centre baseline and stops once a
        // baseline reaches the view height.
        vOffset = baseYHeight + currentOffset;
        for(int i = currentLine + 1; vOffset < height && i < lines.size(); i++) {
            int offset = (int) drawLines(canvas, i, x, vOffset, false);
            vOffset = vOffset + offset;
        }
        canvas.restore();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if(lines != null && lines.size() != 0){
            return super.onTouchEvent(event);
        }
        return super.onTouchEvent(event);
    }

    public void setListener(LrcListener listener) {
        this.listener = listener;
    }

    public void setLoadingTipText(String text) {
        loadingTip = text;
    }

    /**
     * Stores the list reference and redraws; currentLine and lastTime keep their values.
     */
    public void setLrc(List<CaptionLine> lines) {
        this.lines = lines;
        invalidate();
    }
}
