/*
 * Shows a paged list of posts requested with type 1 and lets the user open a post, open its
 * author's page, comment on it or toggle a like from each row. Paging is driven through EventBus:
 * action 1105 reloads page 1, action 1110 appends the next page, and each list response or failure
 * posts action 1111 back. The position field records the row last clicked, and both postComment
 * and onActivityResult write into that row, so a row click must set it before either runs. The
 * rows shown are owned by the adapter built over datas in initData.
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
import android.view.Window;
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
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class PostfollowFragment extends BaseFrament {


    @BindView(R.id.recycler)
    MyRecyclerView recycler;

    /**
     * Handed to the adapter when it is built; later loads change the rows through adapter.setData
     * and addData, not through this field.
     */
    private List<PostListEntity.ListBean> datas = new ArrayList<>();
    private PostallAdapter adapter = null;

    /**
     * Pages are counted from 1, and each page holds up to pageSize (10) items.
     */
    private int pageNum = 1;
    private int pageSize = 10;

    /**
     * Index of the row last clicked. It is set before every row action, so a comment result or a
     * detail-screen result is written to the row that started it.
     */
    private int position = 0;

    @Override
    protected int findViewByLayout() {
        return R.layout.layout_v4_list_scroll;
    }

    @Override
    protected void initView() {
        // Paired with the unregister in onDestroy, so events 1105 and 1110 reach this fragment
        // only while it exists.
        EventBus.getDefault().register(this);
        // Nested scrolling is off, so this list does not hand scroll gestures to a parent on its
        // own. Further pages come from event 1110, not from this view.
        recycler.setNestedScrollingEnabled(false);
    }

    @Override
    protected void addListener() {

    }

    @Override
    protected void initData() {
        // The adapter must exist before getPostList runs, because the response callbacks call
        // adapter.setData and addData.
        adapter = new PostallAdapter(getActivity(), datas, R.layout.item_v4_user_postall);
        recycler.setAdapter(adapter);
        getPostList(false);
    }

    /**
     * isLoad true asks for the next page and appends it; false resets to page 1 and replaces the
     * list. After two next-page loads pageNum is 3, which asks for items 21 to 30. pageNum moves
     * before the request is sent and is moved back if a next-page request fails.
     */
    private void getPostList(boolean isLoad) {
        if (isLoad) {
            pageNum += 1;
        } else {
            pageNum = 1;
        }
        HashMap<String, String> map = new HashMap<>();
        // Values are sent as strings. With pageNum 2 and pageSize 10 the map is pageNum="2",
        // pageSize="10", type="1".
        map.put("pageNum", "" + pageNum);
        map.put("pageSize", "" + pageSize);
        map.put("type", "1");

        // The request runs on an IO thread and the callbacks run on the main thread, so the
        // adapter and toast calls below touch views on the UI thread.
        NetWorkManager.getInstance(getActivity()).retrofit.create(V4UserHomeInterface.class)
                .getPostList(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<HttpResult<PostListEntity>>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(HttpResult<PostListEntity> result) {

                        // Posted before the state check, so listeners hear back for failed
                        // responses as well as good ones.
                        EventBus.getDefault().post(new EventBusMsg(1111));
                        // Any state other than the string "200" counts as a failure. On a
                        // next-page attempt the page number is stepped back, so with pageNum 3
                        // failing it returns to 2 and the next 1110 asks for page 3 again.
                        if (!result.getState().equals("200")) {
                            if (isLoad) {
                                pageNum--;
                            }
                            ToastUtils.showToast(result.getMsg(), 1);
                            return;
                        }
                        // A response with no data leaves the rows as they are.
                        if (result.getData() == null) {
                            return;
                        }
                        if (isLoad) {
                            // addData appends the new page after the rows already shown, and
                            // setData replaces all rows with page 1.
                            adapter.addData(result.getData().getList());
                        } else {
                            adapter.setData(result.getData().getList());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Network failures also post 1111 and roll back a next-page step, the same
                        // as a non-200 state.
                        stopLoading();
                        if (isLoad) {
                            pageNum--;
                        }
                        ToastUtils.showToast("网络异常", 1);
                        EventBus.getDefault().post(new EventBusMsg(1111));
                    }

                    @Override
                    public void onComplete() {
                        stopLoading();
                        EventBus.getDefault().post(new EventBusMsg(1111));
                    }
                });
    }


    /**
     * 适配器
     */
    private class PostallAdapter extends CommonRecyclerAdapter<PostListEntity.ListBean> {

        public PostallAdapter(Context context, List<PostListEntity.ListBean> list, int layoutId) {
            super(context, list, layoutId);
        }

        @Override
        public void convert(CommonRecyclerHolder holder, PostListEntity.ListBean bean) {
            // convert runs again whenever a row view is reused, so every piece of row state below
            // is set in both branches. Otherwise a reused row could keep another post's comment
            // preview, images or like frame.
            LottieAnimationView animationView = (LottieAnimationView) holder.getView(R.id.animationView);
            holder.setCircularImageByUrl(R.id.rivHead, bean.getUserHeadImg());
            holder.setText(R.id.tvName, bean.getUserNickname());
            holder.setText(R.id.tvContent, bean.getContent());
            holder.setText(R.id.tvTime, bean.getCreateTime());

            LinearLayout contentLayout = (LinearLayout) holder.getView(R.id.layoutContent);
            holder.setText(R.id.tvCommentNum, "" + bean.getCommentNum());
            holder.setText(R.id.tvZanNum, "" + bean.getLikeNum());
            // The latest-comment preview shows only when the comment content is non-empty; empty
            // or null content hides layoutContent entirely.
            if (TextUtils.isEmpty(bean.getCommentContent())) {
                contentLayout.setVisibility(View.GONE);
            } else {
                contentLayout.setVisibility(View.VISIBLE);
                holder.setText(R.id.tvCommNickname, bean.getCommentUserNickname() + "：");
                holder.setText(R.id.tvComment, bean.getCommentContent());
            }

            // vip 1 shows the badge and a red name; any other value hides the badge but keeps its
            // space (INVISIBLE) and uses dark grey text.
            holder.getView(R.id.ivVip).setVisibility(1 == bean.getVip() ? View.VISIBLE : View.INVISIBLE);
            ((TextView) holder.getView(R.id.tvName)).setTextColor(Color.parseColor(1 == bean.getVip() ? "#F35454" : "#333333"));
            NineGridView nineGridView = (NineGridView) holder.getView(R.id.nineImgs);
            // imgs holds comma-separated URLs. For example, "a.jpg, b.jpg" becomes two ImageInfo
            // entries, "a.jpg" and "b.jpg". A new grid adapter is built on each bind.
            nineGridView.setVisibility(!TextUtils.isEmpty(bean.getImgs()) ? View.VISIBLE : View.GONE);
            if (!TextUtils.isEmpty(bean.getImgs())) {
                ArrayList<ImageInfo> imgs = initImgs(bean.getImgs().split(","));
                NineGridViewClickAdapter adapter = new NineGridViewClickAdapter(getActivity(), imgs);
                nineGridView.setAdapter(adapter);
            }

            // Like state is shown by jumping the animation straight to its last frame (liked) or
            // first frame, without playing it.
            if (1 == bean.getLike()) {
                animationView.setProgress(1.0f);
            } else {
                animationView.setProgress(0.0f);
            }

            // One listener serves the four view ids listed after it; the clicked view's id picks
            // the action.
            holder.setOnClickListener(new ListenerWithPosition.OnClickWithPositionListener() {
                @Override
                public void onClick(View v, int position, Object obj) {
                    // Taps that FastDoubleClick reports as too close to the previous one are
                    // dropped before position changes.
                    if (FastDoubleClick.isFastDoubleClick()) {
                        return;
                    }
                    PostfollowFragment.this.position = position;
                    Bundle bundle;
                    switch (v.getId()) {
                        case R.id.layout://详情
                            bundle = new Bundle();
                            bundle.putString("id", bean.getId());
                            // Request code 101 is what onActivityResult matches to copy changes
                            // from the detail screen back into this row.
                            mystartActivityForResult(PostDetailsActivity.class, bundle, 101);
                            break;
                        case R.id.rivHead://个人主页
                            bundle = new Bundle();
                            bundle.putString("userId", bean.getUserId());
                            mystartActivity(PostUserInfoActivity.class, bundle);
                            break;
                        case R.id.btnComment://评论
                            inputDialog(bean);
                            break;
                        // The row is updated before the server answers. With likeNum 5 and like 1,
                        // a tap makes it 4 and 0 and resets the animation. With like 0, it makes 6
                        // and 1 and plays the animation. postZan is then sent with the post id.
                        case R.id.layoutZan://点赞
                            if (1 == bean.getLike()) {
                                bean.setLikeNum(bean.getLikeNum() - 1);
                                bean.setLike(0);
                                animationView.cancelAnimation();
                                animationView.setProgress(0.0f);
                            } else {
                                bean.setLikeNum(bean.getLikeNum() + 1);
                                bean.setLike(1);
                                animationView.playAnimation();
                            }
                            holder.setText(R.id.tvZanNum, "" + bean.getLikeNum());
                            postZan(bean.getId());
                            break;
                    }
                }
            }, R.id.layout, R.id.rivHead, R.id.btnComment, R.id.layoutZan);
        }

        /**
         * Each entry is trimmed and used as both the thumbnail and the full-size URL, one
         * ImageInfo per entry in order.
         */
        private ArrayList<ImageInfo> initImgs(String[] str) {
            ArrayList<ImageInfo> imageList = new ArrayList<>();
            for (int i = 0; i < str.length; i++) {
                ImageInfo imageInfo = new ImageInfo();
                imageInfo.setThumbnailUrl(str[i].trim());
                imageInfo.setBigImageUrl(str[i].trim());
                imageList.add(imageInfo);
            }
            return imageList;
        }
    }


    /**
     * 评论
     */
    private void inputDialog(PostListEntity.ListBean bean) {
        final AlertDialog dialog = BaseDialog.creatDialog(getActivity(), R.layout.dialog_v4_comment, Gravity.BOTTOM);
        Window window = dialog.getWindow();
        window.setWindowAnimations(0);
        final EditText etInput = (EditText) dialog.findViewById(R.id.etInput);
        TextView btnSubmit = (TextView) dialog.findViewById(R.id.btnSubmit);
        btnSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String content = "" + etInput.getText();
                if (TextUtils.isEmpty(content)) {
                    ToastUtils.showToast("请输入评论", 100);
                    return;
                }
                dialog.dismiss();
                postComment(content, bean.getId());
            }
        });

        // Runs on every dismissal, whether after submit or by cancel, so the keyboard opened below
        // is always hidden again.
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                SoftInputUtils.hideSoftInput(getActivity(), etInput);
            }
        });

        //延迟弹出软键盘
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // The delay lets the dialog be shown before the keyboard is raised and etInput
                // takes focus.
                SoftInputUtils.showSoftInput(getActivity());
                etInput.setFocusable(true);
                etInput.setFocusableInTouchMode(true);
                etInput.requestFocus();
            }
        }, 50);
    }


    /**
     * 评论接口
     *
     * @param content
     * @param momentsId
     */
    private void postComment(String content, String momentsId) {
        HashMap<String, String> map = new HashMap<>();
        map.put("content", content);
        map.put("level", "0");
        map.put("momentsId", momentsId);
        NetWorkManager.getInstance(getActivity()).retrofit.create(V4UserHomeInterface.class)
                .postComment(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<HttpResult<PostCommentEntity.ListBean>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // The loading indicator started here is stopped in onError or onComplete.
                        startLoading();
                    }

                    @Override
                    public void onNext(HttpResult<PostCommentEntity.ListBean> result) {

                        ToastUtils.showToast(result.getMsg(), 1);
                        if (!result.getState().equals("200")) {
                            return;
                        }
                        if (result.getData() == null) {
                            return;
                        }
                        // position still names the row whose comment button opened the dialog,
                        // because that click set it.
                        adapter.getData().get(position).setCommentContent(result.getData().getContent());
                        adapter.getData().get(position).setCommentUserNickname(result.getData().getNickname());
                        adapter.getData().get(position).setCommentNum(adapter.getData().get(position).getCommentNum() + 1);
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

    //点赞
    private void postZan(String fkId) {
        HashMap<String, String> map = new HashMap<>();
        map.put("fkId", fkId);
        map.put("type", "0");
        NetWorkManager.getInstance(getActivity()).retrofit.create(V4UserHomeInterface.class)
                .postZan(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<HttpResult<String>>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(HttpResult<String> result) {
                        if (!result.getState().equals("200")) {
                            ToastUtils.showToast(result.getMsg(), 1);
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
     * 1105 reloads from page 1, and 1110 appends the next page. Any other action is ignored.
     */
    @Subscribe
    public void onEvent(EventBusMsg msg) {
        if (msg.getAction() == 1105) {
            getPostList(false);
        } else if (msg.getAction() == 1110) {
            getPostList(true);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }


    /**
     * Only request 101, from the detail screen, is handled. Result 101 copies like, commentNum and
     * likeNum into the row at position, with any missing extra read as 0. With no intent it only
     * refreshes. Result 102 removes that row.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (101 == requestCode && 101 == resultCode) {
            if (data != null) {
                int like = data.getIntExtra("like", 0);
                int commentNum = data.getIntExtra("commentNum", 0);
                int likeNum = data.getIntExtra("likeNum", 0);
                adapter.getData().get(position).setLike(like);
                adapter.getData().get(position).setCommentNum(commentNum);
                adapter.getData().get(position).setLikeNum(likeNum);
            }
            adapter.notifyDataSetChanged();
        } else if (101 == requestCode && 102 == resultCode) {//删除数据
            adapter.removeData(position);
        }

    }

}
