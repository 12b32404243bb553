/*
 * Runs an assessment questionnaire with one question per pager page and branching between
 * questions. getSubjectList fetches the questions in groups, and createSubject flattens them into
 * datas and builds one V4AnswerFragment per question. Answers arrive through EventBus as strings
 * keyed by page in answerBack. When an answer's second comma field is "1", subjectJump follows
 * that question's next node instead of the next page, and going back always uses the question's
 * stored previous node. The submit button runs submitAnswer, which posts the answered path, then
 * opens MemberIntrdrouctVipActivity and closes this screen.
 */
package com.obnoria.doctoronline.v4.activity.user;

import android.os.Handler;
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
import com.common.myapplibrary.utils.LogUtil;
import com.common.myapplibrary.utils.ToastUtils;
import com.obnoria.doctoronline.NetWorkManager;
import com.obnoria.doctoronline.R;
import com.obnoria.doctoronline.entity.EventBusMsg;
import com.obnoria.doctoronline.entity.ItemQuestionsEntity;
import com.obnoria.doctoronline.v4.fragment.user.V4AnswerFragment;
import com.obnoria.doctoronline.v4.v4api.V4UserHomeInterface;
import com.obnoria.doctoronline.v4.v4entity.SubjectEntity;
import com.obnoria.doctoronline.view.NoScrollViewPager;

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
 * 答题
 */
public class AssessAnswerActivity extends BaseCommonActivity {

    @BindView(R.id.titleBar)
    BaseTitleBar titleBar;
    @BindView(R.id.tvTitleNumber)
    TextView tvTitleNumber;
    @BindView(R.id.progress)
    ProgressBar progress;
    @BindView(R.id.viewpager)
    NoScrollViewPager viewpager;
    @BindView(R.id.btnNext)
    TextView btnNext;
    /**
     * Created only once questions load; createSubject returns before this when the server sends
     * none, leaving it null.
     */
    private CommonViewPagerAdapter adapter = null;
    /**
     * Questions in flat pager order: all of group 1, then group 2, and so on, so a question's
     * index here is its page number.
     */
    private List<ItemQuestionsEntity> datas = new ArrayList<>();
    private List<Fragment> list = new ArrayList<>();
    /**
     * Maps a page number to an answer string of the form "a,b"; only field b is tested, where "1"
     * means follow the question's next node.
     */
    private HashMap<Integer, String> answerBack = new HashMap<>();
    /**
     * Number of groups. Groups are numbered from 1, so a question is in the last group when its
     * group equals this value.
     */
    int groupNum = 0;

    @Override
    protected void initView() {
        setImmerseLayout(titleBar.layout_title, true);

        // Registered here and unregistered in onDestroy, so answer events reach OnEvent for as
        // long as the screen exists.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void initData() {
        answerBack.clear();
        getSubjectList();
    }


