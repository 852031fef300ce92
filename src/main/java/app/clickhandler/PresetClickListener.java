/*
 * Opens one of a few fixed pages for a kind code: 0 the genre list, 1 the registration agreement,
 * and any value above 3, FOUR included, the history page with "list". Kinds 2 and 3 ignore the
 * click.
 */
package app.clickhandler;

import android.content.Context;
import android.view.View;

import app.agreement.AgreementHelper;
import app.nav.Router;
import app.ixdatra.IxdaTraService;
import app.splitinstall.SplitUtils;

public final class PresetClickListener implements View.OnClickListener {
    /**
     * The listener holds no state besides kind, so one shared instance per kind can serve any
     * number of views.
     */
    public static final PresetClickListener ZERO        = new PresetClickListener(0);
    public static final PresetClickListener ONE          = new PresetClickListener(1);
    public static final PresetClickListener TWO          = new PresetClickListener(2);
    public static final PresetClickListener THREE = new PresetClickListener(3);
    public static final PresetClickListener FOUR = new PresetClickListener(4);
    public final int kind;

    public PresetClickListener(int kind) {
        this.kind = kind;
    }

    @Override
    public final void onClick(View view) {
        switch (kind) {
            case 0: {
                Router.openGenreList();
                return;
            }
            case 1: {
                AgreementHelper.openRegistrationAgreement(view.getContext());
                return;
            }
            // Kinds 2 and 3 break out without doing anything.
            case 2:
                break;
            case 3:
                break;
            default: {
                IxdaTraService service = IxdaTraService.INSTANCE;
                Context context = view.getContext();
                SplitUtils.requireNonNullNamed(context, "it.context");
                // The clicked view's context is null-checked before the history page opens with
                // it.
                service.openHistoryPage(context, "list");
                return;
            }
        }
    }
}
