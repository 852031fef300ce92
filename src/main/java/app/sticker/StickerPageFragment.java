/*
 * Shows one page of stickers in a frozen five-column vertical grid. Its height is shared through a
 * static cache. The first page that measures a usable parent height stores it in cachedHeight, and
 * every page, earlier or later, builds its StickerAdapter only once that value is positive.
 */
package app.sticker;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.toon.novel.ease.R;

import java.util.List;

import app.buffer.CollectionUtils2;
import app.util2.AppHelper;
import app.util2.DeviceInfo2;
import app.util2.KeyboardUtils;
import app.util2.ScreenUtils;
import content.sticker.StickerResponse;
import mobi.renvitec.module.base.sensors.AppQualityLogger;

public class StickerPageFragment extends Fragment {

    /**
     * This is 20dp in pixels, taken from the application context when the class loads.
     */
    public static final int MIN_HEIGHT;
    /**
     * This value is static and shared by all page fragments. It stays 0 until
     * ViewportLayoutListener accepts a measurement.
     */
    public static int cachedHeight;
    public StickerAdapter.OnStickerActionListener listener;
    public RecyclerView recyclerView;

    public List<StickerResponse.StickerItem> stickers;

    public void updateAdapter() {
        // The adapter is set at most once per RecyclerView, and only after a height is known,
        // because StickerAdapter sizes its cells from cachedHeight.
        if (recyclerView.getAdapter() == null && cachedHeight > 0) {
            StickerAdapter adapter = new StickerAdapter(stickers);
            adapter.listener = listener;
            recyclerView.setAdapter(adapter);
        }
    }

    static {
        MIN_HEIGHT = ScreenUtils.dpToPxWithContext(AppHelper.getApplication(), 20.0f);
        cachedHeight = 0;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Bundle args = getArguments();
        if (args != null) {
            // An empty or missing list is logged as a quality event below, but the page is still
            // built.
            stickers = (List<StickerResponse.StickerItem>) args.getSerializable("stickers");
        }
        if (!CollectionUtils2.isNotEmpty(stickers)) {
            AppQualityLogger.Fields fields = new AppQualityLogger.Fields();
            fields.setBizType("IM.StickerPage");
            fields.setDescription("empty stickers");
            AppQualityLogger.logQuality(fields);
        }

        View root = inflater.inflate(R.layout.akz, container, false);

        recyclerView = (RecyclerView) root.findViewById(R.id.ae2);
        // The second argument, 1, is StaggeredGridLayoutManager.VERTICAL.
        StaggeredGridLayoutManager layoutManager = new StaggeredGridLayoutManager(5, 1);
        recyclerView.setLayoutManager(layoutManager);
        // Freezing layout stops scrolling and layout passes driven by the list itself.
        recyclerView.setLayoutFrozen(true);
        recyclerView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        ViewGroup.LayoutParams layoutParams = recyclerView.getLayoutParams();
        if (cachedHeight > 0) {
            // Once a page has measured, later pages take the same fixed height straight away and
            // skip the wait.
            layoutParams.height = cachedHeight;
        } else {
            KeyboardUtils.getSoftInputHeight();
            KeyboardUtils.getSoftInputHeight();
            DeviceInfo2.getCachedInt(110);
            // Height is unknown yet; measure the parent once laid out
            recyclerView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewportLayoutListener(this));
        }
        // This call is needed in both branches. It makes the adapter at once when the height is
        // cached, and otherwise does nothing until the layout listener calls it again.
        updateAdapter();
        return root;
    }
}
