/*
 * Looks up the item's child views by id and keeps each result in a per-holder SparseArray, so
 * later lookups skip findViewById; the typed getters cast the cached view. It also fetches an
 * activity ViewModel through ViewInflater when the item's context is a FragmentActivity. Many
 * methods are plain aliases of others.
 */
package app.paging2;

import android.content.Context;
import android.util.SparseArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModel;
import androidx.recyclerview.widget.RecyclerView;

import app.quality.ViewInflater;

import com.facebook.drawee.view.SimpleDraweeView;

public class BaseViewHolder extends RecyclerView.ViewHolder {
    public SparseArray<View> viewCache = new SparseArray<>();

    public BaseViewHolder(View itemView) {
        super(itemView);
    }

    public void reset2() {
    }

    /**
     * Bypasses the cache and searches the item view on every call.
     */
    public <T extends View> T findView(int id) {
        return this.itemView.findViewById(id);
    }

    public TextView findTextView(int id) {
        return (TextView) findCachedView(id);
    }

    public ImageView findImageView(int id) {
        return (ImageView) findCachedView(id);
    }

    public SimpleDraweeView findDraweeView(int id) {
        return (SimpleDraweeView) findCachedView(id);
    }

    /**
     * A missing id is cached as null, and because get then returns null again, the search repeats
     * on every call. The cast is unchecked, so a view of the wrong type fails with a
     * ClassCastException where the result is cast or used.
     */
    public final <T extends View> T findCachedView(int id) {
        T result = (T) this.viewCache.get(id);
        if (result == null) {
            result = (T) this.itemView.findViewById(id);
            this.viewCache.append(id, result);
        }
        return result;
    }

    public Context getContext2() {
        return this.itemView.getContext();
    }

    public Context getContext() {
        return this.itemView.getContext();
    }

    public <T extends ViewModel> T getViewModel2(Class<T> cls) {
        // Returns null when the item's context is not itself a FragmentActivity.
        if (!(this.itemView.getContext() instanceof FragmentActivity)) {
            return null;
        }
        return (T) ViewInflater.getViewModel((FragmentActivity) this.itemView.getContext(), cls);
    }

    public <T extends ViewModel> T getViewModel(Class<T> cls) {
        return getViewModel2(cls);
    }

    public final <T extends View> T retrieveChildView(int id) {
        return findCachedView(id);
    }

    public TextView retrieveTextView(int id) {
        return findTextView(id);
    }

    public ImageView retrieveImageView(int id) {
        return findImageView(id);
    }

    public SimpleDraweeView retrieveDraweeView(int id) {
        return findDraweeView(id);
    }
}
