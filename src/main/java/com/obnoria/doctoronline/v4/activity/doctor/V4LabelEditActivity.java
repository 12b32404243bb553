/*
 * Edits a doctor's patient tag. It loads all of the doctor's patients, ticks those already in the
 * tag, and lets the user toggle rows or add more from a patient picker. It then posts the tag name
 * with the selected user ids. Each row carries its own check flag while checkBean holds the same
 * selected rows, and every path that changes one also updates the other and rewrites the count
 * text. The tag id and name arrive as intent extras in initData before the first load, and a
 * successful save posts an EventBus message and closes the screen.
 */
package com.obnoria.doctoronline.v4.activity.doctor;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckedTextView;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.classic.common.MultipleStatusView;
import com.common.myapplibrary.BaseCommonActivity;
import com.common.myapplibrary.BaseTitleBar;
import com.common.myapplibrary.adapter.CommonRecyclerAdapter;
import com.common.myapplibrary.adapter.CommonRecyclerHolder;
import com.common.myapplibrary.adapter.ListenerWithPosition;
import com.common.myapplibrary.gson.HttpResult;
import com.common.myapplibrary.utils.FastDoubleClick;
import com.common.myapplibrary.utils.ToastUtils;
import com.common.myapplibrary.view.MyRecyclerView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.obnoria.doctoronline.NetWorkManager;
import com.obnoria.doctoronline.R;
import com.obnoria.doctoronline.activity.doctor.home.SelectPatientActivity;
import com.obnoria.doctoronline.api.ApiDoctorInterface;
import com.obnoria.doctoronline.entity.EventBusMsg;
import com.obnoria.doctoronline.entity.PatientByTagListEntity;
import com.obnoria.doctoronline.entity.PatientListEntity;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
* 描述：标签编辑
*/
public class V4LabelEditActivity extends BaseCommonActivity {

    @BindView(R.id.titleBar)
    BaseTitleBar titleBar;//自定义ActionBar
    @BindView(R.id.etInputName)
    EditText etInputName;//输入编辑名称
    @BindView(R.id.tvNumber)
    TextView tvNumber;//选中人数
    @BindView(R.id.recyclerHz)
    MyRecyclerView recyclerHz;
    @BindView(R.id.btnSubmit)
    TextView btnSubmit;//提交按钮
    @BindView(R.id.refresh)
    SmartRefreshLayout refresh;//上拉加载
    @BindView(R.id.statusView)
    MultipleStatusView statusView;//错误页面

    private PatientAdapter adapter = null;
    /**
     * Rows shown in the list and the list the adapter is built on; onActivityResult appends picked
     * patients here, while the first load replaces the adapter's rows through setData.
     */
    private List<PatientListEntity.PageInfo.ListBean> datas = new ArrayList<>();
    /**
     * Selected rows, the same objects whose check flag is set; its size feeds the count text and
     * its user ids become the submitted member list.
     */
    private List<PatientListEntity.PageInfo.ListBean> checkBean = new ArrayList<>();

    private String id = "";//获取的标签id
    private String name = "";//获取的标签name

    /**
     * Holds the list-loading subscription from getAllPatientList so onDestroy can dispose it if
     * the activity closes mid-request.
     */
    private CompositeDisposable disposables = new CompositeDisposable();

    @Override
    protected void initView() {
        setImmerseLayout(titleBar.layout_title,true);
    }

    @Override
    protected void initData() {
        titleBar.setRightLayoutVisibility2(View.INVISIBLE);

        adapter = new PatientAdapter(this,datas,R.layout.layout_item_doctor_checkpatient);
        recyclerHz.setAdapter(adapter);

        // Extras are optional: with none, id stays empty, so the load asks for tag members without
        // a doctorTagId, marks nothing, and the save later sends an empty id.
        Bundle data = getIntent().getExtras();
        if(data != null){
            id = data.getString("id","");
            name = data.getString("name","");
            etInputName.setText(name);
        }

        getAllPatientList();
    }

