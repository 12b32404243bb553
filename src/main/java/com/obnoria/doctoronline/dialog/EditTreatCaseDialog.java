/*
 * Bottom dialog for choosing treatment items grouped by category. Each row shows a group's name
 * and a flow layout of its child items. Selection is stored on the child beans themselves through
 * setSelect, so the state lives in mData rather than in the views. Submit keeps only groups with
 * at least one selected child, replaces each kept group's child list with just its selected
 * children, and passes those groups to the callback. With no selection, it shows a toast and stays
 * open.
 */
package com.obnoria.doctoronline.dialog;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.CheckedTextView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.common.myapplibrary.adapter.CommonRecyclerAdapter;
import com.common.myapplibrary.adapter.CommonRecyclerHolder;
import com.common.myapplibrary.utils.ToastUtils;
import com.obnoria.doctoronline.R;
import com.obnoria.doctoronline.entity.TreatmentEntity;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 编辑治疗方案
 */
public class EditTreatCaseDialog extends QyBaseDialog {
    private Context context;
    private CallBackListener callBackListener;
    /**
     * Groups are held by reference. The child adapters set select flags on their children, and
     * submit rewrites the sonList of the selected groups in place.
     */
    private List<TreatmentEntity.SonListBeanX> mData;

    public EditTreatCaseDialog(Context context, List<TreatmentEntity.SonListBeanX> data, CallBackListener callBackListener) {
        super(context, R.style.bottom_dialog, R.layout.edit_treat_case_layout);
        this.context = context;
        this.mData = data;
        this.callBackListener = callBackListener;
        this.gravity = Gravity.BOTTOM;
    }

    public static void Show(Context context, List<TreatmentEntity.SonListBeanX> data, CallBackListener callBackListener) {
        new EditTreatCaseDialog(context, data, callBackListener).show();
    }

    public static void Show(Context context, CallBackListener callBackListener) {
        // Opens with an empty group list, so no rows show and submit always ends in the toast.
        new EditTreatCaseDialog(context, new ArrayList<TreatmentEntity.SonListBeanX>(), callBackListener).show();
    }

    @Override
    public void onBindView(QyViewHolder holder) {
        RecyclerView rvContent = (RecyclerView) holder.getView(R.id.rvContent);
        rvContent.setLayoutManager(new LinearLayoutManager(context));
        rvContent.setNestedScrollingEnabled(false);
        ContentAdapter contentAdapter = new ContentAdapter(context);
        rvContent.setAdapter(contentAdapter);

        // Nothing is bound for a null or empty list.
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
                List<TreatmentEntity.SonListBeanX> list = new ArrayList<>();
                // Each group is filtered on its children's select flags. A group with children a
                // (selected), b and c (selected) is returned with its sonList set to [a, c]. A
                // group with none selected is left untouched and omitted.
                if (mData != null) {
                    for (TreatmentEntity.SonListBeanX sonListBeanX : mData) {
                        List<TreatmentEntity.SonListBeanX.SonListBean> temp = new ArrayList<>();
                        for (TreatmentEntity.SonListBeanX.SonListBean sonListBean : sonListBeanX.getSonList()) {
                            if (sonListBean.isSelect()) {
                                temp.add(sonListBean);
                            }
                        }
                        if (temp.size() > 0) {
                            // This replaces the list on the group object held in mData, so after a
                            // submit those groups no longer hold their unselected children.
                            sonListBeanX.setSonList(temp);
                            list.add(sonListBeanX);
                        }
                    }
                }

                if (list.size() <= 0) {
                    ToastUtils.showToast("请选择治疗方案", 100);
                    return;
                }
                dismiss();
                callBackListener.callBack(list);
            }
        });
    }

    private class ContentAdapter extends CommonRecyclerAdapter<TreatmentEntity.SonListBeanX> {
        public ContentAdapter(Context context) {
            super(context, R.layout.edit_dialogons_dialog_item_layout);
        }

        @Override
        public void convert(CommonRecyclerHolder holder, TreatmentEntity.SonListBeanX bean) {
            ((TextView) holder.getView(R.id.tvTitle)).setText(bean.getName());
            TagFlowLayout tgType = (TagFlowLayout) holder.getView(R.id.tgType);
            // A new child adapter is set on every bind. It is built over the group's own child
            // list, so selection writes land on these beans.
            tgType.setAdapter(new ChildTagAdapter(bean.getSonList()));
        }
    }

    private class ChildTagAdapter extends TagAdapter<TreatmentEntity.SonListBeanX.SonListBean> {
        /**
         * Kept so the selection callbacks can flag the bean at the tapped position.
         */
        private List<TreatmentEntity.SonListBeanX.SonListBean> datas = null;

        public ChildTagAdapter(List<TreatmentEntity.SonListBeanX.SonListBean> datas) {
            super(datas);
            this.datas = datas;
        }

        @Override
        public View getView(FlowLayout parent, int position, TreatmentEntity.SonListBeanX.SonListBean bean) {
            View view = getLayoutInflater().inflate(R.layout.edit_dailog_tag_item_layout, null);
            CheckedTextView tvLabel = (CheckedTextView) view.findViewById(R.id.tvLabel);
            tvLabel.setText(bean.getName());

            // The initial check state comes from the bean's flag, so items already marked selected
            // look checked when shown.
            tvLabel.setChecked(bean.isSelect());
            return view;
        }

        @Override
        public void onSelected(int position, View view) {
            CheckedTextView tvLabel = (CheckedTextView) view.findViewById(R.id.tvLabel);
            tvLabel.setChecked(true);
            // Submit later reads this flag on the bean; the checked view alone would not be seen.
            datas.get(position).setSelect(true);
            super.onSelected(position, view);
        }

        @Override
        public void unSelected(int position, View view) {
            CheckedTextView tvLabel = (CheckedTextView) view.findViewById(R.id.tvLabel);
            tvLabel.setChecked(false);
            // Clearing the flag makes submit drop this item.
            datas.get(position).setSelect(false);
            super.unSelected(position, view);
        }
    }

    public interface CallBackListener {
        void callBack(List<TreatmentEntity.SonListBeanX> list);
    }


}
