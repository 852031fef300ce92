package app.callback2;

import android.app.Dialog;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.util.Base64;
import android.view.View;

import com.google.android.datatransport.Encoding;
import com.google.android.datatransport.runtime.TransportContext;
import com.google.android.datatransport.runtime.scheduling.persistence.SQLiteEventStore;
import com.google.android.datatransport.runtime.util.PriorityMapping;
import com.google.android.exoplayer2.Bundleable;
import com.google.android.exoplayer2.StarRating;
import com.google.android.exoplayer2.extractor.Extractor;
import com.google.android.exoplayer2.extractor.ExtractorsFactory;
import com.google.android.exoplayer2.extractor.ogg.OggExtractor;
import com.google.android.exoplayer2.metadata.id3.Id3Decoder;
import com.google.android.exoplayer2.util.Assertions;

import java.util.ArrayList;
import java.util.Map;

import app.dialog2.BaseDialogBuilder;
import app.dialog2.CompactInfoDialog;
import app.splitinstall.SplitUtils;
import extractors.ExtractorsFactoryDefaults;
import io.reactivex.functions.Action;
import post.ui.PostCreateFragment;
import mobi.renvitec.discover.comment.activity.CommentsOfEpisodeActivity;

/**
 * The shared instances all behave the same. Each method has one fixed behavior, whichever instance
 * is used.
 */
public final class DefaultCallbacks implements SQLiteEventStore.Function, Bundleable.Creator, ExtractorsFactory, Id3Decoder.FramePredicate, BaseDialogBuilder.ButtonClickListener, Action {
    public static final DefaultCallbacks instanceC = new DefaultCallbacks();
    public static final DefaultCallbacks instanceD = new DefaultCallbacks();
    public static final DefaultCallbacks instanceF = new DefaultCallbacks();
    public static final DefaultCallbacks instanceG = new DefaultCallbacks();
    public static final DefaultCallbacks instanceH = new DefaultCallbacks();

    @Override
    public final Object apply(Object obj) {
        // Reads every remaining row: column 1 is the backend name, column 2 the priority and
        // column 3 the Base64 extras. Column 0 is not read. An empty cursor gives an empty list.
        Cursor cursor = (Cursor) obj;
        Encoding encoding = SQLiteEventStore.PROTOBUF_ENCODING;
        ArrayList result = new ArrayList();
        while (cursor.moveToNext()) {
            TransportContext.Builder builder = TransportContext.builder().setBackendName(cursor.getString(1)).setPriority(PriorityMapping.valueOf(cursor.getInt(2)));
            String string2 = cursor.getString(3);
            result.add(
                    builder.setExtras(string2 == null ? null : Base64.decode(string2, 0)).build());
        }
        return result;
    }

    @Override
    public final Extractor[] createExtractors() {
        // Only Ogg streams are recognised by this factory.
        return new Extractor[]{new OggExtractor()};
    }

    @Override
    public Bundleable fromBundle(Bundle bundle) {
        // Field 0 must hold 2. A missing field reads as -1 and fails the check.
        Assertions.checkArgument(bundle.getInt(StarRating.keyForField(0), -1) == 2);
        int i = bundle.getInt(StarRating.keyForField(1), 5);
        float f = bundle.getFloat(StarRating.keyForField(2), -1.0f);
        // A star value of -1, including a missing one, builds an unrated rating. For example, a
        // bundle with only the type gives an unrated 5-star rating.
        return f == -1.0f ? new StarRating(i) : new StarRating(i, f);
    }

    @Override
    public void onClick(Dialog dialog, View view) {
        Dialog compactInfoDialog = (CompactInfoDialog) dialog;
        int i = PostCreateFragment.INITIAL_STATE;
        SplitUtils.checkParameterNotNull(view, "view");
        // A null dialog is tolerated here, but the view must not be null.
        if (compactInfoDialog != null) {
            compactInfoDialog.dismiss();
        }
    }

    @Override
    public final Extractor[] createExtractors(Uri uri, Map map) {
        return ExtractorsFactoryDefaults.createExtractors(this, uri, map);
    }

    @Override
    public boolean evaluate(int i, int i2, int i3, int i4, int i5) {
        Id3Decoder.FramePredicate framePredicate = Id3Decoder.NO_FRAMES_PREDICATE;
        // Always false, so no ID3 frame is ever decoded.
        return false;
    }

    @Override
    public void run() {
        int i = CommentsOfEpisodeActivity.DEFAULT_INT;
    }
}
