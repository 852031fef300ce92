package gift;

import android.graphics.Bitmap;

import com.toon.novel.ease.R;

import app.dialog2.InfoDialog;
import app.gift.GiftDialogFragment;
import app.gift.GiftItem;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * The confirmation of a batch gift, run once the gift dialog has been captured: a dialog names the
 * gift, and confirming sends one of it through the gift dialog's reward view model. The picture
 * itself is not kept; without a context nothing is shown.
 */
public final class SendGiftAction implements Function1<Bitmap, Unit> {
    public final GiftDialogFragment fragment;
    public final GiftItem item;

    public SendGiftAction(GiftDialogFragment fragment, GiftItem item) {
        this.fragment = fragment;
        this.item = item;
    }

    @Override
    public Unit invoke(Bitmap bitmap) {
        if (fragment.getContext() == null || fragment.viewModel == null) {
            return Unit.INSTANCE;
        }
        InfoDialog.InfoDialogBuilder builder = new InfoDialog.InfoDialogBuilder(fragment.getContext());
        builder.message = item.name;
        builder.setPositiveText(R.string.a7n);
        builder.setNegativeText(R.string.apj);
        builder.positiveListener = (dialog, view) -> {
            dialog.dismiss();
            fragment.viewModel.sendGift(item, 1);
        };
        builder.negativeListener = (dialog, view) -> dialog.dismiss();
        new InfoDialog(builder).show();
        return Unit.INSTANCE;
    }
}
