/*
 * Shows the home feed of posts and lets the user like, comment on and open each post. getPostList
 * runs on first load and when EventBus actions arrive: 1103 reloads page 1 and 1109 requests the
 * next page. After each response, error or completion it posts action 1111. A row click records
 * that row's index in the shared position field. postComment and onActivityResult later use that
 * index to patch the entry, or to remove it when the details screen reports a deletion. A like is
 * applied to the row at once and sent to the server afterwards.
 */
package com.obnoria.doctoronline.v4.fragment.user;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.airbnb.lottie.LottieAnimationView;
import com.common.myapplibrary.BaseDialog;
import com.common.myapplibrary.BaseFrament;
import com.common.myapplibrary.adapter.CommonRecyclerAdapter;
import com.common.myapplibrary.adapter.CommonRecyclerHolder;
import com.common.myapplibrary.adapter.ListenerWithPosition;
import com.common.myapplibrary.gson.HttpResult;
import com.common.myapplibrary.utils.FastDoubleClick;
import com.common.myapplibrary.utils.ToastUtils;
import com.common.myapplibrary.view.MyRecyclerView;
import com.lzy.ninegrid.ImageInfo;
import com.lzy.ninegrid.NineGridView;
import com.obnoria.doctoronline.NetWorkManager;
import com.obnoria.doctoronline.R;
import com.obnoria.doctoronline.adapter.NineGridViewClickAdapter;
import com.obnoria.doctoronline.entity.EventBusMsg;
import com.obnoria.doctoronline.utils.SoftInputUtils;
import com.obnoria.doctoronline.v4.activity.user.PostDetailsActivity;
import com.obnoria.doctoronline.v4.activity.user.PostUserInfoActivity;
import com.obnoria.doctoronline.v4.v4api.V4UserHomeInterface;
import com.obnoria.doctoronline.v4.v4entity.PostCommentEntity;
import com.obnoria.doctoronline.v4.v4entity.PostListEntity;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class PostallFragment extends BaseFrament {

    @BindView(R.id.recycler)
    MyRecyclerView recycler;

    private List<PostListEntity.ListBean> datas = new ArrayList<>();
    private PostallAdapter adapter = null;
    /**
     * Page currently requested. It is reset to 1 on reload, incremented for the next page, and
     * stepped back when a next-page request fails.
     */
    private int pageNum = 1;
    private int pageSize = 10;
    /**
     * Only the list requests add their subscriptions here, so onDestroy can dispose the ones still
     * pending.
     */
    private final CompositeDisposable disposables = new CompositeDisposable();

    @Override
    protected int findViewByLayout() {
        return R.layout.layout_v4_list_scroll;
    }

    @Override
    protected void initView() {
        // This registration pairs with the unregister in onDestroy. Without it, onEvent would
        // receive no paging actions.
        EventBus.getDefault().register(this);
        // Nested scrolling is off for the recycler. This screen sets no refresh listener of its
        // own; paging is driven only through onEvent.
        recycler.setNestedScrollingEnabled(false);
    }

    @Override
    protected void initData() {
        adapter = new PostallAdapter(getActivity(), datas, R.layout.item_v4_user_postall);
        recycler.setAdapter(adapter);
        getPostList(false);
    }

    @Override
    protected void addListener() {

    }

    /*
    获取帖子列表
     */
    private void getPostList(boolean isLoadMore) {
        // A reload sends pageNum=1. A next-page request after pages 1 and 2 sends 3.
        if (isLoadMore) {
            pageNum++;
        } else {
            pageNum = 1;
        }
        HashMap<String, String> map = new HashMap<>();
        map.put("pageNum", pageNum + "");
        map.put("pageSize", pageSize + "");
        map.put("type", "0");//0首页帖子，1我的帖子，2个人帖子
        // The request runs on the IO scheduler and delivers its callbacks on the main thread, so
        // the handlers can update the adapter directly.
        NetWorkManager.getInstance(getActivity()).retrofit.create(V4UserHomeInterface.class).getPostList(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<HttpResult<PostListEntity>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // Stored so that clearing it in onDestroy disposes this request if it is
                        // still running.
                        disposables.add(d);
                    }

                    @Override
                    public void onNext(HttpResult<PostListEntity> result) {
                        // Action 1111 is posted before the state check, so listeners hear of every
                        // response, even failed ones or ones with null data. onComplete posts it
                        // again, so a successful load produces two 1111 posts.
                        EventBus.getDefault().post(new EventBusMsg(1111));
                        if (!result.getState().equals("200")) {
                            // A failed next-page request steps the counter back so the same page
                            // is asked for again; a failure on page 3 leaves pageNum at 2.
                            if (isLoadMore) {
                                pageNum--;
                            }
                            ToastUtils.showToast(result.getMsg(), 1);
                            return;
                        }
                        if (null == result.getData()) {
                            return;
                        }
                        // A next-page result is appended; a reload replaces the rows.
                        if (isLoadMore) {
                            adapter.addData(result.getData().getList());
                        } else {
                            adapter.setData(result.getData().getList());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        stopLoading();
                        // A network failure rolls back the page in the same way as a server
                        // failure.
                        if (isLoadMore) {
                            pageNum--;
                        }
                        EventBus.getDefault().post(new EventBusMsg(1111));
                        ToastUtils.showToast("网络异常", 1);
                    }

                    @Override
                    public void onComplete() {
                        stopLoading();
                        EventBus.getDefault().post(new EventBusMsg(1111));
                    }
                });
    }


    private class PostallAdapter extends CommonRecyclerAdapter<PostListEntity.ListBean> {

        public PostallAdapter(Context context, List<PostListEntity.ListBean> data, int layoutId) {
            super(context, data, layoutId);
        }

        @Override
        public void convert(CommonRecyclerHolder holder, final PostListEntity.ListBean bean) {
            // The animation view is captured before the click listener is set, so the like toggle
            // can drive this row's own animation.
            final LottieAnimationView animationView = (LottieAnimationView) holder.getView(R.id.animationView);
            holder.setCircularImageByUrl(R.id.rivHead, bean.getUserHeadImg());
            holder.setText(R.id.tvName, bean.getUserNickname());
            holder.setText(R.id.tvContent, bean.getContent());
            holder.setText(R.id.tvTime, bean.getCreateTime());
            LinearLayout layoutContent = (LinearLayout) holder.getView(R.id.layoutContent);
            holder.setText(R.id.tvCommentNum, bean.getCommentNum() + "");
            holder.setText(R.id.tvZanNum, bean.getLikeNum() + "");
            // The latest-comment preview is shown only when commentContent is non-empty. The
            // commenter's nickname gets a full-width colon appended.
            if (TextUtils.isEmpty(bean.getCommentContent())) {
                layoutContent.setVisibility(View.GONE);
            } else {
                layoutContent.setVisibility(View.VISIBLE);
                holder.setText(R.id.tvCommNickname, bean.getCommentUserNickname() + "：");
                holder.setText(R.id.tvComment, bean.getCommentContent());
            }
            // A vip value of 1 shows the badge and draws the name in #F35454. Any other value
            // hides the badge and uses #333333.
            holder.getView(R.id.ivVip).setVisibility(1 == bean.getVip() ? View.VISIBLE : View.INVISIBLE);
            TextView tvName = (TextView) holder.getView(R.id.tvName);
            tvName.setTextColor(Color.parseColor(1 == bean.getVip() ? "#F35454" : "#333333"));
            NineGridView nineGridView = (NineGridView) holder.getView(R.id.nineImgs);
            // GONE removes the grid from the layout entirely when the post has no images.
            nineGridView.setVisibility(TextUtils.isEmpty(bean.getImgs()) ? View.GONE : View.VISIBLE);
            if (!TextUtils.isEmpty(bean.getImgs())) {
                nineGridView.setAdapter(new NineGridViewClickAdapter(getActivity(), initImgs(bean.getImgs().split(","))));
            }
            // Progress is set on every bind, so a recycled row shows the like state of the current
            // post. 1 is the end frame of the like animation and 0 the start frame.
            if (1 == bean.getLike()) {//点赞
                animationView.setProgress(1);
            } else {
                animationView.setProgress(0);
            }
            holder.setOnClickListener(new ListenerWithPosition.OnClickWithPositionListener() {
                @Override
                public void onClick(View v, int pos, Object data) {
                    // Fast repeated taps are dropped before any state changes.
                    if (FastDoubleClick.isFastDoubleClick()) {
                        return;
                    }
                    // The index is stored on the fragment, not on the row. The comment success
                    // handler and onActivityResult later read it, so it always names the last row
                    // tapped.
                    position = pos;
                    switch (v.getId()) {
                        case R.id.rivHead://查看用户详情
                            Bundle bundle1 = new Bundle();
                            bundle1.putString("userId", bean.getUserId());
                            mystartActivity(PostUserInfoActivity.class, bundle1);
                            break;
                        case R.id.layout://查看帖子详情
                            Bundle bundle2 = new Bundle();
                            bundle2.putString("id", bean.getId());
                            // Request code 101 is matched in onActivityResult, which either copies
                            // like and comment counts back into the row or removes it.
                            mystartActivityForResult(PostDetailsActivity.class, bundle2, 101);
                            break;
                        case R.id.layoutZan://点赞
                            // The like is toggled locally first: likeNum 5 with like 1 becomes 4
                            // with like 0, and the reverse adds one and plays the animation.
                            // postZan then sends only the post id, and its handlers do not change
                            // the row.
                            if (1 == bean.getLike()) {
                                bean.setLikeNum(bean.getLikeNum() - 1);
                                bean.setLike(0);
                                animationView.cancelAnimation();
                                animationView.setProgress(0);
                            } else {
                                bean.setLikeNum(bean.getLikeNum() + 1);
                                bean.setLike(1);
                                animationView.playAnimation();
                            }
                            holder.setText(R.id.tvZanNum, bean.getLikeNum() + "");
                            postZan(bean.getId());
                            break;
                        case R.id.btnComment://评论
                            // The dialog receives the bean only for its id. The row to update on
                            // success comes from position.
                            inputDialog(bean);
                            break;
                    }
                }
            }, R.id.layout, R.id.rivHead, R.id.btnComment, R.id.layoutZan);

        }

        /**
         * Each trimmed URL serves as both the thumbnail and the full-size image. Splitting "a.jpg,
         * b.jpg" on commas gives two entries.
         */
        private ArrayList<ImageInfo> initImgs(String[] imgs) {
            ArrayList<ImageInfo> imageInfo = new ArrayList<>();
            for (int i = 0; i < imgs.length; i++) {
                ImageInfo info = new ImageInfo();
                info.setThumbnailUrl(imgs[i].trim());
                info.setBigImageUrl(imgs[i].trim());
                imageInfo.add(info);
            }
            return imageInfo;
        }
    }

    /**
     * Index of the last row clicked. It stays 0 until a row is tapped.
     */
    private int position = 0;

    private void inputDialog(final PostListEntity.ListBean bean) {
        final AlertDialog dialog = BaseDialog.creatDialog(getActivity(), R.layout.dialog_v4_comment, Gravity.BOTTOM);
        dialog.getWindow().setWindowAnimations(0);
        final EditText etInput = dialog.findViewById(R.id.etInput);
        TextView btnSubmit = dialog.findViewById(R.id.btnSubmit);
        btnSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Concatenating with "" turns the input text into a String. isEmpty rejects only a
                // box with no characters at all.
                String comment = "" + etInput.getText();
                if (TextUtils.isEmpty(comment)) {
                    ToastUtils.showToast("请输入评论", 100);
                    return;

                }
                // Dismissing first triggers the dismiss listener, which hides the keyboard before
                // the request starts.
                dialog.dismiss();
                postComment(comment, bean.getId());
            }
        });
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                SoftInputUtils.hideSoftInput(getActivity(), etInput);
            }
        });
        Handler handler = new Handler();
        // The keyboard is opened and focus is given to the input 50 ms after the dialog is
        // created.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                SoftInputUtils.showSoftInput(getActivity());
                etInput.setFocusable(true);
                etInput.setFocusableInTouchMode(true);
                etInput.requestFocus();
            }
        }, 50);
    }

    /*
    评论帖子
     */
    private void postComment(final String content, String id) {
        // On success, the reply's content and nickname become the row's preview comment and its
        // comment count goes up by one, for example from 3 to 4.
        HashMap<String, String> map = new HashMap<>();
        map.put("content", content);
        map.put("level", "0");//0 一级评论，1二级评论
        map.put("momentsId", id);//帖子id
        NetWorkManager.getInstance(getActivity()).retrofit.create(V4UserHomeInterface.class).postComment(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<HttpResult<PostCommentEntity.ListBean>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // The loading indicator started here is ended by stopLoading in onError or
                        // onComplete.
                        PostallFragment.this.startLoading();
                    }

                    @Override
                    public void onNext(HttpResult<PostCommentEntity.ListBean> result) {
                        if (!result.getState().equals("200")) {
                            ToastUtils.showToast(result.getMsg(), 1);
                            return;
                        }
                        // The entry is found through position, the index of the last click, and
                        // not through the post id that was sent.
                        adapter.getData().get(position).setCommentContent(result.getData().getContent());
                        adapter.getData().get(position).setCommentUserNickname(result.getData().getNickname());
                        adapter.getData().get(position).setCommentNum(adapter.getData().get(position).getCommentNum() + 1);
                        // A full redraw shows the new preview and count.
                        adapter.notifyDataSetChanged();
                    }

                    @Override
                    public void onError(Throwable e) {
                        stopLoading();
                        ToastUtils.showToast("网络异常", 1);
                    }

                    @Override
                    public void onComplete() {
                        stopLoading();
                    }
                });
    }

    /*
    点赞取消点赞
     */
    private void postZan(String id) {
        HashMap<String, String> map = new HashMap<>();
        // The request carries only the post id, with no field that says whether this is a like or
        // an unlike.
        map.put("fkId", id);
        map.put("type", "0");//0帖子，1评论
        NetWorkManager.getInstance(getActivity()).retrofit.create(V4UserHomeInterface.class).postZan(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<HttpResult<String>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(HttpResult<String> result) {
                        // A non-200 state only shows the server's message. The row keeps its
                        // locally toggled like state.
                        if (!result.getState().equals("200")) {
                            ToastUtils.showToast(result.getMsg(), 1);
                            return;
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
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
     * Only actions 1103 and 1109 trigger a load. Any other action is ignored here, including the
     * 1111 that getPostList itself posts.
     */
    @Subscribe
    public void onEvent(EventBusMsg msg) {
        if (msg.getAction() == 1103) {
            getPostList(false);
        } else if (msg.getAction() == 1109) {
            getPostList(true);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregistering stops further events. Clearing the disposables disposes list requests
        // still in flight, so their handlers no longer reach the adapter.
        EventBus.getDefault().unregister(this);
        disposables.clear();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Result code 101 copies like, commentNum and likeNum into the row at position, each
        // defaulting to 0 if the extra is missing. When the returned data is null, the list is
        // only redrawn.
        if (101 == requestCode && 101 == resultCode) {//帖子详情返回
            if (null != data) {
                int like = data.getIntExtra("like", 0);
                int commentNum = data.getIntExtra("commentNum", 0);
                int likeNum = data.getIntExtra("likeNum", 0);
                adapter.getData().get(position).setLike(like);
                adapter.getData().get(position).setCommentNum(commentNum);
                adapter.getData().get(position).setLikeNum(likeNum);
            }
            adapter.notifyDataSetChanged();
        } else if (101 == requestCode && 102 == resultCode) {//删除帖子
            // Result code 102 removes the row at position from the list.
            adapter.removeData(position);
        }
    }

}
