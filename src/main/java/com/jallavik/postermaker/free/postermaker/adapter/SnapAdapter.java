/*
 * Builds the catalogue screen's outer list. Each added Snap becomes a row with the category name,
 * a nested horizontal list of its background images and a see-more control. Each row gets a fresh
 * SubCategorySeeMoreAdapter over the row's URL list with the same flag, so image taps go to the
 * background picker. See-more taps go to itemClickSeeMoreAdapter with the row index and category
 * name. The context is cast both to Activity and to the flag's activity class, so it must be such
 * an activity.
 */
package com.jallavik.postermaker.free.postermaker.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.jallavik.postermaker.free.R;
import com.jallavik.postermaker.free.model.Snap;
import com.jallavik.postermaker.free.postermaker.main.SelectBGActivity;
import com.jallavik.postermaker.free.postermaker.main.SelectOtherBGActivity;

import java.util.ArrayList;

/**
 * One row per catalogue category: its name, its backgrounds in a horizontal list, and "see more".
 * flag 1 reports to SelectBGActivity, flag 2 to SelectOtherBGActivity.
 */
public class SnapAdapter extends RecyclerView.Adapter<SnapAdapter.ViewHolder> {

    /**
     * Rows stay in the order they were added. addSnap does not notify the adapter, so Snaps added
     * after the list is attached only appear once a caller triggers a notify or a rebind.
     */
    private final ArrayList<Snap> mSnaps = new ArrayList<>();
    private final Context context;
    private final int flag;

    public SnapAdapter(Context context, int flag) {
        this.context = context;
        this.flag = flag;
    }

    public void addSnap(Snap snap) {
        mSnaps.add(snap);
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_snap, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        Snap snap = mSnaps.get(position);
        holder.snapTextView.setText(snap.getText());
        // A new layout manager and nested adapter are set on every bind, so a recycled row never
        // keeps the previous category's images. The nested list is rebuilt each time a row is
        // bound.
        holder.recyclerView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        holder.recyclerView.setAdapter(new SubCategorySeeMoreAdapter(snap.getList(), (Activity) context, flag));
        holder.seeMore.setOnClickListener(view -> {
            // The row index is read with getAdapterPosition at click time, while the category name
            // is the one captured from the Snap bound here.
            if (flag == 1) {
                ((SelectBGActivity) context).itemClickSeeMoreAdapter(holder.getAdapterPosition(), snap.getText());
            } else {
                ((SelectOtherBGActivity) context).itemClickSeeMoreAdapter(holder.getAdapterPosition(), snap.getText());
            }
        });
    }

    @Override
    public int getItemCount() {
        return mSnaps.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView snapTextView, seeMore;
        RecyclerView recyclerView;

        ViewHolder(View itemView) {
            super(itemView);
            snapTextView = itemView.findViewById(R.id.snapTextView);
            seeMore = itemView.findViewById(R.id.seeMore);
            recyclerView = itemView.findViewById(R.id.recyclerView);
        }
    }
}
