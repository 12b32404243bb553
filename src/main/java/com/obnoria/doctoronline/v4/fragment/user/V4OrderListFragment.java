/*
 * Shows a paged list of the user's orders filtered by a type string, and opens an order detail
 * screen when a row is tapped. initView reads the type from the arguments and builds the adapter
 * over list, then initData requests the first page. getOrderlist either resets to page 1 and
 * replaces the adapter data, or moves to the next page and appends. It also tells the refresh
 * layout whether the last page has been reached. The request runs on an io thread and its result
 * is handled on the main thread, where the loading view is started and stopped.
 */
package com.obnoria.doctoronline.v4.fragment.user;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;

import com.classic.common.MultipleStatusView;
import com.common.myapplibrary.BaseFrament;
import com.common.myapplibrary.adapter.CommonRecyclerAdapter;
import com.common.myapplibrary.adapter.CommonRecyclerHolder;
import com.common.myapplibrary.adapter.ListenerWithPosition;
import com.common.myapplibrary.gson.HttpResult;
import com.common.myapplibrary.utils.DisplayUtil;
import com.common.myapplibrary.utils.ToastUtils;
import com.common.myapplibrary.view.MyRecyclerView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.obnoria.doctoronline.NetWorkManager;
import com.obnoria.doctoronline.R;
import com.obnoria.doctoronline.v4.activity.user.V4OrderDetailActivity;
import com.obnoria.doctoronline.v4.v4api.V4UserPersonalInterface;
import com.obnoria.doctoronline.v4.v4entity.UserOrderEntity;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class V4OrderListFragment extends BaseFrament {
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.recycler)
    MyRecyclerView recycler;
    @BindView(R.id.statusView)
    MultipleStatusView statusView;
    /**
     * Created in initView; getOrderlist writes to it, so initView must have run before any load.
     */
    private CommonRecyclerAdapter<UserOrderEntity.ListBean> adapter = null;
    private List<UserOrderEntity.ListBean> list = new ArrayList<>();
    /**
     * Sent as the filter on every request; stays at its initial value when the fragment has no
     * arguments.
     */
    private String type = "";
    /**
     * Page last requested, counting from 1; pageSize fixes 10 orders per page.
     */
    private int pageNum = 1;
    private int pageSize = 10;

    /**
     * Public no-argument constructor that Android uses when it recreates the fragment; the type
     * then comes back from the saved arguments.
     */
    public V4OrderListFragment() {
    }

    public V4OrderListFragment(String type) {
        // kept in the arguments, so a page the system restores still knows its type
        Bundle args = new Bundle();
        args.putString("type", type);
        setArguments(args);
    }

    @Override
    protected void initView() {
        // If arguments exist but hold no type key, getString returns null and that null is put
        // into the request.
        if (getArguments() != null) {
            type = getArguments().getString("type");
        }
        // 10 dp of top padding, converted to pixels for the screen's density.
        refreshLayout.setPadding(0, DisplayUtil.dip2px(requireActivity(), 10), 0, 0);

        adapter = new CommonRecyclerAdapter<UserOrderEntity.ListBean>(requireActivity(), list, R.layout.view_v4_order_list) {
            @Override
            public void convert(CommonRecyclerHolder holder, UserOrderEntity.ListBean bean) {

                holder.setText(R.id.tvPrice, "￥" + bean.getPrice());
                holder.setText(R.id.tvTime, bean.getCreateTime());
                ImageView imgType = (ImageView) holder.getView(R.id.imgType);
                TextView tvTypeName = (TextView) holder.getView(R.id.tvTypeName);

                // Types "0", "1" and "2" each set a name, an icon and a time limit; any other type
                // leaves these three views unchanged by this call.
                switch (bean.getType()) {
                    case "0":
                        tvTypeName.setText("立即咨询");
                        imgType.setImageDrawable(ContextCompat.getDrawable(requireActivity(), R.drawable.v4_icon_order_consult_2));
                        // Types 0 and 2 show the day count from the order, while type 1 shows a
                        // fixed long-term text.
                        holder.setText(R.id.tvTimeLimit, "时限：" + bean.getDay() + "天");
                        break;
                    case "1":
                        tvTypeName.setText("智慧随访服务");
                        imgType.setImageDrawable(ContextCompat.getDrawable(requireActivity(), R.drawable.v4_icon_order_sf_2));
                        holder.setText(R.id.tvTimeLimit, "时限：长期");
                        break;
                    case "2":
                        tvTypeName.setText("抗癌顾问");
                        imgType.setImageDrawable(ContextCompat.getDrawable(requireActivity(), R.drawable.v4_icon_order_adviser_2));
                        holder.setText(R.id.tvTimeLimit, "时限：" + bean.getDay() + "天");
                        break;
                }

                // Tapping the row's content passes the order's id and type to the detail screen,
                // which needs both to load it.
                holder.setOnClickListener(new ListenerWithPosition.OnClickWithPositionListener() {
                    @Override
                    public void onClick(View v, int position, Object data) {
                        Bundle bundle = new Bundle();
                        bundle.putString("id", bean.getId());
                        bundle.putString("type", bean.getType());
                        mystartActivity(V4OrderDetailActivity.class, bundle);
                    }
                }, R.id.clContent);
            }
        };
        recycler.setAdapter(adapter);
    }

    @Override
    protected int findViewByLayout() {
        return R.layout.fragment_v4_order_list;
    }

    @Override
    protected void addListener() {

    }

    @Override
    protected void initData() {
        getOrderlist(false);
    }

    /**
     * isLoad true appends the next page and false reloads from page 1; starting at 1, two loads
     * give pages 2 and 3, and a reload sets it back to 1.
     */
    private void getOrderlist(boolean isLoad) {
        if (isLoad) {
            pageNum++;
        } else {
            pageNum = 1;
        }

        Map<String, String> request = new HashMap<>();
        request.put("pageNum", "" + pageNum);
        request.put("pageSize", "" + pageSize);
        request.put("type", type);

        NetWorkManager.getInstance(getActivity()).retrofit.create(V4UserPersonalInterface.class)
                .getOrder(request)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<HttpResult<UserOrderEntity>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // The full loading view is shown only when the refresh layout is idle, so
                        // a pull-to-refresh does not also cover the list.
                        if (RefreshState.None == refreshLayout.getState()) {
                            startLoading();
                        }
                    }

                    @Override
                    public void onNext(HttpResult<UserOrderEntity> userOrderEntityHttpResult) {
                        // Only state "200" counts as success; any other state shows the server's
                        // message as a toast and leaves the list as it was.
                        if (userOrderEntityHttpResult.getState().equals("200")) {
                            // With no data the list is left unchanged; onComplete still stops the
                            // loading view.
                            if (userOrderEntityHttpResult.getData() == null) {
                                return;
                            }
                            if (isLoad) {
                                adapter.addData(userOrderEntityHttpResult.getData().getList());
                            } else {
                                // setData replaces the list, so a reload drops every page loaded
                                // before it.
                                adapter.setData(userOrderEntityHttpResult.getData().getList());
                            }
                            //设置是否已经全部加载完毕，是否可以在加载更多
                            refreshLayout.setNoMoreData(userOrderEntityHttpResult.getData().isLastPage());
                        } else {
                            ToastUtils.showToast(userOrderEntityHttpResult.getMsg(),1);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // RxJava does not call onComplete after onError, so the loading view must
                        // be stopped here as well.
                        ToastUtils.showToast("网络异常",1);
                        stopLoading();
                    }

                    @Override
                    public void onComplete() {
                        stopLoading();
                    }
                });
    }
}
