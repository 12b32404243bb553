/*
 * Shows one post with its author header and a paged list of comments, each with nested replies,
 * and lets the user follow the author, like, comment, reply and delete. On start and on
 * pull-to-refresh it requests the post and page one of the comments; load-more appends the next
 * page. Every request runs on the io scheduler and delivers its result on the main thread, so the
 * callbacks can update fields and views directly. The fields level, commentId, upUserId,
 * upNickName and position carry the context of the tap that opened the input or delete dialog
 * until that request's response arrives. On finish the activity hands back a deleted flag or the
 * updated like and comment counts.
 */
package com.obnoria.doctoronline.v4.activity.user;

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
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.airbnb.lottie.LottieAnimationView;
import com.common.myapplibrary.BaseCommonActivity;
import com.common.myapplibrary.BaseDialog;
import com.common.myapplibrary.BaseTitleBar;
import com.common.myapplibrary.adapter.CommonRecyclerAdapter;
import com.common.myapplibrary.adapter.CommonRecyclerHolder;
import com.common.myapplibrary.adapter.ListenerWithPosition;
import com.common.myapplibrary.gson.HttpResult;
import com.common.myapplibrary.imageload.ImageLoadUtils;
import com.common.myapplibrary.utils.FastDoubleClick;
import com.common.myapplibrary.utils.SharedPreferencesUtils;
import com.common.myapplibrary.utils.StringUtils;
import com.common.myapplibrary.utils.ToastUtils;
import com.common.myapplibrary.view.MyRecyclerView;
import com.itheima.roundedimageview.RoundedImageView;
import com.lzy.ninegrid.ImageInfo;
import com.lzy.ninegrid.NineGridView;
import com.lzy.ninegrid.preview.NineGridViewClickAdapter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.obnoria.doctoronline.NetWorkManager;
import com.obnoria.doctoronline.R;
import com.obnoria.doctoronline.entity.EventBusMsg;
import com.obnoria.doctoronline.utils.SoftInputUtils;
import com.obnoria.doctoronline.utils.TimeFormatUtil;
import com.obnoria.doctoronline.v4.v4api.V4UserHomeInterface;
import com.obnoria.doctoronline.v4.v4entity.PostCommentEntity;
import com.obnoria.doctoronline.v4.v4entity.PostListEntity;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class PostDetailsActivity extends BaseCommonActivity {
    @BindView(R.id.titleBar)
    BaseTitleBar titleBar;
    @BindView(R.id.rivHead)
    RoundedImageView rivHead;
    @BindView(R.id.tvName)
    TextView tvName;
    @BindView(R.id.ivVip)
    ImageView ivVip;
    @BindView(R.id.tvFollta)
    TextView tvFollta;
    @BindView(R.id.btnDel)
    TextView btnDel;
    @BindView(R.id.tvTime)
    TextView tvTime;
    @BindView(R.id.tvContent)
    TextView tvContent;
    @BindView(R.id.nineImgs)
    NineGridView nineImgs;
    @BindView(R.id.animationView)
    LottieAnimationView animationView;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.recyList)
    MyRecyclerView recyList;
    /**
     * Created in initData over the datas list before any request is sent, so every response
     * callback can use it without a null check.
     */
    private CommentAdapter adapter=null;
    private List<PostCommentEntity.ListBean> datas=new ArrayList<>();
    /**
     * Page number, starting at 1. Load-more increments it before the request and a failed
     * load-more decrements it, so a retry asks for the same page again. A refresh resets it to 1.
     */
    private int pageNum=1;
    /**
     * Page size, sent as the string "20" with every comment-list request.
     */
    private int pageSize=20;
    /**
     * Id of the post, read from the "id" intent extra. It is sent as "id" for the post requests
     * and as "momentsId" for the comment requests.
     */
    private String id="";
    /**
     * Id of the post's author, filled by setPostInfo. While it is empty the post has not loaded,
     * so myClick blocks every action except back and finish returns no result.
     */
    private String userId="";
    /**
     * Set only after the server confirms the post was deleted. It makes finish return 102 instead
     * of the counts.
     */
    private boolean isDel;
    //默认0：评论帖子；level=1：回复评论，commentId=评论ID
    private String level="0";
    /**
     * Author of the comment being replied to. It is sent only when level is "1".
     */
    private String upUserId="";
    /**
     * Id of the top-level comment being replied to. When the user replies to a nested reply, this
     * is still the parent comment's id, not the reply's.
     */
    private String commentId="";
    /**
     * List index of the top-level comment row last tapped. delComment and postComment read it when
     * their response arrives, so it must still point at the same row by then.
     */
    private int position=0;
    /**
     * 1 when the current user likes the post, otherwise 0. It is flipped locally on each tap and
     * returned by finish.
     */
    private int like=0;
    private int likeNum=0;
    /**
     * Nickname of the person being replied to. It is copied onto the reply returned by the server
     * so the reply row can render the "replies to" text.
     */
    private String upNickName="";
    /**
     * Starts from the post's comment count and goes up by one for each comment or reply that
     * succeeds. It is returned by finish.
     */
    private int commentNum=0;

    @Override
    protected void initView() {
        setImmerseLayout(titleBar.layout_title,true);
    }

    @Override
    protected void initData() {
        // The adapter must exist before the requests below are sent, because their callbacks call
        // setData and addData on it.
        adapter=new CommentAdapter(this,datas,R.layout.item_v4_post_comment);
        recyList.setAdapter(adapter);

        // With no extras nothing is loaded. id and userId then stay empty, so every action button
        // only shows a toast.
        Bundle bundle = getIntent().getExtras();
        if (bundle!=null){
            id=bundle.getString("id","");
            //获取帖子数据
            getPostInfo();
            //获取评论
            getPostCommentlist(false);
        }
    }

    @Override
    protected void addListener() {
        // Refresh reloads both the post and page one of the comments. Load-more fetches only the
        // next comment page. Each request's completion calls finishRefresh and finishLoadMore, so
        // whichever request ends first stops the indicator.
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                getPostCommentlist(true);
            }
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                //获取帖子数据
                getPostInfo();
                //获取评论
                getPostCommentlist(false);
            }
        });
    }

    @OnClick({R.id.btn_title_left,R.id.rivHead,R.id.tvFollta,R.id.btnCommit, R.id.btnZan,R.id.btnDel})
    public void myClick(View v) {
        // Drops a tap that comes too soon after the previous one, so one press does not open two
        // dialogs or send a request twice.
        if (FastDoubleClick.isFastDoubleClick()) return;
        switch (v.getId()) {
            case R.id.btn_title_left:
                finish();
                break;
            case R.id.rivHead:
                // An empty userId means the post info has not arrived yet. The profile page would
                // then get an empty id, so the toast asks the user to refresh instead.
                if (TextUtils.isEmpty(userId)){
                    ToastUtils.showToast("暂无帖子数据请刷新重试",100);
                    return;
                }
                Bundle bundle = new Bundle();
                bundle.putString("userId",userId);
                mystartActivity(PostUserInfoActivity.class,bundle);
                break;
            case R.id.tvFollta:
                if (TextUtils.isEmpty(userId)){
                    ToastUtils.showToast("暂无帖子数据请刷新重试",100);
                    return;
                }
                postFollow();
                break;
            case R.id.btnCommit:
                if (TextUtils.isEmpty(userId)){
                    ToastUtils.showToast("暂无帖子数据请刷新重试",100);
                    return;
                }
                // Resets the reply context left over from an earlier reply tap. Without this, a
                // comment on the post would be sent as a reply to the last comment tapped.
                level="0";
                inputDialog();
                break;
            case R.id.btnZan:
                if (TextUtils.isEmpty(userId)){
                    ToastUtils.showToast("暂无帖子数据请刷新重试",100);
                    return;
                }
                // Updates the local state before the request is sent. For example, with like=1 and
                // likeNum=5, a tap gives like=0 and likeNum=4, and the animation returns to its
                // first frame. With like=0 it plays the animation and the count goes up by one.
                if (1==like){
                    like=0;
                    likeNum--;
                    animationView.setProgress(0f);
                }else{
                    like=1;
                    likeNum++;
                    animationView.playAnimation();
                }
                // Type "0" marks the liked target as the post, with the post id as fkId. The
                // comment rows pass "1" with a comment id.
                postZan(id,"0");
                break;
            case R.id.btnDel:
                if (TextUtils.isEmpty(userId)){
                    ToastUtils.showToast("暂无帖子数据请刷新重试",100);
                    return;
                }
                delDialog();
                break;
        }
    }

    /**
     * Builds a confirm dialog from the shared layout. Cancel only dismisses it; OK dismisses it
     * and then deletes the post.
     */
    private void delDialog() {
        final AlertDialog dialog = BaseDialog.creatDialog(PostDetailsActivity.this, R.layout.layout_dialog, Gravity.CENTER);
        TextView tv_dialog_title = (TextView) dialog.findViewById(R.id.tv_dialog_title);
        final Button btn_cancel = (Button) dialog.findViewById(R.id.btn_cancel);
        final Button btn_ok = (Button) dialog.findViewById(R.id.btn_ok);
        tv_dialog_title.setText("确认删除当前说说？");
        btn_cancel.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        btn_ok.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dialog.dismiss();
                delPost();
            }
        });
    }
    /**
     * The parameter id is the comment's id and hides the field holding the post id. That comment
     * id is what OK passes to delComment.
     */
    private void delCommentDialog(final String id) {
        final AlertDialog dialog = BaseDialog.creatDialog(PostDetailsActivity.this, R.layout.layout_dialog, Gravity.CENTER);
        TextView tv_dialog_title = (TextView) dialog.findViewById(R.id.tv_dialog_title);
        final Button btn_cancel = (Button) dialog.findViewById(R.id.btn_cancel);
        final Button btn_ok = (Button) dialog.findViewById(R.id.btn_ok);
        tv_dialog_title.setText("确认删除当前评论？");
        btn_cancel.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        btn_ok.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dialog.dismiss();
                delComment(id);
            }
        });
    }
    /**
     * 获取动态详情信息
     */
    private void getPostInfo() {
        // Loads the post header by post id. A response with state "200" and non-null data goes to
        // setPostInfo; any other state shows the server's message and leaves the header as it was.
        HashMap<String,String> map=new HashMap<String,String>();
        map.put("id",id);
        NetWorkManager.getInstance(this).retrofit.create(V4UserHomeInterface.class)
                .getPostInfo(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<HttpResult<PostListEntity.ListBean>>() {

                    @Override
                    public void onSubscribe(Disposable d) {
                        // The loading overlay is shown only when the refresh layout is idle, so a
                        // pull-to-refresh does not also show a blocking overlay.
                        if (RefreshState.None == refreshLayout.getState()) {
                            startLoading();
                        }
                    }

                    @Override
                    public void onNext(final HttpResult<PostListEntity.ListBean> data) {
                        if (!data.getState().equals("200")) {
                            ToastUtils.showToast(data.getMsg(),1);
                            return;
                        }
                        if (data.getData()==null) return;
                        setPostInfo(data.getData());
                    }

                    @Override
                    public void onError(Throwable e) {
                        stopLoading();
                        ToastUtils.showToast("网络异常",1);
                        // The post header and the comment list both end the refresh and load-more
                        // animations on error or completion, so the indicator stops once either
                        // request finishes.
                        refreshLayout.finishRefresh();
                        refreshLayout.finishLoadMore();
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
     * 删除动态信息
     */
    private void delPost() {
        // Deletes the whole post. On success, isDel is set and the activity closes.
        HashMap<String,String> map=new HashMap<String,String>();
        map.put("id",id);
        NetWorkManager.getInstance(this).retrofit.create(V4UserHomeInterface.class)
                .delPost(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<HttpResult<String>>() {

                    @Override
                    public void onSubscribe(Disposable d) {
                        startLoading();
                    }

                    @Override
                    public void onNext(final HttpResult<String> data) {
                        if (!data.getState().equals("200")) {
                            ToastUtils.showToast(data.getMsg(),1);
                            return;
                        }
                        ToastUtils.showToast("删除成功",100);
                        // Must be set before finish(), because the finish override reads it to
                        // choose result code 102.
                        isDel=true;
                        finish();
                    }

                    @Override
                    public void onError(Throwable e) {
                        stopLoading();
                        ToastUtils.showToast("网络异常",1);
                    }

                    @Override
                    public void onComplete() {
                        stopLoading();
                    }
                });
    }
    /**
     * 删除评论
     */
    private void delComment(String id) {
        // Deletes one comment by its id. On success it removes the row at the saved position.
        HashMap<String,String> map=new HashMap<String,String>();
        map.put("id",id);
        NetWorkManager.getInstance(this).retrofit.create(V4UserHomeInterface.class)
                .delComment(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<HttpResult<String>>() {

                    @Override
                    public void onSubscribe(Disposable d) {
                        startLoading();
                    }

                    @Override
                    public void onNext(final HttpResult<String> data) {
                        if (!data.getState().equals("200")) {
                            ToastUtils.showToast(data.getMsg(),1);
                            return;
                        }
                        ToastUtils.showToast("删除成功",100);
                        // Removes the row index stored by the row's click listener before the
                        // dialog opened. commentNum is not changed here.
                        adapter.removeData(position);
                    }

                    @Override
                    public void onError(Throwable e) {
                        stopLoading();
                        ToastUtils.showToast("网络异常",1);
                    }

                    @Override
                    public void onComplete() {
                        stopLoading();
                    }
                });
    }

    /**
     * 获取评论列表
     */
    private void getPostCommentlist(boolean b) {
        // With b true this is a load-more request for the next page; with b false it starts over
        // at page 1.
        if (b){
            pageNum++;
        }else{
            pageNum=1;
        }
        HashMap<String,String> map=new HashMap<String,String>();
        map.put("momentsId",id);
        map.put("pageNum",""+pageNum);
        map.put("pageSize",""+pageSize);
        NetWorkManager.getInstance(this).retrofit.create(V4UserHomeInterface.class)
                .getPostCommentList(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<HttpResult<PostCommentEntity>>() {

                    // No loading overlay for the comment list; the refresh layout's own indicator
                    // covers it.
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(final HttpResult<PostCommentEntity> data) {
                        if (!data.getState().equals("200")) {
                            // Undoes the increment for a failed load-more, so the next load-more
                            // asks for the same page again.
                            if (b) pageNum--;
                            ToastUtils.showToast(data.getMsg(),1);
                            return;
                        }
                        if (data.getData()==null) return;
                        // A load-more appends to the list. A first load or refresh replaces the
                        // whole list.
                        if (b){
                            adapter.addData(data.getData().getList());
                        }else{
                            adapter.setData(data.getData().getList());
                        }
                        // Turns off further load-more once the server reports the last page, and
                        // turns it back on after a refresh that is not the last page.
                        refreshLayout.setNoMoreData(data.getData().isLastPage());
                    }

                    @Override
                    public void onError(Throwable e) {
                        stopLoading();
                        ToastUtils.showToast("网络异常",1);
                        if (b) pageNum--;
                        refreshLayout.finishRefresh();
                        refreshLayout.finishLoadMore();
                    }

                    @Override
                    public void onComplete() {
                        stopLoading();
                        refreshLayout.finishRefresh();
                        refreshLayout.finishLoadMore();
                    }
                });
    }


    private void setPostInfo(PostListEntity.ListBean bean) {
        // userId is taken from the post. The buttons and the empty-userId checks in myClick depend
        // on it.
        userId=bean.getUserId();
        like=bean.getLike();
        likeNum=bean.getLikeNum();
        // The logged-in user's id saved in SharedPreferences, with "" when it is absent.
        String myUserId= (String) SharedPreferencesUtils.getParam("userId","");

        // On your own post, the follow button is hidden and the delete button is shown. INVISIBLE
        // keeps their space in the layout, so the header does not shift.
        if (myUserId.equals(userId)){
            tvFollta.setVisibility(View.INVISIBLE);
            btnDel.setVisibility(View.VISIBLE);
        }else{
            tvFollta.setVisibility(View.VISIBLE);
            btnDel.setVisibility(View.INVISIBLE);
        }
        ImageLoadUtils.showImageViewCircle(PostDetailsActivity.this,bean.getUserHeadImg(),rivHead);
        tvName.setText(bean.getUserNickname());
        tvTime.setText(bean.getCreateTime());
        // follow==1 gives the "unfollow" label with the outlined style; any other value gives
        // "follow" with the filled style. postFollow later flips only this label text.
        tvFollta.setText(1==bean.getFollow()?"取消关注":"关注ta");
        if (1==bean.getFollow()){
            tvFollta.setTextColor(Color.parseColor("#24D283"));
            tvFollta.setBackgroundResource(R.drawable.v4_circle_green_border);
        }else{
            tvFollta.setTextColor(Color.WHITE);
            tvFollta.setBackgroundResource(R.drawable.v4_button_circle_green_bg);
        }
        tvContent.setText(bean.getContent());
        // imgs is a comma-separated list of URLs. For example, "a.jpg,b.jpg" gives two grid cells.
        // An empty value hides the grid and leaves its adapter unchanged.
        nineImgs.setVisibility(TextUtils.isEmpty(bean.getImgs())?View.GONE:View.VISIBLE);
        if (!TextUtils.isEmpty(bean.getImgs())){
            List<String> imgUrlList= Arrays.asList(bean.getImgs().split(","));
            addImage(imgUrlList);
        }
        // Jumps straight to the last or first frame of the like animation without playing it, so a
        // reload shows the state without animating.
        if (1==bean.getLike()){
            animationView.setProgress(1.0f);
        }else{
            animationView.setProgress(0.0f);
        }
        // vip==1 shows the badge and colours the name with the first colour; any other value hides
        // the badge and uses the second colour.
        ivVip.setVisibility(1==bean.getVip()?View.VISIBLE:View.INVISIBLE);
        tvName.setTextColor(Color.parseColor(1==bean.getVip()?"#F35454":"#333333"));
        commentNum=bean.getCommentNum();
    }

    //多张图片的适配器设置
    private void addImage(List<String> mImages) {
        // Each URL is used as both the thumbnail and the full-size image in the grid preview.
        List<ImageInfo> imageInfo = new ArrayList<>();
        for (int i = 0; i < mImages.size(); i++) {
            ImageInfo info = new ImageInfo();
            info.setThumbnailUrl(mImages.get(i));
            info.setBigImageUrl(mImages.get(i));
            imageInfo.add(info);
        }
        nineImgs.setAdapter(new NineGridViewClickAdapter(this, imageInfo));
    }

    private void inputDialog() {
        // Opens a comment box at the bottom with its window animation turned off. The text is
        // posted as a post comment or a reply, depending on the level and reply fields set before
        // this call.
        final AlertDialog dialog = BaseDialog.creatDialog(PostDetailsActivity.this, R.layout.dialog_v4_comment, Gravity.BOTTOM);
        dialog.getWindow().setWindowAnimations(0);
        final EditText etInput=dialog.findViewById(R.id.etInput);
        TextView btnSubmit=dialog.findViewById(R.id.btnSubmit);
        btnSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Appending "" turns the Editable into a String and gives "" for empty input.
                // Whitespace alone still counts as input.
                String inputStr=etInput.getText()+"";
                if (TextUtils.isEmpty(inputStr)){
                    ToastUtils.showToast("请输入评论",100);
                    return;
                }
                // Dismissing first runs the dismiss listener below, which hides the keyboard
                // before the request starts.
                dialog.dismiss();
                postComment(inputStr);
            }
        });
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                SoftInputUtils.hideSoftInput(PostDetailsActivity.this,etInput);
            }
        });
        // Shows the keyboard and focuses the input 50 ms later, after the dialog has been created,
        // instead of straight away.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                SoftInputUtils.showSoftInput(PostDetailsActivity.this);
                etInput.setFocusable(true);
                etInput.setFocusableInTouchMode(true);
                etInput.requestFocus();
            }
        }, 50);
    }

    /**
     * Binds top-level comments. Each row can hold a nested list of replies, and its click listener
     * stores the row index in the activity's position field.
     */
    private class CommentAdapter extends CommonRecyclerAdapter<PostCommentEntity.ListBean> {

        public CommentAdapter(Context context, List<PostCommentEntity.ListBean> datas, int layoutId) {
            super(context, datas, layoutId);
        }

        @Override
        public void convert(CommonRecyclerHolder holder, final PostCommentEntity.ListBean bean) {
            // Kept final so the like branch of the click listener can animate this row's own view.
            final LottieAnimationView animationView=holder.getView(R.id.animationView);
            holder.setCircularImageByUrl(R.id.rivHead, bean.getHeadImg());
            holder.setText(R.id.tvName, bean.getNickname());
            // The raw createTime value is converted by TimeFormatUtil before display.
            holder.setText(R.id.tvTime, TimeFormatUtil.conversionTime(bean.getCreateTime()));
            holder.setText(R.id.tvContent, bean.getContent());
            // The comment's reply count and like count are shown as plain numbers on their
            // buttons.
            holder.setText(R.id.btnComment, ""+bean.getCommentNum());
            holder.setText(R.id.btnZan, ""+bean.getLikeNum());
            LinearLayout layoutSon=holder.getView(R.id.layoutSon);
            ((ImageView)holder.getView(R.id.ivVip)).setVisibility(1==bean.getVip()?View.VISIBLE:View.INVISIBLE);
            ((TextView)holder.getView(R.id.tvName)).setTextColor(Color.parseColor(1==bean.getVip()?"#F35454":"#333333"));

            // spot is the like flag for a comment: 1 shows the animation's last frame, any other
            // value its first.
            if (1==bean.getSpot()){
                animationView.setProgress(1.0f);
            }else{
                animationView.setProgress(0.0f);
            }
            MyRecyclerView recyReply=holder.getView(R.id.recyReply);
            TextView tvMore=holder.getView(R.id.tvMore);
            // Rows with replies show a nested list. Its adapter gets this row's list position, so
            // a tap on a reply can find the parent comment.
            if (bean.getList()!=null&&bean.getList().size()>0){
                layoutSon.setVisibility(View.VISIBLE);
                recyReply.setVisibility(View.VISIBLE);
                tvMore.setVisibility(View.GONE);
                recyReply.setAdapter(new CommentChildAdapter(PostDetailsActivity.this,
                        bean.getList(),R.layout.item_v4_post_comment_child,holder.getListPosition()));
                // Shows a link with the count of replies not listed, for example restNum 3 gives
                // "剩余3条回复 >". With 0 or less the link stays hidden.
                if (bean.getRestNum()>0){
                    tvMore.setVisibility(View.VISIBLE);
                    tvMore.setText("剩余"+bean.getRestNum()+"条回复 >");
                }
            }else{
                layoutSon.setVisibility(View.GONE);
                recyReply.setVisibility(View.GONE);
                tvMore.setVisibility(View.GONE);
            }
            // Only the comment's author sees the delete button.
            TextView btnDel=holder.getView(R.id.btnDel);
            String myUserId= (String) SharedPreferencesUtils.getParam("userId","");
            if (myUserId.equals(bean.getUserId())){
                btnDel.setVisibility(View.VISIBLE);
            }else{
                btnDel.setVisibility(View.GONE);
            }
            // One listener handles every view id listed after it. It stores the tapped row's index
            // first, so the delete and reply paths act on this row.
            holder.setOnClickListener(new ListenerWithPosition.OnClickWithPositionListener() {
                        @Override
                        public void onClick(View v, int position, Object data) {
                            if (FastDoubleClick.isFastDoubleClick()) return;
                            PostDetailsActivity.this.position=position;
                            switch (v.getId()) {
                                case R.id.btnDel:
                                    delCommentDialog(bean.getId());
                                    break;
                                case R.id.rivHead:
                                    Bundle b = new Bundle();
                                    b.putString("userId",bean.getUserId());
                                    mystartActivity(PostUserInfoActivity.class, b);
                                    break;
                                // Opens the comment detail screen with this comment and the post
                                // id. Request code 101 makes onActivityResult reload page one when
                                // it returns.
                                case R.id.layout:
                                case R.id.tvMore:
                                    Bundle bundle = new Bundle();
                                    bundle.putSerializable("data",bean);
                                    bundle.putString("id",id);
                                    mystartActivityForResult(PostCommentInfoActivity.class,bundle,101);
                                    break;
                                case R.id.animationView:
                                case R.id.btnZan:
                                    // Flips spot and likeNum on the bean itself and writes the new
                                    // count straight to this row's text. For example, spot=0 with
                                    // likeNum=2 becomes spot=1 with likeNum=3.
                                    PostDetailsActivity.this.position=position;
                                    if (1==bean.getSpot()){
                                        bean.setLikeNum(bean.getLikeNum()-1);
                                        bean.setSpot(0);
                                        animationView.cancelAnimation();
                                        animationView.setProgress(0f);
                                    }else{
                                        bean.setLikeNum(bean.getLikeNum()+1);
                                        bean.setSpot(1);
                                        animationView.playAnimation();
                                    }
                                    holder.setText(R.id.btnZan,""+bean.getLikeNum());
                                    // Type "1" marks the liked target as a comment.
                                    postZan(bean.getId(),"1");
                                    break;
                                case R.id.btnComment:
                                    // Sets the reply context that postComment reads: level "1",
                                    // this comment as the parent, and its author as the person
                                    // being replied to.
                                    level="1";
                                    commentId=bean.getId();
                                    upUserId=bean.getUserId();
                                    upNickName=bean.getNickname();
                                    inputDialog();
                                    break;
                            }
                        }
                    }, R.id.btnComment, R.id.btnZan, R.id.rivHead, R.id.layout,R.id.tvMore,R.id.animationView,R.id.btnDel);
        }
    }


    /**
     * Binds the replies nested under one top-level comment. p is that parent comment's row index
     * in the outer adapter.
     */
    private class CommentChildAdapter extends CommonRecyclerAdapter<PostCommentEntity.ListBean> {
        private int p=0;
        public CommentChildAdapter(Context context, List<PostCommentEntity.ListBean> datas, int layoutId,int p) {
            super(context, datas, layoutId);
            this.p=p;
        }
        @Override
        public void convert(CommonRecyclerHolder holder, final PostCommentEntity.ListBean bean) {
            // Each part is HTML-escaped before it goes into the markup, so text from the server
            // cannot add tags. String.valueOf turns a null value into the text "null".
            StringUtils.setHtml((TextView) holder.getView(R.id.tvReply),
                    "<font color = '#16BE89'>"+TextUtils.htmlEncode(String.valueOf(bean.getNickname()))+"</font> 回复 "+
                            TextUtils.htmlEncode(String.valueOf(bean.getUpNickname()))+":"+
                            TextUtils.htmlEncode(String.valueOf(bean.getContent())));
            holder.setOnClickListener(new ListenerWithPosition.OnClickWithPositionListener() {
                @Override
                public void onClick(View v, int position, Object data) {
                    // Uses the parent row index p rather than the reply's own position. commentId
                    // therefore comes from the parent comment, while upUserId and upNickName come
                    // from the tapped reply.
                    PostDetailsActivity.this.position=p;
                    if (FastDoubleClick.isFastDoubleClick()) return;
                    level="1";
                    commentId=adapter.getData().get(PostDetailsActivity.this.position).getId();
                    upUserId=bean.getUserId();
                    upNickName=bean.getNickname();
                    inputDialog();
                }
            },R.id.tvReply);
        }
    }

    /**
     * 提交评论
     */
    private void postComment(String content) {
        // A level "0" request sends content, level and momentsId. A level "1" request also sends
        // upUserId and commentId.
        HashMap<String,String> map=new HashMap<String,String>();
        map.put("content",content);
        map.put("level",level);
        map.put("momentsId",id);
        if ("1".equals(level)){
            map.put("upUserId",upUserId);
            map.put("commentId",commentId);
        }
        NetWorkManager.getInstance(this).retrofit.create(V4UserHomeInterface.class)
                .postComment(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<HttpResult<PostCommentEntity.ListBean>>() {

                    @Override
                    public void onSubscribe(Disposable d) {
                        startLoading();
                    }

                    @Override
                    public void onNext(final HttpResult<PostCommentEntity.ListBean> data) {
                        if (!data.getState().equals("200")) {
                            ToastUtils.showToast(data.getMsg(),1);
                            return;
                        }
                        // level and position are read when the response arrives. A new comment
                        // goes to the top of the list; a reply goes to the top of its parent's
                        // reply list, and the parent's reply count goes up by one.
                        if ("0".equals(level)){
                            adapter.getData().add(0,data.getData());
                        }else{
                            data.getData().setUpNickname(upNickName);
                            adapter.getData().get(position).getList().add(0,data.getData());
                            adapter.getData().get(position).setCommentNum(adapter.getData().get(position).getCommentNum()+1);
                        }
                        // Counts both comments and replies, then rebinds every row so the new item
                        // and the counts appear.
                        commentNum++;
                        adapter.notifyDataSetChanged();
                    }

                    @Override
                    public void onError(Throwable e) {
                        stopLoading();
                        ToastUtils.showToast("网络异常",1);
                    }

                    @Override
                    public void onComplete() {
                        stopLoading();
                    }
                });
    }


    /**
     * Sends the author's id. On state "200" the button label flips and a message is posted on the
     * default EventBus.
     */
    private void postFollow() {
        HashMap<String,String> map=new HashMap<String,String>();
        map.put("userId",userId);
        NetWorkManager.getInstance(this).retrofit.create(V4UserHomeInterface.class)
                .postFollow(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<HttpResult<String>>() {

                    @Override
                    public void onSubscribe(Disposable d) {
                        startLoading();
                    }

                    @Override
                    public void onNext(final HttpResult<String> data) {
                        if (!data.getState().equals("200")) {
                            ToastUtils.showToast(data.getMsg(),1);
                            return;
                        }
                        // The label is flipped by comparing its current text: "关注ta" becomes
                        // "取消关注", and anything else becomes "关注ta". The colour and background set
                        // in setPostInfo stay until the post reloads.
                        if ("关注ta".equals(tvFollta.getText())){
                            tvFollta.setText("取消关注");
                        }else{
                            tvFollta.setText("关注ta");
                        }
                        EventBus.getDefault().post(new EventBusMsg(1105));
                    }

                    @Override
                    public void onError(Throwable e) {
                        stopLoading();
                        ToastUtils.showToast("网络异常",1);
                    }

                    @Override
                    public void onComplete() {
                        stopLoading();
                    }
                });
    }

    /**
     * Sends the target id and type. Nothing changes on screen when it succeeds, because the
     * callers have already updated the like state and count.
     */
    private void postZan(String fkId,String type) {
        HashMap<String,String> map=new HashMap<String,String>();
        map.put("fkId",fkId);
        map.put("type",type);
        NetWorkManager.getInstance(this).retrofit.create(V4UserHomeInterface.class)
                .postZan(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<HttpResult<String>>() {

                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(final HttpResult<String> data) {
                        if (!data.getState().equals("200")) {
                            ToastUtils.showToast(data.getMsg(),1);
                            return;
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        stopLoading();
                        ToastUtils.showToast("网络异常",1);
                    }

                    @Override
                    public void onComplete() {
                        stopLoading();
                    }
                });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result from the comment detail screen (request 101) reloads page one. This replaces
        // the list and resets pageNum to 1.
        if (101==requestCode){
            getPostCommentlist(false);
        }
    }
    @Override
    public void finish() {
        // A deleted post returns 102 with no data. Otherwise, if the post loaded, it returns 101
        // with the like flag, like count and comment count. If the post never loaded, no result is
        // set.
        if (isDel){
            setResult(102);
        }else{
            if (!TextUtils.isEmpty(userId)){
                Intent intent=new Intent();
                intent.putExtra("like",like);
                intent.putExtra("likeNum",likeNum);
                intent.putExtra("commentNum",commentNum);
                setResult(101,intent);
            }
        }
        super.finish();
    }
    @Override
    protected int findViewByLayout() {
        // The layout this activity inflates. The @BindView fields above are bound from it.
        return R.layout.activity_v4_user_post_details;
    }
}
