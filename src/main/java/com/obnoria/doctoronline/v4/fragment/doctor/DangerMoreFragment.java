/*
 * Shows a paged list of risk records for one source tab and opens a detail dialog when a row is
 * tapped. The tab label is passed in the fragment arguments and read in initView. It decides
 * whether a request carries a type filter. initData creates the adapter and loads page 1. After
 * that, pull-to-refresh reloads page 1 and replaces the rows, while load-more asks for the next
 * page and appends it. The shared pageNum is raised before each load-more and lowered when that
 * load fails. setLevel and source format the same record for both the list rows and the dialog.
 */
package com.obnoria.doctoronline.v4.fragment.doctor;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.classic.common.MultipleStatusView;
import com.common.myapplibrary.BaseDialog;
import com.common.myapplibrary.BaseFrament;
import com.common.myapplibrary.adapter.CommonRecyclerAdapter;
import com.common.myapplibrary.adapter.CommonRecyclerHolder;
import com.common.myapplibrary.gson.HttpResult;
import com.common.myapplibrary.imageload.ImageLoadUtils;
import com.common.myapplibrary.utils.ToastUtils;
import com.common.myapplibrary.view.MyRecyclerView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.obnoria.doctoronline.NetWorkManager;
import com.obnoria.doctoronline.R;
import com.obnoria.doctoronline.v4.v4api.V4DoctorHomeInterface;
import com.obnoria.doctoronline.v4.v4entity.RiskListEntity;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.List;

/**
 * 风险提醒-更多：按来源（全部 / 风险评估 / 报告解读）分页的风险列表，点击查看风险详情
 */
public class DangerMoreFragment extends BaseFrament {

    /**
     * Sent as the page size, and also compared with each reply's row count: a page shorter than
     * this marks the end of the data.
     */
    private static final int PAGE_SIZE = 10;
    /** 页签名，决定查询的来源类型 */
    private String nav = "全部";
    private SmartRefreshLayout refreshLayout;
    private MultipleStatusView statusView;
    private DangerListAdapter adapter;
    /**
     * 1-based number of the last page requested. It is raised before a load-more request and
     * lowered again if that request fails, so a retry asks for the same page.
     */
    private int pageNum = 1;

    /**
     * Used when the system recreates the fragment. nav then comes from the restored arguments in
     * initView, or keeps its default when there are none.
     */
    public DangerMoreFragment() {
    }

    public DangerMoreFragment(String nav) {
        // 放进参数, 重建后恢复的页面仍知道自己的页签
        Bundle args = new Bundle();
        args.putString("nav", nav);
        setArguments(args);
    }

    @Override
    protected int findViewByLayout() {
        return R.layout.fragment_v4_doctor_danger_more;
    }

    @Override
    protected void initView() {
        refreshLayout = requireView().findViewById(R.id.refreshLayout);
        statusView = requireView().findViewById(R.id.statusView);
        if (getArguments() != null) {
            // If arguments exist without this key, nav becomes null. Null matches neither filter
            // label, so requests go out with no type, as for 全部.
            nav = getArguments().getString("nav");
        }
    }

    @Override
    protected void initData() {
        adapter = new DangerListAdapter(getActivity());
        MyRecyclerView recycler = requireView().findViewById(R.id.recycler);
        recycler.setAdapter(adapter);
        // The first load works like a refresh: it requests page 1 and replaces any rows.
        getRiskList(false);
    }

    @Override
    protected void addListener() {
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout layout) {
                getRiskList(true);
            }

