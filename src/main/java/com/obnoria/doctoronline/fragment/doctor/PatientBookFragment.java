/*
 * Shows the doctor's patient list as a paged, searchable list filtered by screening options.
 * loadData builds a request map from the search text, the two filter strings and the selected tag
 * ids. It then fetches one page of 20 and either replaces or appends the adapter's rows. pageIndex
 * is the state shared between the refresh, load-more and error paths. The search key,
 * pull-to-refresh and the result from PatientScreenActivity all restart at page 1, while load-more
 * advances one page, and row taps open a patient's details or a chat with that patient.
 */
package com.obnoria.doctoronline.fragment.doctor;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.classic.common.MultipleStatusView;
import com.common.myapplibrary.BaseFrament;
import com.common.myapplibrary.adapter.CommonRecyclerAdapter;
import com.common.myapplibrary.adapter.CommonRecyclerHolder;
import com.common.myapplibrary.adapter.ListenerWithPosition;
import com.common.myapplibrary.utils.ToastUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.obnoria.doctoronline.NetWorkManager;
import com.obnoria.doctoronline.R;
import com.obnoria.doctoronline.activity.doctor.patient.PatientDetailsActivity;
import com.obnoria.doctoronline.activity.doctor.patient.PatientScreenActivity;
import com.obnoria.doctoronline.api.DoctorBookInterface;
import com.obnoria.doctoronline.entity.PatientBookListEntity;
import com.obnoria.doctoronline.nimkit.SessionHelper;
import com.obnoria.doctoronline.utils.SoftkeyboardUtil;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 患者列表
 */
public class PatientBookFragment extends BaseFrament {

