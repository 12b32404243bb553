/*
 * Bottom dialog for entering values of monitoring indicators, one row per MonitorIndexEntity
 * showing its name, its min~max range and an input field. Typing in a row writes the text straight
 * into that row's entity through a TextWatcher, so the entered values need no separate save step.
 * Submit collects the entities that have a non-empty value. If there are none, it shows a toast
 * and stays open; otherwise it dismisses and passes them to the callback.
 */
package com.obnoria.doctoronline.dialog;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.common.myapplibrary.adapter.CommonRecyclerAdapter;
import com.common.myapplibrary.adapter.CommonRecyclerHolder;
import com.common.myapplibrary.utils.ToastUtils;
import com.obnoria.doctoronline.R;
import com.obnoria.doctoronline.entity.MonitorIndexEntity;
import com.obnoria.doctoronline.utils.NumUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 编辑监测指标 Dialog
 */
public class EditTargetDialog extends QyBaseDialog {
    private Context context;
    private CallBackListener callBackListener;
    /**
     * This list is kept by reference, not copied. The row watchers write into the entities the
     * adapter binds, and submit reads the values back from this same list.
     */
    private List<MonitorIndexEntity> mData;

    public EditTargetDialog(Context context, List<MonitorIndexEntity> data, CallBackListener callBackListener) {
        super(context, R.style.bottom_dialog, R.layout.edit_target_layout);
        this.context = context;
        this.mData = data;
        this.callBackListener = callBackListener;
        this.gravity = Gravity.BOTTOM;
    }

    public static void Show(Context context, List<MonitorIndexEntity> data, CallBackListener callBackListener) {
        new EditTargetDialog(context, data, callBackListener).show();
    }

    public static void Show(Context context, CallBackListener callBackListener) {
        // Opens with an empty list, so no rows appear and submit always ends in the toast.
        new EditTargetDialog(context, new ArrayList<MonitorIndexEntity>(), callBackListener).show();
    }

    @Override
    public void onBindView(QyViewHolder holder) {
        RecyclerView rvContent = (RecyclerView) holder.getView(R.id.rvContent);
        rvContent.setLayoutManager(new LinearLayoutManager(context));
        rvContent.setNestedScrollingEnabled(false);
        ContentAdapter contentAdapter = new ContentAdapter(context);
        rvContent.setAdapter(contentAdapter);

        // setData is skipped for a null or empty list, which leaves the adapter with no rows.
        if (mData != null && mData.size() > 0) {
            contentAdapter.setData(mData);
        }

        holder.setOnClickLisener(R.id.close, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        holder.setOnClickLisener(R.id.tvSubmit, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                List<MonitorIndexEntity> list = new ArrayList<>();
                // Only entities with a typed value are returned. With three indicators and one
                // filled in, the callback gets a one-element list.
                for (MonitorIndexEntity entity : mData) {
                    if (!TextUtils.isEmpty(entity.getValue())) {
                        list.add(entity);
                    }
                }
                if (list.size() <= 0) {
                    ToastUtils.showToast("请输入指标", 100);
                    return;
                }
                dismiss();
                callBackListener.callBack(list);
            }
        });
    }

    private class ContentAdapter extends CommonRecyclerAdapter<MonitorIndexEntity> {
        public ContentAdapter(Context context) {
            super(context, R.layout.edit_targe_item_layout);
        }

        @Override
        public void convert(CommonRecyclerHolder holder, MonitorIndexEntity bean) {
            holder.setText(R.id.tvName, bean.getName());
            // The range shows as min~max; for example, min 1 and max 5 gives 1~5.
            holder.setText(R.id.tvRange, bean.getMin() + "~" + bean.getMax());
            EditText etInput = (EditText) holder.getView(R.id.etInput);
            NumUtils.setDecimalFilter(etInput, 2);
            // The field is filled between these two setTextWatcher calls, before the watcher for
            // this bean is attached. Filling a recycled row therefore doesn't pass through this
            // bean's watcher.
            holder.setTextWatcher(R.id.etInput, null);
            if (!TextUtils.isEmpty(bean.getValue())) {
                etInput.setText(bean.getValue());
            } else {
                etInput.setText("");
            }
            holder.setTextWatcher(R.id.etInput, new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    // The full current text is stored on every change. Clearing the field leaves
                    // an empty value, which submit skips.
                    bean.setValue("" + etInput.getText());
                }

                @Override
                public void afterTextChanged(Editable s) {

                }
            });

            View lineView = holder.getView(R.id.line_view);
            // The divider under a row is hidden only for the last row; with three rows, position 2
            // has none.
            if (holder.getListPosition() == getItemCount() - 1) {
                lineView.setVisibility(View.GONE);
            } else {
                lineView.setVisibility(View.VISIBLE);
            }
        }
    }

    public interface CallBackListener {
        void callBack(List<MonitorIndexEntity> list);
    }


}