    @Override
    protected void addListener() {
        // Refresh and load-more call the same method, and it always asks for page 1 with a very
        // large page size, so both reload the whole list rather than fetching another page.
        refresh.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                getAllPatientList();
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                getAllPatientList();
            }
        });
    }

    /**
     * Binds each patient's avatar, nickname and check state, and toggles selection when the row
     * layout is tapped.
     */
    private class PatientAdapter extends CommonRecyclerAdapter<PatientListEntity.PageInfo.ListBean> {
        public PatientAdapter(Context context,List<PatientListEntity.PageInfo.ListBean> data,int layoutId){
            super(context,data,layoutId);
        }

        @Override
        public void convert(CommonRecyclerHolder holder, PatientListEntity.PageInfo.ListBean data) {
            holder.setCircularImageByUrl(R.id.ivUserHead,data.getHeadImg());
            holder.setText(R.id.tvName,data.getNickname());

            CheckedTextView ctvCheck = holder.getView(R.id.ctvCheck);
            ctvCheck.setChecked(data.isCheck());

            holder.setOnClickListener(new ListenerWithPosition.OnClickWithPositionListener() {
                @Override
                public void onClick(View view, int position, Object value) {
                    // Flips the flag first so the branch below adds on select and removes on
                    // deselect; tapping an unchecked row with 2 already chosen sets it true, adds
                    // it to checkBean and the count becomes 3.
                    data.setCheck(!data.isCheck());
                    // Redraws every row so the checkbox shows the new flag.
                    PatientAdapter.this.notifyDataSetChanged();

                    if(data.isCheck()){
                        checkBean.add(data);
                    }else{
                        checkBean.remove(data);
                    }

                    tvNumber.setText("已选中" + String.valueOf(checkBean.size()) + "人");
                }
            }, R.id.layout);
        }
    }


    @OnClick({R.id.btn_title_left, R.id.btn_title_right2,R.id.btnSubmit})
    public void myClick(View v) {
        // Drops a second tap that arrives too quickly, on top of the binding's own debouncing.
        if (FastDoubleClick.isFastDoubleClick()) return;
        switch (v.getId()) {
            case R.id.btn_title_left:
                this.finish();
                break;
            case R.id.btn_title_right2:
                Bundle data = new Bundle();
                data.putString("form","edit");
                // Passes the current selection to the picker; the cast works because checkBean is
                // created as an ArrayList.
                data.putSerializable("list", (Serializable) checkBean);
                // Request code 101 is matched in onActivityResult, which also expects result code
                // 101.
                mystartActivityForResult(SelectPatientActivity.class,data,101);
                break;
            case R.id.btnSubmit:
                editTagLabel();
                break;
        }
    }


    /**
     * Loads every patient, then the tag's members, chained with flatMap so the member request
     * starts only after the patient rows are in the adapter; members are then matched to rows by
     * user id and marked checked.
     */
    private void getAllPatientList(){
        HashMap<String, String> map = new HashMap<>();
        map.put("pageNum", "1");
        // A single page with a very large size fetches the full list in one call.
        map.put("pageSize", "999999");
        map.put("orderByStr", "1");

        final ApiDoctorInterface book = NetWorkManager.getInstance(this).retrofit.create(ApiDoctorInterface.class);
        book.findPatientList(map).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .flatMap(new Function<HttpResult<PatientListEntity>, ObservableSource<HttpResult<PatientByTagListEntity>>>() {
                    @Override
                    public ObservableSource<HttpResult<PatientByTagListEntity>> apply(HttpResult<PatientListEntity> httpResult) throws Exception {
                        // A non-200 state shows a toast and ends the chain without reading the
                        // data or requesting tag members.
                        if(!"200".equals(httpResult.getState())){
                            ToastUtils.showToast(httpResult.getMsg(),100);
                            return Observable.<HttpResult<PatientByTagListEntity>>empty();
                        }

                        List<PatientListEntity.PageInfo.ListBean> bean = httpResult.getData().getPageInfo().getList();
                        adapter.setData(bean);

                        HashMap<String, String> map = new HashMap<>();
                        map.put("pageNum", "1");
                        map.put("pageSize", "9999");
                        if(!TextUtils.isEmpty(id)){
                            map.put("doctorTagId", id);
                        }

                        // The second request also runs on io; the following observeOn brings its
                        // result back to the main thread for onNext.
                        return book.findTagPatientList(map).subscribeOn(Schedulers.io());
                     }
                 })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<HttpResult<PatientByTagListEntity>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // Registered so onDestroy can cancel the chain; startLoading here is
                        // balanced by stopLoading in onError or onComplete, and onComplete also
                        // fires after the empty result of a failed first request.
                        disposables.add(d);
                        V4LabelEditActivity.this.startLoading();
                    }

                    @Override
                    public void onNext(HttpResult<PatientByTagListEntity> jsonObjectHttpResult) {
                        if(!"200".equals(jsonObjectHttpResult.getState())){
                            ToastUtils.showToast(jsonObjectHttpResult.getMsg(),100);
                        }else{
                            // Clears stale picks before marking; with no tag id it updates the
                            // count text and returns here, so the row refresh is skipped.
                            checkBean.clear();
                            if(TextUtils.isEmpty(id)){
                                tvNumber.setText("已选中" + String.valueOf(checkBean.size()) + "人");
                                return;
                            }

                            // Nested match by user id: with 3 patient rows and a tag listing users
                            // 7 and 9, the rows with ids 7 and 9 are checked, added to checkBean,
                            // and the count shows 2.
                            for(PatientListEntity.PageInfo.ListBean bean : adapter.getData()){
                                for(PatientByTagListEntity.ListBean tagbean : jsonObjectHttpResult.getData().getList()){
                                    if(bean.getUserId().equals(tagbean.getUserIdMember())){
                                        bean.setCheck(true);
                                        checkBean.add(bean);
                                    }
                                }
                            }

                            tvNumber.setText("已选中" + String.valueOf(checkBean.size()) + "人");
                            adapter.notifyDataSetChanged();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Ends both refresh gestures so the layout does not stay in its loading
                        // state.
                        V4LabelEditActivity.this.stopLoading();
                        refresh.finishRefresh();
                        refresh.finishLoadMore();
                    }

                    @Override
                    public void onComplete() {
                        V4LabelEditActivity.this.stopLoading();
                        refresh.finishRefresh();
                        refresh.finishLoadMore();
                    }
                });
    }

    /**
     * Builds the list from the tag's members alone: each member becomes a new row that is already
     * checked, replacing the contents of both datas and checkBean.
     */
    private void getPatientList() {
        HashMap<String, String> map = new HashMap<>();
        map.put("pageNum", "1");
        map.put("pageSize", "9999");
        if(!TextUtils.isEmpty(id)){
            map.put("doctorTagId", id);
        }

        final ApiDoctorInterface book = NetWorkManager.getInstance(this).retrofit.create(ApiDoctorInterface.class);
        book.findTagPatientList(map).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<HttpResult<PatientByTagListEntity>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(HttpResult<PatientByTagListEntity> jsonObjectHttpResult) {
                        // Shows the content view for any response, even a non-200 one; only
                        // onError shows the error page.
                        statusView.showContent();

                        if(!"200".equals(jsonObjectHttpResult.getState())){
                            ToastUtils.showToast(jsonObjectHttpResult.getMsg(),100);
                        }else{
                            datas.clear();
                            checkBean.clear();

                            for(PatientByTagListEntity.ListBean bean : jsonObjectHttpResult.getData().getList()){
                                PatientListEntity.PageInfo.ListBean data = new PatientListEntity.PageInfo.ListBean();
                                data.setCheck(true);
                                data.setNickname(bean.getNickname());
                                data.setHeadImg(bean.getHeadImg());
                                data.setUserId(bean.getUserIdMember());
                                checkBean.add(data);
                                datas.add(data);
                            }

                            tvNumber.setText("已选中" + String.valueOf(checkBean.size()) + "人");
                            adapter.notifyDataSetChanged();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        statusView.showError();
                        refresh.finishRefresh();
                        refresh.finishLoadMore();
                    }

                    @Override
                    public void onComplete() {
                        refresh.finishRefresh();
                        refresh.finishLoadMore();
                    }
                });
    }

    //编辑标签
    private void editTagLabel(){
        // This local shadows the field, so the save uses the edited text rather than the name
        // passed in.
        String name = String.valueOf(etInputName.getText());
        String ids = "";
        String userids = "";

        // userids is still empty at this point, so the check rejects only an empty name.
        if(TextUtils.isEmpty(userids + name)){
            ToastUtils.showToast("请输入标签名称",100);
            return;
        }

        // Joins the selected user ids with commas, with none before the first: ids 7 then 9 give
        // "7,9", and an empty selection sends an empty string.
        for(PatientListEntity.PageInfo.ListBean bean : checkBean){
            if(TextUtils.isEmpty(ids)){
                ids = ids + bean.getUserId();
            }else{
                ids = ids + "," + bean.getUserId();
            }
        }

        HashMap<String, String> map = new HashMap<>();
        map.put("id",id);
        map.put("name",name);
        map.put("memberUserIds",ids);

        final ApiDoctorInterface book = NetWorkManager.getInstance(this).retrofit.create(ApiDoctorInterface.class);
        book.postTagLabel(map).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<HttpResult<String>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // The loading state set here is cleared in onError or onComplete.
                        V4LabelEditActivity.this.startLoading();
                    }

                    @Override
                    public void onNext(HttpResult<String> jsonObjectHttpResult) {
                        // The server's message is shown whatever the state; only a 200 state
                        // notifies listeners and closes the screen.
                        ToastUtils.showToast(jsonObjectHttpResult.getMsg(),100);
                        if("200".equals(jsonObjectHttpResult.getState())){
                            //通知外部刷新标签列表
                            EventBus.getDefault().post(new EventBusMsg(1101));
                            V4LabelEditActivity.this.finish();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        V4LabelEditActivity.this.stopLoading();
                        ToastUtils.showToast("网络异常", 1);
                    }

                    @Override
                    public void onComplete() {
                        V4LabelEditActivity.this.stopLoading();
                    }
                });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch(requestCode) {
            case 101:
                // Both codes must be 101; a cancelled picker or any other result leaves the lists
                // unchanged.
                if(101 == resultCode){
                    if(data == null){
                        return;
                    }

                    Bundle bundle = data.getExtras();
                    // Picked rows are appended to both lists, so they appear as selected and count
                    // toward the total.
                    List<PatientListEntity.PageInfo.ListBean> bean = (List<PatientListEntity.PageInfo.ListBean>) bundle.getSerializable("list");
                    datas.addAll(bean);
                    checkBean.addAll(bean);

                    tvNumber.setText("已选中" + String.valueOf(checkBean.size()) + "人");
                    adapter.notifyDataSetChanged();
                }
                break;
        }
    }


    @Override
    protected void onDestroy() {
        // Disposed before super so a pending list load cannot update views after teardown.
        disposables.dispose();
        super.onDestroy();
    }

    @Override
    protected int findViewByLayout() {
        return R.layout.activity_doctor_labeledit;
    }
}