            @Override
            public void onRefresh(RefreshLayout layout) {
                getRiskList(false);
            }
        });
    }

    private void getRiskList(boolean isLoad) {
        // Example: after pages 1 and 2 have loaded, pageNum is 2. A load-more then requests page
        // 3, while a refresh starts over at 1.
        pageNum = isLoad ? pageNum + 1 : 1;
        HashMap<String, String> map = new HashMap<>();
        map.put("pageNum", "" + pageNum);
        map.put("pageSize", "" + PAGE_SIZE);
        // 来源："0" 风险评估，"1" 报告解读，全部不传
        if ("风险评估".equals(nav)) {
            map.put("type", "0");
        } else if ("报告解读".equals(nav)) {
            map.put("type", "1");
        }
        // The request runs on the io scheduler and its results arrive on the main thread, where
        // the adapter and views may be touched.
        NetWorkManager.getInstance(getActivity()).retrofit.create(V4DoctorHomeInterface.class)
                .getRiskList(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<HttpResult<RiskListEntity>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(HttpResult<RiskListEntity> result) {
                        // A reply whose state is not "200" shows its message and undoes the page
                        // step. end() is not called in this branch; the spinners stop in
                        // onComplete or onError.
                        if (!"200".equals(result.getState())) {
                            ToastUtils.showToast(result.getMsg(), 1);
                            if (isLoad) pageNum--;
                            return;
                        }
                        // A missing data object or list leaves the rows and the no-more-data flag
                        // as they were.
                        if (result.getData() == null || result.getData().getList() == null) return;
                        List<RiskListEntity.ListBean> list = result.getData().getList();
                        // Load-more appends the page; a refresh replaces everything shown.
                        if (isLoad) {
                            adapter.addData(list);
                        } else {
                            adapter.setData(list);
                        }
                        // Example with PAGE_SIZE 10: a reply of 7 rows turns load-more off. A
                        // reply of exactly 10 keeps it on, and if the next page then returns 0
                        // rows, that reply turns it off.
                        if (refreshLayout != null) refreshLayout.setNoMoreData(list.size() < PAGE_SIZE);
                    }

                    @Override
                    public void onError(Throwable e) {
                        ToastUtils.showToast("网络异常", 1);
                        // Undo the page step so the next load-more repeats the failed page.
                        if (isLoad) pageNum--;
                        end();
                    }

                    @Override
                    public void onComplete() {
                        end();
                    }

                    // Stops both the refresh and load-more animations, whichever one is running.
                    // It then picks the content or empty state from the adapter's total count, so
                    // rows already shown stay visible after a failed load-more.
                    private void end() {
                        if (refreshLayout == null) return;
                        refreshLayout.finishRefresh();
                        refreshLayout.finishLoadMore();
                        if (adapter.getItemCount() > 0) {
                            statusView.showContent();
                        } else {
                            statusView.showEmpty();
                        }
                    }
                });
    }

    /** 风险等级文字及圆点背景，"0".."3" 依次为 低、中、中高、高 */
    private static void setLevel(TextView tv, String level) {
        // A null level switches on the empty string instead of throwing. Any value outside
        // "0".."3" leaves the view's text and background unchanged.
        switch (level == null ? "" : level) {
            case "0":
                tv.setText("低风险");
                tv.setBackgroundResource(R.drawable.green_point);
                break;
            case "1":
                tv.setText("中风险");
                tv.setBackgroundResource(R.drawable.orange_point);
                break;
            case "2":
                tv.setText("中高风险");
                tv.setBackgroundResource(R.drawable.red_point);
                break;
            case "3":
                tv.setText("高风险");
                tv.setBackgroundResource(R.drawable.red_point);
                break;
        }
    }

    private static String source(String type) {
        // Maps the type code to a source label. Any other code, null included, gives an empty
        // string.
        return "0".equals(type) ? "来源：风险评估" : "1".equals(type) ? "来源：报告解读" : "";
    }

    /**
     * Binds each risk record to a row. It is an inner class so a row click can open this
     * fragment's detail dialog.
     */
    private class DangerListAdapter extends CommonRecyclerAdapter<RiskListEntity.ListBean> {
        DangerListAdapter(Context context) {
            super(context, R.layout.item_v4_doctor_danger);
        }

        @Override
        public void convert(CommonRecyclerHolder holder, RiskListEntity.ListBean bean) {
            holder.setCircularImageByUrl(R.id.ivHead, bean.getHeadImg());
            holder.setText(R.id.tvName, bean.getNickname());
            holder.setText(R.id.tvOrigin, source(bean.getType()));
            setLevel(holder.getView(R.id.tvDangerLeve), bean.getRiskLevel());
            // The divider under the last row is hidden. INVISIBLE rather than GONE keeps every row
            // the same height.
            holder.getView(R.id.line).setVisibility(holder.getListPosition() == getData().size() - 1 ? View.INVISIBLE : View.VISIBLE);
            // Tapping a row opens the detail dialog for that row's record.
            holder.getView(R.id.layout).setOnClickListener(v -> tipsDialog(bean));
        }
    }

    /**
     * 风险详情弹框
     */
    private void tipsDialog(RiskListEntity.ListBean entity) {
        // Every view used below is looked up on the dialog created here, so its layout must
        // contain each of those ids.
        AlertDialog dialog = BaseDialog.creatDialog(getActivity(), R.layout.dialog_v4_danger_info, Gravity.CENTER);
        ImageLoadUtils.showImageViewCircle(getActivity(), entity.getHeadImg(), (ImageView) dialog.findViewById(R.id.ivHead));
        ((TextView) dialog.findViewById(R.id.tvName)).setText(entity.getNickname());
        // Uses the same level mapping as the list rows.
        setLevel(dialog.findViewById(R.id.tvDangerLeve), entity.getRiskLevel());
        ((TextView) dialog.findViewById(R.id.tvSource)).setText(source(entity.getType()));
        ((TextView) dialog.findViewById(R.id.tvDangerItem)).setText("高风险：" + entity.getHighNum() + "\n" + "中风险：" + entity.getMiddleNum() + "\n" + "低风险：" + entity.getLowNum());
        ((TextView) dialog.findViewById(R.id.tvContent)).setText(entity.getRiskRemarks());
        // The close button dismisses the dialog. The counts set above read, for example, 高风险：2,
        // 中风险：1 and 低风险：0 on three lines.
        dialog.findViewById(R.id.btnColse).setOnClickListener(v -> dialog.dismiss());
    }
}
