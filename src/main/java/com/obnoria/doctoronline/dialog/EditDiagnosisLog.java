/*
 * Shows a full-screen bottom dialog where a diagnostic record is edited by tapping tags. Record
 * types from the caller's list appear as tags on top. The chosen type's groups, plus three TNM
 * staging groups appended to every type, are listed below, each group as its own tag row. The tag
 * adapters write each tap straight into the isSelect flags of the model beans, so the caller's
 * list is changed in place. On submit, the selected type's groups are pruned to the chosen tags,
 * the TNM picks are joined into one string, and the result goes to CallBackListener.
 */
package com.obnoria.doctoronline.dialog;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.CheckedTextView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.common.myapplibrary.adapter.CommonRecyclerAdapter;
import com.common.myapplibrary.adapter.CommonRecyclerHolder;
import com.common.myapplibrary.gson.GsonUtils;
import com.common.myapplibrary.utils.LogUtil;
import com.obnoria.doctoronline.R;
import com.obnoria.doctoronline.entity.DiagnosticRecordEntity;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class EditDiagnosisLog extends QyBaseDialog {
    private Context context;
    private List<DiagnosticRecordEntity> mData;
    /**
     * Built by creatTNM from the constructor. The same group objects are appended to every entity,
     * so a TNM tag picked under one type also shows as picked under the others.
     */
    private List<DiagnosticRecordEntity.SonListBeanX> sonTnm = new ArrayList<>();
    /**
     * Besides labelling the TNM groups, these names are how submit tells TNM groups from the
     * entity's own groups, so renaming one here changes which tags are pruned and which are joined
     * into the tnm string.
     */
    private String[] tnmTitle = {"T(Tumor)", "N(Node)", "M(Metastasis)"};
    /**
     * Row i holds the tag names for the group titled tnmTitle[i], so both arrays must keep the
     * same order and length (three).
     */
    private String[][] tnsStr = {
            {"Tx", "Tis", "T0", "T1", "T1mi", "T1a", "T1b", "T1c", "T2", "T2a", "T2b", "T2c", "T3", "T3a", "T3b", "T3c", "T4", "T4a", "T4b", "T4c"}
            , {"Nx", "N0", "N1", "N1mi", "N1a", "N1b", "N1c", "N2", "N2a", "N2b", "N2c", "N3", "N3a", "N3b", "N3c"}
            , {"Mx", "M0", "M1", "M1a", "M1b", "M1c"}};
    private CallBackListener callBackListener;

    private EditDiagnosisLog(Context context, List<DiagnosticRecordEntity> mData, CallBackListener callBackListener) {
        super(context, R.style.bottom_dialog, R.layout.edit_diagnos_log_layout);
        this.context = context;
        this.mData = mData;
        this.callBackListener = callBackListener;
        this.gravity = Gravity.BOTTOM;
        setFullScreen(true);
        creatTNM();
    }

    private void creatTNM() {
        // Clearing first keeps sonTnm at exactly three groups.
        sonTnm.clear();
        for (int i = 0; i < tnmTitle.length; i++) {
            DiagnosticRecordEntity.SonListBeanX SonListBeanXS = new DiagnosticRecordEntity.SonListBeanX();
            SonListBeanXS.setName(tnmTitle[i]);
            // selectWay "1" makes ContentAdapter show each TNM group as a single-choice row.
            SonListBeanXS.setSelectWay("1");
            List<DiagnosticRecordEntity.SonListBeanX.SonListBean> sonList = new ArrayList<>();
            for (int i1 = 0; i1 < tnsStr[i].length; i1++) {
                DiagnosticRecordEntity.SonListBeanX.SonListBean son = new DiagnosticRecordEntity.SonListBeanX.SonListBean();
                son.setName(tnsStr[i][i1]);
                sonList.add(son);
            }
            SonListBeanXS.setSonList(sonList);
            sonTnm.add(SonListBeanXS);
        }
        // Every entity must already hold a non-null, modifiable sonList. The TNM groups land after
        // the entity's own groups, so they are listed last.
        for (int i = 0; i < mData.size(); i++) {
            mData.get(i).getSonList().addAll(sonTnm);
        }
    }

    public static void Show(Context context, List<DiagnosticRecordEntity> mData, CallBackListener callBackListener) {
        EditDiagnosisLog diagnosisLog = new EditDiagnosisLog(context, mData, callBackListener);
        diagnosisLog.show();
    }

    public static void Show(Context context, CallBackListener callBackListener) {
        // Passes an empty list, so creatTNM appends nothing and onBindView binds none of the
        // views, not even the close button.
        EditDiagnosisLog diagnosisLog = new EditDiagnosisLog(context, new ArrayList<>(), callBackListener);
        diagnosisLog.show();
    }

    @Override
    public void onBindView(QyViewHolder holder) {
        if (mData != null && mData.size() > 0) {
            RecyclerView recyclerView = holder.getView(R.id.rvContent);
            recyclerView.setLayoutManager(new LinearLayoutManager(context));
            recyclerView.setNestedScrollingEnabled(false);
            ContentAdapter content = new ContentAdapter(context);
            recyclerView.setAdapter(content);
            TagFlowLayout tgType = holder.getView(R.id.tgType);
            TypeAdapter typeAdapter = new TypeAdapter(mData);
            tgType.setAdapter(typeAdapter);
            // Each selected entity overwrites the previous choice, so the last flagged one wins.
            // If none is flagged, the first entity's tag is selected and its groups are shown.
            boolean anySelected = false;
            for (int i = 0; i < mData.size(); i++) {
                if (mData.get(i).isSelect()) {
                    typeAdapter.setSelectedList(new int[]{i});
                    content.setData(mData.get(i).getSonList());
                    anySelected = true;
                }
            }
            if (!anySelected) {
                typeAdapter.setSelectedList(new int[]{0});
                content.setData(mData.get(0).getSonList());
            }
            // The isSelect flags that submit reads are written by TypeAdapter's onSelected and
            // unSelected, not here; this listener only swaps the content list.
            tgType.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
                @Override
                public boolean onTagClick(View view, int position, FlowLayout parent) {
                    typeAdapter.setSelectedList(new int[]{position});
                    content.setData(mData.get(position).getSonList());
                    return false;
                }
            });
            holder.setOnClickLisener(R.id.close, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                }
            });
            holder.setOnClickLisener(R.id.tvSubmit, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    DiagnosticRecordEntity selectEntity = null;
                    String tnm = "";
                    for (DiagnosticRecordEntity diagnosticRecordEntity : mData) {
                        if (!diagnosticRecordEntity.isSelect())
                            continue;
                        selectEntity = diagnosticRecordEntity;
                        List<DiagnosticRecordEntity.SonListBeanX> sonList = new ArrayList<>();
                        for (DiagnosticRecordEntity.SonListBeanX son :
                                diagnosticRecordEntity.getSonList()) {
                            List<DiagnosticRecordEntity.SonListBeanX.SonListBean> list = new ArrayList<>();
                            for (DiagnosticRecordEntity.SonListBeanX.SonListBean bean : son.getSonList()) {
                                // TNM groups are recognised by name: their picked tags feed the
                                // tnm string and never the kept list, so these groups drop out of
                                // the submitted entity. Other groups keep only picked tags.
                                // Example: with T3, N1 and M0 picked, tnm becomes "T3 N1 M0",
                                // ordered by group and then by tag position.
                                if (tnmTitle[0].equals(son.getName())
                                        || tnmTitle[1].equals(son.getName())
                                        || tnmTitle[2].equals(son.getName())) {
                                    if (bean.isSelect()) {
                                        if (TextUtils.isEmpty(tnm)) {
                                            tnm = bean.getName();
                                        } else {
                                            tnm += " " + bean.getName();
                                        }
                                    }
                                } else {
                                    if (bean.isSelect()) {
                                        list.add(bean);
                                    }
                                }
                            }
                            // A group with no picked tags is dropped. A kept group has its tag
                            // list replaced in place, so the unpicked tags are gone from the model
                            // after submit.
                            if (list.size() > 0) {
                                son.setSonList(list);
                                sonList.add(son);
                            }
                        }

                        if (sonList.size() > 0) {
                            diagnosticRecordEntity.setSonList(sonList);
                        } else {
                            diagnosticRecordEntity.setSonList(null);
                        }
                    }
                    // The callback gets the same object from the caller's list, now pruned, not a
                    // copy.
                    selectEntity.setTnm(tnm);
                    LogUtil.v("TAG---", GsonUtils.gsonToString(selectEntity) + "----------------");
                    LogUtil.v("TAG---", tnm + "----------------");
                    callBackListener.callBack(selectEntity);
                    dismiss();
                }
            });
        }
    }

    /**
     * For type tags, the checked state is read from each entity's isSelect in getView and written
     * back on every select or unselect, which is what submit reads.
     */
    private class TypeAdapter extends TagAdapter<DiagnosticRecordEntity> {
        List<DiagnosticRecordEntity> datas;

        public TypeAdapter(List<DiagnosticRecordEntity> datas) {
            super(datas);
            this.datas = datas;
        }

        @Override
        public View getView(FlowLayout parent, int position, DiagnosticRecordEntity bean) {
            View inflate = getLayoutInflater().inflate(R.layout.patient_screen_item_layout, null);
            CheckedTextView tvLabel = inflate.findViewById(R.id.tvLabel);
            tvLabel.setText(bean.getValue());
            tvLabel.setChecked(datas.get(position).isSelect());
            return inflate;
        }

        @Override
        public void onSelected(int position, View view) {
            CheckedTextView tvLabel = view.findViewById(R.id.tvLabel);
            tvLabel.setChecked(true);
            datas.get(position).setSelect(tvLabel.isChecked());
            super.onSelected(position, view);
        }

        @Override
        public void unSelected(int position, View view) {
            CheckedTextView tvLabel = view.findViewById(R.id.tvLabel);
            tvLabel.setChecked(false);
            datas.get(position).setSelect(tvLabel.isChecked());
            super.unSelected(position, view);
        }
    }

    /**
     * One row per group. Each row gets a fresh ChildTagAdapter, so the row's selection is rebuilt
     * from the beans every time it is bound.
     */
    private class ContentAdapter extends CommonRecyclerAdapter<DiagnosticRecordEntity.SonListBeanX> {

        public ContentAdapter(Context context) {
            super(context, R.layout.edit_dialogons_dialog_item_layout);
        }

        @Override
        public void convert(CommonRecyclerHolder holder, DiagnosticRecordEntity.SonListBeanX bean) {
            TextView tvTitle = holder.getView(R.id.tvTitle);
            tvTitle.setText(bean.getName());
            TagFlowLayout tgType = holder.getView(R.id.tgType);
            // selectWay "2" removes the pick limit with -1. Every other value, including the TNM
            // groups' "1", limits the row to one pick.
            if ("2".equals(bean.getSelectWay())) {
                tgType.setMaxSelectCount(-1);
            } else {
                tgType.setMaxSelectCount(1);
            }
            tgType.setAdapter(new ChildTagAdapter(bean.getSonList()));
        }

    }

    private class ChildTagAdapter extends TagAdapter<DiagnosticRecordEntity.SonListBeanX.SonListBean> {
        List<DiagnosticRecordEntity.SonListBeanX.SonListBean> datas;

        /**
         * datas is the group's own bean list, so flags written in onSelected and unSelected
         * persist in the model across rebinds.
         */
        public ChildTagAdapter(List<DiagnosticRecordEntity.SonListBeanX.SonListBean> datas) {
            super(datas);
            this.datas = datas;
            // Every tag marked selected in the model is preselected.
            Set<Integer> selected = new HashSet<>();
            for (int i = 0; i < datas.size(); i++) {
                if (datas.get(i).isSelect()) {
                    selected.add(i);
                }
            }
            setSelectedList(selected);
        }

        @Override
        public View getView(FlowLayout parent, int position, DiagnosticRecordEntity.SonListBeanX.SonListBean bean) {
            View inflate = getLayoutInflater().inflate(R.layout.edit_dailog_tag_item_layout, null);
            CheckedTextView tvLabel = inflate.findViewById(R.id.tvLabel);
            tvLabel.setText(bean.getName());
            tvLabel.setChecked(datas.get(position).isSelect());
            return inflate;
        }

        @Override
        public void onSelected(int position, View view) {
            CheckedTextView tvLabel = view.findViewById(R.id.tvLabel);
            tvLabel.setChecked(true);
            datas.get(position).setSelect(tvLabel.isChecked());
            super.onSelected(position, view);

        }

        @Override
        public void unSelected(int position, View view) {
            CheckedTextView tvLabel = view.findViewById(R.id.tvLabel);
            tvLabel.setChecked(false);
            datas.get(position).setSelect(tvLabel.isChecked());
            super.unSelected(position, view);
        }
    }

    /**
     * Receives the selected entity after pruning, with tnm filled in; it is called only from the
     * submit button.
     */
    public interface CallBackListener {
        void callBack(DiagnosticRecordEntity diagnosticRecordEntity);
    }
}
