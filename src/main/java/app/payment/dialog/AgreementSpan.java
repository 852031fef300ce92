/*
 * Clickable span for the agreement text in CoinRechargeDialog. It draws underlined in the oz color
 * from the dialog's context, and a tap calls PayHelper.showPayFeedback.
 */
package app.payment.dialog;

import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import androidx.core.content.ContextCompat;

import app.pay.PayHelper;

import com.toon.novel.ease.R;

public class AgreementSpan extends ClickableSpan {
    public final CoinRechargeDialog dialog;

    public AgreementSpan(CoinRechargeDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        super.updateDrawState(ds);
        // The color is read on every redraw, so the dialog must still have a context then.
        ds.setColor(ContextCompat.getColor(dialog.getContext(), R.color.oz));
        ds.setUnderlineText(true);
    }

    @Override
    public void onClick(View widget) {
        PayHelper.INSTANCE.showPayFeedback();
    }
}
