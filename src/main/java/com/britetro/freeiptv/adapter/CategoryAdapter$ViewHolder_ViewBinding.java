/*
 * Binds the two views of a category list row into a CategoryAdapter.ViewHolder and releases them
 * again. The constructor looks each view up by id in the row, and unbind nulls both fields so the
 * holder stops referencing the row's views.
 */
package com.britetro.freeiptv.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;

import com.britetro.freeiptv.R;

import butterknife.internal.Utils;

public class CategoryAdapter$ViewHolder_ViewBinding implements Unbinder {

    private CategoryAdapter.ViewHolder holder;

    public CategoryAdapter$ViewHolder_ViewBinding(CategoryAdapter.ViewHolder target, View source) {
        this.holder = target;

        target.groupLock = Utils.findRequiredViewAsType(source, R.id.iv_channel_lock, "field 'groupLock'", ImageView.class);
        target.groupName = Utils.findRequiredViewAsType(source, R.id.tv_group_name, "field 'groupName'", TextView.class);
    }

    @Override
    public void unbind() {
        CategoryAdapter.ViewHolder holder = this.holder;
        // The holder reference is cleared on the first call, so calling unbind a second time
        // throws.
        if (holder == null) throw new IllegalStateException("Bindings already cleared.");
        this.holder = null;

        holder.groupLock = null;
        holder.groupName = null;
    }

}
