/*
 * Lists the doctor's quick replies and lets the doctor delete, edit or pick one. initData attaches
 * the adapter and fetches the whole list in one request, and pull-to-refresh, load-more and a
 * successful return from the edit screen all repeat that fetch. Each row has a swipe delete button
 * and a body tap. What the body tap does depends on how the screen was started: with intent
 * extras, as inQuickreplyActivity supplies, the tapped reply goes back to the caller; otherwise it
 * opens for editing. Request subscriptions are gathered in one CompositeDisposable that is
 * disposed in onDestroy.
 */
package com.obnoria.doctoronline.activity.doctor.home;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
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
import com.common.myapplibrary.utils.SharedPreferencesUtils;
import com.common.myapplibrary.utils.ToastUtils;
import com.common.myapplibrary.view.MyRecyclerView;
import com.mcxtzhang.swipemenulib.SwipeMenuLayout;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.obnoria.doctoronline.NetWorkManager;
import com.obnoria.doctoronline.R;
import com.obnoria.doctoronline.api.ApiDoctorInterface;
import com.obnoria.doctoronline.entity.LeavingMsgEntity;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class QuickreplyActivity extends BaseCommonActivity {
    @BindView(R.id.titleBar)
    BaseTitleBar titleBar;
    @BindView(R.id.recyclerReply)
    MyRecyclerView recyclerReply;
    @BindView(R.id.btnSubmit)
    TextView btnSubmit;
    @BindView(R.id.refresh)
    SmartRefreshLayout refresh;
    @BindView(R.id.statusView)
    MultipleStatusView statusView;

    private QuickreplyAdapter adapter = null;
    private List<LeavingMsgEntity> datas = new ArrayList<>();
    /**
     * Holds each request's Disposable so that onDestroy can cancel pending requests before their
     * callbacks touch the views of a destroyed screen.
     */
    private final CompositeDisposable disposables = new CompositeDisposable();

    /**
     * Starts the screen in pick mode. The extras bundle makes getIntent().getExtras() non-null,
     * which the row click treats as a request to return the tapped reply; only the bundle's
     * presence matters, and its "form" value is not read in this class. The context must be an
     * Activity, because it is cast to one for startActivityForResult.
     */
    public static void inQuickreplyActivity(Context context,int requestCode){
        Intent intent = new Intent(context,QuickreplyActivity.class);

        Bundle bundle = new Bundle();
        bundle.putString("form","share");
        intent.putExtras(bundle);

        ((Activity)context).startActivityForResult(intent,requestCode);
    }
    @Override
    protected int findViewByLayout() {
        return R.layout.activity_doctor_quickreply;
    }

    @Override
    protected void initView() {
        setImmerseLayout(titleBar.layout_title,true);
    }

    @Override
    protected void initData() {
        adapter = new QuickreplyAdapter(this,datas,R.layout.layout_item_doctor_quickreply);
        recyclerReply.setAdapter(adapter);
        // The loading view stays up until the first response or error replaces it.
        statusView.showLoading();
        getLeavingMsg();
    }

    @Override
    protected void addListener() {
        // Both handlers run the same full reload because only the first page is ever fetched, so
        // load-more refreshes the list rather than appending to it.
        refresh.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                getLeavingMsg();
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                getLeavingMsg();
            }
        });
    }

    @OnClick({R.id.btn_title_left,R.id.btnSubmit})
    public void myClick(View v){
        // This check comes on top of the binding's debounced listener; a click that follows the
        // previous one too quickly is dropped.
        if(FastDoubleClick.isFastDoubleClick()){
            return;
        }
        int vId = v.getId();
        if(vId == R.id.btn_title_left){
            finish();
        }else if(vId == R.id.btnSubmit){
            // Opening the editor without extras starts a new reply. Request code 101 is the one
            // onActivityResult checks before reloading.
            mystartActivityForResult(QuickreplyEditActivity.class,101);
        }
    }

    /**
     * 获取留言
     */
    private void getLeavingMsg(){
        String userId = (String) SharedPreferencesUtils.getParam("userId","");
        // A single request for page 1 with pageSize 999 replaces paging, so if the server honours
        // the size, at most 999 replies are shown. Type "1" is also the type the edit screen
        // sends.
        HashMap<String,String> map = new HashMap<>();
        map.put("pageNum","1");
        map.put("pageSize","999");
        map.put("type","1");
        map.put("userId",userId);

        NetWorkManager.getInstance(this).retrofit.create(ApiDoctorInterface.class)
                .getLeavingMsg(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<HttpResult<List<LeavingMsgEntity>>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        disposables.add(d);
                    }

                    @Override
                    public void onNext(HttpResult<List<LeavingMsgEntity>> result) {
                        // Content is shown for any response, even a failed state, so the loading
                        // view never stays up once the server has answered.
                        statusView.showContent();
                        if(!"200".equals(result.getState())){
                            ToastUtils.showToast(result.getMsg(),100);
                            return;
                        }
                        // The server's list is handed to the adapter; if the adapter then reports
                        // no items, the empty view replaces the content.
                        adapter.setData(result.getData());
                        if(adapter.getItemCount() <= 0){
                            statusView.showEmpty();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // No onComplete follows an error, so the refresh and load-more animations
                        // are ended here too.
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

    /**
     * 删除留言
     * @param id
     */
    private void delLeavingMsg(String id){
        NetWorkManager.getInstance(this).retrofit.create(ApiDoctorInterface.class)
                .delLeavingMsg(id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<HttpResult<String>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        disposables.add(d);
                        startLoading();
                    }

                    @Override
                    public void onNext(HttpResult<String> result) {
                        // onNext arrives on the main thread after the click handler has already
                        // removed the row, so the count checked below already reflects the
                        // deletion; deleting the last reply shows the empty view.
                        if(!"200".equals(result.getState())){
                            ToastUtils.showToast(result.getMsg(),100);
                            return;
                        }
                        if(adapter.getItemCount() <= 0){
                            statusView.showEmpty();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        stopLoading();
                        ToastUtils.showToast(R.string.nonet,100);
                    }

                    @Override
                    public void onComplete() {
                        stopLoading();
                    }
                });
    }

    @Override
    protected void onDestroy() {
        disposables.dispose();
        super.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 101 is the request code for both new and edited replies, and 101 is the result the
        // editor sets after a successful save. Leaving the editor with back gives RESULT_CANCELED,
        // which does not reload the list.
        if(101 == requestCode && 101 == resultCode){
            getLeavingMsg();
        }
    }

    /**
     * Fills each row with the reply's text and wires its delete button and body. The listener gets
     * the row's position from the holder, and that position is used to remove the row locally.
     */
    private class QuickreplyAdapter extends CommonRecyclerAdapter<LeavingMsgEntity>{

        public QuickreplyAdapter(Context context, List<LeavingMsgEntity> list, int layoutId) {
            super(context, list, layoutId);
        }

        @Override
        public void convert(CommonRecyclerHolder holder, final LeavingMsgEntity data) {
            holder.setText(R.id.tvMsg,data.getContent());
            final SwipeMenuLayout swipeMenu = (SwipeMenuLayout) holder.getView(R.id.swipeMenu);
            holder.setOnClickListener(new ListenerWithPosition.OnClickWithPositionListener() {
                @Override
                public void onClick(View view, int position, Object entity) {
                    int vId = view.getId();
                    if(vId == R.id.btnDel){
                        // The row is removed from the list right away, without waiting for the
                        // server. A failed delete only shows the server's message, and the row
                        // comes back on the next reload.
                        delLeavingMsg(data.getId());
                        swipeMenu.quickClose();
                        removeData(position);
                    }else if(vId == R.id.layout){//去修改
                        // Any extras mean pick mode: the reply goes back to the caller under
                        // "data" with RESULT_OK.
                        if(getIntent().getExtras() != null){ //选择
                            Bundle bundle = new Bundle();
                            bundle.putSerializable("data",data);
                            Intent intent = new Intent();
                            intent.putExtras(bundle);
                            setResult(Activity.RESULT_OK,intent);
                            finish();
                        }else{
                            // Without extras the reply is passed under "data", the key
                            // QuickreplyEditActivity reads to prefill its text and keep the
                            // reply's id.
                            Bundle bundle = new Bundle();
                            bundle.putSerializable("data",data);
                            mystartActivityForResult(QuickreplyEditActivity.class,bundle,101);
                        }

                    }
                }
            },R.id.btnDel,R.id.layout);
        }
    }
}
