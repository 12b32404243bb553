/*
 * Shows a paged list of comment notices addressed to the current user, ten per request, and lets
 * the user open the related post or reply to a comment. Pull-to-refresh resets pageNum to 1 and
 * replaces the rows. Load-more advances pageNum and appends rows, and pageNum is stepped back when
 * that request fails or returns a non-"200" state. The adapter is built over the activity's datas
 * list. Reply opens a bottom dialog whose submit posts a level-1 comment built from the row's
 * moments id, commenting user id and object id.
 */
package com.obnoria.doctoronline.v4.activity.user;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.classic.common.MultipleStatusView;
import com.common.myapplibrary.BaseCommonActivity;
import com.common.myapplibrary.BaseDialog;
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
import com.obnoria.doctoronline.utils.SoftInputUtils;
import com.obnoria.doctoronline.v4.v4api.V4UserHomeInterface;
import com.obnoria.doctoronline.v4.v4api.V4UserMsgInterface;
import com.obnoria.doctoronline.v4.v4entity.PostCommentEntity;
import com.obnoria.doctoronline.v4.v4entity.UserMsgCommentEntity;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 评论
 */
public class MsgCommentActivity extends BaseCommonActivity {

    @BindView(R.id.titleBar)
    BaseTitleBar titleBar;

    @BindView(R.id.recycler)
    MyRecyclerView recycler;

    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;

    @BindView(R.id.statusView)
    MultipleStatusView statusView;

    /**
     * Built in initData over datas, so the adapter and the activity start from the same list
     * object.
     */
    private NoticeListAdapter adapter = null;
    private List<UserMsgCommentEntity.ListBean> datas = new ArrayList<>();

    /**
     * Page numbers start at 1; pageNum always holds the page last requested, or is stepped back to
     * the last page that loaded after a failed load-more.
     */
    private int pageNum = 1;
    private int pageSize = 10;

    @Override
    protected void initView() {
        // Adds 10 dp of top padding, converted to pixels for this screen's density.
        refreshLayout.setPadding(0, DisplayUtil.dip2px(this, 10), 0, 0);
        setImmerseLayout(titleBar.layout_title, true);
    }

    @Override
    protected void initData() {
        adapter = new NoticeListAdapter(this, datas, R.layout.item_v4_user_comment);
        recycler.setAdapter(adapter);

        // The first load goes through the refresh path, so it asks for page 1 and replaces the
        // rows.
        getMsgComment(false);
    }

