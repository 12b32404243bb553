/*
 * Bottom dialog that lets the user pick labels from a flow layout of candidate tags and hands back
 * the chosen tag ids. The constructor copies the candidate tags and the names of labels already
 * chosen into its own lists. onBindView preselects each candidate whose name matches a chosen
 * name, and the flow layout's select listener keeps selectTagIds in step with the user's taps.
 * Submit refuses an empty selection with a toast; otherwise it dismisses and passes selectTagIds
 * to the callback.
 */
package com.obnoria.doctoronline.dialog;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.CheckedTextView;

import com.common.myapplibrary.utils.ToastUtils;
import com.obnoria.doctoronline.R;
import com.obnoria.doctoronline.entity.TagLabelEntity;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * 编辑or添加 标签 Dialog
 */
public class EditLabelDialog extends QyBaseDialog {
    private Context context;
    private CallBackListener callBackListener;
    /**
     * Names of labels already chosen. They are matched against TagLabelEntity names, not ids, to
     * decide what starts selected.
     */
    private List<String> tagsList = new ArrayList<>();
    private List<TagLabelEntity> addTagList = new ArrayList<>();
    /**
     * Ids of the currently selected candidates, in the order rebuilt by the last select event.
     * This is the list handed to the callback.
     */
    private List<String> selectTagIds = new ArrayList<>();

    public EditLabelDialog(Context context, List<String> tagsList, List<TagLabelEntity> addTagList,
                           CallBackListener callBackListener) {
        super(context, R.style.bottom_dialog, R.layout.dialog_add_label);
        this.context = context;
        this.callBackListener = callBackListener;
        this.gravity = Gravity.BOTTOM;
        // Both incoming lists are copied element by element, so later adds or removes on the
        // caller's lists don't change which tags this dialog shows.
        this.tagsList.clear();
        this.addTagList.clear();
        this.tagsList.addAll(tagsList);
        this.addTagList.addAll(addTagList);
        this.selectTagIds.clear();
    }

    public static void Show(Context context, List<String> tagsList, List<TagLabelEntity> addTagList,
                            CallBackListener callBackListener) {
        new EditLabelDialog(context, tagsList, addTagList, callBackListener).show();
    }

    @Override
    public void onBindView(QyViewHolder holder) {
        TagFlowLayout tgType = (TagFlowLayout) holder.getView(R.id.tgType);
        LabelTagAdapter tagAdapter = new LabelTagAdapter(addTagList);
        tgType.setAdapter(tagAdapter);
        Set<Integer> selectTags = new HashSet<>();
        if (tagsList.size() > 0) {//回显已选标签
            // The nested loops match by name. With candidates A, B, C and chosen names C, A,
            // positions {0, 2} are preselected and selectTagIds becomes [id of A, id of C]. A name
            // listed twice adds the same id twice here, while the position set holds it once.
            for (int i = 0; i < addTagList.size(); i++) {
                for (int j = 0; j < tagsList.size(); j++) {
                    if (addTagList.get(i).getName().equals(tagsList.get(j))) {
                        selectTags.add(i);
                        selectTagIds.add(addTagList.get(i).getId());//保留选中标签id
                    }
                }
            }
            // This runs only when some names were given. With no chosen names, nothing starts
            // selected and selectTagIds stays empty until the user taps a tag.
            tagAdapter.setSelectedList(selectTags);
        }
        tgType.setOnSelectListener(new TagFlowLayout.OnSelectListener() {
            @Override
            public void onSelected(Set<Integer> selectPosSet) {
                // The listener receives the whole set of selected positions each time, so the id
                // list is rebuilt from scratch rather than patched. This also drops any repeated
                // ids left by the preselection.
                selectTagIds.clear();
                for (Integer integer : selectPosSet) {//保留选中标签id
                    selectTagIds.add(addTagList.get(integer).getId());
                }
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
                // Submitting with nothing selected shows a toast and keeps the dialog open.
                if (selectTagIds.size() <= 0) {
                    ToastUtils.showToast("你还没有选择标签", 1);
                    return;
                }
                dismiss();
                callBackListener.callBack(selectTagIds);
            }
        });
    }

    public interface CallBackListener {
        void callBack(List<String> list);
    }

    private class LabelTagAdapter extends TagAdapter<TagLabelEntity> {

        public LabelTagAdapter(List<TagLabelEntity> list) {
            super(list);
        }

        @Override
        public View getView(FlowLayout parent, int position, TagLabelEntity tag) {
            // Each tag view is inflated without a parent. Its CheckedTextView is the only part
            // whose state follows selection.
            View view = getLayoutInflater().inflate(R.layout.edit_dailog_tag_item_layout, null);
            CheckedTextView tvLabel = (CheckedTextView) view.findViewById(R.id.tvLabel);
            tvLabel.setText(tag.getName());
            return view;
        }


        @Override
        public void onSelected(int position, View view) {
            // The checked state mirrors the flow layout's selection so the tag looks picked. The
            // super call keeps the library's own selection handling.
            CheckedTextView tvLabel = (CheckedTextView) view.findViewById(R.id.tvLabel);
            tvLabel.setChecked(true);
            super.onSelected(position, view);
        }

        @Override
        public void unSelected(int position, View view) {
            CheckedTextView tvLabel = (CheckedTextView) view.findViewById(R.id.tvLabel);
            tvLabel.setChecked(false);
            super.unSelected(position, view);
        }
    }
}
