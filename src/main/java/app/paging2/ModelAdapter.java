/*
 * Adapter base that holds one model object in a public field for subclasses.
 */
package app.paging2;

import androidx.recyclerview.widget.RecyclerView;

public abstract class ModelAdapter<VH extends RecyclerView.ViewHolder, MODEL> extends RecyclerView.Adapter<VH> {
    public MODEL model;
}
