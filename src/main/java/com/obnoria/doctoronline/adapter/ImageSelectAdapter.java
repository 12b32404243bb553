/*
 * Keeps an ordered list of image paths or URLs, capped at maxCount, and shows them as square grid
 * cells that are built in code. A trailing cell opens GalleryPick multi-select to fill the
 * remaining slots. Deleting via a cell's corner badge and adding from the gallery both go through
 * changed(), which refreshes the grid and hands the listener a copy of the list. The constructor
 * also installs a GridLayoutManager on the given recycler view.
 */
package com.obnoria.doctoronline.adapter;

import android.app.Activity;
import android.graphics.Color;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.obnoria.doctoronline.view.QyRecyclerView;
import com.yancy.gallerypick.config.GalleryConfig;
import com.yancy.gallerypick.config.GalleryPick;
import com.yancy.gallerypick.inter.IHandlerCallBack;

import java.util.ArrayList;
import java.util.List;

/**
 * 图片选择网格：已有图片(网络地址或本地路径)带删除角标，不足maxCount张时末尾是“+”，点击从相册多选补足。
 * 用户增删图片后回调UpdateImageListener，setData不回调。
 */
public class ImageSelectAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private static final int TYPE_IMAGE = 0, TYPE_ADD = 1;
    private final Activity activity;
    private final int maxCount;
    /**
     * setData does not apply the cap, so a longer list shows every image and no add cell. Only
     * user adds are capped.
     */
    private final List<String> images = new ArrayList<>();
    private UpdateImageListener updateImageListener;

    public ImageSelectAdapter(Activity activity, QyRecyclerView recyclerView, int spanCount, int maxCount) {
        this.activity = activity;
        this.maxCount = maxCount;
        recyclerView.setLayoutManager(new GridLayoutManager(activity, spanCount));
    }

    /**
     * list must not be null, because addAll is called on it directly.
     */
    public void setData(List<String> list) {
        images.clear();
        images.addAll(list);
        notifyDataSetChanged();
    }

    public List<String> getAllImageList() {
        // Returns a copy, so callers cannot change the adapter's list behind its back.
        return new ArrayList<>(images);
    }

    public void setUpdateImageListener(UpdateImageListener updateImageListener) {
        this.updateImageListener = updateImageListener;
    }

    private void changed() {
        notifyDataSetChanged();
        if (updateImageListener != null) {
            updateImageListener.updateImage(getAllImageList());
        }
    }

    @Override
    public int getItemCount() {
        // With maxCount 9, three images give four items (three plus the add cell), and nine images
        // give nine items.
        return images.size() < maxCount ? images.size() + 1 : images.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Only the position equal to images.size() is the add cell.
        return position < images.size() ? TYPE_IMAGE : TYPE_ADD;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // 4 dp in pixels; at density 2 this is 8 px, and the delete badge (pad * 5) becomes 40 px.
        int pad = (int) (4 * activity.getResources().getDisplayMetrics().density);
        FrameLayout cell = new FrameLayout(activity) {
            @Override
            protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
                // The width spec is passed as the height as well, so every cell is square at its
                // column's width.
                super.onMeasure(widthMeasureSpec, widthMeasureSpec);
            }
        };
        cell.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        cell.setPadding(pad, pad, pad, pad);
        if (viewType == TYPE_ADD) {
            TextView add = new TextView(activity);
            add.setText("+");
            add.setTextSize(36);
            add.setTextColor(Color.GRAY);
            add.setGravity(Gravity.CENTER);
            add.setBackgroundColor(0xFFF2F2F2);
            // -1 is MATCH_PARENT, so the plus sign fills the padded cell.
            cell.addView(add, -1, -1);
        } else {
            ImageView image = new ImageView(activity);
            image.setScaleType(ImageView.ScaleType.CENTER_CROP);
            cell.addView(image, -1, -1);
            TextView del = new TextView(activity);
            del.setText("×");
            del.setTextColor(Color.WHITE);
            del.setGravity(Gravity.CENTER);
            del.setBackgroundColor(0x80000000);
            // Child order is fixed: the image is child 0 and the delete badge child 1, and
            // onBindViewHolder relies on this.
            cell.addView(del, new FrameLayout.LayoutParams(pad * 5, pad * 5, Gravity.TOP | Gravity.END));
        }
        return new RecyclerView.ViewHolder(cell) {
        };
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        FrameLayout cell = (FrameLayout) holder.itemView;
        if (getItemViewType(position) == TYPE_ADD) {
            cell.setOnClickListener(v -> pick());
            return;
        }
        Glide.with(activity).load(images.get(position)).into((ImageView) cell.getChildAt(0));
        cell.getChildAt(1).setOnClickListener(v -> {
            // The position is read at click time rather than captured at bind time, because
            // earlier deletions shift items. NO_POSITION (-1) and stale indexes are ignored.
            int index = holder.getAdapterPosition();
            if (index >= 0 && index < images.size()) {
                images.remove(index);
                changed();
            }
        });
    }

    /** 多选补足到maxCount张 */
    private void pick() {
        GalleryConfig config = new GalleryConfig.Builder()
                .multiSelect(true, maxCount - images.size())
                .iHandlerCallBack(new IHandlerCallBack() {
                    @Override
                    public void onStart() {
                    }

                    @Override
                    public void onSuccess(List<String> photoList) {
                        for (String path : photoList) {
                            // Still checks the cap per path, so extra results beyond maxCount are
                            // dropped.
                            if (images.size() < maxCount) {
                                images.add(path);
                            }
                        }
                        changed();
                    }

                    @Override
                    public void onCancel() {
                    }

                    @Override
                    public void onFinish() {
                    }

                    @Override
                    public void onError() {
                    }
                }).build();
        GalleryPick.getInstance().setGalleryConfig(config).open(activity);
    }

    public interface UpdateImageListener {
        void updateImage(List<String> allImageList);
    }
}
