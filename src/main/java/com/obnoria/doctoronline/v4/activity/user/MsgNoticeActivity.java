/*
 * Shows the user's notice messages as a paged list with pull-to-refresh and load-more, lets a row
 * be deleted, and opens a detail screen for some notice types. initData builds the adapter over
 * the shared datas list and fetches page 1, and addListener routes both refresh gestures into
 * getMsgNotice. pageNum is the paging cursor that getMsgNotice shares across calls: load-more
 * advances it, refresh resets it to 1, and a failed load-more steps it back. Rows are drawn by the
 * inner NoticeListAdapter, whose delete tap calls delMsgNotice and removes the row locally at
 * once.
 */
package com.obnoria.doctoronline.v4.activity.user;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.classic.common.MultipleStatusView;
import com.common.myapplibrary.BaseCommonActivity;
import com.common.myapplibrary.BaseTitleBar;
import com.common.myapplibrary.adapter.CommonRecyclerAdapter;
import com.common.myapplibrary.adapter.CommonRecyclerHolder;
import com.common.myapplibrary.adapter.ListenerWithPosition;
import com.common.myapplibrary.gson.HttpResult;
import com.common.myapplibrary.utils.DisplayUtil;
import com.common.myapplibrary.utils.FastDoubleClick;
import com.common.myapplibrary.utils.ToastUtils;
import com.common.myapplibrary.view.MyRecyclerView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.obnoria.doctoronline.NetWorkManager;
import com.obnoria.doctoronline.R;
import com.obnoria.doctoronline.activity.user.home.ArticleDetailsActivity;
import com.obnoria.doctoronline.v4.activity.SysMsginfoActivity;
import com.obnoria.doctoronline.v4.v4api.V4UserMsgInterface;
import com.obnoria.doctoronline.v4.v4entity.UserMsgNoticeEntity;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class MsgNoticeActivity extends BaseCommonActivity {
    @BindView(R.id.titleBar)
    BaseTitleBar titleBar;
    @BindView(R.id.recycler)
    MyRecyclerView recycler;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.statusView)
    MultipleStatusView statusView;

    /**
     * Stays null until initData creates it, so getMsgNotice must not run before initData.
     */
    private NoticeListAdapter adapter = null;
    /**
     * Backing list handed to the adapter; the responses go through adapter.setData and
     * adapter.addData rather than through this field.
     */
    private List<UserMsgNoticeEntity.ListBean> datas = new ArrayList<>();

    /**
     * One-based page cursor. Example: after the first load and two load-mores it is 3.
     */
    private int pageNum = 1;
    /**
     * Fixed page size, sent to the server as the string "10".
     */
    private int pageSize = 10;

    @Override
    protected int findViewByLayout() {
        return R.layout.activity_v4_user_msg_notice;
    }

    @Override
    protected void initView() {
        // Adds 10dp of top padding, converted to pixels for this screen's density.
        refreshLayout.setPadding(0, DisplayUtil.dip2px(this,10),0,0);
        setImmerseLayout(titleBar.layout_title,true);
    }

    @Override
    protected void initData() {
        adapter = new NoticeListAdapter(this, datas, R.layout.item_v4_user_notice);
        recycler.setAdapter(adapter);

        // isLoad false resets pageNum to 1 and replaces the adapter's content.
        getMsgNotice(false);
    }

    @Override
    protected void addListener() {
        // Pull-down reloads page 1 and replaces the list; pull-up requests the next page and
        // appends it.
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                getMsgNotice(true);
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                getMsgNotice(false);
            }
        });
    }

    /**
     * Back button in the title bar closes the screen; any other id is ignored.
     */
    @OnClick(R.id.btn_title_left)
    public void myClick(View myView){
        switch (myView.getId()){
            case R.id.btn_title_left:
                finish();
                break;
            default:
                break;
        }
    }

    /**
     * Moves pageNum before building the request, so the request carries the new page. Example:
     * with pageNum 2, load-more asks for page 3; if that fails pageNum returns to 2, so the next
     * load-more asks for page 3 again. Refresh always asks for page 1.
     */
    private void getMsgNotice(final boolean isLoad) {
        if(isLoad) {
            pageNum += 1;
        }else{
            pageNum = 1;
        }
        HashMap<String, String> map = new HashMap<>();
        // Both paging values are sent as strings in the query map.
        map.put("pageNum", pageNum + "");
        map.put("pageSize", pageSize + "");
        NetWorkManager.getInstance(this)
                .retrofit
                .create(V4UserMsgInterface.class)
                .getMsgNotice(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<HttpResult<UserMsgNoticeEntity>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // The full-screen loading state appears only when no refresh or load-more
                        // gesture is active, which is the case for the first load from initData;
                        // during a gesture the refresh layout shows its own progress.
                        if(RefreshState.None == refreshLayout.getState()){
                            startLoading();
                        }
                    }

                    @Override
                    public void onNext(HttpResult<UserMsgNoticeEntity> result) {
                        // Any state other than "200" counts as failure: the server message is
                        // shown and a load-more gives back its page so the same page can be
                        // requested again.
                        if (!result.getState().equals("200")) {
                            if(isLoad) pageNum -= 1;
                            ToastUtils.showToast(result.getMsg(), Toast.LENGTH_LONG);
                            return;
                        }
                        // With no data the list stays as it was; onComplete still stops the
                        // indicators.
                        if(result.getData() == null){
                           return;
                        }
                        // Load-more appends the page's items; refresh replaces the whole list.
                        if(isLoad){
                            adapter.addData(result.getData().getList());
                        }else{
                            adapter.setData(result.getData().getList());
                        }
                        // Marks the footer as having no more data on the last page; a refresh that
                        // returns a non-last page turns load-more back on.
                        refreshLayout.setNoMoreData(result.getData().isLastPage());
                    }

                    @Override
                    public void onError(Throwable e) {
                        // RxJava does not call onComplete after onError, so the loading state and
                        // both refresh indicators must be stopped here as well.
                        stopLoading();
                        refreshLayout.finishRefresh();
                        refreshLayout.finishLoadMore();
                        if(isLoad) pageNum -= 1;
                        ToastUtils.showToast("网络异常", Toast.LENGTH_LONG);
                    }

                    @Override
                    public void onComplete() {
                        stopLoading();
                        refreshLayout.finishRefresh();
                        refreshLayout.finishLoadMore();
                    }
                });
    }

    /**
     * Sends the notice id for deletion. The caller has already removed the row, so a non-200 reply
     * or a network error only shows a toast and the row stays gone.
     */
    private void delMsgNotice(String id){
        HashMap<String, String> map = new HashMap<>();
        map.put("id",id);
        NetWorkManager.getInstance(this)
                .retrofit
                .create(V4UserMsgInterface.class)
                .delMsgNotice(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<HttpResult<String>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // Shows the loading state for every delete, whatever the refresh layout's
                        // state.
                        startLoading();
                    }

                    @Override
                    public void onNext(HttpResult<String> result) {
                        if (!result.getState().equals("200")) {
                            ToastUtils.showToast(result.getMsg(), Toast.LENGTH_LONG);
                            return;
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        stopLoading();
                        ToastUtils.showToast("网络异常", Toast.LENGTH_LONG);
                    }

                    @Override
                    public void onComplete() {
                        stopLoading();
                    }
                });
    }

    /**
     * Inner class so that row clicks can reach delMsgNotice, the adapter field and mystartActivity
     * on the activity.
     */
    private class NoticeListAdapter extends CommonRecyclerAdapter<UserMsgNoticeEntity.ListBean> {

        public NoticeListAdapter(Context mContext, List<UserMsgNoticeEntity.ListBean> datas, int layoutId) {
            super(mContext, datas, layoutId);
        }

        @Override
        public void convert(CommonRecyclerHolder holder, final UserMsgNoticeEntity.ListBean bean) {
            // Time and content are shown as the server strings, without formatting.
            holder.setText(R.id.tvTime,bean.getCreateTime());
            holder.setText(R.id.tvContent,bean.getContent());

            // Type codes not listed here clear tvTitle.
            switch (bean.getType()){
                // Type codes are matched as strings, and each code gets a fixed title text.
                case "1":
                    holder.setText(R.id.tvTitle,"评测消息");
                    break;
                case "2":
                    holder.setText(R.id.tvTitle,"随访提醒");
                    break;
                case "3":
                    holder.setText(R.id.tvTitle,"会员提醒");
                    break;
                case "4":
                    holder.setText(R.id.tvTitle,"订单提醒");
                    break;
                case "5":
                    holder.setText(R.id.tvTitle,"投诉反馈");
                    break;
                case "6":
                    holder.setText(R.id.tvTitle,"病程提醒");
                    break;
                case "7":
                    holder.setText(R.id.tvTitle,"随访vip订单");
                    break;
                case "8":
                    holder.setText(R.id.tvTitle,"抗癌顾问订单");
                    break;
                case "9":
                    holder.setText(R.id.tvTitle,"病程变动");
                    break;
                case "10":
                    holder.setText(R.id.tvTitle,"星愿冻结");
                    break;
                case "11":
                    holder.setText(R.id.tvTitle,"许愿树冻结");
                    break;
                case "12":
                    holder.setText(R.id.tvTitle,"系统公告");
                    break;
                case "15":
                    holder.setText(R.id.tvTitle,"随访变动");
                    break;
                case "16":
                    holder.setText(R.id.tvTitle,"热门推荐");
                    break;
                case "17":
                    holder.setText(R.id.tvTitle,"热门说说推荐");
                    break;
                case "18":
                    holder.setText(R.id.tvTitle,"患友圈被关注");
                    break;
                // Setting an empty title, rather than skipping the call, stops a reused holder
                // from keeping the previous row's title.
                default:
                    holder.setText(R.id.tvTitle,"");
                    break;
            }

            // The listener is attached to the delete button and the row layout only, and reports
            // the adapter position of the tapped row.
            holder.setOnClickListener(new ListenerWithPosition.OnClickWithPositionListener() {
                @Override
                public void onClick(View myView, final int position, Object responseData) {
                        // Drops a tap that follows the previous one too quickly, so one tap cannot
                        // send two deletes or open two screens.
                        if (FastDoubleClick.isFastDoubleClick()) {
                            return;
                        }
                        switch (myView.getId()) {
                            case R.id.tv_del:
                                // Removes the row right after sending the delete request, without
                                // waiting for the reply.
                                delMsgNotice(bean.getId());
                                adapter.removeData(position);
                                break;
                            case R.id.layout:
                                // Type picks the target screen: 4, 7 and 8 open the order detail
                                // screen with "type" 0, 1 and 2; 12 opens the system message
                                // screen; 16 opens the article screen; 17 opens the post screen.
                                // Each receives objId as "id". A tap on any other type does
                                // nothing.
                                if("4".equals(bean.getType())){
                                    Bundle bundle = new Bundle();
                                    bundle.putString("id", bean.getObjId());
                                    bundle.putString("type", "0");
                                    mystartActivity(V4OrderDetailActivity.class, bundle);
                                }
                                if("7".equals(bean.getType())){
                                    Bundle bundle = new Bundle();
                                    bundle.putString("id", bean.getObjId());
                                    bundle.putString("type", "1");
                                    mystartActivity(V4OrderDetailActivity.class, bundle);
                                }
                                if("8".equals(bean.getType())){
                                    Bundle bundle = new Bundle();
                                    bundle.putString("id", bean.getObjId());
                                    bundle.putString("type", "2");
                                    mystartActivity(V4OrderDetailActivity.class, bundle);
                                }
                                if("12".equals(bean.getType())){
                                    Bundle bundle = new Bundle();
                                    bundle.putString("id", bean.getObjId());
                                    // Only the system message screen is given a "title" extra.
                                    bundle.putString("title", "公告详情");
                                    mystartActivity(SysMsginfoActivity.class, bundle);
                                }
                                if("16".equals(bean.getType())){
                                    Bundle bundle = new Bundle();
                                    bundle.putString("id", bean.getObjId());
                                    mystartActivity(ArticleDetailsActivity.class, bundle);
                                }

                                if("17".equals(bean.getType())){
                                    Bundle bundle = new Bundle();
                                    bundle.putString("id", bean.getObjId());
                                    mystartActivity(PostDetailsActivity.class, bundle);
                                }
                                break;
                            default:
                                break;
                        }

                }
            },R.id.tv_del,R.id.layout);
        }
    }
}
