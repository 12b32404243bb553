/*
 * Shows a doctor's patient list, with tag chips that filter it, two sort buttons, and a header
 * letter over each name group when sorting by first letter. initData installs the tag and patient
 * adapters and then starts two requests: getTagData fills tags, and loadData fetches the patient
 * rows. Tag clicks, the cancel button, the sort buttons and pull-to-refresh all change the shared
 * state (setTags, orderByStr, isOpen) and then call loadData again. setTags holds positions into
 * tags, not ids, so getTagData maps the selection onto the new list by id whenever it reloads the
 * tags. loadData marks the first row of each letter run in letterHeads, and PatientAdapter reads
 * that set together with orderByStr to decide which rows show a letter header.
 */
package com.obnoria.doctoronline.v4.fragment.doctor;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.CheckedTextView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.common.myapplibrary.BaseFrament;
import com.common.myapplibrary.adapter.CommonRecyclerAdapter;
import com.common.myapplibrary.adapter.CommonRecyclerHolder;
import com.common.myapplibrary.adapter.ListenerWithPosition;
import com.common.myapplibrary.gson.HttpResult;
import com.common.myapplibrary.sortlist.PinyinUtil;
import com.common.myapplibrary.utils.LogUtil;
import com.common.myapplibrary.utils.SharedPreferencesUtils;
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
import com.obnoria.doctoronline.entity.TagLabelEntity;
import com.obnoria.doctoronline.nimkit.SessionHelper;
import com.obnoria.doctoronline.v4.activity.doctor.V4PatientDetailsActivity;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;
import com.zhy.view.flowlayout.TagView;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import q.rorbin.badgeview.Badge;
import q.rorbin.badgeview.QBadgeView;

/**
 * {作用}:患者
 */
