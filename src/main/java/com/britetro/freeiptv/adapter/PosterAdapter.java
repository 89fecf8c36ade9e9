/*
 * The shared RecyclerView adapter of the movie and series grids: subclasses supply an item's name
 * and the click handling, while this class holds the list, inflates item_poster rows and binds
 * each name. setItems swaps the list and redraws everything; until it is first called the grid has
 * no rows.
 */
package com.britetro.freeiptv.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.britetro.freeiptv.R;

import java.util.List;

/**
 * The grid of MovieAdapter and SeriesAdapter: each item is the iv_poster placeholder over its
 * name, and a click is handed on with the item view and position.
 */
abstract class PosterAdapter<T> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private final Context context;
    /**
     * Null until setItems; subclasses read it for their lookups by position.
     */
    protected List<T> items;

    PosterAdapter(Context context) {
        this.context = context;
    }

    protected abstract String getName(T item);

    protected abstract void onClick(View view, int position);

    void setItems(List<T> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // An anonymous subclass is needed because RecyclerView.ViewHolder is abstract; it keeps no
        // view references, so each bind looks tv_name up again.
        return new RecyclerView.ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_poster, parent, false)) {
        };
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        TextView name = holder.itemView.findViewById(R.id.tv_name);
        name.setText(getName(items.get(position)));
        // The position is read from the holder when the click happens, not captured at bind time,
        // so it still matches after items move.
        holder.itemView.setOnClickListener(view -> onClick(view, holder.getAdapterPosition()));
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so the grid can be attached before any data arrives.
        return items == null ? 0 : items.size();
    }
}
