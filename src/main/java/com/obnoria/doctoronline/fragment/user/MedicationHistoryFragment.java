/*
 * Lists the user's medication service orders as an always-expanded list. Each group shows an
 * order's validity period and price, and its children show that order's log entries as a timeline.
 * loadData requests pages of 10 through drugIndent; it replaces the adapter data on refresh and
 * appends on load-more. The pull-to-refresh and load-more listeners of SmartRefreshLayout drive
 * it, and pageIndex is the state the listeners share with the request callbacks.
 */
package com.obnoria.doctoronline.fragment.user;

import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.TextView;

import butterknife.BindView;

import com.common.myapplibrary.BaseFrament;
import com.common.myapplibrary.utils.ToastUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.obnoria.doctoronline.NetWorkManager;
import com.obnoria.doctoronline.R;
import com.obnoria.doctoronline.api.UserHomeInterface;
import com.obnoria.doctoronline.entity.DrugIndenetHistroEntity;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MedicationHistoryFragment extends BaseFrament {
    @BindView(R.id.expandList)
    ExpandableListView expandList;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;

    private HistoryAdapter adapter = null;
    /**
     * Pages are 1-based. Load-more increments this before the request, and refresh resets it to 1.
     * A failed load-more steps it back, so the same page is requested again.
     */
    private int pageIndex = 1;

    @Override
    protected int findViewByLayout() {
        return R.layout.fragment_user_medicationhistory;
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void initData() {
        // The adapter must be set before loadData, because the response handler writes into it.
        adapter = new HistoryAdapter();
        expandList.setAdapter(adapter);
        loadData(false);

    }

    /**
     * isLoadMore selects both the page arithmetic and how the reply is merged. With pageIndex at
     * 2, load-more requests page 3 and appends it, while refresh requests page 1 and replaces the
     * list.
     */
    private void loadData(final boolean isLoadMore) {
        if (isLoadMore) {
            pageIndex++;
        } else {
            pageIndex = 1;
        }
        Map<String, String> map = new HashMap<>();
        map.put("pageNum", "" + pageIndex);
        map.put("pageSize", "10");
        UserHomeInterface drugApi = NetWorkManager.getInstance(getActivity()).retrofit.create(UserHomeInterface.class);
        drugApi.drugIndent(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<DrugIndenetHistroEntity>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        startLoading();
                    }

                    @Override
                    public void onNext(DrugIndenetHistroEntity baseEntity) {
                        if (baseEntity.getCode() == 200) {
                            if (isLoadMore) {
                                // On load-more an empty page is skipped and nothing changes; on
                                // refresh the list is replaced even by an empty page, which clears
                                // it.
                                if (baseEntity.getData().size() > 0) {
                                    adapter.addData(baseEntity.getData());
                                }
                            } else {
                                adapter.setData(baseEntity.getData());
                            }
                        } else {
                            if (isLoadMore) {
                                // Undoing the increment makes the next load-more ask for the same
                                // page again.
                                pageIndex--;
                            }
                            ToastUtils.showToast(baseEntity.getMsg(), 1);
                        }

                    }

                    @Override
                    public void onError(Throwable e) {
                        if (isLoadMore) {
                            pageIndex--;
                        }
                        // Finishing both states with false ends whichever of refresh or load-more
                        // was running and marks it as failed.
                        refreshLayout.finishLoadMore(false);
                        refreshLayout.finishRefresh(false);
                        stopLoading();
                        ToastUtils.showToast("网络异常", 1);
                        Log.v("map", "异常=" + e.toString());
                    }

                    @Override
                    public void onComplete() {
                        // A non-200 reply still reaches onComplete, so the refresh layout is
                        // finished as successful after that reply's toast.
                        stopLoading();
                        refreshLayout.finishLoadMore(true);
                        refreshLayout.finishRefresh(true);
                    }
                });
    }

    @Override
    protected void addListener() {
        expandList.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @Override
            public boolean onGroupClick(ExpandableListView expandableListView, View view, int i, long l) {
                // Returning true consumes group clicks, so the default collapse never happens and
                // groups stay as setData and addData expanded them.
                return true;
            }
        });
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                loadData(false);
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                loadData(true);
            }
        });
    }

    /**
     * Backs the list with order DataBeans as groups and each order's logList entries as children;
     * row views are inflated anew on every call.
     */
    private class HistoryAdapter extends BaseExpandableListAdapter {
        private LayoutInflater inflater = getLayoutInflater();
        private List<DrugIndenetHistroEntity.DataBean> mData;

        public HistoryAdapter() {
            super();
            mData = new ArrayList<>();
        }

        /**
         * Re-expands every group after the change, because new groups of an ExpandableListView
         * start collapsed.
         */
        public void setData(List<DrugIndenetHistroEntity.DataBean> data) {
            mData.clear();
            mData.addAll(data);
            notifyDataSetChanged();
            for (int i = 0; i < mData.size(); i++) {
                expandList.expandGroup(i);
            }
        }

        /**
         * Appends a page, then re-expands all groups, including those already open.
         */
        public void addData(List<DrugIndenetHistroEntity.DataBean> data) {
            mData.addAll(data);
            notifyDataSetChanged();
            for (int i = 0; i < mData.size(); i++) {
                expandList.expandGroup(i);
            }
        }

        @Override
        public int getGroupCount() {
            return mData.size();
        }

        @Override
        public int getChildrenCount(int i) {
            // Each order's logList must be non-null, since its size is read directly.
            return mData.get(i).getLogList().size();
        }

        @Override
        public Object getGroup(int i) {
            return mData.get(i);
        }

        @Override
        public Object getChild(int i, int i1) {
            return mData.get(i).getLogList().get(i1);
        }

        @Override
        public long getGroupId(int i) {
            return 0;
        }

        @Override
        public long getChildId(int i, int i1) {
            return 0;
        }

        @Override
        public boolean hasStableIds() {
            return false;
        }

        @Override
        public View getGroupView(int i, boolean b, View view, ViewGroup viewGroup) {
            view = inflater.inflate(R.layout.layout_item_group_history, null);
            TextView tvTime = (TextView) view.findViewById(R.id.tvTime);
            // For both times only the part before the last space is kept, with dashes turned into
            // dots, so a "yyyy-MM-dd HH:mm:ss" value shows as "yyyy.MM.dd". A time with no space
            // makes substring throw.
            tvTime.setText("服务有效期：" + mData.get(i).getCreateTime().substring(0, mData.get(i).getCreateTime().lastIndexOf(" ")).replace("-", ".") +
                    " - " + mData.get(i).getExpireTime().substring(0, mData.get(i).getExpireTime().lastIndexOf(" ")).replace("-", "."));
            TextView tvPrice = (TextView) view.findViewById(R.id.tvPrice);
            // money is parsed as a float and shown with two decimals, so "8" becomes ￥8.00.
            tvPrice.setText("￥" + String.format("%.2f", Float.valueOf(mData.get(i).getMoney())));
            return view;
        }

        @Override
        public View getChildView(int i, int i1, boolean b, View view, ViewGroup viewGroup) {
            view = inflater.inflate(R.layout.layout_item_child_history, null);
            View vLineTop = view.findViewById(R.id.lineTop);
            String dateTime = mData.get(i).getLogList().get(i1).getCreateTime();
            // Splits at the last space: the date goes to tvTime, and the time, keeping its leading
            // space, goes to tvTime2.
            String date = dateTime.substring(0, dateTime.lastIndexOf(" "));
            String time = dateTime.substring(dateTime.lastIndexOf(" "));
            TextView tvTime = (TextView) view.findViewById(R.id.tvTime);
            tvTime.setText(date);
            TextView tvTime2 = (TextView) view.findViewById(R.id.tvTime2);
            tvTime2.setText(time);
            TextView tvContent = (TextView) view.findViewById(R.id.tvContent);
            tvContent.setText(mData.get(i).getLogList().get(i1).getContent());
            View vLineBottom = view.findViewById(R.id.lineBottom);
            // The connector above the first entry and the one below the last are hidden so the
            // timeline does not run past its ends; a single entry hides both.
            vLineTop.setVisibility(i1 == 0 ? View.INVISIBLE : View.VISIBLE);
            vLineBottom.setVisibility(i1 == mData.get(i).getLogList().size() - 1 ? View.INVISIBLE : View.VISIBLE);
            return view;
        }

        @Override
        public boolean isChildSelectable(int i, int i1) {
            return false;
        }
    }
}
