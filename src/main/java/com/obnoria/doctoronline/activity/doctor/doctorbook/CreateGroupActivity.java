/*
 * Lets a doctor form a team group: it lists the doctor's friends for selection, takes a group name
 * and an optional picked avatar, and sends them to the server. initView builds the member list and
 * the OSS helper, initData fetches the friends, and the adapter's selection callback keeps
 * selectList in step with the checked rows. On submit the fields are checked and the member id
 * string is built. If a new avatar was picked it is uploaded first, and its remote URL replaces
 * the local path before submitInfo posts the group. A success response sets result code 101 and
 * closes the screen.
 */
package com.obnoria.doctoronline.activity.doctor.doctorbook;

import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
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
import com.common.myapplibrary.gson.HttpResult;
import com.common.myapplibrary.imageload.ImageLoadUtils;
import com.common.myapplibrary.selectimage.SelectPicUtils;
import com.common.myapplibrary.utils.SharedPreferencesUtils;
import com.common.myapplibrary.utils.ToastUtils;
import com.itheima.roundedimageview.RoundedImageView;
import com.yancy.gallerypick.config.GalleryConfig;
import com.yancy.gallerypick.config.GalleryPick;
import com.yancy.gallerypick.inter.IHandlerCallBack;
import com.obnoria.doctoronline.NetWorkManager;
import com.obnoria.doctoronline.R;
import com.obnoria.doctoronline.adapter.MemberAdapter;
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

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class CreateGroupActivity extends BaseCommonActivity {

    @BindView(R.id.titleBar)
    BaseTitleBar titleBar;
    @BindView(R.id.rvMember)
    RecyclerView rvMember;
    @BindView(R.id.tvMemberCount)
    TextView tvMemberCount;
    @BindView(R.id.imgHead)
    RoundedImageView imgHead;
    @BindView(R.id.etName)
    EditText etName;

    /**
     * Created in initView; addListener registers a listener on it, so it needs initView to have
     * run first.
     */
    private MemberAdapter adapter;

    /**
     * Avatar source: it starts as a default remote image URL and becomes a local file path once a
     * picture is picked; isLoadHead tells which of the two it holds.
     */
    private String headPath = "http://203.0.113.10:9000/doctor/uploadFile/icon/doctor_team.png";
    /**
     * Copy of the rows currently checked in the adapter, replaced whole on each selection callback
     * and read by submit.
     */
    private List<MemberListEntity> selectList = new ArrayList<>();

    private OssUtils mOssUtils;
    /**
     * True only after the gallery returned a picture; it makes submit upload headPath before
     * creating the group instead of sending it as it is.
     */
    private Boolean isLoadHead =false;

    @Override
    protected void initView() {
        setImmerseLayout(titleBar,true);
        titleBar.setTitle("创建医生团队");

        adapter = new MemberAdapter(this);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        layoutManager.setSmoothScrollbarEnabled(false);
        rvMember.setLayoutManager(layoutManager);
        rvMember.setHasFixedSize(true);
        rvMember.setNestedScrollingEnabled(false);
        rvMember.setAdapter(adapter);

        // The OSS client is set up here, before any avatar upload in submit can use it.
        mOssUtils = OssUtils.getInstance();
        mOssUtils.initAliOss();

        // Shows the default avatar until the user picks another.
        ImageLoadUtils.showImageViewCircle(this,headPath,imgHead);
    }

    @Override
    protected void initData() {
        loadData();
    }

    private void loadData() {
        // Page 1 with a page size of 10000000 is requested and no later page is ever fetched, so
        // the selectable friends are whatever this one response holds.
        HashMap<String ,String> params =new HashMap<>();
        params.put("pageNum","1");
        params.put("pageSize","10000000");
        NetWorkManager.getInstance(this).retrofit.create(DoctorBookInterface.class)
                .queryDoctorFriends(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<DoctorFriendsListEntity>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // The loading indicator started here is stopped by onError or onComplete.
                        startLoading();
                    }

                    @Override
                    public void onNext(DoctorFriendsListEntity entity) {
                        // Only code 200 fills the list; any other code leaves the adapter
                        // untouched and shows the server's message.
                        if (entity.getCode() == 200){
                            adapter.setData(entity.getData().getList());
                        }else {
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
        adapter.setOnSelectListener(new MemberAdapter.OnSelectListener() {
            @Override
            public void onSelect(List<MemberListEntity> datas) {
                tvMemberCount.setText("已选中"+datas.size()+"人");
                selectList.clear();
                selectList.addAll(datas);
            }
        });

        titleBar.setLeftLayoutClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @OnClick({R.id.tvSubmit, R.id.imgHead})
    public void OnClick(View view) {
        switch (view.getId()) {
            case R.id.tvSubmit://提交
                submit();
                break;
            case R.id.imgHead://头像
                // Asks for one picture with an empty preselection; onSuccess takes only the first
                // returned path, shows it, and switches the avatar to upload mode.
                GalleryConfig galleryConfig  = SelectPicUtils.getInstance(this).initSelectPic(new ArrayList<>(), 1, new IHandlerCallBack() {
                    @Override
                    public void onStart() {

                    }

                    @Override
                    public void onSuccess(List<String> photoList) {
                        if (null != photoList && photoList.size()>0){
                            ImageLoad.showImage(CreateGroupActivity.this,imgHead,photoList.get(0));
                            headPath = photoList.get(0);
                            isLoadHead = true;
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

                // Single Select
                galleryConfig.getBuilder()
                        .multiSelect(false)
                        .build();

                // Crop
                galleryConfig.getBuilder()
                        .crop(true, 1, 1,300,300)
                        .build();
                // Opened only after the config has been set through its own builder to single
                // select and a 1:1 crop with 300 by 300 size arguments.
                GalleryPick.getInstance().setGalleryConfig(galleryConfig).open(this);
                break;
        }
    }

    private void submit() {
        // Checks run avatar, then name, then members, and stop at the first failure with a toast;
        // the avatar check can only fail if a picked path came back empty, since headPath starts
        // non-empty.
        String name = etName.getText().toString().trim();
        if (TextUtils.isEmpty(headPath)){
            ToastUtils.showToast("群头像不能为空",1);
            return;
        }
        if (TextUtils.isEmpty(name)){
            ToastUtils.showToast("群名称不能为空",1);
            return;
        }
        if (selectList.size()<=0){
            ToastUtils.showToast("至少选择一名成员",1);
            return;
        }
        HashMap<String ,String> params =new HashMap<>();
        params.put("name",name);
        // memberUserIds is each selected id followed by a comma, then the current user's stored id
        // last: selected 12 and 34 with stored id 7 gives "12,34,7". With no stored userId the
        // string ends in a comma.
        StringBuffer temp =new StringBuffer();
        for (int i=0;i<selectList.size();i++){
            temp.append(selectList.get(i).getUserIdObj()+",");
        }
        temp.append(SharedPreferencesUtils.getParam("userId",""));
        params.put("memberUserIds",temp.toString());
        // With a picked avatar the local file is uploaded first and the group request waits for
        // that upload; otherwise headPath is already a URL and is sent directly.
        if (isLoadHead){
            startLoading();
            mOssUtils.uploadFile(headPath, new OssCallbackListener<PutObjectRequest, PutObjectResult>() {
                @Override
                public void onProgress(int progress) {
                    Log.v("map","上传文件"+progress);
                }

                @Override
                public void onSuccess(PutObjectRequest request, PutObjectResult result) {
                    // headImg becomes the bucket base URL followed by the uploaded object's key,
                    // so the server gets a remote address rather than the device path.
                    StringBuffer imgPath =new StringBuffer();
                    imgPath.append("https://oss-bucket.example/");
                    imgPath.append(request.getObjectKey());
                    params.put("headImg",imgPath.toString());
                    // submitInfo is posted to the main looper, so the request starts from the main
                    // thread whichever thread reports the upload.
                    Handler handler = new Handler(getMainLooper());
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            submitInfo(params);
                        }
                    });
                }

                @Override
                public void onFailure(PutObjectRequest request, ClientException clientExcepion, ServiceException serviceException) {
                    // On upload failure the group is not created; the indicator is stopped here
                    // because submitInfo never runs.
                    stopLoading();
                    ToastUtils.showToast("网络异常", 1);
                }
            });
        }else{
            params.put("headImg",headPath);

            submitInfo(params);
        }
    }

    /**
     * params must already hold name, memberUserIds and headImg.
     */
    private void submitInfo(HashMap<String ,String> params) {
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
                        // Success here is the string state "200", unlike loadData, which compares
                        // an int code.
                        if (result.getState().equals("200")) {
                            ToastUtils.showToast("创建成功", 1);
                            // Result code 101 goes back to the caller before the screen closes.
                            setResult(101);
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

                    @Override
                    public void onComplete() {
                        stopLoading();
                    }
                });
    }

    @Override
    protected int findViewByLayout() {
        return R.layout.activity_create_group;
    }
}
