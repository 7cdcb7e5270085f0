/*
 * Fills a grid with one colour cell per string in the array and turns a tap into two calls on the
 * hosting activity: updateColor with the parsed colour and the cell's index, then
 * closeColorDialog. The colour is parsed when the cell is bound, not when the adapter is built.
 * The flag picks which activity class the host is cast to, and that cast is decided again on every
 * tap.
 */
package com.jallavik.postermaker.free.postermaker.adapter;

import android.app.Activity;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.jallavik.postermaker.free.R;
import com.jallavik.postermaker.free.postermaker.main.SelectBGActivity;
import com.jallavik.postermaker.free.postermaker.main.SelectOtherBGActivity;

/**
 * A swatch per palette colour. A tap reports the colour and its position to the activity of the
 * flag (1 SelectBGActivity, 2 SelectOtherBGActivity) and closes the colour dialog.
 */
public class ColorListAdapter extends RecyclerView.Adapter<ColorListAdapter.ViewHolder> {

    private final String[] colors;
    private final Activity activity;
    /**
     * Any value other than 1 takes the SelectOtherBGActivity branch, so the activity passed in
     * must be of the class that matches the flag, or the cast in the click listener fails.
     */
    private final int flag;

    public ColorListAdapter(String[] colors, Activity activity, int flag) {
        this.colors = colors;
        this.activity = activity;
        this.flag = flag;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_color, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // Color.parseColor throws IllegalArgumentException on a string it cannot read, so every
        // entry of colors must be a valid colour such as "#32CD32".
        int color = Color.parseColor(colors[position]);
        holder.itemView.setBackgroundColor(color);
        // The position is read with getAdapterPosition when the tap happens rather than taken from
        // this bind, so it stays right after the holder is rebound. It is NO_POSITION (-1) while a
        // layout change is pending.
        holder.itemView.setOnClickListener(view -> {
            if (flag == 1) {
                ((SelectBGActivity) activity).updateColor(color, holder.getAdapterPosition());
                ((SelectBGActivity) activity).closeColorDialog();
            } else {
                ((SelectOtherBGActivity) activity).updateColor(color, holder.getAdapterPosition());
                ((SelectOtherBGActivity) activity).closeColorDialog();
            }
        });
    }

    @Override
    public int getItemCount() {
        return colors.length;
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        ViewHolder(View itemView) {
            super(itemView);
        }
    }
}
