package renvitec.mobi.audiorecord.databinding;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;

import mobi.renvitec.module.audiorecord.view.StatisticsDataLayout;
import mobi.renvitec.widget.textview.MTypefaceTextView;

public final class LayoutTotalTrendStatisticsBinding {
    @NonNull
    public final StatisticsDataLayout watchLayout;
    @NonNull
    public final StatisticsDataLayout favoriteLayout;
    @NonNull
    public final StatisticsDataLayout commentLayout;
    @NonNull
    public final StatisticsDataLayout likeLayout;

    /**
     * The four stat layouts map in argument order to watch, favorite, comment and like. The root, the text view
     * and the guideline are accepted but not stored, so only the stats are reachable here.
     */
    public LayoutTotalTrendStatisticsBinding(@NonNull ConstraintLayout rootView, @NonNull StatisticsDataLayout statisticsDataLayout, @NonNull StatisticsDataLayout statisticsDataLayout2, @NonNull StatisticsDataLayout statisticsDataLayout3, @NonNull StatisticsDataLayout statisticsDataLayout4, @NonNull MTypefaceTextView textView, @NonNull Guideline guideline) {
        this.watchLayout = statisticsDataLayout;
        this.favoriteLayout = statisticsDataLayout2;
        this.commentLayout = statisticsDataLayout3;
        this.likeLayout = statisticsDataLayout4;
    }
}
