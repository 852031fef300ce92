/*
 * A clickable span on the work-detail page that opens the contract's Q&A address and draws the
 * linked text in R.color.pe with an underline.
 */
package app.listeners;

import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.toon.novel.ease.R;

import app.nav.UrlBuilder;
import renvitec.mobi.contribution.acitvity.ContributionWorkDetailActivity;

public class QaLinkSpan extends ClickableSpan {
    public final ContributionWorkDetailActivity activity;

    public QaLinkSpan(ContributionWorkDetailActivity contributionWorkDetailActivity) {
        this.activity = contributionWorkDetailActivity;
    }

    @Override
    public void onClick(View view) {
        // contractInfo is read at click time, so it must be set before the span can be tapped.
        new UrlBuilder(this.activity.contractInfo.qaClickUrl).open(this.activity);
    }

    @Override
    public void updateDrawState(TextPaint textPaint) {
        // super applies the paint's default link colour and underline first, and the colour set
        // next overrides that colour.
        super.updateDrawState(textPaint);
        textPaint.setColor(ContextCompat.getColor(this.activity, R.color.pe));
        textPaint.setUnderlineText(true);
    }
}
