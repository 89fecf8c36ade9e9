/*
 * Binds Series items into the poster grid and reports clicks by adapter position to an
 * OnItemClickListener; the caller maps the position back with getItem.
 */
package com.britetro.freeiptv.adapter;

import android.content.Context;
import android.view.View;

import java.util.List;

import model.Series;

public class SeriesAdapter extends PosterAdapter<Series> {

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    private final OnItemClickListener listener;

    public SeriesAdapter(Context context, OnItemClickListener listener) {
        super(context);
        this.listener = listener;
    }

    public Series getItem(int position) {
        // position must lie inside the list last passed to setSeries.
        return items.get(position);
    }

    public void setSeries(List<Series> series) {
        // The list is held by reference, not copied, and every row is redrawn.
        setItems(series);
    }

    @Override
    protected String getName(Series series) {
        return series.getName();
    }

    @Override
    protected void onClick(View view, int position) {
        listener.onItemClick(view, position);
    }
}