public class MaillistPatientFragment extends BaseFrament {
    @BindView(R.id.btnCancel)
    TextView btnCancel;
    @BindView(R.id.tagLayout)
    TagFlowLayout tagLayout;
    @BindView(R.id.tvPatientNum)
    TextView tvPatientNum;
    @BindView(R.id.btnSortAz)
    TextView btnSortAz;
    @BindView(R.id.btnSortTime)
    ImageView btnSortTime;
    @BindView(R.id.recycler)
    MyRecyclerView recycler;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.btnOpen)
    TextView btnOpen;

    /**
     * Filled in getTagData by clear and addAll instead of being replaced, so the same list object
     * handed to LogAdapter keeps showing the current tags.
     */
    private List<TagLabelEntity> tags = new ArrayList<>();
    private LogAdapter tagAdapter = null;
    private PatientAdapter adapter = null;
    //1时间，2首字母
    private String orderByStr = "1";//排序方式
    /**
     * Count badge attached to tvPatientNum in initView; loadData sets its text from the count of
     * new registrations.
     */
    private Badge badge = null;
    /**
     * Letter of the last header row found while marking the headers of a new list.
     */
    private String lastLetter = "";
    /**
     * Rows of the current list that start a new letter group.
     */
    private Set<PatientBookListEntity.DataBean.PageInfoBean.ListBean> letterHeads = Collections.newSetFromMap(new IdentityHashMap<PatientBookListEntity.DataBean.PageInfoBean.ListBean, Boolean>());
    /**
     * Read by LogAdapter.getCount to choose between all tags and the first max tags; toggled by
     * btnOpen.
     */
    private boolean isOpen;//是否展开
    /**
     * Number of tags shown while collapsed; btnOpen is visible only when there are more tags than
     * this.
     */
    private int max = 8;//允许展示的最大数量
    /**
     * Empty starting list for PatientAdapter; each loadData result is passed to the adapter
     * through setData.
     */
    private List<PatientBookListEntity.DataBean.PageInfoBean.ListBean> datas = new ArrayList<>();
    /**
     * Positions in tags of the selected chips, not their ids; loadData joins ids in HashSet
     * iteration order, not in the order the chips were selected.
     */
    private Set<Integer> setTags=new HashSet<>();



    @Override
    protected int findViewByLayout() {
        return R.layout.fragment_v4_doctor_maillist_patient;
    }

    @Override
    protected void initView() {
        // Load-more stays off because loadData fetches the whole list as one page of up to 99999
        // rows.
        refreshLayout.setEnableLoadMore(false);
        badge = new QBadgeView(getActivity()).bindTarget(tvPatientNum)
                .setBadgeBackgroundColor(Color.parseColor("#FF8542"))
                .setBadgeGravity(Gravity.TOP | Gravity.END)
                .setBadgeTextSize(6, true);
    }

    /**
     * Both adapters are set before any request starts, because the request callbacks call
     * tagAdapter and adapter.
     */
    @Override
    protected void initData() {
        //标签处理
        tagAdapter = new LogAdapter(tags);
        tagLayout.setAdapter(tagAdapter);

        //列表处理
        adapter = new PatientAdapter(getActivity(), datas, R.layout.v4_item_maill_book_list);
        recycler.setAdapter(adapter);

        // The two requests run at the same time; on the first run tags and setTags are still
        // empty, so the first patient list has no tag filter.
        getTagData();
        loadData();
    }

    @Override
    protected void addListener() {
        //标签多选处理
        tagLayout.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
            @Override
            public boolean onTagClick(View view, int position, FlowLayout parent) {
                // The tag view's checked state decides whether this position is added to or
                // removed from setTags before the list is reloaded.
                boolean checked = ((TagView) view).isChecked();
                if (checked){
                    setTags.add(position);
                } else {
                    setTags.remove(position);
                }
                loadData();
                return false;
            }
        });

        // Pulling down reloads the tags and the list together; onLoadMore does nothing because
        // load-more is disabled in initView.
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                getTagData();
                loadData();
            }

            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {

            }
        });
    }


    /**
     * Renders tags as checkable chips, and in getCount caps how many are shown: with 12 tags it
     * shows 8 collapsed and 12 expanded, and with 5 tags it shows 5 either way.
     */
    private class LogAdapter extends TagAdapter<TagLabelEntity> {
        public LogAdapter(List<TagLabelEntity> datas) {
            super(datas);
        }

        @Override
        public int getCount() {
            if (tags != null && tags.size() > 0) {
                int size;
                if (isOpen) {
                    size = tags.size();
                } else {
                    if (tags.size() > max) {
                        size = max;
                    } else {
                        size = tags.size();
                    }
                }
                return size;
            }
            return 0;
        }

        @Override
        public View getView(FlowLayout parent, int position, TagLabelEntity tagLabelEntity) {
            // Each chip is inflated fresh, so its checked state comes only from setTags in the
            // loop below or from the onSelected and unSelected callbacks.
            View view = getLayoutInflater().inflate(R.layout.v4_patient_screen_item_layout, null);
            CheckedTextView checkedTextView = view.findViewById(R.id.tvLabel);
            checkedTextView.setText(tagLabelEntity.getName());
            LogUtil.v("TAG--",setTags.size()+"----");
            // Checks the chip when its position is in setTags; the Integer is unboxed, so ==
            // compares values here.
            for (Integer integer : setTags) {
                if (integer==position){
                    checkedTextView.setChecked(true);
                }
            }
            return view;
        }

        /**
         * Keeps the CheckedTextView's look in step with the layout's own selection whenever a chip
         * is selected or cleared.
         */
        @Override
        public void onSelected(int position, View view) {
            super.onSelected(position, view);
            CheckedTextView checkedTextView = view.findViewById(R.id.tvLabel);
            checkedTextView.setChecked(true);
        }

        @Override
        public void unSelected(int position, View view) {
            super.unSelected(position, view);
            CheckedTextView checkedTextView = view.findViewById(R.id.tvLabel);
            checkedTextView.setChecked(false);
        }
    }


    /**
     * 1、获取医生标签数据
     */
    private void getTagData() {
        // Asks for the tags of the user id kept in shared preferences, with "" when none is
        // stored.
        NetWorkManager.getInstance(getActivity()).retrofit.create(DoctorBookInterface.class)
                .getTagLabel((String) SharedPreferencesUtils.getParam("userId",""))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<HttpResult<List<TagLabelEntity>>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        startLoading();
                    }

                    @Override
                    public void onNext(HttpResult<List<TagLabelEntity>> entity) {
                        if (entity.getState().equals("200")) {
                            if (entity.getData() == null) {
                                return;
                            }
                            // Selected tags are carried over by id, since their positions may
                            // differ in the new list.
                            Set<String> selectedIds = new HashSet<>();
                            for (Integer setTag : setTags) {
                                selectedIds.add(tags.get(setTag).getId());
                            }
                            tags.clear();
                            tags.addAll(entity.getData());
                            setTags.clear();
                            for (int i = 0; i < tags.size(); i++) {
                                if (selectedIds.contains(tags.get(i).getId())) {
                                    setTags.add(i);
                                }
                            }
                            //标签数大于最大展示数才显示展开
                            btnOpen.setVisibility(tags.size() > max ? View.VISIBLE : View.GONE);
                            // The chips are rebuilt first, and then the remapped positions are
                            // applied as the layout's selection.
                            tagAdapter.notifyDataChanged();
                            tagAdapter.setSelectedList(setTags);
                        } else {
                            // A non-200 state only shows the server message; tags and the
                            // selection stay as they were.
                            ToastUtils.showToast(entity.getMsg(), 1);
                        }
                    }

                    // Shows a toast and ends both the refresh and the load-more indicators, so a
                    // failed pull does not leave the header spinning.
                    @Override
                    public void onError(Throwable e) {
                        stopLoading();
                        ToastUtils.showToast("网络异常", 1);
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

    /**
     * 2、患者列表
     */
    private void loadData() {
        // Joins the selected tag ids with commas; positions {0,2} with ids "5" and "9" give "5,9".
        String tagIds="";
        lastLetter="";
        Map<String,String> params=new HashMap<>();
        for (Integer setTag : setTags) {
            if (TextUtils.isEmpty(tagIds)){
                tagIds=tags.get(setTag).getId();
            } else {
                tagIds += "," + tags.get(setTag).getId();
            }
        }
        // tagIds is left out when no tag is selected, so the server returns all patients.
        if (!TextUtils.isEmpty(tagIds)){
            params.put("tagIds", tagIds );
        }
        // One page with a very large size brings back the whole list at once, which is why the
        // last-page flag is the only paging state used.
        params.put("pageNum", "1" );
        params.put("pageSize", "99999" );
        params.put("orderByStr", orderByStr );

        NetWorkManager.getInstance(getActivity()).retrofit.create(DoctorBookInterface.class)
                .getPatientList(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<PatientBookListEntity>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // The full-screen loader appears only outside a pull-to-refresh, so during
                        // a pull the refresh header is the only indicator.
                        if (RefreshState.None == refreshLayout.getState()) {
                            startLoading();
                        }
                    }

                    @Override
                    public void onNext(PatientBookListEntity entity) {
                        // This response reports success as an int code, while the tag response
                        // uses a string state.
                        if (entity.getCode() == 200) {
                            if (entity.getData() == null) {
                                return;
                            }
                            // Shows the server's member total, not the size of the returned list.
                            tvPatientNum.setText("" + entity.getData().getMembaerTotalNum());
                            // The badge shows the count of new registrations and is hidden when
                            // that count is zero.
                            if (entity.getData().getCurRegisterNum() > 0) {
                                badge.setBadgeText("+" + entity.getData().getCurRegisterNum());
                            } else {
                                badge.setBadgeNumber(0);
                            }
                            List<PatientBookListEntity.DataBean.PageInfoBean.ListBean> beans = entity.getData().getPageInfo().getList();
                            // A null list returns early, leaving the rows from the last load on
                            // screen.
                            if (beans == null) {
                                return;
                            }

                            // Each row gets the letter PinyinUtil returns for its nickname, or "#"
                            // when the name is empty. A row is marked as a header when its letter
                            // differs from the row before it, so letters A, A, B, A mark the rows
                            // at positions 0, 2 and 3. The set compares by identity, so two rows
                            // that are equal still count as separate rows.
                            lastLetter = "";
                            letterHeads.clear();
                            //获取首字母
                            for (PatientBookListEntity.DataBean.PageInfoBean.ListBean bean : beans) {
                                String patientName = bean.getNickname();
                                if (!TextUtils.isEmpty(patientName)){
                                    String pinyin = PinyinUtil.getTerm(patientName);
                                    bean.setLetter(pinyin);
                                } else {
                                    bean.setLetter("#");
                                }
                                if (!lastLetter.equals(bean.getLetter())) {
                                    lastLetter = bean.getLetter();
                                    letterHeads.add(bean);
                                }
                            }


                            adapter.setData(beans);
                            // With the whole list in one page this normally reports the last page.
                            refreshLayout.setNoMoreData(entity.getData().getPageInfo().isLastPage());
                        } else {
                            ToastUtils.showToast(entity.getMsg(), 1);
                        }
                    }

                    // refreshLayout is checked because the binding's unbind sets it to null, and a
                    // callback can arrive after that.
                    @Override
                    public void onError(Throwable e) {
                        stopLoading();
                        if (refreshLayout != null) {
                            refreshLayout.finishLoadMore(true);
                            refreshLayout.finishRefresh(true);
                        }
                    }

                    @Override
                    public void onComplete() {
                        stopLoading();
                        if (refreshLayout != null) {
                            refreshLayout.finishLoadMore(true);
                            refreshLayout.finishRefresh(true);
                        }
                    }
                });
    }

    /**
     * Handles the four bound buttons; each branch changes shared state and then reloads the list
     * or redraws the tags.
     */
    @OnClick({R.id.btnCancel, R.id.btnOpen, R.id.btnSortAz, R.id.btnSortTime})
    public void myClick(View view){
        switch (view.getId()) {
            case R.id.btnCancel:
                // Clears the positions and the layout's selection, then reloads the list with no
                // tag filter.
                setTags.clear();
                tagAdapter.setSelectedList(new HashSet<>());
                loadData();
                break;
            case R.id.btnOpen://标签展开 / 收起
                // The label names what the next click does: while expanded it reads 展开 (expand)
                // with the open icon. setBounds is needed because setCompoundDrawables draws a
                // drawable using the bounds it already has.
                if (isOpen) {
                    btnOpen.setText("展开");
                    Drawable open = getResources().getDrawable(R.drawable.v4_icon_open);
                    open.setBounds(0,0,
                            open.getMinimumWidth(),open.getMinimumHeight());
                    btnOpen.setCompoundDrawables(null,null,open,null);
                } else {
                    btnOpen.setText("收起");
                    Drawable close = getResources().getDrawable(R.drawable.v4_icon_close);
                    close.setBounds(0,0,
                            close.getMinimumWidth(),close.getMinimumHeight());
                    btnOpen.setCompoundDrawables(null,null,close,null);
                }
                // The flag is flipped after the label is chosen, so the label matches the new
                // state; then the chips are rebuilt with the new count and the selection is
                // applied again.
                isOpen = !isOpen;
                tagAdapter.notifyDataChanged();
                tagAdapter.setSelectedList(setTags);
                break;
            case R.id.btnSortAz://首字母排序
                // Letter order is sent as "2"; the same value also lets convert show letter
                // headers. Only btnSortAz's text size and weight show which sort is active.
                orderByStr = "2";
                loadData();
                btnSortAz.setTextSize(16);
                btnSortAz.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                break;
            case R.id.btnSortTime://时间排序
                orderByStr = "1";
                loadData();
                btnSortAz.setTextSize(12);
                btnSortAz.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                break;
        }
    }


    /**
     * 患者 - 适配器
     */
    private class PatientAdapter extends CommonRecyclerAdapter<PatientBookListEntity.DataBean.PageInfoBean.ListBean> {

        /**
         * Renders one patient row from the layout id it is given.
         */
        public PatientAdapter(Context context, List<PatientBookListEntity.DataBean.PageInfoBean.ListBean> datas, int layoutId) {
            super(context, datas, layoutId);
        }

        @Override
        public void convert(CommonRecyclerHolder holder, final PatientBookListEntity.DataBean.PageInfoBean.ListBean bean) {
            holder.setCircularImageByUrl(R.id.imgHead, bean.getHeadImg());
            holder.setText(R.id.tvUserName, bean.getNickname());

            //是否有新预约
            TextView tvUserTag=holder.getView(R.id.tvUserTag);
            TextView tvLetter=holder.getView(R.id.tvLetter);

            // The new-appointment tag is shown only when curRegister is exactly "1".
            tvUserTag.setVisibility("1".equals(bean.getCurRegister())?View.VISIBLE:View.GONE);
            //只有首字母排序时才可以显示
            if ("2".equals(orderByStr) && letterHeads.contains(bean)) {
                tvLetter.setVisibility(View.VISIBLE);
                tvLetter.setText(bean.getLetter());
            } else {
                tvLetter.setVisibility(View.GONE);
            }


            // The listener is attached to linChat and btnIm only. btnIm opens a direct chat with
            // the patient's user id, and linChat opens the patient details screen with that id
            // passed as "id".
            holder.setOnClickListener(new ListenerWithPosition.OnClickWithPositionListener() {
                @Override
                public void onClick(View v, int selectedPosition, Object selectedObject) {
                    switch (v.getId()) {
                        case R.id.btnIm:
                            SessionHelper.startP2PSession(getActivity(), bean.getUserId());
                            break;
                        case R.id.linChat:
                            Bundle bundle = new Bundle();
                            bundle.putString("id", bean.getUserId());
                            mystartActivity(V4PatientDetailsActivity.class,bundle);
                            break;
                    }
                }
            },R.id.linChat,R.id.btnIm);
        }


    }



}
