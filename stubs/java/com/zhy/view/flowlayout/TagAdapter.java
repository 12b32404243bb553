// Stands in for FlowLayout's com.zhy.view.flowlayout.TagAdapter: gives TagFlowLayout one view per item and keeps
// the positions to show selected; onSelected/unSelected are called as tags get (de)selected.
package com.zhy.view.flowlayout;

import android.view.View;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

public abstract class TagAdapter<T> {
    private final List<T> datas;
    final Set<Integer> checked = new HashSet<>();
    TagFlowLayout layout;

    public TagAdapter(List<T> datas) {
        this.datas = datas;
    }

    public int getCount() {
        return datas == null ? 0 : datas.size();
    }

    public T getItem(int position) {
        return datas.get(position);
    }

    public abstract View getView(FlowLayout parent, int position, T t);

    public void onSelected(int position, View view) {
    }

    public void unSelected(int position, View view) {
    }

    public void setSelectedList(int... positions) {
        Set<Integer> set = new HashSet<>();
        for (int p : positions) set.add(p);
        setSelectedList(set);
    }

    public void setSelectedList(Set<Integer> positions) {
        checked.clear();
        if (positions != null) checked.addAll(positions);
        notifyDataChanged();
    }

    public void notifyDataChanged() {
        if (layout != null) layout.changeAdapter();
    }
}
