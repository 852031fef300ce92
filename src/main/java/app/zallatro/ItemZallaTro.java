/*
 * A full-width popup of a given height that shows genre items in a four-column grid over a dimmed
 * background. Taps on an item go to the caller's listener, and taps on the layout itself go to a
 * ViewClickListener built with code 7.
 */
package app.zallatro;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.PopupWindow;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.ui.binding.ViewClickListener;
import app.feed.model.GenreListResponse;
import app.ui.adapter.CoverTitleAdapter;
import app.util2.ScreenUtils;

import com.toon.novel.ease.R;

import java.util.List;

public class ItemZallaTro extends PopupWindow {
    public static final int DEFAULT_STATE = 0;
    public CoverTitleAdapter adapter;
    public RecyclerView recyclerView;

    public ItemZallaTro(Context context, CoverTitleAdapter.ItemListener itemListener, List<GenreListResponse.GenreItem> genreItems, int popupHeight) {
        View layout = LayoutInflater.from(context).inflate(R.layout.aip, null);
        setContentView(layout);

        int width = ScreenUtils.getScreenWidthWithContext(context);
        setWidth(width);
        setHeight(popupHeight);
        setFocusable(true);
        // Focusable with outside touch enabled lets a touch outside the popup, or the back key,
        // dismiss it.
        setOutsideTouchable(true);

        // Black at alpha 75 of 255, about 29% opaque, dims the screen behind the grid.
        int color = Color.argb(75, 0, 0, 0);
        ColorDrawable colorDrawable = new ColorDrawable(color);
        setBackgroundDrawable(colorDrawable);

        layout.setOnClickListener(new ViewClickListener(this, 7));

        recyclerView = layout.findViewById(R.id.bsf);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(context, 4);
        recyclerView.setLayoutManager(gridLayoutManager);

        adapter = new CoverTitleAdapter();
        // The listener is attached before setData, so it is in place when the first rows are
        // bound.
        adapter.listener = itemListener;
        recyclerView.setAdapter(adapter);
        adapter.setData(genreItems);
    }
}
