/*
 * Keeps references to a statistics row's views so the row's code can fill in text and progress
 * without looking views up. The constructor stores the root and nine views, and getRoot hands back
 * that root. It does not implement ViewBinding, so getRoot is reached only through this type.
 */
package renvitec.mobi.audiorecord.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import mobi.renvitec.widget.view.ProgressCircleView;

/**
 * Binding of the words statistics row (layout aac). The views arrive in the order of their ids;
 * the first nine are the ones the row fills in, the rest are accepted but not stored.
 */
public final class LayoutWordsStatisticsBinding {
    @NonNull
    public final ConstraintLayout rootView;
    @NonNull
    public final TextView allApprovedWordsText;
    @NonNull
    public final TextView approvedWordsText;
    /**
     * Stored as a plain View, so only View members such as visibility are reachable without a
     * cast.
     */
    @NonNull
    public final View contentLayout;
    @NonNull
    public final TextView episodesText;
    /**
     * Also a plain View, like contentLayout.
     */
    @NonNull
    public final View helpContainer;
    @NonNull
    public final TextView helpText;
    @NonNull
    public final ProgressCircleView progressCircle;
    @NonNull
    public final TextView rateText;
    @NonNull
    public final TextView unapprovedWordsText;

    /**
     * view10 to view16 are accepted and dropped; the binding keeps no reference to them.
     */
    public LayoutWordsStatisticsBinding(@NonNull ConstraintLayout rootView, @NonNull TextView allApprovedWordsText,
            @NonNull TextView approvedWordsText, @NonNull View contentLayout, @NonNull TextView episodesText,
            @NonNull View helpContainer, @NonNull TextView helpText, @NonNull ProgressCircleView progressCircle,
            @NonNull TextView rateText, @NonNull TextView unapprovedWordsText, @NonNull View view10,
            @NonNull View view11, @NonNull View view12, @NonNull View view13, @NonNull View view14,
            @NonNull View view15, @NonNull View view16) {
        this.rootView = rootView;
        this.allApprovedWordsText = allApprovedWordsText;
        this.approvedWordsText = approvedWordsText;
        this.contentLayout = contentLayout;
        this.episodesText = episodesText;
        this.helpContainer = helpContainer;
        this.helpText = helpText;
        this.progressCircle = progressCircle;
        this.rateText = rateText;
        this.unapprovedWordsText = unapprovedWordsText;
    }

    /**
     * Returns the ConstraintLayout passed first to the constructor.
     */
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }
}
