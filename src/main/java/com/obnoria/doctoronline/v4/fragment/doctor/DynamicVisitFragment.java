/*
 * Shows a paged list of follow-up records with pull-to-refresh and load-more. initData attaches
 * the adapter and requests page one. After that, the refresh layout's listener calls getFollowList
 * with false to reload page one, or with true to append the next page. Each successful response
 * replaces or extends the adapter's data and records whether more pages remain. A failure shows a
 * toast and undoes a load-more page step.
 */
package com.obnoria.doctoronline.v4.fragment.doctor;

import android.content.Context;
import android.text.TextUtils;

import butterknife.BindView;

import co.lujun.androidtagview.TagContainerLayout;

import com.common.myapplibrary.BaseFrament;
import com.common.myapplibrary.adapter.CommonRecyclerAdapter;
import com.common.myapplibrary.adapter.CommonRecyclerHolder;
import com.common.myapplibrary.gson.HttpResult;
import com.common.myapplibrary.utils.ToastUtils;
import com.common.myapplibrary.view.MyRecyclerView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.obnoria.doctoronline.NetWorkManager;
import com.obnoria.doctoronline.R;
import com.obnoria.doctoronline.utils.StringUtils;
import com.obnoria.doctoronline.v4.v4api.V4DoctorHomeInterface;
import com.obnoria.doctoronline.v4.v4entity.FollowListEntity;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 动态-工作随访
 */
public class DynamicVisitFragment extends BaseFrament {

    @BindView(R.id.id_stickynavlayout_innerscrollview)
    MyRecyclerView recycler;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;

    /**
     * Created in initData, and the response callbacks use it, so no request may start before
     * initData has run.
     */
    private DynamicVisitListAdapter adapter = null;
    private List<FollowListEntity.ListBean> datas = new ArrayList<>();
    /**
     * Index of the last requested page, starting at 1; pageSize stays 10 for every request.
     */
    private int pageNum = 1;
    private int pageSize = 10;


    @Override
    protected int findViewByLayout() {
        return R.layout.layout_v4_list;
    }


    @Override
    protected void initView() {
        // Nested scrolling is off, so the enclosing layout handles scrolling.
        recycler.setNestedScrollingEnabled(false);
    }

    @Override
    protected void initData() {
        adapter = new DynamicVisitListAdapter(getActivity(),datas,R.layout.item_v4_doctor_dynamic_visit);
        recycler.setAdapter(adapter);

        getFollowList(false);
    }


    @Override
    protected void addListener() {
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                getFollowList(true);
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                getFollowList(false);
            }
        });

    }

    /**
     * Passing true appends the next page and false reloads from page 1; the network call runs on
     * the io scheduler and the callbacks run on the main thread.
     */
    public void getFollowList(boolean isLoad) {
        // loading more asks for the next page, a refresh starts again from the first
        pageNum = isLoad ? pageNum + 1 : 1;
        HashMap<String, String> map = new HashMap<>();
        map.put("pageNum",""+pageNum);
        map.put("pageSize",""+pageSize);
        NetWorkManager.getInstance(getActivity()).retrofit.create(V4DoctorHomeInterface.class)
                .getFollowList(map)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<HttpResult<FollowListEntity>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(HttpResult<FollowListEntity> result) {
                        // A state other than "200" is a failure. If a load-more from page 2 to 3
                        // fails, pageNum returns to 2, so the next load-more asks for page 3
                        // again.
                        if (!result.getState().equals("200")) {
                            ToastUtils.showToast(result.getMsg(), 1);
                            if (isLoad) {
                                pageNum--;
                            }
                            return;
                        }
                        // A successful response without data leaves the list and the no-more-data
                        // flag as they were.
                        if (result.getData() == null) {
                            return;
                        }
                        if (isLoad) {
                            adapter.addData(result.getData().getList());
                        }else {
                            adapter.setData(result.getData().getList());
                        }
                        // Checked because unbinding nulls this field, and a response can arrive
                        // after that; isLastPage switches off load-more.
                        if (refreshLayout != null) {
                            refreshLayout.setNoMoreData(result.getData().isLastPage());
                        }

                    }

                    @Override
                    public void onError(Throwable e) {
                        ToastUtils.showToast("网络异常", 1);
                        if (isLoad) {
                            pageNum--;
                        }
                        // RxJava calls onError instead of onComplete, so the loading state and
                        // both refresh indicators are reset here as well.
                        stopLoading();
                        if (refreshLayout != null) {
                            refreshLayout.finishRefresh();
                            refreshLayout.finishLoadMore();
                        }
                    }

                    @Override
                    public void onComplete() {
                        stopLoading();
                        if (refreshLayout != null) {
                            refreshLayout.finishRefresh();
                            refreshLayout.finishLoadMore();
                        }
                    }


                });
    }




    /**
     * Fills each row from one follow-up record, including a tag strip built from the record's
     * treatment data.
     */
    private class DynamicVisitListAdapter extends CommonRecyclerAdapter<FollowListEntity.ListBean> {
        public DynamicVisitListAdapter(Context context, List<FollowListEntity.ListBean> list, int layoutId) {
            super(context, list, layoutId);
        }

        @Override
        public void convert(CommonRecyclerHolder holder, FollowListEntity.ListBean bean) {
            holder.setCircularImageByUrl(R.id.ivHead, bean.getHeadImg());
            holder.setText(R.id.tvName, bean.getNickname());
            // tvVisitTime shows timeStr, and the remarks are shown as returned, with no
            // placeholder for an empty value.
            holder.setText(R.id.tvVisitTime, bean.getTimeStr());
            holder.setText(R.id.tvsfTime, bean.getFollowTime());
            holder.setText(R.id.tvsfContent, bean.getFollowContent());
            holder.setText(R.id.tvsfRemarks, bean.getFollowRemarks());

            TagContainerLayout tag = holder.getView(R.id.tag);

            // The tags are the treatment entries parsed from cancerJson, with the TNM string
            // appended when it is non-empty; they are set again on every bind.
            List<String> strings = StringUtils.getTreatmentCase(bean.getCancerJson());
            if(!TextUtils.isEmpty(bean.getTnm())){
                strings.add(bean.getTnm());
            }
            tag.setTags(strings);

        }

    }

}
