/*
 * Supplies category rows to a list view. setCategories swaps in the list and triggers a redraw,
 * and getCount reports its size. getView inflates a new row or reuses a recycled one, reaching the
 * name and lock views through a ViewHolder kept in the row's tag. Only the name text is set for
 * each row.
 */
package com.britetro.freeiptv.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.britetro.freeiptv.R;

import java.util.List;

import model.Category;

public class CategoryAdapter extends BaseAdapter {

   private List<Category> categories;

    private Context context;

    public CategoryAdapter(Context context) {
        this.context = context;
    }

    public Category getCategory(int position) {

        // Before setCategories is called this returns null instead of throwing, but an
        // out-of-range position still throws from List.get.
        if(categories == null){
            return null;
        }

        return categories.get(position);
    }

    public void setCategories(List<Category> categories) {
        this.categories = categories;
        // Makes the attached list view ask again for the count and the rows, so the new list is
        // shown.
        notifyDataSetChanged();
    }


    @Override
    public int getCount() {
        // Reports no rows until a list is set, so the list view draws nothing instead of failing
        // on the null list.
        if(categories == null){
            return 0;
        }
        return categories.size();
    }

    @Override
    public Object getItem(int position) {
        return categories.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if(convertView == null){
            convertView = LayoutInflater.from(context).inflate(R.layout.live_group_item
                    ,parent,false);
            holder = new ViewHolder(convertView);
            // Storing the holder in the tag lets a recycled convertView skip the view lookups and
            // take the else branch instead.
            convertView.setTag(holder);
        }else{
            holder = (ViewHolder)convertView.getTag();
        }

        Category category = categories.get(position);

        holder.groupName.setText(category.getName());


        return convertView;
    }

     class ViewHolder {
        @BindView(R.id.iv_channel_lock)
        ImageView groupLock;

        @BindView(R.id.tv_group_name)
        TextView groupName;

        public ViewHolder(View itemView) {
            ButterKnife.bind(this,itemView);
        }
    }
}
