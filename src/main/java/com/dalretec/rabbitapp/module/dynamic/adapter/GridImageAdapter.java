/*
 * Works on one list of chosen media plus an optional add tile at the end. The count is the list
 * size, plus one while the list is below selectMax, and the position equal to the list size is
 * that tile. Tapping the tile hands the live list to AddPicListener, tapping a media tile reports
 * its position to ItemListener, and the delete icon removes the entry in place and rebinds every
 * tile. setList and setSelectMax do not refresh the view themselves.
 */
package com.dalretec.rabbitapp.module.dynamic.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import cn.valtaren.xianyu.R;

import com.luck.picture.lib.entity.LocalMedia;
import com.pingan.baselibs.utils.image.ImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * 发布动态的已选图片/视频格子，未满时最后一格是添加按钮；每格可删除
 */
public class GridImageAdapter extends RecyclerView.Adapter<GridImageAdapter.ViewHolder> {

    public interface AddPicListener {
        void onAddPicClick(ArrayList<LocalMedia> selected);
    }

    public interface ItemListener {
        void onItemClick(int position, View v);
    }

    private final LayoutInflater inflater;
    private final AddPicListener addPicListener;
    private ItemListener itemListener;
    /**
     * Held by reference: setList keeps a given ArrayList as it is, so deletions here also change
     * the caller's list.
     */
    private ArrayList<LocalMedia> list = new ArrayList<>();
    /**
     * Defaults to 9. Example: 9 items give 9 tiles and no add tile; 4 items give 5 tiles, the last
     * being the add tile.
     */
    private int selectMax = 9;

    public GridImageAdapter(Context context, AddPicListener addPicListener) {
        this.inflater = LayoutInflater.from(context);
        this.addPicListener = addPicListener;
    }

    public void setItemListener(ItemListener itemListener) {
        this.itemListener = itemListener;
    }

    public void setList(List<LocalMedia> list) {
        // A list that is not an ArrayList is copied, so later changes to it do not reach the
        // adapter. The list must not be null.
        this.list = list instanceof ArrayList ? (ArrayList<LocalMedia>) list : new ArrayList<>(list);
    }

    public void setSelectMax(int selectMax) {
        this.selectMax = selectMax;
    }

    private boolean isAddTile(int position) {
        // Can be true only while the list is below selectMax, because otherwise getItemCount never
        // reaches this position.
        return position == list.size();
    }

    @Override
    public int getItemCount() {
        return list.size() < selectMax ? list.size() + 1 : list.size();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(inflater.inflate(R.layout.item_post_pic, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        if (isAddTile(position)) {
            holder.iv_pic.setImageResource(R.drawable.ic_dynamic_add_pic);
            holder.iv_del.setVisibility(View.GONE);
            holder.iv_play.setVisibility(View.GONE);
            holder.tv_add_pic.setVisibility(View.VISIBLE);
            // Passes the adapter's own list, not a copy.
            holder.itemView.setOnClickListener(v -> addPicListener.onAddPicClick(list));
            return;
        }
        LocalMedia media = list.get(position);
        // Uses the compressed path when one is set, otherwise the original path.
        String path = TextUtils.isEmpty(media.getCompressPath()) ? media.getPath() : media.getCompressPath();
        ImageLoader.load(path, holder.iv_pic);
        holder.tv_add_pic.setVisibility(View.GONE);
        holder.iv_del.setVisibility(View.VISIBLE);
        // The play icon shows for MIME types starting with "video", such as "video/mp4".
        holder.iv_play.setVisibility(media.getMimeType() != null && media.getMimeType().startsWith("video") ? View.VISIBLE : View.GONE);
        holder.iv_del.setOnClickListener(v -> {
            // Reads the position at tap time rather than the bound one, because deletions shift
            // the later items. The bounds check skips holders with no position and the add tile.
            int index = holder.getAdapterPosition();
            if (index != RecyclerView.NO_POSITION && index < list.size()) {
                list.remove(index);
                // Rebinds every tile, so the add tile comes back when a deletion drops the list
                // below selectMax.
                notifyDataSetChanged();
            }
        });
        holder.itemView.setOnClickListener(v -> {
            if (itemListener != null) {
                // The position is passed on as it is, even when it is NO_POSITION.
                itemListener.onItemClick(holder.getAdapterPosition(), v);
            }
        });
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final ImageView iv_pic;
        final View iv_del;
        final ImageView iv_play;
        final View tv_add_pic;

        ViewHolder(View itemView) {
            super(itemView);
            iv_pic = itemView.findViewById(R.id.iv_pic);
            iv_del = itemView.findViewById(R.id.iv_del);
            iv_play = itemView.findViewById(R.id.iv_play);
            tv_add_pic = itemView.findViewById(R.id.tv_add_pic);
        }
    }
}
