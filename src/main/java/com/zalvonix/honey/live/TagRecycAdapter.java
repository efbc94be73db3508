/*
 * Shows a list of tag strings in a RecyclerView, one inflated tag cell each, capped at the first
 * three entries.
 */
package com.zalvonix.honey.live;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.branero.app.baby.R;

import java.util.List;

public class TagRecycAdapter extends RecyclerView.Adapter<TagRecycAdapter.MyViewHolder> {
    private List<String> list;

    public TagRecycAdapter(List<String> list) {
        this.list = list;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating with the parent but without attaching lets the cell's layout parameters apply
        // while RecyclerView adds the view itself.
        MyViewHolder holder = new MyViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.cell_recyclerview_livelist_tag, parent, false));
        return holder;
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        holder.tagTv.setText(list.get(position));

    }

    @Override
    public int getItemCount() {
        // The count is capped at 3, so only positions 0 to 2 are ever bound. For example, 5 tags
        // give 3 rows and 2 tags give 2.
        if (list.size() > 3) {
            return list.subList(0, 3).size();
        } else {
            return list.size();
        }
    }

    public static class MyViewHolder extends RecyclerView.ViewHolder {
        TextView tagTv;

        public MyViewHolder(View view) {
            super(view);
            tagTv = (TextView) view.findViewById(R.id.tagTv);
        }
    }

}
