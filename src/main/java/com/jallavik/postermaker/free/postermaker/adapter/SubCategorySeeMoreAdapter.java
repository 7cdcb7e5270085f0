/*
 * Shows one image cell per URL in the given list, with each cell's root view acting as its
 * ImageView and filled by Glide. A tap calls two methods on the activity chosen by the flag, in
 * this order: closeDialog, then onBackgroundPicked with that cell's URL. The same pair runs
 * whether the list sits in a catalogue row or in a dialog.
 */
package com.jallavik.postermaker.free.postermaker.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.jallavik.postermaker.free.R;
import com.jallavik.postermaker.free.postermaker.main.SelectBGActivity;
import com.jallavik.postermaker.free.postermaker.main.SelectOtherBGActivity;

import java.util.ArrayList;

/**
 * A cell per background URL. A tap closes the see-more dialog and hands the URL to the activity
 * of the flag (1 SelectBGActivity, 2 SelectOtherBGActivity).
 */
public class SubCategorySeeMoreAdapter extends RecyclerView.Adapter<SubCategorySeeMoreAdapter.ViewHolder> {

    private final ArrayList<String> list;
    private final Activity activity;
    private final int flag;

    public SubCategorySeeMoreAdapter(ArrayList<String> list, Activity activity, int flag) {
        this.list = list;
        this.activity = activity;
        this.flag = flag;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_background, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        String url = list.get(position);
        // Glide ties the load to the activity's lifecycle. Loading into a recycled view replaces
        // the earlier request for that view, so a stale image is not left behind.
        Glide.with(activity).load(url).into(holder.image);
        holder.image.setOnClickListener(view -> {
            // closeDialog runs before the pick is reported. The URL comes from this bind and is
            // not read again from the list.
            if (flag == 1) {
                ((SelectBGActivity) activity).closeDialog();
                ((SelectBGActivity) activity).onBackgroundPicked(url);
            } else {
                ((SelectOtherBGActivity) activity).closeDialog();
                ((SelectOtherBGActivity) activity).onBackgroundPicked(url);
            }
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView image;

        ViewHolder(View itemView) {
            super(itemView);
            // The root of item_background must itself be an ImageView, or this cast throws when
            // the holder is created.
            image = (ImageView) itemView;
        }
    }
}
