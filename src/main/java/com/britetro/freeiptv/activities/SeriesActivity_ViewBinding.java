/*
 * Connects SeriesActivity's annotated fields and handlers to views found under a root view: each
 * id is looked up and cast, with an error naming the field if the view is missing or of the wrong
 * type. The search control gets a debounced click listener that calls onSearchClicked, and the
 * category list gets an item-selected listener that calls onCategoryItemClick. unbind undoes this
 * once by nulling the fields and detaching both listeners.
 */
package com.britetro.freeiptv.activities;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.leanback.widget.VerticalGridView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.britetro.freeiptv.R;

public class SeriesActivity_ViewBinding implements Unbinder {
    private SeriesActivity target;

    /**
     * Kept so unbind can remove the listeners that were set on these two views.
     */
    private View tvSearchView;
    private View packagesView;

    public SeriesActivity_ViewBinding(SeriesActivity target, View source) {
        this.target = target;

        View view = Utils.findRequiredView(source, R.id.search_button_control, "field 'tvSearch' and method 'onSearchClicked'");
        target.tvSearch = Utils.castView(view, R.id.search_button_control, "field 'tvSearch'", ConstraintLayout.class);
        tvSearchView = view;
        // The debouncing listener ignores repeat clicks that arrive before the next main-loop
        // pass, so one press toggles search only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onSearchClicked(clicked);
            }
        });
        target.screenTitle = Utils.findRequiredViewAsType(source, R.id.screenTitle, "field 'screenTitle'", TextView.class);
        target.timeNow = Utils.findRequiredViewAsType(source, R.id.time_tv, "field 'timeNow'", TextView.class);
        target.dateNow = Utils.findRequiredViewAsType(source, R.id.date_tv, "field 'dateNow'", TextView.class);
        target.mSeriesRV = Utils.findRequiredViewAsType(source, R.id.rv_movies, "field 'mSeriesRV'", VerticalGridView.class);
        view = Utils.findRequiredView(source, R.id.rv_packages, "field 'packagesRV' and method 'onCategoryItemClick'");
        target.packagesRV = Utils.castView(view, R.id.rv_packages, "field 'packagesRV'", ListView.class);
        packagesView = view;
        ((AdapterView<?>) view).setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View itemView, int position, long id) {
                target.onCategoryItemClick(parent, position);
            }

            // Losing the selection does nothing, so the last loaded category stays on screen.
            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
        target.searchView = Utils.findRequiredViewAsType(source, R.id.search_view, "field 'searchView'", SearchView.class);
    }

    @Override
    public void unbind() {
        SeriesActivity target = this.target;
        // A second unbind throws instead of clearing again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvSearch = null;
        target.screenTitle = null;
        target.timeNow = null;
        target.dateNow = null;
        target.mSeriesRV = null;
        target.packagesRV = null;
        target.searchView = null;

        // Detaching the listeners stops these views from holding references back to the activity.
        tvSearchView.setOnClickListener(null);
        tvSearchView = null;

        ((AdapterView<?>) packagesView).setOnItemSelectedListener(null);
        packagesView = null;
    }

}
