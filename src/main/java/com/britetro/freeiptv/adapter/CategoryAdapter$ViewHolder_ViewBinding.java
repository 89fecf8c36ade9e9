package com.britetro.freeiptv.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;

import com.britetro.freeiptv.R;

import binding.ViewBindingUtils;

public class CategoryAdapter$ViewHolder_ViewBinding implements Unbinder {

    private CategoryAdapter.ViewHolder holder;

    public CategoryAdapter$ViewHolder_ViewBinding(CategoryAdapter.ViewHolder holderLeft, View viewRight) {
        this.holder = holderLeft;

        holderLeft.groupLock = binding.ViewBindingUtils.findViewAsType(viewRight, R.id.iv_channel_lock, "field \'groupLock\'", ImageView.class);
        holderLeft.groupName = binding.ViewBindingUtils.findViewAsType(viewRight, R.id.tv_group_name, "field \'groupName\'", TextView.class);
    }

}
