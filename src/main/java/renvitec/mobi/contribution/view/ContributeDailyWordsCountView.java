/*
 * A word-count display: a progress bar shows until showCount swaps it for the number.
 * setEditColorHelper adds the count text and the divider to a ThemeHolder's lists. It then applies
 * the theme saved under the "editColor" preference, with 0 when none is saved.
 */
package renvitec.mobi.contribution.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.toon.novel.ease.R;

import app.ui.text.ThemeHolder;
import app.util2.PrefsUtil;

import java.util.Arrays;

import mobi.renvitec.widget.textview.MTypefaceTextView;

public class ContributeDailyWordsCountView extends RelativeLayout {

    public MTypefaceTextView countText;
    public View divider;
    public ProgressBar progressBar;

    public Context context;

    public ContributeDailyWordsCountView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        View view = LayoutInflater.from(context).inflate(R.layout.kt, this, true);
        divider = view.findViewById(R.id.d7e);
        countText = view.findViewById(R.id.cqm);
        progressBar = view.findViewById(R.id.b8y);
    }

    /**
     * Swaps the progress bar for the count. The number is written as plain decimal, so 1234 shows
     * as "1234".
     */
    public void showCount(int count) {
        progressBar.setVisibility(GONE);
        countText.setVisibility(VISIBLE);
        countText.setText(String.valueOf(count));
    }

    /**
     * The text colour and the background read the same saved theme index. With no saved
     * "editColor", entry 0 of themes is used for both.
     */
    public void setEditColorHelper(ThemeHolder editColorHelper){
        View[] textViews = {countText};
        editColorHelper.colorTargets.addAll(Arrays.asList(textViews));
        editColorHelper.applyTextColor(editColorHelper.themes.get(PrefsUtil.getInt2("editColor", 0)));

        View[] backgroundViews = {divider};
        editColorHelper.backgroundViews.addAll(Arrays.asList(backgroundViews));
        editColorHelper.applyBackground(editColorHelper.themes.get(PrefsUtil.getInt2("editColor", 0)));
    }
}
