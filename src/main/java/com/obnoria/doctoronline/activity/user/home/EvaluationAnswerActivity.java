/*
 * Runs a questionnaire as one page per question. It reads a questionnaire id and a list of
 * subjects from the starting intent, builds an ItemQuestionsEntity and an AnswerFragment for each
 * subject, and shows them in a ViewPager. Answers arrive as EventBus messages and are kept by page
 * position in answerBack. The next button's label decides whether a click moves forward or
 * submits, and a page-change listener keeps that label, the progress bar and the question counters
 * in step with the current page. Submitting joins the answers and posts them with the
 * questionnaire id; on success it opens the result screen with the returned scores and closes this
 * one.
 */
package com.obnoria.doctoronline.activity.user.home;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.common.myapplibrary.BaseCommonActivity;
import com.common.myapplibrary.BaseTitleBar;
import com.common.myapplibrary.adapter.CommonViewPagerAdapter;
import com.common.myapplibrary.gson.HttpResult;
import com.common.myapplibrary.utils.ToastUtils;
import com.common.myapplibrary.view.ViewPagerCompat;
import com.obnoria.doctoronline.NetWorkManager;
import com.obnoria.doctoronline.R;
import com.obnoria.doctoronline.api.UserHomeInterface;
import com.obnoria.doctoronline.entity.EventBusMsg;
import com.obnoria.doctoronline.entity.ItemQuestionsEntity;
import com.obnoria.doctoronline.entity.QuestionnaireAnswerEntity;
import com.obnoria.doctoronline.entity.QuestionnaireSubjectVoQueryEntity;
import com.obnoria.doctoronline.fragment.user.AnswerFragment;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 量表评测答题页面
 */
public class EvaluationAnswerActivity extends BaseCommonActivity {

    @BindView(R.id.titleBar)
    BaseTitleBar titleBar;
    @BindView(R.id.tvTitleNumber)
    TextView tvTitleNumber;
    @BindView(R.id.progress)
    ProgressBar progress;
    @BindView(R.id.viewpager)
    ViewPagerCompat viewpager;
    @BindView(R.id.btnLast)
    TextView btnLast;
    @BindView(R.id.btnNext)
    TextView btnNext;
    @BindView(R.id.tvProgressBar)
    TextView tvProgressBar;
    /**
     * Created in initData; the page listener reads its count, so it must be set before any page
     * change.
     */
    private CommonViewPagerAdapter adapter = null;

    /**
     * Holds one entry per subject, in subjectList order; its size is the question count checked at
     * submission.
     */
    private List<ItemQuestionsEntity> datas = new ArrayList<>();
    /**
     * Fragments for the pager, index-aligned with datas, so page position equals question index.
     */
    private List<Fragment> list = new ArrayList<>();
    private String questionnaireId; //问卷id
    /**
     * Maps page position to the answer text sent by that page's fragment; a position has an entry
     * only after its fragment has posted an answer.
     */
    private HashMap<Integer, String> answerBack = new HashMap<>(); //答案

    @Override
    protected int findViewByLayout() {
        return R.layout.activity_user_evaluation_answer;
    }


    /**
     * Filled from the intent in initView and read by createSubject, so initView has to run before
     * initData.
     */
    private List<QuestionnaireSubjectVoQueryEntity.DataBean> subjectList;

    @Override
    protected void initView() {
        setImmerseLayout(titleBar.layout_title, false);

        questionnaireId = getIntent().getStringExtra("questionnaireId");
        subjectList = (List<QuestionnaireSubjectVoQueryEntity.DataBean>) getIntent().getSerializableExtra("subject");

        // Falls back to "评测" when the intent carries no title extra.
        titleBar.setTitle(getIntent().getExtras().getString("title", "评测"));


        // This registration is matched by the unregister in onDestroy, so answers can be received
        // for the whole life of the screen.
        EventBus.getDefault().register(this);
    }

    /**
     * 根据题目列表创建题目数据和答题页面
     */
    private void createSubject() {
        // Cleared so that datas reflects only the current subjectList.
        datas.clear();

        ItemQuestionsEntity entity;
        for (int i = 0; i < subjectList.size(); i++) {
            entity = new ItemQuestionsEntity();
            entity.setId(subjectList.get(i).getId());
            entity.setTitle(subjectList.get(i).getName());

            // Each subject item becomes an option with score 0 and not selected, which is the
            // state its fragment receives.
            List<ItemQuestionsEntity.Option> list = new ArrayList<>();
            for (int j = 0; j < subjectList.get(i).getSubjectItemList().size(); j++) {
                ItemQuestionsEntity.Option option = new ItemQuestionsEntity.Option();
                option.setId(subjectList.get(i).getSubjectItemList().get(j).getId());
                option.setTitle(subjectList.get(i).getSubjectItemList().get(j).getName());
                option.setScore(0f);
                option.setSelect(false);
                list.add(option);
            }
            entity.setOptions(list);

            datas.add(entity);
        }


        for (int i = 0; i < datas.size(); i++) {
            AnswerFragment fragment = AnswerFragment.getInstance(i, datas.get(i));
            // Here list is the fragment field, because the options list declared inside the first
            // loop is out of scope.
            list.add(fragment);
        }

        // The first page shows at start, so the counters begin at question 1. With one question or
        // none, the button starts as submit because there is no next page. For example, 3
        // questions give max 3, the next label and "1/3".
        progress.setMax(datas.size());
        tvTitleNumber.setText("第 " + 1 + " 题");
        if (datas.size() <= 1) {
            btnNext.setText("提交");
        } else {
            btnNext.setText("下一题");
        }
        tvProgressBar.setText("1" + "/" + datas.size());
    }

