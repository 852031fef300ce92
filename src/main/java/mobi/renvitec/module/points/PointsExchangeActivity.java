/*
 * Lists exchangeable products below a header holding the user's point balance. onCreate wires the
 * list, header, retry view and adapter. Each onResume reloads products and points and subscribes
 * pointsListener to the shared PointsManager, and onPause removes it. The listener treats each
 * call as a tick that counts product leftTime down and reloads the list when a countdown nears
 * zero.
 */
package mobi.renvitec.module.points;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import belnotra.BasePageActivity;

import app.callback4.ActivityCallback;
import app.callback6.ListenerDispatcher;
import app.core2.UserManager;
import app.core2.UserResponse;
import app.nav.PageInfoHolder;
import app.points2.ExchangeListResponse;
import app.points2.TaskProgressResponse;
import app.util2.ApiRequests;

import com.toon.novel.ease.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class PointsExchangeActivity extends BasePageActivity implements View.OnClickListener {

    public View retryView;
    public ListView listView;
    public TextView hintTextView;
    public View loadingView;
    public ArrayList<ExchangeListResponse.ExchangeItem> products;
    public PointsAdapter adapter;
    public View headerView;
    /**
     * Blocks a second products request while one is pending; only handleData clears it.
     */
    public boolean loading;
    public static final int INITIAL_VALUE = 0;

    public PointsExchangeActivity() {
        products = new ArrayList<>();
        loading = false;
    }

    @Override
    public PageInfoHolder.PageInfo getPageInfo() {
        PageInfoHolder.PageInfo pageInfo = super.getPageInfo();
        pageInfo.name = "积分商城";
        return pageInfo;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.e7);

        listView = findViewById(R.id.b6e);

        hintTextView = findViewById(R.id.bfw);

        loadingView = findViewById(R.id.bkk);
        retryView = findViewById(R.id.bki);

        hintTextView.setText(getResources().getString(R.string.bbq));

        findViewById(R.id.b8y).setVisibility(View.VISIBLE);

        retryView.setOnClickListener(this);

        headerView = LayoutInflater.from(this).inflate(R.layout.ai8, null, false);
        listView.addHeaderView(headerView);

        adapter = new PointsAdapter(this);
        listView.setAdapter(adapter);
        // Each exchange result from the adapter is forwarded to a ListenerDispatcher built for
        // this page.
        adapter.exchangeListener = new ListenerDispatcher(this, 15);

    }

    public final void loadUserPoints() {
        // Logged-out users see the label with 0 and no request is made; when logged in, a null
        // profile response leaves the text unchanged.
        if (!UserManager.isLoggedIn()) {
            ((TextView) headerView.findViewById(R.id.bn9)).setText(getResources().getString(R.string.bb_) + " 0");
            return;
        }
        UserManager.fetchProfile(this, new UserManager.ProfileCallback() {
            @Override
            public void onProfileLoaded(UserResponse response) {
                if (response != null) {
                    TextView points = headerView.findViewById(R.id.bn9);
                    points.setText(getResources().getString(R.string.bb_) + " " + response.data.points);
                }
            }
        });
    }

    public void loadProducts() {
        if (loading) return;
        loading = true;
        // The retry view is hidden while loading and shown again only on failure.
        retryView.setVisibility(View.GONE);
        String url = "/api/points/products";
        ApiRequests.getJson(url, null,
                new ActivityCallback(this) {
                    @Override
                    public void handleData(Object response, int statusCode, Map headers) {
                        ExchangeListResponse data = (ExchangeListResponse) response;
                        ((PointsExchangeActivity) getPage()).loading = false;
                        ((PointsExchangeActivity) getPage()).loadingView.setVisibility(View.GONE);
                        // On success the activity and adapter share the same list object, so the
                        // countdown in pointsListener changes exactly what the adapter draws.
                        if (ApiRequests.isSuccessResponse(data) && data.data != null) {
                            ((PointsExchangeActivity) getPage()).products = data.data;
                            ((PointsExchangeActivity) getPage()).adapter.products = data.data;
                            ((PointsExchangeActivity) getPage()).adapter.notifyDataSetChanged();
                        } else {
                            ((PointsExchangeActivity) getPage()).retryView.setVisibility(View.VISIBLE);
                        }
                    }
                },
                ExchangeListResponse.class
        );
    }

    /**
     * Ignores the task list; each call decrements every positive leftTime by one and reloads
     * products if any was 5 or less before the step. E.g. 6 becomes 5 with no reload, while 5
     * becomes 4 and triggers one; the loading flag stops repeats while that request runs.
     */
    public PointsManager.PointsListener pointsListener = new PointsManager.PointsListener() {
        @Override
        public void onPointsChanged(List<TaskProgressResponse.TaskRecord> tasks) {
            boolean resetProducts = false;
            for (ExchangeListResponse.ExchangeItem product : products) {
                if (product.leftTime > 0) {
                    if (product.leftTime <= 5) {
                        resetProducts = true;
                    }
                    product.leftTime--;
                }
            }
            if (resetProducts) {
                loadProducts();
            }
            // Refreshes on every call so the countdown text moves even when nothing reloads.
            adapter.notifyDataSetChanged();
        }
    };

    @Override
    public void onClick(View v) {
        // Retry reloads both the product list and the balance.
        if (v.getId() == R.id.bki) {
            loadProducts();
            loadUserPoints();
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        loadProducts();
        loadUserPoints();

        PointsManager manager = PointsManager.getInstance();
        // The contains check keeps repeated resumes from registering the listener twice.
        if (!manager.listeners.contains(pointsListener)) {
            manager.listeners.add(pointsListener);
        }
        // Runs one tick at once, which also steps each positive countdown down by one.
        pointsListener.onPointsChanged(manager.tasks);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Leaving the manager's list stops ticks until the next onResume.
        PointsManager.getInstance().listeners.remove(pointsListener);
    }

}
