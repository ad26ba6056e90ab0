/*
 * Binds a list of frame models to grid cells; each cell decodes its frame file from the model's
 * folder and file name. The adapter keeps the caller's list object itself, so the item count
 * always follows that list's current size. A change to the list shows once the adapter is
 * notified.
 */
package com.landanex.dev.WantedPhotoBooth.nerd_adapter;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.landanex.dev.WantedPhotoBooth.R;
import com.landanex.dev.WantedPhotoBooth.nerd_model.nerd_CostumeModel;

import java.io.File;
import java.util.ArrayList;

/**
 * Shows each frame's picture, read from its folder and file name.
 */
public class nerd_CostumeAdapter extends RecyclerView.Adapter<nerd_CostumeAdapter.ViewHolder> {

    Context context;
    ArrayList<nerd_CostumeModel> costumeModels;

    public nerd_CostumeAdapter(Context context, ArrayList<nerd_CostumeModel> costumeModels) {
        this.context = context;
        this.costumeModels = costumeModels;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.nerd_item_frame, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        nerd_CostumeModel model = costumeModels.get(position);
        // The decode runs on the main thread at every bind. A missing or undecodable file gives a
        // null bitmap, which leaves the cell empty rather than throwing.
        holder.iv_frame.setImageBitmap(BitmapFactory.decodeFile(new File(model.getDir(), model.getPhoto()).getPath()));
    }

    @Override
    public int getItemCount() {
        return costumeModels.size();
    }

    /**
     * Holds the ImageView found once per cell, so that binding doesn't search the view tree again.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView iv_frame;

        ViewHolder(View itemView) {
            super(itemView);
            iv_frame = itemView.findViewById(R.id.iv_frame);
        }
    }
}
