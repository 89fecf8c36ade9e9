/*
 * Binds Movie items into the poster grid and reports clicks by adapter position to an
 * OnMovieClickListener, which turns them back into a Movie with getMovie.
 */
package com.britetro.freeiptv.adapter;

import android.content.Context;
import android.view.View;

import java.util.List;

import model.Movie;

public class MovieAdapter extends PosterAdapter<Movie> {

    public interface OnMovieClickListener {
        void onMovieClick(View view, int position);
    }

    private final OnMovieClickListener listener;

    public MovieAdapter(Context context, OnMovieClickListener listener) {
        super(context);
        this.listener = listener;
    }

    public Movie getMovie(int position) {
        // position must lie inside the list last passed to setMovies.
        return items.get(position);
    }

    /**
     * The given list is kept as is, not copied, and the whole grid is redrawn.
     */
    public void setMovies(List<Movie> movies) {
        setItems(movies);
    }

    @Override
    protected String getName(Movie movie) {
        return movie.getName();
    }

    @Override
    protected void onClick(View view, int position) {
        listener.onMovieClick(view, position);
    }
}
