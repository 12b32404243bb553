/*
 * Shows a searchable, filterable, paged list of doctors. initData starts one chained request: the
 * full hospital list, then the full department list, then the first doctor page. Only when that
 * chain delivers does initDropMeun build the two drop-down filters from the name lists it filled.
 * After that, every search, filter pick, pull-to-refresh or load-more goes through getDoctorList.
 * It reads the shared hospitalId, departmentId and search text and keeps pageIndex in step with
 * what the adapter holds. Tapping a row either returns the doctor to the caller or opens its
 * detail screen, depending on the type extra, and the switch button calls memberChangeDoctor.
 */
package com.obnoria.doctoronline.activity.user.home;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import co.lujun.androidtagview.TagContainerLayout;

import com.common.myapplibrary.BaseCommonActivity;
import com.common.myapplibrary.adapter.CommonRecyclerAdapter;
import com.common.myapplibrary.adapter.CommonRecyclerHolder;
import com.common.myapplibrary.adapter.ListenerWithPosition;
import com.common.myapplibrary.gson.HttpResult;
import com.common.myapplibrary.utils.ToastUtils;
import com.common.myapplibrary.view.MyRecyclerView;
import com.qlh.dropdownmenu.DropDownMenu;
import com.qlh.dropdownmenu.view.SingleMenuView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.obnoria.doctoronline.NetWorkManager;
import com.obnoria.doctoronline.R;
import com.obnoria.doctoronline.api.UserPersonalInterface;
import com.obnoria.doctoronline.entity.DepartmentListEntity;
import com.obnoria.doctoronline.entity.DoctorListEntity;
import com.obnoria.doctoronline.entity.EventBusMsg;
import com.obnoria.doctoronline.entity.HospitalListEntity;
import com.obnoria.doctoronline.v4.activity.user.DoctorInfoActivity;

import io.reactivex.ObservableSource;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * Screen state lives in fields shared by the network callbacks and the menu listeners, so every
 * result handler runs on the main thread through observeOn.
 */
public class SearchDoctorActivity extends BaseCommonActivity {
    @BindView(R.id.btnBack)
    ImageView btnBack;
    @BindView(R.id.etSearch)
    EditText etSearch;
    @BindView(R.id.layout_title)
    FrameLayout layoutTitle;
    @BindView(R.id.dropDownMenu)
    DropDownMenu dropDownMenu;
    /**
     * The list area comes from a separate layout, later handed to dropDownMenu as the body shown
     * under its tabs.
     */
    private View contentView = null;
    private SmartRefreshLayout refreshLayout;
    private MyRecyclerView recycler;
    /**
     * The order must match headers: the hospital menu first and the department menu second, so
     * each tab gets its own popup.
     */
    private List<View> popupViews = new ArrayList<>();

    private String[] headers = {"医院", "科室"};
    /**
     * Parallel to hospitalsRes: index i here is the label for the bean at index i there, and index
     * 0 is the clear-filter entry paired with an empty bean.
     */
    private List<String> hospitals = new ArrayList<>();
    private List<HospitalListEntity.DataBean> hospitalsRes = new ArrayList<>();
    /**
     * Parallel to departmentRes in the same way as hospitals and hospitalsRes.
     */
    private List<String> department = new ArrayList<>();
    private List<DepartmentListEntity.DataBean> departmentRes = new ArrayList<>();
    private DoctorListAdapter adapter = null;
    /**
     * 1-based number of the last page loaded into the adapter; getDoctorList raises it before a
     * load-more and lowers it again if that load fails.
     */
    private int pageIndex = 1;
    /**
     * May be null when the caller passed no extra; the row click checks it with TextUtils.isEmpty
     * before comparing.
     */
    private String type;

    @Override
    protected int findViewByLayout() {
        // refreshLayout and recycler belong to this separately inflated layout rather than the
        // activity layout, so they are looked up on contentView instead of through @BindView.
        contentView = getLayoutInflater().inflate(R.layout.layout_list, null);
        refreshLayout = contentView.findViewById(R.id.refreshLayout);
        recycler = contentView.findViewById(R.id.recycler);
        return R.layout.activity_user_searchdoctor;
    }