    @Override
    protected void addListener() {
        // Both gestures share getMsgComment; the flag alone decides whether the next page is
        // appended or page 1 replaces the list.
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                getMsgComment(true);
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                getMsgComment(false);
            }
        });
    }

    @OnClick({R.id.btn_title_left})
    public void myClick(View view) {
        switch (view.getId()) {
            case R.id.btn_title_left:
                finish();
                break;
        }
    }


    /**
     * Moves pageNum before the request is built. For example, after page 1 has loaded, load-more
     * sends pageNum=2; if that fails, pageNum returns to 1, so the next load-more asks for page 2
     * again.
     */
    private void getMsgComment(final boolean isLoad) {
        if (isLoad) {
            pageNum++;
        } else {
            pageNum = 1;
        }

        Map<String, String> params = new HashMap<>();
        params.put("pageNum", pageNum + "");
        params.put("pageSize", pageSize + "");

        // A new Retrofit proxy is created on every call; the request runs on the io scheduler and
        // its callbacks run on the main thread.
        V4UserMsgInterface loginInterface = NetWorkManager.getInstance(this).retrofit.create(V4UserMsgInterface.class);
        loginInterface.getMsgComment(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<HttpResult<UserMsgCommentEntity>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // The loading indicator starts only when the refresh layout is idle, as on
                        // the first load; pull and load-more gestures already show their own
                        // header or footer.
                        if (RefreshState.None == refreshLayout.getState()) {
                            startLoading();
                        }
                    }

                    @Override
                    public void onNext(HttpResult<UserMsgCommentEntity> httpResult) {
                        // Any state other than the string "200" shows the server message, leaves
                        // the rows unchanged and undoes a load-more page step.
                        if (!httpResult.getState().equals("200")) {
                            ToastUtils.showToast(httpResult.getMsg(), 1);
                            if (isLoad) {
                                pageNum--;
                            }
                            return;
                        }

                        // With no data the rows and the no-more-data flag stay as they were, but
                        // onComplete still stops the indicators.
                        if (httpResult.getData() == null) {
                            return;
                        }

                        if (isLoad) {
                            adapter.addData(httpResult.getData().getList());
                        } else {
                            adapter.setData(httpResult.getData().getList());
                        }
                        // Once the server reports the last page, load-more is turned off; a later
                        // refresh that is not the last page turns it back on.
                        refreshLayout.setNoMoreData(httpResult.getData().isLastPage());
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Both finish calls run because the request may have come from either
                        // gesture.
                        stopLoading();
                        refreshLayout.finishRefresh();
                        refreshLayout.finishLoadMore();
                        if (isLoad) {
                            pageNum--;
                        }
                        ToastUtils.showToast("网络异常", 1);
                    }

                    @Override
                    public void onComplete() {
                        // Ends every indicator on success, including after a non-"200" state or
                        // null data.
                        stopLoading();
                        refreshLayout.finishRefresh();
                        refreshLayout.finishLoadMore();
                    }
                });
    }

    /**
     * Binds one comment notice per row and wires its tap and reply actions.
     */
    private class NoticeListAdapter extends CommonRecyclerAdapter<UserMsgCommentEntity.ListBean> {

        public NoticeListAdapter(Context context, List<UserMsgCommentEntity.ListBean> listDatas, int layoutId) {
            super(context, listDatas, layoutId);
        }

        @Override
        public void convert(CommonRecyclerHolder holder, final UserMsgCommentEntity.ListBean bean) {
            holder.setCircularImageByUrl(R.id.rivHead, bean.getHeadImg());
            // Renders as HTML: the commenter's name, then a grey "回复", then "我".
            StringUtils.setHtml((TextView) holder.getView(R.id.tvUserName), bean.getNickname() + "<font color = '#666666'> 回复 </font> " + "我");
            holder.setText(R.id.tvTime, bean.getCreateTime());
            holder.setText(R.id.tvContent, bean.getCommentContent());
            RelativeLayout layoutPostContent = (RelativeLayout) holder.getView(R.id.layoutPostContent);
            TextView tvPostComment = (TextView) holder.getView(R.id.tvPostComment);
            // Type "0" shows the post card (poster avatar, name, text, first image) and hides the
            // text line; type "1" does the reverse. For any other type neither branch runs, so
            // both views keep the visibility the reused holder last had.
            if ("0".equals(bean.getType())) {
                layoutPostContent.setVisibility(View.VISIBLE);
                tvPostComment.setVisibility(View.GONE);
                holder.setCircularImageByUrl(R.id.rivHeadEditer, bean.getMyHeadImg());
                holder.setText(R.id.tvUserNameEditer, bean.getMyNickname());
                holder.setText(R.id.tvZanContent, bean.getContent());
                ImageView ivImg = (ImageView) holder.getView(R.id.ivimg);
                if (!TextUtils.isEmpty(bean.getImgs())) {
                    ivImg.setVisibility(View.VISIBLE);
                    // imgs is comma-separated and only the first entry is loaded, so "a.jpg,b.jpg"
                    // shows a.jpg.
                    holder.setImageByUrl(R.id.ivimg, bean.getImgs().split(",")[0]);
                } else {
                    ivImg.setVisibility(View.GONE);
                }
            }
            if ("1".equals(bean.getType())) {
                layoutPostContent.setVisibility(View.GONE);
                tvPostComment.setVisibility(View.VISIBLE);
                StringUtils.setHtml(tvPostComment, "<font color = '#333333'>" + bean.getMyNickname() + "：" + "</font> " + bean.getContent());
            }


            // One listener serves the row's root layout and its reply button; it uses the bean of
            // the row it was bound with.
            holder.setOnClickListener(new ListenerWithPosition.OnClickWithPositionListener() {
                @Override
                public void onClick(View clickedView, int position, Object object) {
                    switch (clickedView.getId()) {
                        case R.id.layout:  //进入详情
                            Bundle bundle = new Bundle();
                            // The post detail screen receives the moments id under the key "id".
                            bundle.putString("id", bean.getMomentsId());
                            mystartActivity(PostDetailsActivity.class, bundle);
                            break;
                        case R.id.btnReply: //回复
                            inputDialog(bean);
                            break;
                    }
                }
            }, R.id.layout, R.id.btnReply);
        }
    }

    /**
     * 输入评论弹窗
     */
    private void inputDialog(final UserMsgCommentEntity.ListBean bean) {
        // Opens a dialog at the bottom of the screen; the keyboard is hidden whenever it is
        // dismissed.
        final AlertDialog dialog = BaseDialog.creatDialog(MsgCommentActivity.this,
                R.layout.dialog_v4_comment,
                Gravity.BOTTOM);
        dialog.getWindow().setWindowAnimations(0);//去掉进入动画
        final EditText etInput = dialog.findViewById(R.id.etInput);
        TextView btnSubmit = dialog.findViewById(R.id.btnSubmit);
        btnSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Appending "" turns the Editable into a String. Only an empty string is rejected,
                // so input made only of spaces is still posted.
                String content = etInput.getText() + "";
                if (TextUtils.isEmpty(content)) {
                    ToastUtils.showToast("请输入评论", 100);
                    return;
                } else {
                    // Dismissing first fires the dismiss listener, which hides the keyboard before
                    // the request starts.
                    dialog.dismiss();
                    postComment(content, bean.getMomentsId(), bean.getCommentUserId(), bean.getObjId());
                }
            }
        });
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
                SoftInputUtils.hideSoftInput(MsgCommentActivity.this, etInput);
            }
        });
        // Showing the keyboard and focusing the field are delayed 50 ms on this thread's looper,
        // so they run after the dialog has been shown.
        new Handler().postDelayed((new Runnable() {
            @Override
            public void run() {
                SoftInputUtils.showSoftInput(MsgCommentActivity.this);
                etInput.setFocusable(true);
                etInput.setFocusableInTouchMode(true);
                etInput.requestFocus();
            }
        }), 50);
    }


    /**
     * 发送评论
     */
    private void postComment(final String content, String momentsId, String upUserId, String commentId) {
        // level is always "1". upUserId is the row's commenting user and commentId is the row's
        // objId.
        HashMap<String, String> params = new HashMap<>();
        params.put("content", (content));
        params.put("level", "1");
        params.put("momentsId", (momentsId));
        params.put("upUserId", (upUserId));
        params.put("commentId", (commentId));

        V4UserHomeInterface homeInterface = NetWorkManager.getInstance(MsgCommentActivity.this).retrofit.create(V4UserHomeInterface.class);
        homeInterface.postComment(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<HttpResult<PostCommentEntity.ListBean>>() {

                    @Override
                    public void onSubscribe(Disposable d) {
                        // Unlike the list request, posting always starts the loading indicator.
                        startLoading();
                    }

                    @Override
                    public void onNext(HttpResult<PostCommentEntity.ListBean> httpResult) {
                        // Every response shows the server message, and the list is not reloaded
                        // after posting.
                        if (!httpResult.getState().equals("200")) {
                            ToastUtils.showToast(httpResult.getMsg(), 1);
                            return;
                        }

                        ToastUtils.showToast(httpResult.getMsg(), 1);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // A network failure only stops the indicator and shows a toast; nothing is
                        // retried.
                        stopLoading();
                        ToastUtils.showToast("网络异常", 1);
                    }

                    @Override
                    public void onComplete() {
                        stopLoading();
                    }
                });
    }

    /**
     * Supplies the content layout that holds the views bound to the fields above.
     */
    @Override
    protected int findViewByLayout() {
        return R.layout.activity_v4_user_msg_comment;
    }
}
