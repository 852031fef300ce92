/*
 * Relays a product countdown to its view holder. Each text tick replaces the subscript label, and
 * when the countdown ends, the dialog's view model reloads the products.
 */
package app.payment.dialog;

import countdown.CountdownTimer;

public class CountdownListener implements CountdownTimer.TickListener {
    public final CoinRechargeDialog.ProductAdapter.ProductViewHolder holder;

    public CountdownListener(CoinRechargeDialog.ProductAdapter.ProductViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onTimeChanged(long valDay, long valHour, long valMin, long valSec) {
    }

    @Override
    public void onTextChanged(String text) {
        this.holder.subscriptTextView.setText(text);
    }

    @Override
    public void onFinished() {
        this.holder.outerAdapter().outerDialog().viewModel.loadProducts();
    }
}
