/*
 * Puts a picture into an EditText as a one-character ImageSpan that wraps a Markwon AsyncDrawable,
 * which loads the image from the draft's URL. The same span is attached to the view model's
 * content, so the editor and the draft hold the same object. InlineImageCallback connects the
 * drawable to the host view. Redraw requests are moved to the main thread, and a change in the
 * image's bounds triggers a new layout so the text reflows around the loaded size.
 */
package app.ui.text;

import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.os.SystemClock;
import android.text.Editable;
import android.text.Spannable;
import android.widget.EditText;

import androidx.annotation.NonNull;

import app.contribution3.EditViewModel;
import android.content.Context;

import app.fiction.html.ImageSpan;
import app.fiction.model.DraftImage;
import app.util2.AppContext;

import java.util.Arrays;

import ru.noties.markwon.core.MarkwonTheme;
import ru.noties.markwon.image.AsyncDrawable;
import ru.noties.markwon.image.AsyncDrawableLoader;
import ru.noties.markwon.image.ImageMediaDecoder;
import ru.noties.markwon.image.ImageSizeResolverDef;
import ru.noties.markwon.image.data.DataUriSchemeHandler;
import ru.noties.markwon.image.file.FileSchemeHandler;
import ru.noties.markwon.image.network.NetworkSchemeHandler;

/**
 * Inserts an inline ImageSpan into an EditText, with each inline picture marked by the U+FFFC character.
 */
public class ImageSpanInserter {
    // Target text box
    public EditText editText;
    /**
     * Built on the first insertImage call and reused for every later picture in this inserter.
     */
    public AsyncDrawableLoader imageCache;
    /**
     * Holds the position passed to the most recent insertImage call.
     */
    public int insertPosition;

    public ImageSpanInserter(EditText editText) {
        this.editText = editText;
    }

    public void insertImage(EditViewModel editViewModel, int position, DraftImage data) {
        this.insertPosition = position;
        if (imageCache == null) {
            // Markwon's loader for the schemes a draft picture can have: data:, file: (and
            // assets) and http(s).
            Context context = AppContext.INSTANCE.getApplication();
            imageCache = AsyncDrawableLoader.builder()
                    .addSchemeHandler(DataUriSchemeHandler.SCHEME, DataUriSchemeHandler.create())
                    .addSchemeHandler(FileSchemeHandler.SCHEME, FileSchemeHandler.createWithAssets(context.getAssets()))
                    .addSchemeHandler(Arrays.asList(NetworkSchemeHandler.SCHEME_HTTP, NetworkSchemeHandler.SCHEME_HTTPS), NetworkSchemeHandler.create())
                    .defaultMediaDecoder(ImageMediaDecoder.create(context.getResources()))
                    .build();
        }
        AsyncDrawable textHighlight = new AsyncDrawable(data.imageUrl, imageCache,
                new ImageSizeResolverDef(), null);
        textHighlight.setCallback2(new InlineImageCallback(editText, position));

        MarkwonTheme pageInfo = MarkwonTheme.emptyBuilder().build();
        ImageSpan imageSpan = new ImageSpan(pageInfo, textHighlight, 0, false);
        imageSpan.draftImage = data;
        Editable editable = editText.getText();
        // The placeholder character has to be inserted before setSpan, because the span range
        // [position, position+1) must already exist in the text. For example, position 5 inserts
        // at index 5 and spans indices 5 to 6.
        editable.insert(position, "\uFFFC");
        // SPAN_POINT_MARK is exclusive at both ends, so text typed right before or after the
        // picture does not join the span.
        editable.setSpan(imageSpan, position, position + 1, Spannable.SPAN_POINT_MARK);

        // The span is only mirrored when the live data already holds an edit. Otherwise only the
        // EditText gets it.
        if (editViewModel.editLive.getValue() != null) {
            editViewModel.editLive.getValue().content.setSpan(imageSpan, position, position + 1, Spannable.SPAN_POINT_MARK);
        }
    }

    public static class InlineImageCallback implements Drawable.Callback {

        public final EditText hostView;
        public final int position;
        public Rect lastBounds;

        public InlineImageCallback(EditText editText, int position) {
            hostView = editText;
            this.position = position;
        }

        @Override
        public void invalidateDrawable(@NonNull Drawable who) {
            // Drawable callbacks can arrive from loader threads. This call is reposted to the
            // view's thread and returns, so the code below runs only on the main thread.
            if (Looper.myLooper() != Looper.getMainLooper()) {
                hostView.post(() -> {
                    invalidateDrawable(who);
                });
                return;
            }
            // If the bounds are unchanged, the view only needs a redraw. If they changed, for
            // example on the first load when lastBounds is null, a layout pass is also requested
            // so the line is measured again with the image's new size.
            if (lastBounds != null && lastBounds.equals(who.getBounds())) {
                hostView.postInvalidate();
            } else {
                // The bounds are copied because getBounds returns the drawable's own Rect, which
                // changes when the drawable is resized.
                lastBounds = new Rect(who.getBounds());
                hostView.post(() -> {
                    hostView.requestLayout();
                    hostView.invalidate();
                });
            }
        }

        @Override
        public void scheduleDrawable(@NonNull Drawable who, @NonNull Runnable what, long when) {
            // `when` is an absolute uptime in milliseconds, while postDelayed needs a relative
            // delay. For example, when = now + 16 becomes a delay of 16.
            long delay = when - SystemClock.uptimeMillis();
            hostView.postDelayed(what, delay);
        }

        @Override
        public void unscheduleDrawable(@NonNull Drawable who, @NonNull Runnable what) {
            hostView.removeCallbacks(what);
        }
    }
}