    /**
     * EventBus calls this for each posted EventBusMsg; only action 1010 is handled, with
     * getPosition as the page and getMsg as the answer string.
     */
    @Subscribe
    public void OnEvent(EventBusMsg msg) {
        if (msg.getAction() == 1010) {
            answerBack.put(msg.getPosition(), msg.getMsg());
            /*
             * 如果点击了选项自动跳转到下一题
             * */
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    // Runs 500 ms later, after the answer is already in answerBack, so the
                    // answered check in subjectJump passes.
                    subjectJump("下一题");
                }
            }, 500);

            /*
             * 如果当前题目属于最后一组并且结果的第二项为1，则替换下一题按钮的文字为提交
             * */
            if (datas.get(msg.getPosition()).getGroup()==groupNum){
                // The label changes at once; if the delayed jump then lands on another page,
                // onPageSelected sets the label again from that page's position.
                if ("1".equals(msg.getMsg().split(",")[1])){
                    btnNext.setText("提交");
                }
            }
        }
    }

    @Override
    protected void addListener() {
        viewpager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // The last page always offers submit, and any other page shows next, which also
                // clears a submit label set by OnEvent.
                if (position == adapter.getCount() - 1) {
                    btnNext.setText("提交");
                } else {
                    btnNext.setText("下一题");
                }
                // The progress maximum is the question count, so page 0 shows 1 of n.
                progress.setProgress(position + 1);
                tvTitleNumber.setText("第 " + (position + 1) + " 题");
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }


    @OnClick({R.id.btn_title_left, R.id.btnNext, R.id.btnLast})
    public void myClick(View view) {
        switch (view.getId()) {
            case R.id.btn_title_left:
                finish();
                break;
            case R.id.btnNext:
                // The button's current label decides its action: "下一题" moves on, and any other
                // label submits.
                if ("下一题".equals("" + btnNext.getText())) {
                    subjectJump("下一题");
                } else {
                    // Submitting requires the current page to have a non-empty answer.
                    if (!answerBack.containsKey(viewpager.getCurrentItem()) ||
                            TextUtils.isEmpty(answerBack.get(viewpager.getCurrentItem()))) {
                        ToastUtils.showToast("当前题目还没有做答", 1);
                        return;
                    }
                    submitAnswer();
                }
                break;
            case R.id.btnLast:
                subjectJump("上一题");
                break;
        }
    }


    /*
     * 跳转指定的题目
     * */
    private void subjectJump(String type) {
        // Back checks only that this is not page 0, then goes to the current question's previous
        // node rather than to page minus 1, so the return path depends on the server's previous
        // index.
        if ("上一题".equals(type)) {
            if (viewpager.getCurrentItem() - 1 < 0) {
                ToastUtils.showToast("当前已经是第一题了！", 100);
                return;
            }
            viewpager.setCurrentItem(datas.get(viewpager.getCurrentItem()).getLastNode());
        } else if ("下一题".equals(type)) {
            if (!answerBack.containsKey(viewpager.getCurrentItem()) ||
                    TextUtils.isEmpty(answerBack.get(viewpager.getCurrentItem()))) {
                ToastUtils.showToast("当前题目还没有做答", 1);
                return;
            }
            // Example: the answer "7,1" on a question whose next node is 5 jumps to page 5, while
            // "7,0" goes to the following page. Node values are used directly as flat page
            // numbers.
            if ("1".equals(answerBack.get(viewpager.getCurrentItem()).split(",")[1])) {
                viewpager.setCurrentItem(datas.get(viewpager.getCurrentItem()).getNextNode());
            } else {
                viewpager.setCurrentItem(viewpager.getCurrentItem() + 1);
            }
        }
    }

    /**
     * Flattens the groups in order and numbers them from 1. Example: groups of 3 and 2 questions
     * give five pages with groups 1,1,1,2,2 and groupNum 2.
     */
    private void createSubject(List<List<SubjectEntity>> data) {
        if (null == data || data.size() <= 0) {
            ToastUtils.showToast("暂时没有题目，请联系管理员添加", 1000);
            return;
        }
        groupNum = data.size();
        datas.clear();
        for (int i = 0; i < data.size(); i++) {
            //第一个维度下面有多少个第二维度
            for (int j = 0; j < data.get(i).size(); j++) {
                ItemQuestionsEntity itemQuestionsEntity = new ItemQuestionsEntity();
                itemQuestionsEntity.setId(data.get(i).get(j).getId());
                itemQuestionsEntity.setTitle(data.get(i).get(j).getTitle());
                itemQuestionsEntity.setGroup((i + 1));
                LogUtil.v("TAG--", data.get(i).get(j).getPreIndex() + "----" + data.get(i).get(j).getNextIndex());
                itemQuestionsEntity.setLastNode(data.get(i).get(j).getPreIndex());
                itemQuestionsEntity.setNextNode(data.get(i).get(j).getNextIndex());
                List<ItemQuestionsEntity.Option> optionList = new ArrayList<>();
                for (int k = 0; k < data.get(i).get(j).getItemList().size(); k++) {
                    ItemQuestionsEntity.Option option = new ItemQuestionsEntity.Option();
                    // Each item is cast to ItemListBean, so every element of getItemList must be
                    // one.
                    option.setId(((SubjectEntity.ItemListBean) data.get(i).get(j).getItemList().get(k)).getId());
                    option.setTitle(((SubjectEntity.ItemListBean) data.get(i).get(j).getItemList().get(k)).getItem());
                    option.setScore(((SubjectEntity.ItemListBean) data.get(i).get(j).getItemList().get(k)).getScore());
                    option.setSkip(((SubjectEntity.ItemListBean) data.get(i).get(j).getItemList().get(k)).getSkip());
                    option.setSelect(false);
                    optionList.add(option);
                }
                itemQuestionsEntity.setOptions(optionList);
                datas.add(itemQuestionsEntity);
            }
        }

        // The fragments follow the order of datas, so page i shows question i.
        for (int i = 0; i < datas.size(); i++) {
            Fragment fgt = V4AnswerFragment.getInstance(i, datas.get(i));
            list.add(fgt);
        }
        progress.setMax(datas.size());
        tvTitleNumber.setText("第 " + 1 + " 题");

        // onPageSelected does not fire for the first page shown, so the first label is set here,
        // and a single question starts on submit.
        if (datas.size() <= 1) {
            btnNext.setText("提交");
        } else {
            btnNext.setText("下一题");
        }
        adapter = new CommonViewPagerAdapter(getSupportFragmentManager(), list);
        viewpager.setAdapter(adapter);
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Matches the register call in initView.
        EventBus.getDefault().unregister(this);
    }

    /**
     * 获取题目列表
     */
    private void getSubjectList() {
        NetWorkManager.getInstance(this).retrofit.create(V4UserHomeInterface.class).
                getSubjectList().subscribeOn(Schedulers.io()).
                observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<HttpResult<List<List<SubjectEntity>>>>() {
            @Override
            public void onSubscribe(Disposable d) {
                startLoading();
            }

            @Override
            public void onNext(HttpResult<List<List<SubjectEntity>>> stringHttpResult) {
                // The state is compared as the string "200"; any other value shows the server
                // message and builds nothing.
                if (!"200".equals(stringHttpResult.getState())) {
                    ToastUtils.showToast(stringHttpResult.getMsg(), 100);
                    return;
                }
                createSubject(stringHttpResult.getData());
            }

            @Override
            public void onError(Throwable e) {
                e.printStackTrace();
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
     * 提交问卷
     */
    private void submitAnswer() {
        // Joins the first field of each answer on the path from the first page to the current one,
        // following skips, with commas and drops the trailing comma; "12,0" and "15,1" give
        // "12,15". The first page is always answered by now, so lastIndexOf finds a comma.
        StringBuffer stringBuffer = new StringBuffer();
        int position = 0;
        while (answerBack.containsKey(position) && !TextUtils.isEmpty(answerBack.get(position))) {
            String[] fields = answerBack.get(position).split(",");
            stringBuffer.append(fields[0] + ",");
            // Stops at the current page, so answers kept for later pages after going back are left
            // out.
            if (position >= viewpager.getCurrentItem()) {
                break;
            }
            int nextPosition = "1".equals(fields[1]) ? datas.get(position).getNextNode() : position + 1;
            // A node that does not move forward ends the walk, so a loop in the skip data cannot
            // run forever.
            if (nextPosition <= position) {
                break;
            }
            position = nextPosition;
        }
        NetWorkManager.getInstance(this).retrofit.create(V4UserHomeInterface.class).
                postSubjectAnswer(stringBuffer.substring(0, stringBuffer.lastIndexOf(","))).subscribeOn(Schedulers.io()).
                observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<HttpResult<Object>>() {
            @Override
            public void onSubscribe(Disposable d) {
                startLoading();
            }

            @Override
            public void onNext(HttpResult<Object> data) {
                // On success, posts EventBusMsg(100) for other subscribers, opens
                // MemberIntrdrouctVipActivity and closes this screen; otherwise the server message
                // is shown and the user can submit again.
                if (data.getState().equals("200")) {
                    EventBus.getDefault().post(new EventBusMsg(100));
                    mystartActivity(MemberIntrdrouctVipActivity.class);
                    finish();
                } else {
                    ToastUtils.showToast(data.getMsg(), 1);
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


    @Override
    protected int findViewByLayout() {
        return R.layout.activity_v4_user_assess_answer;
    }
}
