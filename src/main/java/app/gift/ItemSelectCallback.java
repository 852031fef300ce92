package app.gift;

import app.callback4.ResultCallback;

public final class ItemSelectCallback implements ResultCallback {
    public final GiftRowAdapter adapter;
    public final int row;

    public ItemSelectCallback(GiftRowAdapter giftRowAdapter, int row) {
        this.adapter = giftRowAdapter;
        this.row = row;
    }

    @Override // app.callback4.ResultCallback
    public final void onResult(Object obj) {
        // obj must be an Integer. It is used as the index within giftRows.get(row).
        this.adapter.viewModel.selectGift(this.row, (Integer) obj);
        // The cells are bound again, so the chosen one shows selected and the one before doesn't.
        this.adapter.notifyDataSetChanged();
    }
}
