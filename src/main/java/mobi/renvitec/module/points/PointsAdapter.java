/*
 * Binds a list of exchange items to rows showing an icon, a name, a point cost, a stock or limit
 * line, and either an action button or an HH:MM:SS countdown. Button text and background follow
 * login state and statusForUser. The adapter is also the click listener for each row's button and
 * for the preview dialog's confirm view, and the tapped item travels in the view tag. Status 1
 * items lead to a confirm dialog or, for type 3, a poster preview, and both routes end in
 * exchange(). exchange() posts to the server behind the exchanging flag and reports the result to
 * a per-call callback and to exchangeListener.
 */
package mobi.renvitec.module.points;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import app.ads.bonus.PosterHelper;
import app.core.ViewUtils;
import app.core2.UserManager;
import app.points.task.FullWidthDialog;
import app.points.task.TaskPosterCallback;
import app.points2.ExchangeListResponse;
import app.nav.Router;
import app.ui.popup.ToastCompat;
import app.util2.ApiRequests;

import com.alibaba.fastjson.JSONObject;
import com.facebook.drawee.view.SimpleDraweeView;
import com.toon.novel.ease.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class PointsAdapter extends BaseAdapter implements View.OnClickListener {

    /**
     * Starts with an empty list, so getCount is 0 until the owning page assigns products.
     */
    public PointsAdapter(Context context) {
        this.context = context;
        products = new ArrayList<>();
        exchanging = false;
    }


    public Context context;
    /**
     * Assigned directly by the owning page; getView reads it by position, so it must not be null.
     */
    public ArrayList<ExchangeListResponse.ExchangeItem> products;
    /**
     * Told the outcome of every exchange response, after the per-call callback.
     */
    public ExchangeCallback exchangeListener;
    public PosterHelper posterHelper;
    /**
     * Built on the first type 3 tap and reused; only the tag on its confirm view changes between
     * items.
     */
    public FullWidthDialog previewDialog;
    /**
     * Set when an exchange request starts, and while true exchange() ignores further calls;
     * exchange() itself never clears it, only the callbacks that onClick passes in do.
     */
    public boolean exchanging;

    @Override
    public int getCount() {
        return products.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        // Rows are recycled: a view is inflated only when none is passed in, and every field below
        // is rewritten so a reused row keeps nothing of its previous item.
        if (convertView == null) {
            convertView = ViewUtils.inflateView(parent, R.layout.abn, parent, false);
        }
        ExchangeListResponse.ExchangeItem product = products.get(position);
        ((SimpleDraweeView) convertView.findViewById(R.id.iconImageView)).setImageURI(product.icon);

        ((TextView) convertView.findViewById(R.id.titleTextView)).setText(product.name);

        ((TextView) convertView.findViewById(R.id.bn9)).setText(product.points + context.getResources().getString(R.string.ax3));

        TextView countTextView = convertView.findViewById(R.id.c7f);
        // Type 2 items show their limit count through a format string when it is positive, or a
        // fixed text when it is 0 or less; all other types show exchangeCount followed by a suffix
        // text.
        if (product.type == 2) {
            if (product.limitCount > 0) {
                countTextView.setText(String.format(context.getResources().getString(R.string.bb9), product.limitCount));
            } else {
                countTextView.setText(context.getResources().getString(R.string.bbc));
            }
        } else {
            countTextView.setText(product.exchangeCount + context.getResources().getString(R.string.bbe));
        }

        TextView actionTextView = convertView.findViewById(R.id.submitBtn);
        // The tag carries the item itself, so onClick finds it without a position.
        actionTextView.setTag(product);
        actionTextView.setOnClickListener(this);

        View leftTimeLayout = convertView.findViewById(R.id.a1v);
        TextView leftTimeTextView = convertView.findViewById(R.id.cb1);
        // A type 2 item with status 3 swaps the button for a countdown built from leftTime
        // seconds.
        if (product.type == 2 && product.statusForUser == 3) {
            actionTextView.setVisibility(View.GONE);
            leftTimeLayout.setVisibility(View.VISIBLE);
            int leftTime = product.leftTime;
            String timeStr = "";
            // leftTime is an int, so each division is already whole and floor changes nothing;
            // e.g. 3725 gives 3725/3600 = 1, 3725%3600/60 = 2 and 3725%60 = 5, shown as 01:02:05.
            double hour = Math.floor(leftTime / 3600);
            timeStr += padTwoDigits((int) hour);
            double minute = Math.floor(leftTime % 3600 / 60);
            timeStr += ":" + padTwoDigits((int) minute);
            double second = Math.floor(leftTime % 60);
            timeStr += ":" + padTwoDigits((int) second);
            leftTimeTextView.setText(timeStr);
        } else {
            actionTextView.setVisibility(View.VISIBLE);
            leftTimeLayout.setVisibility(View.GONE);
        }

        // Logged-out users and status 1 items share one background; every other logged-in case
        // gets the other.
        if (!UserManager.isLoggedIn() || product.statusForUser == 1) {
            actionTextView.setBackground(context.getResources().getDrawable(R.drawable.ax2));
        } else {
            actionTextView.setBackground(context.getResources().getDrawable(R.drawable.ax5));
        }

        // Label order matters: logged-out wins over any status, status 1 has its own label for
        // type 3, and any status other than 1, 2 or 3 leaves the button blank.
        if (!UserManager.isLoggedIn()) {
            actionTextView.setText(context.getResources().getString(R.string.bbb));
        } else if (product.statusForUser == 1) {
            if (product.type == 3) {
                actionTextView.setText(context.getResources().getString(R.string.bbh));
            } else {
                actionTextView.setText(context.getResources().getString(R.string.bbb));
            }
        } else if (product.statusForUser == 2) {
            actionTextView.setText(context.getResources().getString(R.string.bbe));
        } else if (product.statusForUser == 3) {
            actionTextView.setText(context.getResources().getString(R.string.bbc));
        } else {
            actionTextView.setText("");
        }

        return convertView;
    }

    /**
     * Pads only values below 10 with one zero, so 7 gives 07 while 120 stays 120.
     */
    public final String padTwoDigits(int num) {
        return (num < 10 ? "0" : "") + num;
    }

    @Override
    public void onClick(View v) {
        // Two views route here, a row button and the preview dialog's confirm view, told apart by
        // id.
        if (v.getId() == R.id.submitBtn) {
            ExchangeListResponse.ExchangeItem exchange = (ExchangeListResponse.ExchangeItem) v.getTag();

            // A logged-out click only opens the sign-in page, and nothing else happens.
            if (!UserManager.isLoggedIn()) {
                Router.openSignInPage(context, 400);
                return;
            }

            // Only status 1 items act on a logged-in click; taps on items with any other status do
            // nothing.
            if (exchange.statusForUser == 1) {
                if (exchange.type == 3) {
                    // The listener is set once when the dialog is built, but the tag is reset on
                    // every tap so the confirm view acts on the latest item.
                    if (previewDialog == null) {
                        previewDialog = new FullWidthDialog(context);
                        previewDialog.findViewById(R.id.a8f).setOnClickListener(this);
                    }
                    previewDialog.findViewById(R.id.a8f).setTag(exchange);
                    Dialog dialog = previewDialog;
                    String name = exchange.name;
                    int points = exchange.points;
                    String previewPosterUrl = exchange.previewPosterUrl;
                    ((TextView) dialog.findViewById(R.id.titleTextView)).setText(name);
                    ((TextView) dialog.findViewById(R.id.bno))
                            .setText(points + dialog.getContext().getResources().getString(R.string.ax3));
                    ((SimpleDraweeView) dialog.findViewById(R.id.d5q)).setImageURI(previewPosterUrl);
                    dialog.show();
                } else {
                    // Other types go through a confirmation dialog; its positive button runs
                    // exchange with a callback that clears exchanging whatever the result, and the
                    // negative button only closes it.
                    final int itemId = exchange.id;
                    AlertDialog.Builder builder = new AlertDialog.Builder(context);
                    builder.setMessage(context.getResources().getString(R.string.bbi)).setPositiveButton(context.getResources().getString(R.string.mx), (confirmDialog, which) -> exchange(itemId, success -> exchanging = false)).
                            setNegativeButton(context.getResources().getString(R.string.apj), null).create().show();
                }
            }
        } else if (v.getId() == R.id.a8f) {
            // The preview is closed before acting, and the poster helper is made on first use.
            previewDialog.dismiss();
            if (posterHelper == null) {
                posterHelper = new PosterHelper();
            }
            ExchangeListResponse.ExchangeItem item = (ExchangeListResponse.ExchangeItem) v.getTag();
            // Status 2 just shows the item's poster. Status 1 exchanges first; on success the
            // product list is fetched again and handed to TaskPosterCallback with this adapter and
            // item, and only on failure is exchanging cleared here.
            if (item.statusForUser == 2) {
                posterHelper.showPoster(context, item.posterUrl);
            } else if (item.statusForUser == 1) {
                exchange(item.id, new ExchangeCallback() {
                    @Override
                    public void onResult(boolean success) {
                        if (success) {
                            ApiRequests.getJson("/api/points/products", null,
                                    new TaskPosterCallback(PointsAdapter.this, context, item),
                                    ExchangeListResponse.class);
                        } else {
                            exchanging = false;
                        }
                    }
                });
            }
        }
    }

    /**
     * Sends one exchange request for the product id, returning at once if another is in flight.
     */
    public void exchange(int id, ExchangeCallback callback) {
        if (exchanging) return;
        exchanging = true;
        String url = "/api/points/exchange";
        HashMap<String, String> params = new HashMap<>();
        params.put("product_id", String.valueOf(id));
        ApiRequests.postWithParams(url, null, params,
                new ApiRequests.ResponseListener() {
                    @Override
                    public void onResponse(Object response, int statusCode, Map headers) {
                        boolean success = false;
                        JSONObject result = (JSONObject) response;
                        // A null response or a status other than success counts as failure; the
                        // server's message is shown when present, else a fixed failure text, and
                        // only success shows the success text.
                        if (result != null && "success".equals(result.getString("status"))) {
                            ToastCompat.makeText(context, R.string.bbd, 1).show();
                            success = true;
                        } else if (result != null && result.getString("message") != null) {
                            ToastCompat.makeText(context, result.getString("message"), 1).show();
                        } else {
                            ToastCompat.makeText(context, R.string.bbf, 1).show();
                        }
                        // Both listeners get the same flag, the per-call callback first; either
                        // may be null.
                        if (callback != null) {
                            callback.onResult(success);
                        }
                        if (exchangeListener != null) {
                            exchangeListener.onResult(success);
                        }
                    }
                },
                JSONObject.class
        );
    }

    public interface ExchangeCallback {
        void onResult(boolean success);
    }

}
