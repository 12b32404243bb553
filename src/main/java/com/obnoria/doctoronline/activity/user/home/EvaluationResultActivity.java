/*
 * Shows the result of a questionnaire evaluation and a paged list of related articles, and lets
 * the user forward the result to a doctor by instant message. The score, total, result text and
 * title arrive as intent extras and are drawn once in initView. initData attaches ArticleAdapter
 * and asks for page 1 through loadData, which the pull-to-refresh and load-more listeners reuse.
 * loadData and its observer share pageIndex, which tracks the last page requested and is reset or
 * stepped back depending on the outcome. myClick reads a VIP flag and the doctor account from
 * SharedPreferences to decide whether an automatic summary message goes out before the chat opens.
 */
package com.obnoria.doctoronline.activity.user.home;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.common.myapplibrary.BaseCommonActivity;
import com.common.myapplibrary.BaseTitleBar;
import com.common.myapplibrary.adapter.CommonRecyclerAdapter;
import com.common.myapplibrary.adapter.CommonRecyclerHolder;
import com.common.myapplibrary.adapter.ListenerWithPosition;
import com.common.myapplibrary.utils.FastDoubleClick;
import com.common.myapplibrary.utils.SharedPreferencesUtils;
import com.common.myapplibrary.utils.ToastUtils;
import com.common.myapplibrary.view.MyRecyclerView;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.obnoria.doctoronline.NetWorkManager;
import com.obnoria.doctoronline.R;
import com.obnoria.doctoronline.api.UserHomeInterface;
import com.obnoria.doctoronline.entity.ArticleListEntity;
import com.obnoria.doctoronline.nimkit.SessionHelper;

import io.netopen.hotbitmapgg.library.view.RingProgressBar;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;

public class EvaluationResultActivity extends BaseCommonActivity {

