/*
 * Searches the doctor's patient list by nickname and shows the matches in a paged, pull-to-refresh
 * list. The search button, the keyboard's search action and a pull-down refresh each copy the box
 * text into search and request page 1, which replaces the list. Load-more asks for the next page
 * and appends it. loadData is the only request path: it builds the query from search, pageNum,
 * pageSize and a fixed orderByStr value, calls on an IO thread and updates the views on the main
 * thread. pageNum is shared across requests, and a failed load-more rolls it back so the same page
 * is fetched again.
 */
package com.obnoria.doctoronline.v4.activity.doctor;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.classic.common.MultipleStatusView;
import com.common.myapplibrary.BaseCommonActivity;
import com.common.myapplibrary.adapter.CommonRecyclerAdapter;
import com.common.myapplibrary.adapter.CommonRecyclerHolder;
import com.common.myapplibrary.adapter.ListenerWithPosition;
import com.common.myapplibrary.utils.DisplayUtil;
import com.common.myapplibrary.utils.ToastUtils;
import com.common.myapplibrary.view.MyRecyclerView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.obnoria.doctoronline.NetWorkManager;
import com.obnoria.doctoronline.R;
import com.obnoria.doctoronline.api.DoctorBookInterface;
import com.obnoria.doctoronline.entity.PatientBookListEntity;
import com.obnoria.doctoronline.nimkit.SessionHelper;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Retrofit;

/**
 * 医生端通讯录 - 搜索患者
 */
public class SearchMaillPatientActivity extends BaseCommonActivity {

