/*
 * Shows the user's like notifications as a paged list with pull-to-refresh and load-more. initData
 * builds the adapter and fetches page 1, and addListener routes both refresh gestures into
 * getMsgLike. pageNum is the shared cursor: load-more advances it, refresh resets it to 1, and a
 * failed load-more rolls it back. The inner adapter draws each row by type: "0" shows a post
 * preview with an optional first image, and "1" shows a comment line. Tapping a row opens
 * PostDetailsActivity for the row's objId.
 */
package com.obnoria.doctoronline.v4.activity.user;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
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
import com.common.myapplibrary.utils.StringUtils;
import com.common.myapplibrary.utils.ToastUtils;
import com.common.myapplibrary.view.MyRecyclerView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.obnoria.doctoronline.NetWorkManager;
import com.obnoria.doctoronline.R;
import com.obnoria.doctoronline.v4.v4api.V4UserMsgInterface;
import com.obnoria.doctoronline.v4.v4entity.UserMsgLikeEntity;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class MsgZanActivity extends BaseCommonActivity {
    @BindView(R.id.titleBar)
    BaseTitleBar titleBar;
    @BindView(R.id.recycler)
    MyRecyclerView recycler;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.statusView)
    MultipleStatusView statusView;

    /**
     * Despite its name, this adapter binds UserMsgLikeEntity rows to item_v4_user_zan.
     */
    private NoticeListAdapter adapter = null;
    private List<UserMsgLikeEntity.ListBean> datas = new ArrayList<>();

    /**
     * One-based page cursor; load-more raises it before each request.
     */
    private int pageNum = 1;
    private int pageSize = 10;

    @Override
    protected int findViewByLayout() {
        return R.layout.activity_v4_user_msg_zan;
    }

    @Override
    protected void initView() {
        // Adds 10dp of top padding, converted to pixels for this screen's density.
        refreshLayout.setPadding(0, DisplayUtil.dip2px(this,10),0,0);
        setImmerseLayout(titleBar.layout_title,true);
    }

    @Override
    protected void initData() {
        adapter = new NoticeListAdapter(this, datas, R.layout.item_v4_user_zan);
        recycler.setAdapter(adapter);

        // First load: pageNum becomes 1 and the list content is replaced.
        getMsgLike(false);
    }

    @Override
    protected void addListener() {
        // Pull-down reloads page 1; pull-up asks for pageNum + 1.
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                getMsgLike(true);
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                getMsgLike(false);
            }
        });
    }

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
     * Sets the page before the request. Example: with pageNum 1, load-more requests page 2 and, on
     * a non-200 reply or an error, sets pageNum back to 1.
     */
    private void getMsgLike(final boolean isLoad) {
        if(isLoad) {
            pageNum += 1;
        }else{
            pageNum = 1;
        }
        HashMap<String, String> map = new HashMap<>();
        map.put("pageNum", pageNum + "");
        map.put("pageSize", pageSize + "");
        NetWorkManager.getInstance(this)
                .retrofit
                .create(V4UserMsgInterface.class)
                .getMsgLike(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<HttpResult<UserMsgLikeEntity>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // The full-screen loading state is shown only when no gesture is active,
                        // which in practice is the initial load.
                        if(RefreshState.None == refreshLayout.getState()){
                            startLoading();
                        }
                    }

                    @Override
                    public void onNext(HttpResult<UserMsgLikeEntity> result) {
                        // Any state other than "200" shows the server message and returns a
                        // load-more's page.
                        if (!result.getState().equals("200")) {
                            ToastUtils.showToast(result.getMsg(), Toast.LENGTH_LONG);
                            if(isLoad){
                                pageNum -= 1;
                            }
                            return;
                        }
                        // A null payload leaves the list unchanged; onComplete still stops the
                        // indicators.
                        if(result.getData() == null){
                           return;
                        }
                        // Load-more appends the page's items; refresh replaces the list.
                        if(isLoad){
                            adapter.addData(result.getData().getList());
                        }else{
                            adapter.setData(result.getData().getList());
                        }
                        // Turns load-more off on the last page and back on after a refresh that is
                        // not the last page.
                        refreshLayout.setNoMoreData(result.getData().isLastPage());
                    }

                    @Override
                    public void onError(Throwable e) {
                        // onComplete does not follow onError, so every indicator must be stopped
                        // here.
                        stopLoading();
                        refreshLayout.finishRefresh();
                        refreshLayout.finishLoadMore();
                        ToastUtils.showToast("网络异常", Toast.LENGTH_LONG);
                        if(isLoad){
                            pageNum -= 1;
                        }
                    }

                    @Override
                    public void onComplete() {
                        stopLoading();
                        refreshLayout.finishRefresh();
                        refreshLayout.finishLoadMore();
                    }
                });
    }

    private class NoticeListAdapter extends CommonRecyclerAdapter<UserMsgLikeEntity.ListBean> {

        public NoticeListAdapter(Context mContext, List<UserMsgLikeEntity.ListBean> datas, int layoutId) {
            super(mContext, datas, layoutId);
        }

        @Override
        public void convert(CommonRecyclerHolder holder, final UserMsgLikeEntity.ListBean bean) {
            holder.setCircularImageByUrl(R.id.rivHead,bean.getHeadImg());
            holder.setText(R.id.tvUserName,bean.getNickname());
            holder.setText(R.id.tvTime,bean.getCreateTime());
            // Both containers have their visibility set in each type branch, so a reused holder
            // does not keep the other type's layout.
            RelativeLayout layoutPostContent = (RelativeLayout) holder.getView(R.id.layoutPostContent);
            TextView tvPostComment = (TextView) holder.getView(R.id.tvPostComment);
            if("0".equals(bean.getType())) {
                layoutPostContent.setVisibility(View.VISIBLE);
                tvPostComment.setVisibility(View.GONE);

                holder.setCircularImageByUrl(R.id.rivHeadEditer, bean.getMyHeadImg());
                holder.setText(R.id.tvUserNameEditer, bean.getMyNickname());
                holder.setText(R.id.tvZanContent, bean.getContent());

                ImageView iv = (ImageView) holder.getView(R.id.ivimg);
                // imgs holds comma-separated URLs and only the first is shown. Example:
                // "a.jpg,b.jpg" shows a.jpg; an empty or null value hides the image.
                if (!TextUtils.isEmpty(bean.getImgs())) {
                    iv.setVisibility(View.VISIBLE);
                    holder.setImageByUrl(R.id.ivimg, bean.getImgs().split(",")[0]);
                } else {
                    iv.setVisibility(View.GONE);
                }
            }

            if("1".equals(bean.getType())) {
                layoutPostContent.setVisibility(View.GONE);
                tvPostComment.setVisibility(View.VISIBLE);

                // Builds HTML that colours the nickname and full-width colon #333333 and puts the
                // content after them; StringUtils.setHtml renders it into the text view.
                String comment = "<font color = '#333333'>"+bean.getMyNickname()+"："+"</font> "+ bean.getContent();
                StringUtils.setHtml(tvPostComment,comment);
            }

            // Only the row layout is clickable, and every row, whatever its type, opens the post
            // detail screen with objId as "id".
            holder.setOnClickListener(new ListenerWithPosition.OnClickWithPositionListener() {
                @Override
                public void onClick(View myView, final int position, Object responseData) {
                        switch (myView.getId()) {
                            case R.id.layout:
                                Bundle bundle = new Bundle();
                                bundle.putString("id", bean.getObjId());
                                mystartActivity(PostDetailsActivity.class, bundle);
                                break;
                            default:
                                break;
                        }

                }
            },R.id.layout);
        }
    }
}