    @BindView(R.id.titleBar)
    BaseTitleBar titleBar;
    @BindView(R.id.recyclerArticle)
    MyRecyclerView recyclerArticle;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.progress)
    RingProgressBar progress;
    @BindView(R.id.tvResult)
    TextView tvResult;
    @BindView(R.id.btnIM)
    TextView btnIM;
    @BindView(R.id.tvScore)
    TextView tvScore;
    //适配器
    private ArticleAdapter articleAdapter = null;
    /**
     * Sent as the objIds parameter of every article request.
     */
    private String questionnaireId = "";
    /**
     * Result text shown in tvResult and copied into the automatic message.
     */
    private String detail = "";
    /**
     * Questionnaire title, used only in the automatic message text.
     */
    private String title = "";
    //分数
    private float grade;
    //总分数
    private float totalGrade;

    /**
     * Page last requested from the server, starting at 1. loadData resets it on refresh and steps
     * it on load-more.
     */
    private int pageIndex = 1;

    @Override
    protected int findViewByLayout() {
        return R.layout.activity_user_evaluation_result;
    }

    @Override
    protected void initView() {
        setImmerseLayout(titleBar.layout_title, true);
        questionnaireId = getIntent().getStringExtra("questionnaireId");
        detail = getIntent().getStringExtra("detail");
        // Missing score extras default to 0, which leaves the ring at 0 of 0.
        grade = getIntent().getFloatExtra("grade", 0);
        totalGrade = getIntent().getFloatExtra("totalGrade", 0);
        // Unlike the other extras, title is read through getExtras(). An absent key gives an empty
        // string rather than null.
        title = getIntent().getExtras().getString("title", "");
        // The ring takes ints, so fractional scores are truncated: a grade of 7.5 shows as 7 on
        // the ring while tvScore prints 7.5, and a whole score such as 8 prints as 8.0.
        progress.setProgress((int) grade);
        progress.setMax((int) totalGrade);
        tvResult.setText(detail);
        tvScore.setText(grade + "");
    }

    @Override
    protected void initData() {
        articleAdapter = new ArticleAdapter(this, R.layout.layout_item_article);
        recyclerArticle.setAdapter(articleAdapter);
        // The first load behaves like a refresh, so it starts from page 1 and replaces the list.
        loadData(false);
    }

    @Override
    protected void addListener() {
        // Pull-to-refresh restarts from page 1, and pulling up at the end asks for the next page.
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                loadData(false);
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                loadData(true);
            }
        });
    }


    /**
     * Requests one page of 10 articles for this questionnaire. isLoadMore chooses both the page
     * arithmetic and whether the reply replaces or appends the adapter's rows.
     */
    private void loadData(boolean isLoadMore) {
        if (isLoadMore) {
            // pageIndex is incremented before the request is sent. A load-more that comes back
            // empty still leaves it on the page that was asked for; a failed one moves it back.
            pageIndex++;
        } else {
            pageIndex = 1;
        }
        Map<String, String> map = new HashMap<>();
        map.put("pageNum", pageIndex + "");
        map.put("pageSize", "10");
        map.put("address", "0");
        map.put("objIds", questionnaireId);
        NetWorkManager.getInstance(EvaluationResultActivity.this).retrofit.create(UserHomeInterface.class)
                .getArticleList(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ArticleListEntity>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        startLoading();
                    }

                    @Override
                    public void onNext(ArticleListEntity entity) {
                        if (entity.getCode() == 200) {
                            if (isLoadMore) {
                                // An empty page adds nothing, so the rows already shown stay as
                                // they are.
                                if (entity.getData().getList().size() > 0) {
                                    articleAdapter.addData(entity.getData().getList());
                                }
                            } else {
                                // A refresh replaces all rows, even with an empty list.
                                articleAdapter.setData(entity.getData().getList());
                            }
                        } else {
                            // A non-200 reply leaves the rows unchanged. onComplete still follows
                            // it, so the refresh indicators close as successful.
                            ToastUtils.showToast(entity.getMsg(), 1);
                            if (isLoadMore) {
                                pageIndex--;
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        stopLoading();
                        if (isLoadMore) {
                            pageIndex--;
                        }
                        ToastUtils.showToast("网络异常", 1);
                        // Both indicators are closed, whichever gesture started the load.
                        refreshLayout.finishLoadMore(false);
                        refreshLayout.finishRefresh(false);
                    }

                    @Override
                    public void onComplete() {
                        stopLoading();
                        refreshLayout.finishLoadMore(true);
                        refreshLayout.finishRefresh(true);
                    }
                });
    }


    @OnClick({R.id.btn_title_left, R.id.btnIM})
    public void myClick(View view) {
        switch (view.getId()) {
            case R.id.btn_title_left:
                finish();
                break;
            case R.id.btnIM:
                // VIP status and the doctor's account id come from stored preferences. Absent
                // values give false and an empty id.
                boolean vip_Status = (boolean) SharedPreferencesUtils.getParam("vip_status", false);
                String doctorIm = (String) SharedPreferencesUtils.getParam("doctorUserId", "");
                if (vip_Status) {
                    // For VIP users, an automatic summary of title, score and result text goes to
                    // the doctor before the chat opens.
                    startLoading();
                    IMMessage message = MessageBuilder.createTextMessage(
                            doctorIm, // 聊天对象的 ID，如果是单聊，为用户帐号，如果是群聊，为群组 ID
                            SessionTypeEnum.P2P, // 聊天类型，单聊或群聊
                            "[自动]" + title + "\n评分：" + tvScore.getText() + "\n结果：" + tvResult.getText()
                            //[自动]+评估表标题+Enter+评分：XXX+Enter+结果：XXXX
                    );
                    // The send result is not observed. The fixed 1500 ms delay below is the only
                    // wait before the session opens, and the loading indicator stays up during it.
                    NIMClient.getService(MsgService.class).sendMessage(message, false);
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            stopLoading();
                            SessionHelper.startP2PSession(EvaluationResultActivity.this, doctorIm);
                        }
                    }, 1500);
                } else {
                    // Non-VIP users get the chat without any automatic message.
                    SessionHelper.startP2PSession(this, doctorIm);
                }
                break;
        }
    }


    //adapter
    private class ArticleAdapter extends CommonRecyclerAdapter<ArticleListEntity.DataBean.ListBean> {
        public ArticleAdapter(Context context, int layoutId) {
            super(context, layoutId);
        }

        @Override
        public void convert(CommonRecyclerHolder holder, final ArticleListEntity.DataBean.ListBean bean) {
            // The divider under the last row is hidden but keeps its space; with 10 rows, only
            // position 9 is INVISIBLE.
            holder.getView(R.id.line).setVisibility(holder.getListPosition() == getData().size() - 1 ? View.INVISIBLE : View.VISIBLE);
            ImageView video = (ImageView) holder.getView(R.id.imVideo);
            holder.setText(R.id.tvTitle, bean.getName());
            holder.setText(R.id.tvTime, bean.getCreateTime());
            holder.setText(R.id.tvLookNum, bean.getBrowseNum() + "");
            holder.setImageByUrl(R.id.ivCover, bean.getImg());
            // The video marker shows whenever the article has a non-empty video value.
            if (TextUtils.isEmpty(bean.getVideo())) {
                video.setVisibility(View.GONE);
            } else {
                video.setVisibility(View.VISIBLE);
            }
            if (1 == bean.getIsTop()) {
                holder.getView(R.id.ivTop).setVisibility(View.VISIBLE);
            } else {
                holder.getView(R.id.ivTop).setVisibility(View.GONE);

            }
            // The read marker appears only on articles that are not pinned, so a pinned article
            // never shows both icons.
            if (1 != bean.getIsTop() && 1 == bean.getIsRead()) {
                holder.getView(R.id.viewRead).setVisibility(View.VISIBLE);
            } else {
                holder.getView(R.id.viewRead).setVisibility(View.GONE);
            }
            holder.setOnClickListener(new ListenerWithPosition.OnClickWithPositionListener() {
                @Override
                public void onClick(View view, int position, Object item) {
                    // Rapid repeated taps are dropped so the detail screen is not opened twice.
                    if (FastDoubleClick.isFastDoubleClick()) {
                        return;
                    }
                    Bundle bundle = new Bundle();
                    // Only the article id is passed on, under the key "id".
                    bundle.putString("id", bean.getId());
                    mystartActivity(ArticleDetailsActivity.class, bundle);
                }
            }, R.id.layout);
        }
    }

}
