package renvitec.mobi.audiorecord.databinding;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;

import mobi.renvitec.module.audiorecord.view.StatisticsDataLayout;
import mobi.renvitec.widget.textview.MTypefaceTextView;

public final class LayoutTotalTrendStatisticsBinding {
    @NonNull
    public final StatisticsDataLayout firstStat;
    @NonNull
    public final StatisticsDataLayout secondStat;
    @NonNull
    public final StatisticsDataLayout thirdStat;
    @NonNull
    public final StatisticsDataLayout fourthStat;

    /**
     * The four stat layouts map in argument order to first through fourth. The root, the text view
     * and the guideline are accepted but not stored, so only the stats are reachable here.
     */
    public LayoutTotalTrendStatisticsBinding(@NonNull ConstraintLayout rootView, @NonNull StatisticsDataLayout statisticsDataLayout, @NonNull StatisticsDataLayout statisticsDataLayout2, @NonNull StatisticsDataLayout statisticsDataLayout3, @NonNull StatisticsDataLayout statisticsDataLayout4, @NonNull MTypefaceTextView textView, @NonNull Guideline guideline) {
        this.firstStat = statisticsDataLayout;
        this.secondStat = statisticsDataLayout2;
        this.thirdStat = statisticsDataLayout3;
        this.fourthStat = statisticsDataLayout4;
    }
}