    @Override
    protected void initView() {
        setImmerseLayout(layoutTitle, true);

        type = getIntent().getStringExtra("type");
    }

    @Override
    protected void initData() {

        // The adapter must exist before initScreenData, because its final onNext fills it.
        adapter = new DoctorListAdapter(this, R.layout.layout_item_doctor);
        recycler.setAdapter(adapter);
        initScreenData();
    }

    private void initScreenData() {
        // The same raw map serves both the hospital and the department request, and its large
        // pageSize makes the first page hold the whole list.
        HashMap map = new HashMap();
        map.put("pageNum", "1");
        map.put("pageSize", "1000000");
        UserPersonalInterface api = NetWorkManager.getInstance(this).retrofit.create(UserPersonalInterface.class);
        api.getHospitalList(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .flatMap(new Function<HospitalListEntity, ObservableSource<DepartmentListEntity>>() {
                    @Override
                    public ObservableSource<DepartmentListEntity> apply(HospitalListEntity entity) throws Exception {
                        // Both lists are cleared so a repeated call rebuilds them instead of
                        // appending duplicates.
                        hospitals.clear();

                        hospitalsRes.clear();
                        // The empty bean takes index 0, matching the 全部 label added below, so the
                        // menu positions line up with this list.
                        hospitalsRes.add(new HospitalListEntity.DataBean());
                        hospitalsRes.addAll(entity.getData());

                        hospitals.add("全部");
                        // Beans with a blank name are dropped from both lists so the indexes stay
                        // aligned. For example, data [A, blank, B] gives labels [全部, A, B] and
                        // beans [empty, A, B], so position 2 maps to B. The loop walks
                        // entity.getData(), not hospitalsRes, so removing from hospitalsRes does
                        // not disturb it.
                        for (HospitalListEntity.DataBean bean : entity.getData()) {
                            if (TextUtils.isEmpty(bean.getName())) {
                                hospitalsRes.remove(bean);
                                continue;
                            }
                            hospitals.add(bean.getName());
                        }

                        return api.getDepartmentList(map)
                                .subscribeOn(Schedulers.io());
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .flatMap(new Function<DepartmentListEntity, ObservableSource<DoctorListEntity>>() {
                    @Override
                    public ObservableSource<DoctorListEntity> apply(DepartmentListEntity entity) throws Exception {
                        department.clear();

                        departmentRes.clear();
                        // Same placeholder and alignment rule as for hospitals.
                        departmentRes.add(new DepartmentListEntity.DataBean());
                        departmentRes.addAll(entity.getData());

                        department.add("全部");
                        for (DepartmentListEntity.DataBean bean : entity.getData()) {
                            if (TextUtils.isEmpty(bean.getName())) {
                                departmentRes.remove(bean);
                                continue;
                            }
                            department.add(bean.getName());
                        }
                        // This local map shadows the outer one: it asks for the first 20 doctors
                        // with no filters.
                        HashMap<String, String> map = new HashMap<>();
                        map.put("pageNum", "1");
                        map.put("pageSize", "20");
                        return api.getDoctorList(map)
                                .subscribeOn(Schedulers.io());
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<DoctorListEntity>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // One loading indicator covers all three requests; a failure in any of
                        // them ends in onError.
                        startLoading();
                    }

                    @Override
                    public void onNext(DoctorListEntity entity) {
                        // The menus are built only after all three requests succeed, so a failure
                        // leaves the drop-down unset.
                        initDropMeun();
                        adapter.setData(entity.getData().getList());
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

    private String departmentId;
    private String hospitalId;
    private String search;

    /**
     * With isLoadMore true it appends the next page. With false it replaces the list with page 1,
     * using the current filters and search text.
     */
    private void getDoctorList(boolean isLoadMore) {
        search = etSearch.getText().toString().trim();

        // The page number moves ahead before the request and is rolled back on failure. For
        // example, with page 3 loaded, a load-more asks for 4; if that fails pageIndex returns to
        // 3, so the next try asks for 4 again.
        if (isLoadMore) {
            pageIndex += 1;
        } else {
            pageIndex = 1;
        }

        HashMap<String, String> map = new HashMap<>();
        map.put("pageNum", pageIndex + "");
        map.put("pageSize", "20");


        // Empty or null filters are left out of the request, so the server applies no filter for
        // them.
        if (!TextUtils.isEmpty(departmentId)) {
            map.put("department", departmentId);
        }
        if (!TextUtils.isEmpty(hospitalId)) {
            map.put("hospital", hospitalId);
        }
        if (!TextUtils.isEmpty(search)) {
            map.put("search", search);
        }

        NetWorkManager.getInstance(this).retrofit.create(UserPersonalInterface.class).getDoctorList(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<DoctorListEntity>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        startLoading();
                    }

                    @Override
                    public void onNext(DoctorListEntity entity) {
                        // Only code 200 touches the list; any other code shows the server message
                        // and keeps the current rows.
                        if (entity.getCode() == 200) {
                            if (isLoadMore) {
                                adapter.addData(entity.getData().getList());
                            } else {
                                adapter.setData(entity.getData().getList());
                            }
                            // When the server reports the last page, further load-more gestures
                            // are disabled until a refresh resets it.
                            refreshLayout.setNoMoreData(entity.getData().isIsLastPage());
                        } else {
                            if (isLoadMore) {
                                pageIndex -= 1;
                            }
                            ToastUtils.showToast(entity.getMsg(), 1);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (isLoadMore) {
                            pageIndex -= 1;
                        }
                        stopLoading();
                        ToastUtils.showToast("网路异常", 1);
                        // Both indicators are finished because this method serves both the refresh
                        // and the load-more gesture.
                        refreshLayout.finishRefresh(false);
                        refreshLayout.finishLoadMore(false);
                    }

                    @Override
                    public void onComplete() {
                        refreshLayout.finishRefresh(true);
                        refreshLayout.finishLoadMore(true);
                        stopLoading();
                    }
                });
    }

    @Override
    protected void addListener() {
        etSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Returning false leaves the editor action unconsumed, so the keyboard still gets
                // its default handling.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    search = etSearch.getText().toString().trim();
                    getDoctorList(false);
                }
                return false;
            }
        });

        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                getDoctorList(false);
            }
        });

        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                getDoctorList(true);
            }
        });
    }

    /**
     * Builds one single-choice menu per header from the label lists filled by initScreenData and
     * wires each pick to reload page 1.
     */
    private void initDropMeun() {
        SingleMenuView singleMenuView = new SingleMenuView(this, hospitals);
        popupViews.add(singleMenuView);
        SingleMenuView singleMenuView2 = new SingleMenuView(this, department);
        popupViews.add(singleMenuView2);

        // contentView, holding the refresh layout and list, becomes the body beneath the tabs.
        dropDownMenu.setDropDownMenu(Arrays.asList(headers), popupViews, contentView);

        singleMenuView.setOnSelectListener(new SingleMenuView.OnSelectListener() {
            @Override
            public void getValue(int position, String s) {
                // Picking 全部 restores the tab title and clears the filter. Any other pick takes
                // the id from the bean at the same position, relying on the alignment kept in
                // initScreenData.
                if (s.equals("全部")) {
                    dropDownMenu.setTabText("医院");
                    hospitalId = null;
                } else {
                    dropDownMenu.setTabText(s);
                    hospitalId = hospitalsRes.get(position).getId();
                }
                // The menu closes before the reload, and the reload starts from page 1 because the
                // filter changed.
                dropDownMenu.closeMenu();
                getDoctorList(false);
            }
        });
        singleMenuView2.setOnSelectListener(new SingleMenuView.OnSelectListener() {
            @Override
            public void getValue(int position, String s) {
                // Same rule as the hospital menu, applied to the department tab and departmentId.
                if (s.equals("全部")) {
                    dropDownMenu.setTabText("科室");
                    departmentId = null;
                } else {
                    dropDownMenu.setTabText(s);
                    departmentId = departmentRes.get(position).getId();
                }
                dropDownMenu.closeMenu();
                getDoctorList(false);
            }
        });
    }

    /**
     * Binds one doctor per row and handles the row tap and the switch button.
     */
    private class DoctorListAdapter extends CommonRecyclerAdapter<DoctorListEntity.DataBean.ListBean> {
        public DoctorListAdapter(Context context, int resLayout) {
            super(context, resLayout);
        }

        @Override
        public void convert(CommonRecyclerHolder holder, DoctorListEntity.DataBean.ListBean bean) {
            holder.setImageByUrl(R.id.ivDocHead, bean.getHeadImg());
            holder.setText(R.id.tvDoctorName, bean.getNickname());
            holder.setText(R.id.tvJob, bean.getLevel());
            // Missing parts become blank around the dash. For example, hospital X with no
            // department shows "X-".
            holder.setText(R.id.tvHospitalName, (TextUtils.isEmpty(bean.getHospital()) ? "" : bean.getHospital()) + "-" + (!TextUtils.isEmpty(bean.getDepartment()) ? bean.getDepartment() : ""));

            LinearLayout layoutTags = holder.getView(R.id.layoutTags);
            // Visibility is set on both branches so a reused row with no tags does not keep the
            // previous doctor's tags.
            layoutTags.setVisibility(TextUtils.isEmpty(bean.getTags()) ? View.GONE : View.VISIBLE);
            if (!TextUtils.isEmpty(bean.getTags())) {
                TagContainerLayout tag = holder.getView(R.id.tag);
                // Tags are comma-separated, so "a,b" becomes two chips.
                tag.setTags(bean.getTags().split(","));
                tag.setTagMaxLength(6);//设置标签长度带动换行
            }

            holder.setOnClickListener(new ListenerWithPosition.OnClickWithPositionListener() {
                @Override
                public void onClick(View view, int position, Object item) {
                    // In 完善信息 mode the tapped doctor goes back to the caller as a Serializable
                    // extra under result code 111 and this screen closes. Otherwise the doctor's
                    // id opens the detail screen.
                    if (!TextUtils.isEmpty(type) && type.equals("完善信息")) {
                        Intent intent = new Intent();
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("user", bean);
                        intent.putExtras(bundle);
                        setResult(111, intent);

                        finish();
                    } else {
                        Bundle bundle = new Bundle();
                        bundle.putString("id", bean.getId());
                        mystartActivity(DoctorInfoActivity.class, bundle);
                    }
                }
            }, R.id.layout);

            holder.setOnClickListener(new ListenerWithPosition.OnClickWithPositionListener() {
                @Override
                public void onClick(View view, int position, Object item) {
                    // The id is taken from the bean captured for this row when it was bound.
                    memberChangeDoctor(bean.getId());
                }
            }, R.id.btnSwitch);
        }
    }

    /**
     * Asks the server to switch the member to this doctor. On success it reloads page 1 and posts
     * EventBus messages 100 and 1008 for other subscribers.
     */
    private void memberChangeDoctor(String id) {
        UserPersonalInterface api = NetWorkManager.getInstance(this).retrofit.create(UserPersonalInterface.class);
        api.memberChangeDoctor(id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<HttpResult<Object>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        startLoading();
                    }

                    @Override
                    public void onNext(HttpResult<Object> model) {
                        // Success here is the string "200", unlike the numeric code checked in
                        // getDoctorList.
                        if (model.getState().equals("200")) {
                            // The reload starts its own loading indicator alongside this one.
                            getDoctorList(false);
                            EventBus.getDefault().post(new EventBusMsg(100));
                            EventBus.getDefault().post(new EventBusMsg(1008));
                        } else {
                            ToastUtils.showToast(model.getMsg(), 1);
                        }

                    }

                    @Override
                    public void onError(Throwable e) {
                        ToastUtils.showToast("网络异常", 1);
                        stopLoading();
                    }

                    @Override
                    public void onComplete() {
                        stopLoading();
                    }
                });
    }

    /**
     * Both buttons share one handler, told apart by view id.
     */
    @OnClick({R.id.btnBack, R.id.btnSearch})
    public void myClick(View view) {
        switch (view.getId()) {
            case R.id.btnBack:
                finish();
                break;
            case R.id.btnSearch:
                // The search runs on page 1, since a new query invalidates the loaded pages.
                search = etSearch.getText().toString().trim();
                getDoctorList(false);
                break;
        }
    }
}
