/*
 * Shows members as rows with a name, a checked state and a round avatar. Tapping a row flips the
 * check flag stored on that row's entity. When a listener is set, each tap then sends it a freshly
 * built list of every checked entity in list order.
 */
package com.obnoria.doctoronline.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckedTextView;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.obnoria.doctoronline.R;
import com.obnoria.doctoronline.entity.MemberListEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * 创建团队时选择成员：点一行切换选中，每次把当前选中的全部成员交给OnSelectListener。
 */
public class MemberAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final Activity activity;
    /**
     * Holds the caller's entity objects, and setCheck changes them, so the selection is visible to
     * whoever owns the entities.
     */
    private final List<MemberListEntity> datas = new ArrayList<>();
    private OnSelectListener onSelectListener;

    public MemberAdapter(Activity activity) {
        this.activity = activity;
    }

    /**
     * A null list just clears the rows.
     */
    public void setData(List<MemberListEntity> list) {
        datas.clear();
        if (list != null) {
            datas.addAll(list);
        }
        notifyDataSetChanged();
    }

    public void setOnSelectListener(OnSelectListener onSelectListener) {
        this.onSelectListener = onSelectListener;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new RecyclerView.ViewHolder(LayoutInflater.from(activity)
                .inflate(R.layout.create_group_item_layout, parent, false)) {
        };
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        MemberListEntity entity = datas.get(position);
        CheckedTextView ctStatus = holder.itemView.findViewById(R.id.ctStatus);
        ctStatus.setText(entity.getName());
        // The checked state lives on the entity, not the view, so recycled rows show the right
        // state after rebinding.
        ctStatus.setChecked(entity.isCheck());
        Glide.with(activity).load(entity.getHeadImg()).apply(RequestOptions.circleCropTransform())
                .into((ImageView) holder.itemView.findViewById(R.id.imgHead));
        // The listener is replaced on every bind, so it always acts on the entity and
        // CheckedTextView of the current position.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                entity.setCheck(!entity.isCheck());
                ctStatus.setChecked(entity.isCheck());
                if (onSelectListener != null) {
                    // The whole list is rescanned on each tap. For example, with rows A, B and C,
                    // checking C and then A reports [A, C].
                    List<MemberListEntity> selected = new ArrayList<>();
                    for (MemberListEntity e : datas) {
                        if (e.isCheck()) {
                            selected.add(e);
                        }
                    }
                    onSelectListener.onSelect(selected);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return datas.size();
    }

    public interface OnSelectListener {
        void onSelect(List<MemberListEntity> datas);
    }
}
