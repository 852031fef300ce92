/*
 * Runs one of two actions picked by kind on the single target. Kind 3 sends the device's push
 * token, together with the content ids of all locally stored favorites, to the favorites sync
 * endpoint. Every other kind opens the contribution screen for the edit fragment's content and
 * draft.
 */
package app.audio.source;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import app.util2.ApiRequests;
import app.util2.PrefsUtil;

import app.content5.FavoriteItem;

import java.util.HashMap;
import java.util.Objects;

import mobi.renvitec.module.beldavik.contribution.BeldaVikContributionActivity;
import mobi.renvitec.module.beldavik.contribution.BeldaVikEditFragment;

public final class FavoritesSyncAction implements kotlin.jvm.functions.Function0 {
    public final int kind;
    public final Object target;

    public FavoritesSyncAction(Object obj, int kind) {
        this.kind = kind;
        this.target = obj;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 3:
                Context context = (Context) this.target;
                String fcmToken = PrefsUtil.getFcmToken(context);
                // Without a stored FCM token no request is sent and the favorites are not even
                // read.
                if (!TextUtils.isEmpty(fcmToken)) {
                    StringBuilder idsBuilder = new StringBuilder();
                    for (FavoriteItem favoriteItem : FavoriteItem.listAll(context)) {
                        // Builds a comma-separated id list, e.g. favorites 12 and 40 give "12,40".
                        // With no favorites nothing is appended, and the ids key is still sent.
                        if (idsBuilder.length() > 0) {
                            idsBuilder.append(',');
                        }
                        idsBuilder.append(favoriteItem.contentId);
                    }
                    HashMap<String, String> params = new HashMap<>();
                    params.put("push_token", fcmToken);
                    params.put("ids", idsBuilder.toString());
                    ApiRequests.postJsonCallback("POST", "/api/favorites/syncOfDevice", null, params, null);
                }
                return null;
            default:
                BeldaVikEditFragment beldaVikEditFragment = (BeldaVikEditFragment) this.target;
                int fragmentIndex = BeldaVikEditFragment.initialIndex;
                Objects.requireNonNull(beldaVikEditFragment);
                Intent intent = new Intent(beldaVikEditFragment.getContext(), BeldaVikContributionActivity.class);
                intent.putExtra("contentId", beldaVikEditFragment.contentId);
                intent.putExtra("draft_id", beldaVikEditFragment.draftId);
                // The activity's result comes back to this fragment with request code 100.
                beldaVikEditFragment.startActivityForResult(intent, 100);
                return null;
        }
    }
}
