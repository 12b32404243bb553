/*
 * Lets the user edit an existing doctor friend group. It loads the group's members into a
 * swipe-to-delete list, shows the current head image and name, and sends every change through one
 * update request. The group id, head image URL and name arrive as intent extras in initView and
 * are later used by loadData and submit. Adding members (through SelectDoctorActivity and
 * onActivityResult), deleting one (through the adapter's delete button) and the submit button all
 * end in submit, which may upload a newly picked head image before it calls submitInfo. The three
 * member-id string fields are shared state that submit reads and submitInfo clears when it
 * completes.
 */
package com.obnoria.doctoronline.activity.doctor.doctorbook;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;
import com.common.myapplibrary.BaseCommonActivity;
import com.common.myapplibrary.BaseTitleBar;
import com.common.myapplibrary.adapter.CommonRecyclerAdapter;
import com.common.myapplibrary.adapter.CommonRecyclerHolder;
import com.common.myapplibrary.adapter.ListenerWithPosition;
import com.common.myapplibrary.gson.GsonUtils;
import com.common.myapplibrary.gson.HttpResult;
import com.common.myapplibrary.selectimage.SelectPicUtils;
import com.common.myapplibrary.utils.SharedPreferencesUtils;
import com.common.myapplibrary.utils.ToastUtils;
import com.itheima.roundedimageview.RoundedImageView;
import com.mcxtzhang.swipemenulib.SwipeMenuLayout;
import com.yancy.gallerypick.config.GalleryConfig;
import com.yancy.gallerypick.config.GalleryPick;
import com.yancy.gallerypick.inter.IHandlerCallBack;
import com.obnoria.doctoronline.NetWorkManager;
import com.obnoria.doctoronline.R;
import com.obnoria.doctoronline.api.DoctorBookInterface;
import com.obnoria.doctoronline.entity.DoctorFriendsListEntity;
import com.obnoria.doctoronline.entity.MemberListEntity;
import com.obnoria.doctoronline.listener.OssCallbackListener;
import com.obnoria.doctoronline.utils.ImageLoad;
import com.obnoria.doctoronline.utils.OssUtils;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class EditFriendGroupActivity extends BaseCommonActivity {
    @BindView(R.id.titleBar)
    BaseTitleBar titleBar;
    @BindView(R.id.rvMember)
    RecyclerView rvMember;
    @BindView(R.id.tvMemberCount)
    TextView     tvMemberCount;
    @BindView(R.id.imgHead)
    RoundedImageView imgHead;
    @BindView(R.id.etName)
    EditText etName;

    private MyAdapter   adapter;
    private OssUtils    mOssUtils;
    private String      groupId;
    /**
     * Local path of a head image picked on this screen; it stays null until the gallery returns a
     * photo, and submit uploads it only when it is set.
     */
    private String      headPath;
    private String      groupName;
    /**
     * Head image URL passed in by the caller; it is shown at start and sent back unchanged as
     * headImg when no new image was picked.
     */
    private String      serviceHeadPath;
    /**
     * JSON array text of the user ids to remove, set by the adapter's delete button; it is sent
     * only when non-empty and is cleared in submitInfo's onComplete and before an add.
     */
    private String      memberUserIdsDelete = "";
    /**
     * JSON array text of the user ids added through SelectDoctorActivity; it follows the same send
     * and clear rules as memberUserIdsDelete.
     */
    private String      memberUserIdsAdd = "";
    /**
     * Comma-joined ids of every member in the list, rebuilt from the adapter on each submit;
     * members with ids a and b give "a,b".
     */
    private String      memberUserIds = "";

    @Override
    protected void initView() {
        setImmerseLayout(titleBar, true);
        adapter = new MyAdapter(this);
        groupId = getIntent().getStringExtra("groupId");
        serviceHeadPath = getIntent().getStringExtra("serviceHeadPath");
        groupName = getIntent().getStringExtra("groupName");
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(RecyclerView.VERTICAL);
        linearLayoutManager.setSmoothScrollbarEnabled(false);
        rvMember.setLayoutManager(linearLayoutManager);
        rvMember.setHasFixedSize(true);
        rvMember.setNestedScrollingEnabled(false);
        rvMember.setAdapter(adapter);
        // The OSS client is set up here so that submit can upload a picked head image later;
        // submit relies on this having run.
        mOssUtils = OssUtils.getInstance();
        mOssUtils.initAliOss();
    }

    @Override
    protected void initData() {
        if (!TextUtils.isEmpty(serviceHeadPath)){
            ImageLoad.showImage(this, imgHead, serviceHeadPath);
        }
        etName.setText(TextUtils.isEmpty(groupName) ? "" : groupName);
        loadData();
    }

    /**
     * Fetches the group's members with one request for page 1 and a page size of 1000000; no later
     * pages are requested, and the result replaces the adapter data.
     */
    private void loadData() {
        HashMap<String, String> map = new HashMap<>();
        map.put("pageNum", "1");
        map.put("pageSize", "1000000");
        map.put("doctorTeamId", groupId);
        NetWorkManager.getInstance(this).retrofit.create(DoctorBookInterface.class)
                .queryDoctorFriends(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<DoctorFriendsListEntity>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // Loading starts on subscribe and is stopped by onError or onComplete,
                        // whichever ends the stream.
                        startLoading();
                    }

                    @Override
                    public void onNext(DoctorFriendsListEntity entity) {
                        // Only code 200 counts as success; the count label and the list both come
                        // from the same returned list, so a list of 3 shows 共3人.
                        if (entity.getCode() == 200){
                            tvMemberCount.setText("共" + entity.getData().getList().size() + "人");
                            adapter.setData(entity.getData().getList());
                        } else {
                            ToastUtils.showToast(entity.getMsg(), 1);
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
    protected void addListener() {
        titleBar.setLeftLayoutClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /**
     * Single handler for three bound views; the binding class wires each of them here through
     * debounced listeners.
     */
    @OnClick({R.id.imgHead, R.id.tvSubmit, R.id.btn_title_right2})
    public void OnClick(View view) {
        switch (view.getId()) {
            case R.id.btn_title_right2:
                // 添加群聊成员
                Bundle bundle = new Bundle();
                // The current members are passed along to the selection screen, and its result
                // comes back with request code 101 in onActivityResult.
                bundle.putSerializable("list", (Serializable) adapter.getData());
                mystartActivityForResult(SelectDoctorActivity.class, bundle, 101);
                break;
            case R.id.imgHead:
                // 选择头像
                GalleryConfig config = SelectPicUtils.getInstance(this).initSelectPic(new ArrayList<String>(), 1, new IHandlerCallBack() {
                    @Override
                    public void onStart() {

                    }

                    @Override
                    public void onSuccess(List<String> photoList) {
                        if (photoList != null && photoList.size() > 0) {
                            ImageLoad.showImage(EditFriendGroupActivity.this, imgHead, photoList.get(0));
                            headPath = photoList.get(0);
                        }
                    }

                    @Override
                    public void onCancel() {

                    }

                    @Override
                    public void onFinish() {

                    }

                    @Override
                    public void onError() {

                    }
                });
                // Single selection and a square crop (ratio 1:1, 300 by 300) are set on the
                // builder before the picker opens.
                config.getBuilder().multiSelect(false).build();
                config.getBuilder().crop(true, 1.0f, 1.0f, 300, 300).build();
                GalleryPick.getInstance().setGalleryConfig(config).open(this);
                break;
            case R.id.tvSubmit:
                // 提交
                submit();
                break;
        }
    }

    /**
     * Checks the name, gathers the member and change ids into form parameters, then either sends
     * them at once or first uploads the new head image and adds its URL.
     */
    private void submit() {
        String name = etName.getText().toString().trim();
        // A blank or whitespace-only name stops here with a toast, and no request is sent.
        if (TextUtils.isEmpty(name)){
            ToastUtils.showToast("群名称不能为空", 1);
            return;
        }
        // Reset before the loop so the string reflects only the current adapter data; the first id
        // is added without a comma and each later one with a leading comma.
        memberUserIds = "";
        for (MemberListEntity entity : adapter.getData()){
            if (TextUtils.isEmpty(memberUserIds)){
                memberUserIds += entity.getUserIdObj();
            } else {
                memberUserIds += ("," + entity.getUserIdObj());
            }
        }
        HashMap<String, String> params = new HashMap<>();
        params.put("name", name);
        params.put("id", groupId);
        // Empty change and member strings are left out of the request rather than sent as empty
        // values.
        if (!TextUtils.isEmpty(memberUserIdsDelete))
            params.put("memberUserIdsDelete", memberUserIdsDelete);
        if (!TextUtils.isEmpty(memberUserIdsAdd))
            params.put("memberUserIdsAdd", memberUserIdsAdd);
        if (!TextUtils.isEmpty(memberUserIds))
            params.put("memberUserIds", memberUserIds);
        // Loading is started once here; on the upload path only onFailure or submitInfo's
        // callbacks stop it.
        startLoading();
        // Without a newly picked image, the existing head image URL is sent back as headImg.
        if (TextUtils.isEmpty(headPath)) {
            params.put("headImg", serviceHeadPath);
            submitInfo(params);
        } else {
            mOssUtils.uploadFile(headPath, new OssCallbackListener<PutObjectRequest, PutObjectResult>() {
                @Override
                public void onSuccess(PutObjectRequest request, PutObjectResult result) {
                    // The stored URL is a fixed base address followed by the uploaded object's
                    // key.
                    params.put("headImg", "https://media-bucket.example/" + request.getObjectKey());
                    // Posting to the main looper makes submitInfo start on the UI thread,
                    // whichever thread delivers the upload callback.
                    new Handler(getMainLooper()).post(new Runnable() {
                        @Override
                        public void run() {
                            submitInfo(params);
                        }
                    });
                }

                @Override
                public void onFailure(PutObjectRequest request, ClientException clientExcepion, ServiceException serviceException) {
                    stopLoading();
                    ToastUtils.showToast("网络异常", 1);
                }

                @Override
                public void onProgress(int progress) {

                }
            });
        }
    }

    /**
     * Sends the update; success means a state string of "200", after which result code 121 is set
     * and the screen closes.
     */
    private void submitInfo(HashMap<String, String> params){
        NetWorkManager.getInstance(this).retrofit.create(DoctorBookInterface.class)
                .updateFriendGroup(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<HttpResult<Object>>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(HttpResult<Object> result) {
                        if (result.getState().equals("200")) {
                            ToastUtils.showToast("修改成功", 1);
                            setResult(121);
                            finish();
                        } else {
                            ToastUtils.showToast(result.getMsg(), 1);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        stopLoading();
                        ToastUtils.showToast("网络异常", 1);
                    }

                    // Only onComplete clears the pending add and delete ids, so after an error
                    // they stay set and are sent again by the next submit.
                    @Override
                    public void onComplete() {
                        stopLoading();
                        memberUserIdsDelete = "";
                        memberUserIdsAdd = "";
                    }
                });
    }

    @Override
    protected int findViewByLayout() {
        return R.layout.activity_edit_friend_group;
    }

    /**
     * Handles the member picker started with request code 101; only result code 101 is acted on,
     * and other codes fall through.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 101:
                switch (resultCode) {
                    case 101:
                        Bundle bundle = data.getExtras();
                        if (bundle == null) {
                            return;
                        }
                        List<String> chatIds = new ArrayList<>();
                        List<MemberListEntity> list = (List<MemberListEntity>) bundle.getSerializable("list");
                        // Any pending delete is cleared so that this submit carries only the
                        // additions.
                        memberUserIdsDelete = "";
                        for (MemberListEntity bean : list){
                            chatIds.add(bean.getUserIdObj());
                        }
                        // The picked ids are sent as JSON array text, so ids x and y become
                        // ["x","y"], while memberUserIds stays comma-joined.
                        memberUserIdsAdd = GsonUtils.gsonToString(chatIds);
                        // The picked members are appended before submit so that memberUserIds
                        // includes them, and the change is saved at once without pressing the
                        // submit button.
                        adapter.getData().addAll(list);
                        adapter.notifyDataSetChanged();
                        submit();
                        break;
                }
                break;
        }
    }

    /**
     * Binds each member row's head image and name, and routes taps on the row body and on the
     * swipe menu's delete button.
     */
    private class MyAdapter extends CommonRecyclerAdapter<MemberListEntity>{

        public MyAdapter(Context context) {
            super(context, R.layout.view_doctor_book_list2);
        }

        @Override
        public void convert(CommonRecyclerHolder holder, MemberListEntity bean) {
            SwipeMenuLayout swipeMenu = (SwipeMenuLayout) holder.getView(R.id.swipeMenu);
            holder.setImageByUrl(R.id.imgHead, bean.getHeadImg());
            holder.setText(R.id.tvUserName, bean.getName());
            holder.setOnClickListener(new ListenerWithPosition.OnClickWithPositionListener() {
                @Override
                public void onClick(View v, int position, Object obj) {
                    switch (v.getId()){
                        // Tapping the row body opens the member's details, passing their user id.
                        case R.id.linChat:
                            Bundle bundle = new Bundle();
                            bundle.putString("id", bean.getUserIdObj());
                            mystartActivity(DoctorDetailsActivity.class, bundle);
                            break;
                        case R.id.btnDel:
                            swipeMenu.quickClose();
                            // The logged-in user's id is read from shared preferences; removing
                            // that member is refused with a toast, and nothing is sent.
                            String userId = (String) SharedPreferencesUtils.getParam("userId", "");
                            if (userId.equals(bean.getUserIdObj())){
                                ToastUtils.showToast("群主自己不能退出群聊", 100);
                                return;
                            }
                            List<String> chatIds = new ArrayList<>();
                            chatIds.add(bean.getUserIdObj());
                            // A delete carries exactly one id as JSON array text.
                            memberUserIdsDelete = GsonUtils.gsonToString(chatIds);
                            // submit runs before removeData, so the memberUserIds it builds still
                            // lists the member being removed; the row leaves the list right away,
                            // without waiting for the server.
                            submit();
                            removeData(position);
                            break;
                    }
                }
            }, R.id.linChat, R.id.btnDel);
        }
    }
}