    @BindView(R.id.rvPatient)
    RecyclerView rvPatient;
    @BindView(R.id.etInput)
    EditText etInput;
    @BindView(R.id.reTitleBar)
    RelativeLayout reTitleBar;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.tvNumber)
    TextView tvNumber;
    @BindView(R.id.statusView)
    MultipleStatusView statusView;
    /**
     * Filter values returned by PatientScreenActivity; each is sent as a request parameter only
     * when non-empty, so null or "" means no filter on that field.
     */
    private String waitAddDisease;
    private String waitAddFollow;
    /**
     * Holds the current list rows; refresh replaces them and load-more appends, and its item count
     * decides when the empty view is shown.
     */
    private CommonRecyclerAdapter patientAdapter;
    /**
     * Number of the last requested page, starting at 1; load-more raises it before the request and
     * a failed load-more lowers it back, so the same page is asked for again next time.
     */
    private int pageIndex = 1;
    private String keyword;
    /**
     * Tag ids chosen on the screening page; this same list object is handed to that page and
     * refilled from its result.
     */
    private List<String> selectTags = new ArrayList<>();

    @Override
    protected int findViewByLayout() {
        return R.layout.fragment_patient_book;
    }

    @Override
    protected void initView() {
        setImmerseLayout(reTitleBar, true);
        rvPatient.setLayoutManager(new LinearLayoutManager(getActivity()));
    }

    @Override
    protected void initData() {
        // Row binding: each row shows avatar and nickname, and the tvUserTag label is visible only
        // when isSubmit is above zero.
        patientAdapter = new CommonRecyclerAdapter<PatientBookListEntity.DataBean.PageInfoBean.ListBean>(getActivity(), R.layout.view_doctor_book_list) {
            @Override
            public void convert(CommonRecyclerHolder holder, PatientBookListEntity.DataBean.PageInfoBean.ListBean bean) {
                holder.setImageByUrl(R.id.imgHead, bean.getHeadImg());
                holder.setText(R.id.tvUserName, bean.getNickname());
                TextView textView = (TextView) holder.getView(R.id.tvUserTag);
                if (bean.getIsSubmit() > 0) {
                    textView.setVisibility(View.VISIBLE);
                } else {
                    textView.setVisibility(View.GONE);
                }
                // One listener serves the two views listed at the end of this call; it uses the
                // bean captured here, so both branches act on this row's userId.
                holder.setOnClickListener(new ListenerWithPosition.OnClickWithPositionListener() {
                    @Override
                    public void onClick(View clickedView, int position, Object data) {
                        switch (clickedView.getId()) {
                            case R.id.linChat://个人详情
                                Bundle bundle = new Bundle();
                                bundle.putString("id", bean.getUserId());
                                // PatientDetailsActivity receives the patient under the key "id".
                                mystartActivity(PatientDetailsActivity.class, bundle);
                                break;
                            case R.id.btnIm:
                                SessionHelper.startP2PSession(getActivity(), bean.getUserId());
                                break;
                        }
                    }
                }, R.id.linChat, R.id.btnIm);
            }
        };
        rvPatient.setAdapter(patientAdapter);
        // The first load is a refresh, so it starts at page 1 with whatever filters are currently
        // set.
        loadData(false);
    }

    private void loadData(boolean isLoadMore) {
        // The search box is read on every load, so load-more pages use whatever keyword the box
        // holds at that moment.
        keyword = etInput.getText().toString().trim();
        if (isLoadMore) {
            // Example: after two load-mores pageIndex is 3, and any refresh sets it back to 1.
            pageIndex++;
        } else {
            pageIndex = 1;
        }

        Map<String, String> map = new HashMap<>();
        if (!TextUtils.isEmpty(keyword)) {
            map.put("nickname", keyword);
        }
        if (!TextUtils.isEmpty(waitAddDisease)) {
            map.put("waitAddDisease", waitAddDisease);
        }
        if (!TextUtils.isEmpty(waitAddFollow)) {
            map.put("waitAddFollow", waitAddFollow);
        }
        // Tags are joined with commas: for ["3","7"] the buffer becomes "3,7," and cutting at the
        // last comma gives tagIds "3,7"; the size check guarantees a comma exists, so lastIndexOf
        // never returns -1 here.
        if (selectTags.size() > 0) {
            StringBuffer sb = new StringBuffer();
            for (int i = 0; i < selectTags.size(); i++) {
                sb.append(selectTags.get(i) + ",");
            }
            String tagIds = sb.substring(0, sb.lastIndexOf(","));
            map.put("tagIds", tagIds);
        }
        map.put("pageNum", "" + pageIndex);
        // Page size is fixed at 20 rows per request.
        map.put("pageSize", "20");

        // The request runs on the io scheduler and its callbacks run on the main thread, so the
        // views can be touched directly inside them.
        NetWorkManager.getInstance(getActivity()).retrofit.create(DoctorBookInterface.class).getPatientList(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<PatientBookListEntity>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        startLoading();
                    }

                    @Override
                    public void onNext(PatientBookListEntity bean) {
                        // The content view is shown for any response, including non-200 codes,
                        // before the code is checked.
                        statusView.showContent();
                        if (bean.getCode() == 200) {
                            // The header count comes from the server total, not from the number of
                            // rows loaded so far.
                            tvNumber.setText(bean.getData().getMembaerTotalNum() + "");
                            if (isLoadMore) {
                                //更多(追加数据)
                                if (bean.getData().getPageInfo().getList().size() > 0) {
                                    patientAdapter.addData(bean.getData().getPageInfo().getList());
                                }
                            } else {
                                //刷新
                                patientAdapter.setData(bean.getData().getPageInfo().getList());
                            }
                        } else {
                            ToastUtils.showToast(bean.getMsg(), 1);
                            // A rejected load-more undoes the page increment, so the next
                            // load-more asks for the same page again.
                            if (isLoadMore) {
                                pageIndex--;
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        stopLoading();
                        // On failure both the refresh and the load-more animations end in a failed
                        // state.
                        refreshLayout.finishLoadMore(false);
                        refreshLayout.finishRefresh(false);
                        if (isLoadMore) {
                            pageIndex--;
                        }
                        // The empty view replaces the list when a refresh failed, or when a
                        // load-more failed and there are no rows left to show.
                        if (!isLoadMore || patientAdapter.getItemCount() <= 0) {
                            statusView.showEmpty();
                        }
                    }

                    @Override
                    public void onComplete() {
                        stopLoading();
                        // On success both animations end here rather than in onNext, and the empty
                        // view is shown when the final row count is zero.
                        refreshLayout.finishLoadMore(true);
                        refreshLayout.finishRefresh(true);
                        if (patientAdapter.getItemCount() <= 0) {
                            statusView.showEmpty();
                        }
                    }
                });
    }

    @Override
    protected void addListener() {
        etInput.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the keyboard's search action starts a new search from page 1; returning
                // false lets the editor continue its default handling.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    keyword = etInput.getText().toString().trim();
                    loadData(false);
                    SoftkeyboardUtil.hideSoftKeyBoard(getActivity(), etInput);
                }
                return false;
            }
        });

        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                loadData(false);
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                loadData(true);
            }
        });

    }

    @OnClick({R.id.imgAdd})
    public void OnClick(View v) {
        switch (v.getId()) {
            case R.id.imgAdd:
                Bundle bundle = new Bundle();
                bundle.putString("waitAddDisease", waitAddDisease);
                bundle.putString("waitAddFollow", waitAddFollow);
                // selectTags is an ArrayList, so the Serializable cast holds; the current filters
                // are passed so the screening page can start from them.
                bundle.putSerializable("list", (Serializable) selectTags);
                // Request code 123 is checked in onActivityResult together with result code 123.
                mystartActivityForResult(PatientScreenActivity.class, bundle, 123);
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both codes must be 123 and data must be present, so leaving the screening page any other
        // way keeps the current filters.
        if (requestCode == 123 && resultCode == 123 && data != null) {
            // A missing extra comes back as null, which clears that filter because loadData skips
            // empty values.
            waitAddDisease = data.getStringExtra("waitAddDisease");
            waitAddFollow = data.getStringExtra("waitAddFollow");
            // Tags are replaced, not merged: the list is cleared first and refilled only from a
            // non-empty returned list.
            selectTags.clear();
            List<String> list = (List<String>) data.getSerializableExtra("list");
            if (list != null && list.size() > 0) {
                selectTags.addAll(list);
            }
            loadData(false);
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // The immersive title bar is applied again each time the fragment becomes visible.
        if (!hidden) {
            setImmerseLayout(true);
        }
    }
}
