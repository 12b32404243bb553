/*
 * A detail screen for one post comment and the replies under it, shown over the whole window with
 * a slide-up entry animation. initData reads the comment and post id from the launching Intent,
 * fills the header and fetches the first page of replies. From there the refresh layout pages
 * replies through getPostCommentlist, the buttons reply through inputDialog and postComment,
 * toggle a like through postZan, and each row can start a delete through delCommentDialog and
 * delComment. The field id links all requests to this comment, and position carries the tapped
 * row's index from the adapter to the delete callback.
 */
package com.obnoria.doctoronline.v4.activity.user;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.airbnb.lottie.LottieAnimationView;
import com.common.myapplibrary.BaseCommonActivity;
import com.common.myapplibrary.BaseDialog;
import com.common.myapplibrary.adapter.CommonRecyclerAdapter;
import com.common.myapplibrary.adapter.CommonRecyclerHolder;
import com.common.myapplibrary.gson.HttpResult;
import com.common.myapplibrary.imageload.ImageLoadUtils;
import com.common.myapplibrary.utils.FastDoubleClick;
import com.common.myapplibrary.utils.SharedPreferencesUtils;
import com.common.myapplibrary.utils.ToastUtils;
import com.common.myapplibrary.view.MyRecyclerView;
import com.itheima.roundedimageview.RoundedImageView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.obnoria.doctoronline.NetWorkManager;
import com.obnoria.doctoronline.R;
import com.obnoria.doctoronline.utils.SoftInputUtils;
import com.obnoria.doctoronline.utils.TimeFormatUtil;
import com.obnoria.doctoronline.v4.v4api.V4UserHomeInterface;
import com.obnoria.doctoronline.v4.v4entity.PostCommentEntity;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class PostCommentInfoActivity extends BaseCommonActivity {
    @BindView(R.id.btnClose)
    ImageView btnClose;
    @BindView(R.id.rivHead)
    RoundedImageView rivHead;
    @BindView(R.id.tvName)
    TextView tvName;
    @BindView(R.id.tvTime)
    TextView tvTime;
    @BindView(R.id.ivVip)
    ImageView ivVip;
    @BindView(R.id.tvContent)
    TextView tvContent;
    @BindView(R.id.tvComment)
    TextView tvComment;
    @BindView(R.id.tvZan)
    TextView tvZan;
    @BindView(R.id.layoutOps)
    LinearLayout layoutOps;
    @BindView(R.id.recyReply)
    MyRecyclerView recyReply;
    @BindView(R.id.btnCommit)
    TextView btnCommit;
    @BindView(R.id.btnZan)
    TextView btnZan;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.animationView)
    LottieAnimationView animationView;

    /**
     * Built in initData over the same datas list, so adapter.getData() and datas both hold the
     * replies on screen.
     */
    private CommentAdapter adapter = null;
    /**
     * The comment passed in the Intent; postComment and postZan update its counters and spot flag
     * after the server answers.
     */
    private PostCommentEntity.ListBean bean = null;
    private int pageNum = 1;
    private int pageSize = 10;
    /**
     * Stays empty when the Intent has no extras, and the commit and like buttons check for that
     * before any request.
     */
    private String id = "";//评论id
    private String upUserId = "";//被评论人id
    private String momentsId = "";//帖子的id
    /**
     * Holds the like state the user picked before the server answers; bean.getSpot() keeps the
     * confirmed state so a failed request can roll back to it.
     */
    private int like = 0;//0：没操作 1：已操作

    private List<PostCommentEntity.ListBean> datas = new ArrayList<>();
    /**
     * Written by a row's delete button before its dialog opens, and read when the delete succeeds.
     */
    private int position = 0;
    @Override
    protected int findViewByLayout() {
        // Runs while the layout id is requested, so the slide-in animation is set as the activity
        // opens.
        overridePendingTransition(R.anim.push_bottom_in, 0);
        return R.layout.activity_v4_user_post_commentinfo;
    }

    @Override
    protected void initView() {
        setImmerseLayout(false);
        // Both dimensions are forced to MATCH_PARENT so the window fills the screen whatever the
        // theme's window size is.
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.MATCH_PARENT;
        getWindow().setAttributes(params);
    }

    @Override
    protected void initData() {
        adapter = new CommentAdapter(this,datas, R.layout.item_v4_post_comment_info);
        recyReply.setAdapter(adapter);

        Bundle bundle = getIntent().getExtras();
        if(null!=bundle){
            // The header and every later request depend on this cast succeeding, because bean is
            // dereferenced right away.
            bean = (PostCommentEntity.ListBean) bundle.getSerializable("data");
            ImageLoadUtils.showImageViewCircle(this, bean.getHeadImg(), rivHead);
            tvName.setText(bean.getNickname());
            tvTime.setText(TimeFormatUtil.conversionTime(bean.getCreateTime()));
            // INVISIBLE rather than GONE keeps the badge's space, so the name does not shift
            // between VIP and non-VIP comments.
            ivVip.setVisibility(1==bean.getVip()?View.VISIBLE:View.INVISIBLE);
            tvName.setTextColor(Color.parseColor(1==bean.getVip()?"#F35454":"#333333"));
            tvContent.setText(bean.getContent());
            tvComment.setText(bean.getCommentNum()+"");
            tvZan.setText(bean.getLikeNum()+"");

            id = bean.getId();
            upUserId = bean.getUserId();
            // The post id comes from a separate "id" extra, not from the comment, and is only sent
            // with new replies.
            momentsId = bundle.getString("id","");
            like = bean.getSpot();
            // Progress 1 shows the last frame of the like animation, so an already liked comment
            // opens filled with no playback.
            if(1==bean.getSpot()){
                animationView.setProgress(1);
            }else{
                animationView.setProgress(0);
            }
            // false resets pageNum to 1, so the first load and a pull-to-refresh fetch the same
            // page.
            getPostCommentlist(false);
        }
    }

    @Override
    protected void addListener() {
        // Pull-down reloads page one and replaces the list, while pull-up asks for the next page
        // and appends it.
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                getPostCommentlist(true);
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                getPostCommentlist(false);
            }
        });
    }

    @Override
    public void finish() {
        super.finish();
        // Called after super.finish() so the closing transition uses the slide-out animation.
        overridePendingTransition(0,R.anim.push_bottom_out);
    }

    @OnClick({R.id.btnClose,R.id.btnCommit,R.id.btnZan,R.id.layout})
    public void myClick(View view){
        // A tap that FastDoubleClick reports as a repeat is ignored, so one tap sends at most one
        // request.
        if (FastDoubleClick.isFastDoubleClick()) {
            return;
        }

        switch (view.getId()){
            case R.id.btnClose:
            // The root layout also closes the screen, so a tap on it acts like the close button.
            case R.id.layout:
                finish();
                break;
            case R.id.btnCommit://回复
                if(TextUtils.isEmpty(id)){
                    ToastUtils.showToast("暂无帖子数据请刷新重试",100);
                    return;
                }
                inputDialog();
                break;
            case R.id.btnZan:
                if(TextUtils.isEmpty(id)){
                    ToastUtils.showToast("暂无帖子数据请刷新重试",100);
                    return;
                }
                // The animation changes first for quick feedback; if postZan fails it restores the
                // icon from bean.getSpot().
                if(1==like){
                    like = 0;
                    animationView.setProgress(0);
                }else{
                    like = 1;
                    animationView.playAnimation();
                }
                // Type "1" is sent for this toggle and is the only type whose success changes the
                // like count.
                postZan(id, "1");
                break;
        }
    }

    private void getPostCommentlist(boolean isLoad){
        if(isLoad){
            // pageNum moves before the request; for example, from 2 a load-more asks for page 3
            // and a refresh asks for page 1.
            pageNum+=1;
        }else{
            pageNum = 1;
        }

        HashMap<String,String> map = new HashMap<>();
        map.put("commentId",this.id);
        map.put("pageNum",""+pageNum);
        map.put("pageSize",""+pageSize);
        V4UserHomeInterface request = NetWorkManager.getInstance(this).
                retrofit.create(V4UserHomeInterface.class);
        Observable<HttpResult<PostCommentEntity>> observable = request.getCommentMore(map);
        observable.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<HttpResult<PostCommentEntity>>() {
            @Override
            public void onSubscribe(Disposable d) {
            }

            @Override
            public void onNext(HttpResult<PostCommentEntity> result){
                if(!result.getState().equals("200")){
                    ToastUtils.showToast(result.getMsg(),Toast.LENGTH_LONG);
                    // A rejected load-more undoes its increment, so the next pull asks for the
                    // same page again (3 goes back to 2).
                    if(isLoad){
                        pageNum-=1;
                    }
                }else{
                   // A success with no data leaves the list as it is, and the indicators still
                   // stop in onComplete.
                   if(null==result.getData()){
                       return;
                   }
                   if(isLoad){
                       adapter.addData(result.getData().getList());
                   }else{
                       adapter.setData(result.getData().getList());
                   }
                    // isLastPage turns off load-more so no request is made past the final page.
                    refreshLayout.setNoMoreData(result.getData().isLastPage());
                }
            }
            @Override
            public void onError(Throwable e) {
                stopLoading();
                // Same rollback as a server rejection, so a network failure does not skip a page.
                if(isLoad){
                    pageNum-=1;
                }
                ToastUtils.showToast("网络异常",Toast.LENGTH_LONG);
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
    private void inputDialog(){
        AlertDialog dialog = BaseDialog.creatDialog(this,R.layout.dialog_v4_comment, Gravity.BOTTOM);
        Window dialogWindow = dialog.getWindow();
        dialogWindow.setWindowAnimations(0);

        EditText etInput = dialog.findViewById(R.id.etInput);
        TextView btnSubmit = dialog.findViewById(R.id.btnSubmit);
        btnSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only a zero-length string is refused here, so text made only of spaces is still
                // sent.
                String content = etInput.getText()+"";
                if(TextUtils.isEmpty(content)){
                    ToastUtils.showToast("请输入评论",100);
                    return;
                }
                dialog.dismiss();
                postComment(content);
            }
        });

        // The keyboard is hidden on every dismissal, both after a submit and when the dialog is
        // cancelled.
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                SoftInputUtils.hideSoftInput(PostCommentInfoActivity.this,etInput);
            }
        });

        // Runs 50 ms later, after the dialog is set up, so the input can take focus and the soft
        // keyboard has a target.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                //显示软键盘
                SoftInputUtils.showSoftInput(PostCommentInfoActivity.this);
                //设置输入框能获取焦点
                etInput.setFocusable(true);
                //设置输入框获取焦点 然后唤起软键盘
                etInput.setFocusableInTouchMode(true);
                //请求获取焦点
                etInput.requestFocus();
            }
        },50);

    }

    //发表回复
    private void postComment(String content){
        HashMap<String,String> map = new HashMap<>();
        map.put("content",content);
        // Level "1" is sent together with commentId and upUserId, which come from the comment in
        // the header, so each reply is filed under that comment.
        map.put("level","1");
        map.put("momentsId",momentsId);
        map.put("upUserId",upUserId);
        map.put("commentId",id);

        V4UserHomeInterface request = NetWorkManager.getInstance(this).
                retrofit.create(V4UserHomeInterface.class);
        Observable<HttpResult<PostCommentEntity.ListBean>> observable = request.postComment(map);
        observable.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<HttpResult<PostCommentEntity.ListBean>>() {
            @Override
            public void onSubscribe(Disposable d) {
                startLoading();
            }

            @Override
            public void onNext(HttpResult<PostCommentEntity.ListBean> result) {
                // The server message is shown whether or not the reply was accepted.
                ToastUtils.showToast(result.getMsg(),Toast.LENGTH_LONG);
                if(!result.getState().equals("200")){
                    return;
                }
                // The count goes up locally by one instead of reloading; for example, 4 becomes 5.
                bean.setCommentNum(bean.getCommentNum()+1);
                tvComment.setText(bean.getCommentNum()+"");
                // The new reply is put at index 0, so it shows at the top without a refresh and
                // pageNum stays as it was.
                adapter.getData().add(0,result.getData());
                adapter.notifyDataSetChanged();
            }
            @Override
            public void onError(Throwable e) {
                stopLoading();
                ToastUtils.showToast("网络异常",Toast.LENGTH_LONG);
            }
            @Override
            public void onComplete() {
                stopLoading();
            }
        });
    }

    private void postZan(String fkId,String type){
        HashMap<String,String> map = new HashMap<>();
        map.put("fkId",fkId);
        map.put("type",type);
        V4UserHomeInterface request = NetWorkManager.getInstance(this).
                retrofit.create(V4UserHomeInterface.class);
        Observable<HttpResult<String>> observable = request.postZan(map);
        observable.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<HttpResult<String>>() {
            @Override
            public void onSubscribe(Disposable d) {
            }

            @Override
            public void onNext(HttpResult<String> result) {
                // On rejection, like and the icon go back to the confirmed spot (0 or 1), and
                // cancelAnimation stops any playback still running.
                if(!result.getState().equals("200")){
                    ToastUtils.showToast(result.getMsg(),Toast.LENGTH_LONG);
                    like = bean.getSpot();
                    animationView.cancelAnimation();
                    animationView.setProgress(like);
                    return;
                }
                if("1".equals(type)){
                    // The count follows bean's confirmed state, not like; for example, spot 0 and
                    // 5 likes become spot 1 and 6 likes.
                    if(1==bean.getSpot()){
                        bean.setLikeNum(bean.getLikeNum()-1);
                        bean.setSpot(0);
                    }else{
                        bean.setLikeNum(bean.getLikeNum()+1);
                        bean.setSpot(1);
                    }
                    tvZan.setText(bean.getLikeNum()+"");
                }
            }

            @Override
            public void onError(Throwable e) {
                stopLoading();
                // A network failure rolls back the same way as a rejection, so the icon matches
                // the last confirmed state.
                like = bean.getSpot();
                animationView.cancelAnimation();
                animationView.setProgress(like);
                ToastUtils.showToast("网络异常",Toast.LENGTH_LONG);
            }

            @Override
            public void onComplete() {
                stopLoading();
            }
        });
    }
    //删除评论
    private void delCommentDialog(String id) {
        // The dialog comes from BaseDialog.creatDialog, and its title and buttons are found by id
        // in the layout_dialog view.
        AlertDialog dialog = BaseDialog.creatDialog(this,R.layout.layout_dialog, Gravity.CENTER);
        TextView title = dialog.findViewById(R.id.tv_dialog_title);
        Button cancel = dialog.findViewById(R.id.btn_cancel);
        Button ok = dialog.findViewById(R.id.btn_ok);

        title.setText("确认删除当前评论？");
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is closed before the request starts, so a second tap cannot reach
                // this listener again.
                dialog.dismiss();
                delComment(id);
            }
        });
    }

    private void delComment(String id){
        HashMap<String,String> map = new HashMap<>();
        // The id here is the reply's own id, passed in from the row, not the comment id field.
        map.put("id",id);
        V4UserHomeInterface request = NetWorkManager.getInstance(this).
                retrofit.create(V4UserHomeInterface.class);
        Observable<HttpResult<String>> observable = request.delComment(map);
        observable.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<HttpResult<String>>() {
            @Override
            public void onSubscribe(Disposable d) {
                startLoading();
            }

            @Override
            public void onNext(HttpResult<String> result) {
                if(!result.getState().equals("200")){
                    ToastUtils.showToast(result.getMsg(),Toast.LENGTH_LONG);
                    return;
                }
                ToastUtils.showToast("删除成功",100);
                // Removes the row at the index saved by the tapped delete button, not a row looked
                // up by id.
                adapter.removeData(position);
            }
            @Override
            public void onError(Throwable e) {
                stopLoading();
                ToastUtils.showToast("网络异常",Toast.LENGTH_LONG);
            }
            @Override
            public void onComplete() {
                stopLoading();
            }
        });
    }
    /**
     * Binds each reply row and shows the delete control on replies by the current user.
     */
    private class CommentAdapter extends CommonRecyclerAdapter<PostCommentEntity.ListBean>{
        public CommentAdapter(Context context, List<PostCommentEntity.ListBean> datas, int itemLayoutId) {
            super(context, datas, itemLayoutId);
        }

        @Override
        public void convert(final CommonRecyclerHolder holder, final PostCommentEntity.ListBean bean) {
            holder.setCircularImageByUrl(R.id.rivHead, bean.getHeadImg());
            holder.setText(R.id.tvName, bean.getNickname());
            holder.setText(R.id.tvTime, TimeFormatUtil.conversionTime(bean.getCreateTime()));
            holder.setText(R.id.tvContent, bean.getContent());
            TextView tvDel = (TextView) holder.getView(R.id.btnDel);
            // The stored user id defaults to an empty string, so with no stored id equals never
            // matches a real user id and the delete control stays hidden.
            String userId = (String) SharedPreferencesUtils.getParam("userId","");
            if(userId.equals(bean.getUserId())){
                tvDel.setVisibility(View.VISIBLE);
            }else{
                tvDel.setVisibility(View.GONE);
            }

            tvDel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The index is read at tap time, not at bind time, so it matches the row's
                    // place when the user taps.
                    position = holder.getListPosition();
                    delCommentDialog(bean.getId());
                }
            });
        }
    }
}