    @Override
    protected void initData() {
        createSubject();
        //加载适配器
        adapter = new CommonViewPagerAdapter(getSupportFragmentManager(), list);
        viewpager.setAdapter(adapter);
        // Emptied after the pager is built so that no earlier answers remain.
        answerBack.clear();
    }

    @Subscribe
    public void OnEvent(EventBusMsg msg) {
        // Only action 1010 is recorded; a later message for the same position replaces the earlier
        // answer.
        if (msg.getAction() == 1010) {
            answerBack.put(msg.getPosition(), msg.getMsg());
        }
    }

    /**
     * viewpager页面切换监听:适配器切换过程中会触发
     */
    @Override
    protected void addListener() {
        viewpager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            // Positions count from 0, so the shown number is position + 1. With 5 pages, selecting
            // position 4 sets the label to submit, the progress to 5 and the counter to "5/5"; any
            // other position gets the next label.
            @Override
            public void onPageSelected(int position) {
                // 如果是最后一道题 按钮显示提交，不是最后一道题显示下一题
                if (position == adapter.getCount() - 1) {
                    btnNext.setText("提交");
                } else {
                    btnNext.setText("下一题");
                }
                progress.setProgress(position + 1);
                tvTitleNumber.setText("第 " + (position + 1) + " 题");
                tvProgressBar.setText((position + 1) + "/" + adapter.getCount());
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }

    @OnClick({R.id.btnLast, R.id.btnNext, R.id.btn_title_left})
    public void myClick(View view) {
        // Branches on the id of the clicked view, since all three bound views share this method.
        switch (view.getId()) {
            case R.id.btn_title_left:
                finish();
                break;
            // Going back is refused on the first page, where the current item minus 1 would be
            // negative.
            case R.id.btnLast:
                //上一题
                if ((viewpager.getCurrentItem() - 1) < 0) {
                    ToastUtils.showToast("当前已经是第一题了！", 100);
                    return;
                } else {
                    viewpager.setCurrentItem(viewpager.getCurrentItem() - 1);
                }
                break;
            // The label set by onPageSelected picks the branch, so the text compared here must
            // match that text exactly. Moving forward requires a non-empty answer for the current
            // page.
            case R.id.btnNext:
                //下一题或提交
                if ("下一题".equals(btnNext.getText() + "")) {
                    if (!answerBack.containsKey(viewpager.getCurrentItem()) || TextUtils.isEmpty(answerBack.get(viewpager.getCurrentItem()))) {
                        ToastUtils.showToast("当前题目还没有做答", 1);
                        return;
                    }
                    viewpager.setCurrentItem(viewpager.getCurrentItem() + 1);
                } else {
                    //提交
                    if (answerBack.size() != datas.size()) {
                        ToastUtils.showToast("题目还没有答完", 1);
                        return;
                    }
                    // Reached only when answerBack has as many entries as datas has questions.
                    submitAnswer();
                }
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistered after super.onDestroy so that no further answer events reach this activity.
        EventBus.getDefault().unregister(this);
    }

    /**
     * 提交问卷
     */
    private void submitAnswer() {
        // Each answer is appended followed by a comma, and the substring below cuts at the last
        // comma; for example, "a" and "b" give "a,b," and then "a,b".
        StringBuffer stringBuffer = new StringBuffer();
        for (Integer key : answerBack.keySet()) {
            stringBuffer.append(answerBack.get(key) + ",");
        }
        // The request runs on an io thread and its result is delivered on the main thread, where
        // the views and activity calls below are used.
        NetWorkManager.getInstance(EvaluationAnswerActivity.this).retrofit.create(UserHomeInterface.class)
                .saveQuestionnaire(questionnaireId, stringBuffer.substring(0, stringBuffer.lastIndexOf(",")))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<HttpResult<QuestionnaireAnswerEntity>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // The loading indicator started here is stopped in onError or onComplete.
                        startLoading();
                    }

                    @Override
                    public void onNext(HttpResult<QuestionnaireAnswerEntity> httpResult) {
                        // Only state "200" counts as success; any other state shows the server's
                        // message and keeps the user on this page.
                        if (httpResult.getState().equals("200")) {
                            Bundle bundle = new Bundle();
                            bundle.putString("questionnaireId", questionnaireId);//问卷
                            bundle.putFloat("grade", httpResult.getData().getGrade());//分数
                            bundle.putFloat("totalGrade", httpResult.getData().getTotalGrade());//总分
                            bundle.putString("detail", httpResult.getData().getDetail());//评测提示
                            bundle.putString("title", httpResult.getData().getName());//标题
                            // The result screen receives the questionnaire id plus the grade,
                            // total grade, detail and name from the response, and this screen
                            // finishes so that going back does not return to the answered
                            // questions.
                            mystartActivity(EvaluationResultActivity.class, bundle);
                            finish();
                        } else {
                            ToastUtils.showToast(httpResult.getMsg(), 1);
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
}
