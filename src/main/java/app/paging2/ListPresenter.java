/*
 * Drives a paged list: a data adapter and a footer adapter are added to a composite adapter, and
 * Rx sources supplied by subclasses fill the data. search and refresh start a first-page load and
 * queue a cached Completable for the caller, and LoadSuccessConsumer or LoadErrorConsumer later
 * settle every queued caller through notifyCallbacks. loadMore fetches the next page, guarded by
 * loadMoreDisposable, while the footer shows loading, error, end or empty states. When the footer
 * comes into view, it calls loadMore again while loadingMore is set.
 */
package app.paging2;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.toon.novel.ease.R;
import app.core.ViewUtils;
import io.reactivex.disposables.Disposable;
import app.callback3.EventDispatcher;
import app.postdetail.PostConsumer;
import io.reactivex.Completable;
import io.reactivex.Observable;
import io.reactivex.CompletableEmitter;
import io.reactivex.Scheduler;
import io.reactivex.schedulers.Schedulers;
import app.reader.share.FansRankCallback;

import java.util.ArrayList;
import java.util.List;

public abstract class ListPresenter<MODEL, VH extends BaseViewHolder> extends CompositeAdapter<VH> {
    /**
     * Callers waiting for the running first-page load. Each pair holds the caller's Completable
     * and its emitter, and notifyCallbacks empties the list.
     */
    public final List<Pair2<Completable, CompletableEmitter>> pendingCallbacks = new ArrayList<>();
    public BaseListAdapter3<MODEL, VH> dataSource;
    public FooterAdapter footer;
    public RecyclerView.Adapter<BaseViewHolder> wrappedAdapter;
    /**
     * Set by the response callbacks after a page arrives; while true, the footer attaching to the
     * window starts loadMore.
     */
    public boolean loadingMore;
    /**
     * Non-null while a first-page load runs; a search with an empty keyword then joins that load
     * instead of starting another.
     */
    public Disposable refreshDisposable;
    /**
     * Non-null while a next-page load runs. loadMore returns early while it is set, and the result
     * consumers set it back to null.
     */
    public Disposable loadMoreDisposable;
    /** Told the same load state as a wrapped adapter that is a LoadingListener. */
    public LoadingListener loadStateListener;

    /**
     * The data adapter is added before the footer. createFooter is called during construction, so
     * an override runs before the subclass's own field initializers.
     */
    public ListPresenter(BaseListAdapter3<MODEL, VH> baseListAdapter3) {
        this.dataSource = baseListAdapter3;
        addAdapter(baseListAdapter3);
        addAdapter(this.footer = createFooter());
    }

    public Completable refresh() {
        return search(null);
    }

    /**
     * With an empty keyword and a load already running, the new caller is only queued and shares
     * that load's outcome. Otherwise a new first-page load replaces refreshDisposable. Any
     * next-page load is cancelled first, and the footer shows loading only while the data is
     * empty.
     */
    public Completable search(final String str) {
        this.loadingMore = false;
        final Pair2<Completable, CompletableEmitter> pair = new Pair2<>(null, null);
        Completable wrapper = Completable.create(emitter -> pair.second = emitter).cache();
        pair.first = wrapper;
        // Subscribed once here so the emitter is set before the pair is queued; later subscribers
        // receive the cached result.
        wrapper.subscribe(() -> { }, throwable -> { });
        this.pendingCallbacks.add(pair);
        Scheduler scheduler = Schedulers.io();
        Completable subscribeOn = wrapper.subscribeOn(scheduler);
        cancelLoading();
        if (TextUtils.isEmpty(str) && this.refreshDisposable != null) {
            return subscribeOn;
        }
        if (this.dataSource.getItemCount() == 0) {
            this.footer.showLoading();
        }
        this.refreshDisposable = createFirstPageSource().toList().subscribe(new LoadSuccessConsumer(this, str)::accept, new LoadErrorConsumer(this, str)::accept);
        return subscribeOn;
    }

    public void cancelLoading() {
        if (this.loadMoreDisposable != null) {
            this.loadMoreDisposable.dispose();
            this.loadMoreDisposable = null;
        }
    }

    /**
     * Completes or fails every queued caller, then empties the queue. The calling thread sleeps in
     * 10 ms steps until each emitter is set; search sets it before queueing the pair, so the wait
     * ends at once; interrupts are swallowed.
     */
    public final void notifyCallbacks(Throwable th) {
        for (Pair2<Completable, CompletableEmitter> pair : this.pendingCallbacks) {
            // Wait until the emitter of this pending call is available
            while (pair.second == null) {
                try {
                    Thread.sleep(10L);
                } catch (Throwable unused) {
                }
            }
            if (th == null) {
                pair.second.onComplete();
            } else {
                pair.second.onError(th);
            }
        }
        this.pendingCallbacks.clear();
    }

    public List<MODEL> getData() {
        return this.dataSource.getItems();
    }

    public FooterAdapter createFooter() {
        return new DefaultFooterAdapter();
    }

