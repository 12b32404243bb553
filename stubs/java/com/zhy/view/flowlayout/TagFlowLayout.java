// Stands in for FlowLayout's com.zhy.view.flowlayout.TagFlowLayout: a FlowLayout filled from a TagAdapter whose tags
// toggle their selection on click (at most setMaxSelectCount of them, -1 for no limit, 1 swaps the selection).
package com.zhy.view.flowlayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import java.util.HashSet;
import java.util.Set;

public class TagFlowLayout extends FlowLayout {
    private TagAdapter adapter;
    private int maxSelect = -1;
    /**
     * Kept only in memory, while the library's view also saves and restores the selected positions
     * with its instance state.
     */
    private final Set<Integer> selected = new HashSet<>();
    private OnSelectListener onSelectListener;
    private OnTagClickListener onTagClickListener;

    public interface OnSelectListener {
        void onSelected(Set<Integer> selectPosSet);
    }

    public interface OnTagClickListener {
        boolean onTagClick(View view, int position, FlowLayout parent);
    }

    /**
     * Reads no attributes of its own, unlike the library's TagFlowLayout, which takes max_select
     * from XML; here the limit stays -1 until setMaxSelectCount is called.
     */
    public TagFlowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnSelectListener(OnSelectListener listener) {
        onSelectListener = listener;
    }

    public void setOnTagClickListener(OnTagClickListener listener) {
        onTagClickListener = listener;
    }

    public void setMaxSelectCount(int count) {
        maxSelect = count;
    }

    public Set<Integer> getSelectedList() {
        return new HashSet<>(selected);
    }

    public void setAdapter(TagAdapter adapter) {
        this.adapter = adapter;
        adapter.layout = this;
        changeAdapter();
    }

    @SuppressWarnings("unchecked")
    void changeAdapter() {
        removeAllViews();
        selected.clear();
        int margin = (int) (5 * getResources().getDisplayMetrics().density);
        for (int i = 0; i < adapter.getCount(); i++) {
            View view = adapter.getView(this, i, adapter.getItem(i));
            final TagView tag = new TagView(getContext());
            MarginLayoutParams lp = view.getLayoutParams() instanceof MarginLayoutParams
                    ? new MarginLayoutParams((MarginLayoutParams) view.getLayoutParams())
                    : new MarginLayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            if (!(view.getLayoutParams() instanceof MarginLayoutParams)) lp.setMargins(margin, margin, margin, margin);
            view.setDuplicateParentStateEnabled(true);
            tag.addView(view, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
            addView(tag, lp);
            final int position = i;
            tag.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    doSelect(tag, position);
                    if (onTagClickListener != null) onTagClickListener.onTagClick(tag, position, TagFlowLayout.this);
                }
            });
            if (adapter.checked.contains(i)) setChecked(i, true);
        }
    }

    private void doSelect(TagView tag, int position) {
        if (tag.isChecked()) {
            setChecked(position, false);
        } else if (maxSelect == 1 && selected.size() == 1) {
            setChecked(selected.iterator().next(), false);
            setChecked(position, true);
        } else if (maxSelect <= 0 || selected.size() < maxSelect) {
            setChecked(position, true);
        } else {
            return;
        }
        if (onSelectListener != null) onSelectListener.onSelected(new HashSet<>(selected));
    }

    private void setChecked(int position, boolean checked) {
        TagView tag = (TagView) getChildAt(position);
        tag.setChecked(checked);
        if (checked) {
            selected.add(position);
            adapter.onSelected(position, tag.getTagView());
        } else {
            selected.remove(position);
            adapter.unSelected(position, tag.getTagView());
        }
    }
}