    @BindView(R.id.layout_title)
    FrameLayout layoutTitle;
    @BindView(R.id.btnBack)
    ImageView btnBack;
    @BindView(R.id.etSearch)
    EditText etSearch;
    @BindView(R.id.btnSearch)
    Button btnSearch;
    @BindView(R.id.recycler)
    MyRecyclerView recycler;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.statusView)
    MultipleStatusView statusView;

    /**
     * Trimmed search box text, captured when a search or refresh starts; load-more reuses it. When
     * it is empty, the nickname filter is left out of the query.
     */
    private String search = "";
    /**
     * Page the next request asks for, counted from 1. Every fresh search resets it and each
     * load-more advances it.
     */
    private int pageNum = 1;
    /**
     * Rows per page, sent with every request.
     */
    private int pageSize = 20;

    /**
     * Built in initData, and every successful response is applied through it.
     */
    private PatientAdapter adapter = null;

    @Override
    protected void initView() {
        // Adds 10 dp of top padding above the list, converted to pixels for this screen's density.
        refreshLayout.setPadding(0, DisplayUtil.dip2px(this, 10), 0, 0);
        setImmerseLayout(layoutTitle, true);
    }

    @Override
    protected void initData() {
        // datas is already a non-null empty list here, because field initializers run at
        // construction, before any lifecycle callback.
        adapter = new PatientAdapter(this, datas, R.layout.v4_item_maill_book_list);
        recycler.setAdapter(adapter);
    }

    @Override
    protected void addListener() {
        // One listener handles both gestures, and both end in loadData, whose observer closes both
        // indicators.
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Load-more keeps the text of the last submitted search, so later pages match the
                // rows already shown.
                loadData(true);
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // A pull-down refresh re-reads the box, so newly typed text applies and the list
                // restarts at page 1.
                search = etSearch.getText().toString().trim();
                loadData(false);
            }
        });

        etSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the keyboard's search action starts a query; other editor actions do
                // nothing here.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    search = etSearch.getText().toString().trim();
                    loadData(false);
                }
                // Returning false leaves the action unconsumed for the editor's default handling.
                return false;
            }
        });
    }

    /**
     * The binding class forwards clicks on both buttons here.
     */
    @OnClick({R.id.btnBack, R.id.btnSearch})
    public void myClick(View view) {
        switch (view.getId()) {
            case R.id.btnBack: {
                finish();
            }
            break;
            case R.id.btnSearch: {
                // This does the same as the keyboard search action: it takes the trimmed text and
                // reloads from page 1.
                search = etSearch.getText().toString().trim();
                loadData(false);
            }
            break;
        }
    }

    /**
     * Requests one page of patients. When isLoad is true the next page is appended; when false,
     * page 1 replaces the list. Example: after a search and one load-more, pageNum is 2. If that
     * request fails, it returns to 1, so the next load-more asks for page 2 again.
     */
    private void loadData(boolean isLoad) {
        if (isLoad) {
            pageNum += 1;
        } else {
            pageNum = 1;
        }

        Map<String, String> params = new HashMap<>();
        if (!TextUtils.isEmpty(search)) {
            params.put("nickname", search);
        }
        params.put("pageNum", "" + pageNum);
        params.put("pageSize", "" + pageSize);
        // This value is sent on every page, so all pages of one search are requested with the same
        // orderByStr.
        params.put("orderByStr", "1");

        // Each call creates a new API proxy from the Retrofit instance held by NetWorkManager.
        Retrofit retrofit = NetWorkManager.getInstance(this).retrofit;
        DoctorBookInterface api = retrofit.create(DoctorBookInterface.class);

        Observable<PatientBookListEntity> observable = api.getPatientList(params);
        // The network call runs on an IO thread, and results come back on the main thread, where
        // the views and the adapter can be changed.
        observable.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<PatientBookListEntity>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // The screen-wide loading state starts only when no refresh or load-more
                        // gesture is active, so a pull does not show two indicators at once.
                        if (RefreshState.None == refreshLayout.getState()) {
                            startLoading();
                        }
                    }

                    @Override
                    public void onNext(PatientBookListEntity entity) {
                        // Only a code of 200 changes the list. Any other code leaves the rows as
                        // they were and shows the server's message.
                        if (entity.getCode() == 200) {
                            // Unlike the friend search, the rows sit one level deeper, under
                            // data.pageInfo, and the last-page flag is read from the same place.
                            List<PatientBookListEntity.DataBean.PageInfoBean.ListBean> list = entity.getData().getPageInfo().getList();
                            if (isLoad) {
                                adapter.addData(list);
                            } else {
                                adapter.setData(list);
                            }
                            // On the last page, the footer stops offering load-more. A new search
                            // whose first page is not the last clears this again.
                            refreshLayout.setNoMoreData(entity.getData().getPageInfo().isLastPage());
                        } else {
                            // A rejected load-more undoes its page increment. A rejected fresh
                            // search keeps pageNum at 1.
                            if (isLoad) {
                                pageNum -= 1;
                            }
                            ToastUtils.showToast(entity.getMsg(), 1);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // The same rollback as a rejected response, so a network failure doesn't
                        // skip a page.
                        if (isLoad) {
                            pageNum -= 1;
                        }
                        // onComplete does not follow an error, so the cleanup is repeated here.
                        // Both finish calls run because one observer serves every kind of request,
                        // and nothing records which indicator is open.
                        stopLoading();
                        refreshLayout.finishLoadMore(true);
                        refreshLayout.finishRefresh(true);
                    }

                    @Override
                    public void onComplete() {
                        stopLoading();
                        refreshLayout.finishLoadMore(true);
                        refreshLayout.finishRefresh(true);
                    }
                });
    }

    @Override
    protected int findViewByLayout() {
        return R.layout.activity_v4_user_patient_group_search;
    }

    /**
     * This list is handed to the adapter and initialised at construction, even though it is
     * declared after the methods.
     */
    private List<PatientBookListEntity.DataBean.PageInfoBean.ListBean> datas = new ArrayList<>();

    /**
     * Binds one row per patient entry: avatar, nickname, an optional tag and two tap targets.
     */
    private class PatientAdapter extends CommonRecyclerAdapter<PatientBookListEntity.DataBean.PageInfoBean.ListBean> {

        public PatientAdapter(Context mContext, List<PatientBookListEntity.DataBean.PageInfoBean.ListBean> datas, int layoutId) {
            super(mContext, datas, layoutId);
        }

        @Override
        public void convert(CommonRecyclerHolder holder, PatientBookListEntity.DataBean.PageInfoBean.ListBean bean) {
            holder.setImageByUrl(R.id.imgHead, bean.getHeadImg());
            holder.setText(R.id.tvUserName, bean.getNickname());

            TextView tvUserTag = (TextView) holder.getView(R.id.tvUserTag);
            TextView tvLetter = (TextView) holder.getView(R.id.tvLetter);

            // The tag shows only when curRegister is exactly the string "1". Any other value,
            // including null, hides it and removes its space from the row.
            tvUserTag.setVisibility("1".equals(bean.getCurRegister()) ?
                    View.VISIBLE : View.GONE);

            // The listener is set again on every bind, so a recycled row acts on the patient it
            // currently shows.
            holder.setOnClickListener(new ListenerWithPosition.OnClickWithPositionListener() {
                @Override
                public void onClick(View view, int position, Object data) {
                    switch (view.getId()) {
                        case R.id.linChat: {
                            Bundle bundle = new Bundle();
                            // Opens the patient details screen, passing the patient's user id
                            // under the key "id".
                            bundle.putString("id", bean.getUserId());
                            mystartActivity(V4PatientDetailsActivity.class, bundle);
                        }
                        break;
                        case R.id.btnIm: {
                            // Opens a one-to-one chat session with the same user id.
                            SessionHelper.startP2PSession(SearchMaillPatientActivity.this, bean.getUserId());
                        }
                        break;
                    }
                }
            }, R.id.linChat, R.id.btnIm);
        }
    }
}