    /**
     * Does nothing while a next-page load runs. When there are no more pages, the footer is set to
     * empty; otherwise it shows loading and the next page is collected into a list for the result
     * consumers.
     */
    public void loadMore() {
        if (this.loadMoreDisposable != null) {
            return;
        }
        if (!hasMore()) {
            this.footer.showEmpty();
            return;
        }
        this.footer.showLoading();
        this.loadMoreDisposable = createNextPageSource().toList().subscribe(new PostConsumer(this, 1)::accept, new FansRankCallback(this, 1)::accept);
    }

    public Completable reset() {
        // Any next-page load is cancelled before the returned Completable is built.
        cancelLoading();
        return Completable.create(new EventDispatcher(this, 9));
    }

    /**
     * Hook called from DefaultFooterAdapter.showEmpty with the footer text view; it does nothing
     * by default.
     */
    public void onFooterBound(TextView textView) {
    }

    /**
     * Result consumers drop a first-page result unless this returns true for the keyword that load
     * started with.
     */
    public abstract boolean isCurrentKeyword(String str);

    public abstract boolean hasMore();

    public abstract Observable<MODEL> createFirstPageSource();

    public abstract Observable<MODEL> createNextPageSource();

    public abstract Observable<MODEL> createRefreshSource();

    public abstract Observable<MODEL> createPageSource(int i);

    /**
     * Footer state calls made by the presenter and its result consumers.
     */
    public abstract static class FooterAdapter extends RecyclerView.Adapter<BaseViewHolder> {
        public abstract void clearState();

        public abstract void setHidden(boolean z);

        public abstract void showEmpty();

        public abstract void showEnd();

        public abstract void showError();

        public abstract void showLoading();
    }

    public interface LoadingListener {
        void setLoading(boolean z);
    }

    /**
     * Footer with a single row whose views are found in onCreateViewHolder; until then, each show
     * call changes nothing, because the views are still null.
     */
    public class DefaultFooterAdapter extends FooterAdapter {
        public View footerView;
        public boolean hidden;
        public ProgressBar progressBar;
        public TextView footerText;

        @Override
        public void showEnd() {
            if (this.progressBar != null) {
                this.progressBar.setVisibility(View.GONE);
            }
            if (this.footerText != null) {
                this.footerText.setText(R.string.ate);
                this.footerText.setTextSize(12.0f);
                this.footerText.setVisibility(View.VISIBLE);
            }
        }

        @Override
        public void showError() {
            if (this.progressBar != null) {
                this.progressBar.setVisibility(View.GONE);
            }
            if (this.footerText != null) {
                this.footerText.setText(R.string.ajo);
                this.footerText.setTextSize(12.0f);
                this.footerText.setVisibility(View.VISIBLE);
            }
        }

        @Override
        public void showLoading() {
            if (this.progressBar != null) {
                this.progressBar.setVisibility(View.VISIBLE);
            }
            if (this.footerText != null) {
                this.footerText.setText(R.string.ajp);
                this.footerText.setTextSize(14.0f);
                this.footerText.setVisibility(View.VISIBLE);
            }
        }

        @Override
        public void showEmpty() {
            if (this.progressBar != null) {
                this.progressBar.setVisibility(View.GONE);
            }
            if (this.footerText != null) {
                this.footerText.setText(R.string.arn);
                this.footerText.setTextSize(12.0f);
                this.footerText.setVisibility(View.VISIBLE);
                ListPresenter.this.onFooterBound(this.footerText);
            }
        }

        @Override
        public void setHidden(boolean z) {
            this.hidden = z;
            notifyDataSetChanged();
        }

        @Override
        public void clearState() {
        }

        @Override
        public int getItemCount() {
            return !this.hidden ? 1 : 0;
        }

        @Override
        public int getItemViewType(int i) {
            return 1234002301;
        }

        @Override
        public void onBindViewHolder(BaseViewHolder viewHolder, int i) {
        }

        @Override
        public BaseViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
            View inflateView = ViewUtils.inflateView(viewGroup, R.layout.alr, viewGroup, false);
            this.footerView = inflateView;
            this.progressBar = (ProgressBar) inflateView.findViewById(R.id.bp5);
            this.footerText = (TextView) this.footerView.findViewById(R.id.cl2);
            // A tap on the footer (after an error) loads the next page again.
            this.footerView.setOnClickListener(v -> loadMore());
            BaseViewHolder baseViewHolder = new BaseViewHolder(this.footerView);
            // Let the footer span all columns in a staggered grid
            if (baseViewHolder.itemView.getLayoutParams() instanceof StaggeredGridLayoutManager.LayoutParams) {
                StaggeredGridLayoutManager.LayoutParams layoutParams = new StaggeredGridLayoutManager.LayoutParams(-1, -2);
                layoutParams.setFullSpan(true);
                baseViewHolder.itemView.setLayoutParams(layoutParams);
            }
            return baseViewHolder;
        }

        @Override
        public void onViewAttachedToWindow(BaseViewHolder baseViewHolder) {
            super.onViewAttachedToWindow(baseViewHolder);
            if (!ListPresenter.this.hasMore()) {
                showEmpty();
            }
            if (ListPresenter.this.loadingMore) {
                ListPresenter.this.loadMore();
            }
        }
    }
}
