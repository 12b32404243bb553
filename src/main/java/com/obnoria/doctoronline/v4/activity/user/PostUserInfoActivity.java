/*
 * Shows a user's profile page: avatar, nickname, follow and fan counts, and two tabs (posts and
 * comments) in a sticky-header layout with pull-to-refresh. initData reads the target userId from
 * the intent, compares it with the stored own id to choose between edit mode (nickname and avatar
 * editable) and visitor mode (follow and message buttons shown), then loads the profile through
 * getUserInfo. Follow toggling, nickname edits and avatar changes each call the server through
 * Retrofit and RxJava, with results handled on the main thread. The avatar path chains picker
 * callback, object-storage upload and submit, and both edit paths end in submit.
 */
package com.obnoria.doctoronline.v4.activity.user;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;
import com.common.myapplibrary.BaseCommonActivity;
import com.common.myapplibrary.BaseDialog;
import com.common.myapplibrary.BaseTitleBar;
import com.common.myapplibrary.adapter.CommonViewPagerAdapter;
import com.common.myapplibrary.gson.HttpResult;
import com.common.myapplibrary.imageload.ImageLoadUtils;
import com.common.myapplibrary.permissions.PermissionListener;
import com.common.myapplibrary.permissions.PermissionsUtil;
import com.common.myapplibrary.selectimage.SelectPicUtils;
import com.common.myapplibrary.utils.FastDoubleClick;
import com.common.myapplibrary.utils.SharedPreferencesUtils;
import com.common.myapplibrary.utils.ToastUtils;
import com.common.myapplibrary.view.StickyNavLayout;
import com.common.myapplibrary.view.ViewPagerCompat;
import com.scwang.smartrefresh.header.MaterialHeader;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.yancy.gallerypick.inter.IHandlerCallBack;
import com.obnoria.doctoronline.NetWorkManager;
import com.obnoria.doctoronline.R;
import com.obnoria.doctoronline.api.UserPersonalInterface;
import com.obnoria.doctoronline.entity.EventBusMsg;
import com.obnoria.doctoronline.listener.OssCallbackListener;
import com.obnoria.doctoronline.nimkit.SessionHelper;
import com.obnoria.doctoronline.utils.ColorUtil;
import com.obnoria.doctoronline.utils.OssUtils;
import com.obnoria.doctoronline.v4.fragment.user.PostUserCommentFragment;
import com.obnoria.doctoronline.v4.fragment.user.PostUserFragment;
import com.obnoria.doctoronline.v4.v4api.V4UserHomeInterface;
import com.obnoria.doctoronline.v4.v4entity.PostUserInfoEntity;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.UIUtil;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ClipPagerTitleView;

import org.greenrobot.eventbus.EventBus;

/**
 * 交互页面-用户信息页
 */
public class PostUserInfoActivity extends BaseCommonActivity {
    @BindView(R.id.titleBar)
    BaseTitleBar titleBar;
    @BindView(R.id.layoutHead)
    FrameLayout layoutHead;
    @BindView(R.id.tvFollnum)
    TextView tvFollnum;
    @BindView(R.id.tvFansnum)
    TextView tvFansnum;
    @BindView(R.id.btnFollow)
    TextView btnFollow;
    @BindView(R.id.btnP2pIm)
    TextView btnP2pIm;
    @BindView(R.id.layoutNum)
    LinearLayout layoutNum;
    @BindView(R.id.layoutButton)
    LinearLayout layoutButton;
    @BindView(R.id.bgView)
    View bgView;
    @BindView(R.id.indicator)
    MagicIndicator magicIndicator;
    @BindView(R.id.id_stickynavlayout_viewpager)
    ViewPagerCompat viewpager;
    @BindView(R.id.navLayout)
    StickyNavLayout navLayout;
    @BindView(R.id.rivHead)
    ImageView rivHead;
    @BindView(R.id.tvName)
    TextView tvName;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    /**
     * Kept as fields so the pull-to-refresh listener can reload whichever of the two tabs is
     * currently shown.
     */
    private PostUserFragment postUserFragment;
    private PostUserCommentFragment postUserCommentFragment;
    /**
     * Tab titles; their order must match the order fragments are added in initMagicIndicator,
     * since a title's index is used directly as the ViewPager page.
     */
    private String[] navs = {"动态", "评论"};
    /**
     * Created and initialized in initView and used only by the avatar upload callback.
     */
    private OssUtils mOssUtils;
    /**
     * Id of the profile being viewed; stays an empty string when the intent has no extras, and
     * every request sends it as the "userId" parameter.
     */
    private String userId = "";
    @Override
    protected int findViewByLayout() {
        return R.layout.activity_v4_user_postuserinfo;  //当前页面的xml
    }
    @Override
    protected void initView() {
        setImmerseLayout(titleBar.layout_title, true);

        mOssUtils = new OssUtils(this);
        mOssUtils.initAliOss();

        refreshLayout.setRefreshHeader(new MaterialHeader(this));
        // Starts the title fully transparent; scrollPercent fades it in as the header scrolls
        // away.
        titleBar.setTitleColor(0x0);
    }
    @Override
    protected void initData() {
        initMagicIndicator();
        // With no extras, neither the edit/visitor setup nor the first profile load runs.
        Bundle bundle = getIntent().getExtras();
        if (null != bundle) {
            userId = bundle.getString("userId", "");
            String myUserId = (String) SharedPreferencesUtils.getParam("userId", "");

            // Own profile: the enabled name and avatar views accept the clicks that open the edit
            // dialogs, and the follow and message row is hidden. Visiting someone else reverses
            // all three.
            if (myUserId.equals(userId)) {
                rivHead.setEnabled(true);
                tvName.setEnabled(true);
                layoutButton.setVisibility(View.GONE);

                Drawable drawable = getResources().getDrawable(R.drawable.v4_icon_edit_nickname);
                // setCompoundDrawables draws using the drawable's bounds, so the bounds are set to
                // its minimum size first or the edit icon would not appear.
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                tvName.setCompoundDrawables(null, null, drawable, null);
            } else {
                rivHead.setEnabled(false);
                tvName.setEnabled(false);
                layoutButton.setVisibility(View.VISIBLE);
                tvName.setCompoundDrawables(null, null, null, null);
            }

            // Runs after layoutButton's visibility has been decided, so the sticky layout works
            // from the final header content.
            navLayout.updateTopViews();
            getUserInfo();
        }
    }
    @Override
    protected void addListener() {
        navLayout.setOnStickStateChangeListener(new StickyNavLayout.onStickStateChangeListener() {
            @Override
            public void isStick(boolean b) {
                if (b) {
                    // When the header is stuck, the right title item turns dark (#333333) to show
                    // against the header background; otherwise it is white.
                    titleBar.setTitleRigthColor(Color.parseColor("#333333"));
                } else {
                    titleBar.setTitleRigthColor(Color.parseColor("#FFFFFF"));
                }
            }

            @Override
            public void scrollPercent(float percent) {
                // Pull-to-refresh is allowed only when the header is fully expanded (percent
                // exactly 0), so a downward drag mid-scroll moves the sticky layout instead of
                // starting a refresh.
                refreshLayout.setEnabled(0.0f == percent);
                if (percent <= 0) {
                    titleBar.setTitleColor(ColorUtil.getColorWithAlpha(0, Color.parseColor("#333333")));
                    bgView.setBackgroundColor(ColorUtil.getColorWithAlpha(0, Color.parseColor("#FFFFFF")));
                } else if (percent > 0 && percent <= 1) {
                    // The scroll fraction is passed straight through as the alpha argument, so at
                    // percent 0.5 the title and background are drawn halfway between hidden and
                    // fully visible.
                    titleBar.setTitleColor(ColorUtil.getColorWithAlpha(percent, Color.parseColor("#333333")));
                    bgView.setBackgroundColor(ColorUtil.getColorWithAlpha(percent, Color.parseColor("#FFFFFF")));
                } else {
                    titleBar.setTitleColor(ColorUtil.getColorWithAlpha(255, Color.parseColor("#333333")));
                    bgView.setBackgroundColor(ColorUtil.getColorWithAlpha(255, Color.parseColor("#FFFFFF")));
                }
            }
        });

        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // A refresh reloads the profile and only the visible tab's list. It relies on
                // initMagicIndicator having already created both fragments.
                getUserInfo();
                if (viewpager.getCurrentItem() == 0) {
                    postUserFragment.getPostList(false);
                } else {
                    postUserCommentFragment.getPostList(false);
                }
            }
        });
    }

    private void initMagicIndicator() {
        //设置viewpager
        List<Fragment> fragmentList = new ArrayList<>();
        postUserFragment = new PostUserFragment();
        // Both fragments receive the same intent extras, so they see the same userId the activity
        // uses.
        postUserFragment.setArguments(getIntent().getExtras());
        postUserCommentFragment = new PostUserCommentFragment();
        postUserCommentFragment.setArguments(getIntent().getExtras());
        fragmentList.add(postUserFragment);
        fragmentList.add(postUserCommentFragment);

        CommonViewPagerAdapter viewPagerAdapter = new CommonViewPagerAdapter(getSupportFragmentManager(), fragmentList);
        viewpager.setAdapter(viewPagerAdapter);

        magicIndicator.setBackgroundResource(R.drawable.v4_button_circle_white_bg);
        CommonNavigator commonNavigator = new CommonNavigator(this);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                // Returns 0 if navs is null, so the navigator then builds no titles.
                return navs == null ? 0 : navs.length;
            }
            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                ClipPagerTitleView clipPagerTitleView = new ClipPagerTitleView(context);
                clipPagerTitleView.setText(navs[index]);
                clipPagerTitleView.setTextColor(Color.parseColor("#333333"));
                clipPagerTitleView.setClipColor(Color.WHITE);
                clipPagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // index is the title's position in navs, which is also the page position
                        // in fragmentList.
                        viewpager.setCurrentItem(index);
                    }
                });
                return clipPagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);

                float radio = context.getResources().getDimension(R.dimen.dp_32);
                float yOffset = UIUtil.dip2px(context, 0);
                // yOffset is 0, so padding equals the full dp_32 dimension. For a 32dp value the
                // line is 32dp tall with a 16dp radius, which fills each title as a pill with no
                // vertical offset.
                float padding = radio - yOffset * 2;

                indicator.setLineHeight(padding);
                indicator.setRoundRadius(padding / 2);
                indicator.setYOffset(yOffset);

                indicator.setColors(Color.parseColor("#03CB84"));
                return indicator;
            }
        });
        // Adjust mode spreads the two titles evenly across the indicator's width.
        commonNavigator.setAdjustMode(true);

        magicIndicator.setNavigator(commonNavigator);
        // Keeps the indicator and the pager in sync in both directions: swiping moves the
        // indicator and tapping a title changes the page.
        ViewPagerHelper.bind(magicIndicator, viewpager);
    }

    private void getUserInfo() {
        HashMap<String, String> map = new HashMap<>();
        map.put("userId", userId);

        NetWorkManager.getInstance(this).retrofit.create(V4UserHomeInterface.class).getUserInfo(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<HttpResult<PostUserInfoEntity>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // The loading overlay is shown only when no pull-to-refresh is in
                        // progress, so a refresh shows just the refresh header.
                        if (RefreshState.None == refreshLayout.getState())
                            startLoading();
                    }

                    @Override
                    public void onNext(HttpResult<PostUserInfoEntity> result) {
                        // Any state other than the string "200" shows the server message and
                        // leaves the views unchanged. onComplete still stops loading afterwards.
                        if (!result.getState().equals("200")) {
                            ToastUtils.showToast(result.getMsg(), 1);
                            return;
                        }
                        if (result.getData() == null)
                            return;
                        PostUserInfoEntity entity = result.getData();

                        titleBar.setTitle(entity.getPatientNickname());
                        ImageLoadUtils.showImageViewCircle(PostUserInfoActivity.this, entity.getPatientHeadImg(), rivHead); //头像
                        tvName.setText(entity.getPatientNickname());  //名字
                        // Concatenating with an empty string always gives setText a String; an int
                        // argument would be read as a resource id.
                        tvFollnum.setText("" + entity.getFollowNum());  //关注
                        tvFansnum.setText("" + entity.getFansNum());  //粉丝

                        // A follow value of 1 means the viewer already follows this user. The
                        // button text set here also serves as the follow state that postFollow
                        // reads back.
                        if (1 == entity.getFollow()) {
                            btnFollow.setText("取消关注");
                            btnFollow.setTextColor(Color.parseColor("#24D283"));
                            btnFollow.setBackgroundResource(R.drawable.v4_circle_green_border);
                        } else {
                            btnFollow.setText("关注ta");
                            btnFollow.setTextColor(Color.WHITE);
                            btnFollow.setBackgroundResource(R.drawable.v4_button_circle_green_bg);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        stopLoading();
                        ToastUtils.showToast("网络异常", 1);
                        refreshLayout.finishRefresh();
                    }

                    @Override
                    public void onComplete() {
                        stopLoading();
                        refreshLayout.finishRefresh();
                    }
                });
    }

    /**
     * Toggles following on the server, then updates the button and counts locally without
     * reloading the profile.
     */
    private void postFollow() {
        HashMap<String, String> map = new HashMap<>();
        map.put("userId", userId);

        NetWorkManager.getInstance(this).retrofit.create(V4UserHomeInterface.class).postFollow(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<HttpResult<String>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // Unlike getUserInfo, this always shows the loading overlay, because it is
                        // never triggered by pull-to-refresh.
                        startLoading();
                    }

                    @Override
                    public void onNext(HttpResult<String> result) {
                        String myUserId = (String) SharedPreferencesUtils.getParam("userId", "");

                        if (!result.getState().equals("200")) {
                            ToastUtils.showToast(result.getMsg(), 1);
                            return;
                        }
                        // The current button text decides the direction. "关注ta" means not yet
                        // following, so the button switches to the unfollow style and counts go
                        // up; otherwise the button switches back and counts go down.
                        if ("关注ta".equals(btnFollow.getText())) {
                            btnFollow.setText("取消关注");
                            btnFollow.setTextColor(Color.parseColor("#24D283"));
                            btnFollow.setBackgroundResource(R.drawable.v4_circle_green_border);
                            if (!TextUtils.isEmpty(tvFansnum.getText())) {
                                // The shown fan count is parsed and adjusted locally, for example
                                // "12" becomes "13". An empty text is skipped to avoid parsing an
                                // empty string.
                                int fansNum = Integer.parseInt("" + tvFansnum.getText()) + 1;
                                tvFansnum.setText(String.valueOf(fansNum));
                            }

                            // The follow count changes only when the profile being shown is the
                            // signed-in user's own.
                            if (userId.equals(myUserId) && !TextUtils.isEmpty(tvFollnum.getText())) {
                                int fansNum = Integer.parseInt("" + tvFollnum.getText()) + 1;
                                tvFollnum.setText(String.valueOf(fansNum));
                            }

                        } else {
                            btnFollow.setText("关注ta");
                            btnFollow.setTextColor(Color.WHITE);
                            btnFollow.setBackgroundResource(R.drawable.v4_button_circle_green_bg);
                            if (!TextUtils.isEmpty(tvFansnum.getText())) {
                                int fansNum = Integer.parseInt("" + tvFansnum.getText()) - 1;
                                tvFansnum.setText(String.valueOf(fansNum));
                            }

                            if (userId.equals(myUserId) && !TextUtils.isEmpty(tvFollnum.getText())) {
                                int fansNum = Integer.parseInt("" + tvFollnum.getText()) - 1;
                                tvFollnum.setText(String.valueOf(fansNum));
                            }
                        }

                        // Event 1105 is posted after each successful toggle, in either direction.
                        EventBus.getDefault().post(new EventBusMsg(1105));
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


    @OnClick({R.id.btn_title_left,R.id.btn_title_right2,R.id.tvName,R.id.rivHead,
            R.id.btnMyFoll,R.id.btnMyFans,R.id.btnFollow,R.id.btnP2pIm})
    public void myClick(View v) {
        // Rapid repeated taps are dropped before any action runs, which keeps a double tap on
        // follow from sending two toggles.
        if (FastDoubleClick.isFastDoubleClick()) {
            return;
        }
        switch (v.getId()){
            case R.id.btn_title_left:
                finish();
                break;
            case R.id.tvName:
                updataNickName();
                break;
            case R.id.rivHead:
                updataHead();
                break;
            case R.id.btnMyFoll:
                Bundle bundle0 = new Bundle();
                bundle0.putString("userId", userId);
                // Each list screen receives the viewed profile's userId rather than the signed-in
                // user's.
                mystartActivity(MyfansActivity.class, bundle0);
                break;
            case R.id.btnMyFans:
                Bundle bundle1 = new Bundle();
                bundle1.putString("userId", userId);
                mystartActivity(MyfollowActivity.class, bundle1);
                break;
            case R.id.btnFollow: //关注
                postFollow();
                break;
            case R.id.btnP2pIm: //p2p  云信
                // imType is set to "sixin" just before the session opens; onDestroy resets it to
                // an empty string.
                SharedPreferencesUtils.setParam("imType", "sixin");
                SessionHelper.startP2PSession(this, userId);
                break;
            case R.id.btn_title_right2:
                Bundle bundle = new Bundle();
                bundle.putString("userId", userId);
                mystartActivity(V4ReportActivity.class, bundle);
                break;
        }
    }

    /**
     * @Description 修改昵称
     */
    private void updataNickName() {
        // Builds a centered dialog prefilled with the current nickname. Commit sends the new name
        // and close just dismisses.
        final AlertDialog dialog = BaseDialog.creatDialog(this, R.layout.dialog_v4_layout_updata_nickname, Gravity.CENTER);
        ImageView btnClose = dialog.findViewById(R.id.btnClose);
        final EditText etInput = dialog.findViewById(R.id.etInput);
        Button btnCommit = dialog.findViewById(R.id.btnCommit);

        etInput.setText("" + tvName.getText());
        btnCommit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog closes before validation, so an empty name closes it and only a toast
                // is shown.
                dialog.dismiss();
                String name = "" + etInput.getText();
                if (TextUtils.isEmpty(name)) {
                    ToastUtils.showToast("请填写昵称", 100);
                    return;
                }
                // The new name appears on screen at once, before the server replies. submit stops
                // the loading overlay that starts here.
                tvName.setText(name);
                startLoading();
                HashMap<String, String> map = new HashMap<>();
                map.put("patientNickname", name);
                submit(map);
            }
        });

        btnClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
    }

    /**
     * 更新头像
     */
    private void updataHead() {
        // Bottom dialog offering to pick a new avatar. Picking needs the camera and both external
        // storage permissions.
        final AlertDialog dialog = BaseDialog.creatDialog(this, R.layout.dialog_v4_layout_updata_userhead, Gravity.BOTTOM);
        TextView btnUpdataimg = dialog.findViewById(R.id.btnUpdataimg);
        TextView btnCancel = dialog.findViewById(R.id.btnCancel);

        btnUpdataimg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                if (PermissionsUtil.hasPermission(PostUserInfoActivity.this, Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                    // All permissions are already granted, so the single-image picker opens
                    // directly. Results go to callBack.
                    SelectPicUtils.getInstance(PostUserInfoActivity.this).openSingleSelectPic(true, callBack);
                } else {
                    //请求权限
                    PermissionsUtil.requestPermission(PostUserInfoActivity.this, new PermissionListener() {
                        @Override
                        public void permissionGranted(@NonNull String[] permissions) {
                            // Opens the same picker as the direct path, but only once the
                            // permission request is granted.
                            SelectPicUtils.getInstance(PostUserInfoActivity.this).openSingleSelectPic(true, callBack);
                        }

                        @Override
                        public void permissionDenied(@NonNull String[] permissions) {
                            ToastUtils.showToast("未获取到相机权限", 1);
                        }
                    }, Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
                }
            }
        });

        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
    }

    /**
     * 用户修改个人信息
     */
    private void submit(HashMap<String, String> map) {
        NetWorkManager.getInstance(this).retrofit.create(UserPersonalInterface.class)
                .saveUserInfo(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<HttpResult<Object>>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(HttpResult<Object> result) {
                        if (result.getState().equals("200")) {
                            //修改个人信息成功，刷新页面
                            EventBus.getDefault().post(new EventBusMsg(1103));//刷新个人信息
                        }
                        ToastUtils.showToast(result.getMsg(), 1);
                    }

                    @Override
                    public void onError(Throwable e) {
                        stopLoading();
                        ToastUtils.showToast("网络异常", 1);//网络异常
                    }

                    @Override
                    public void onComplete() {
                        stopLoading();
                    }
                });
    }

    /**
     * @Description 选择头像后上传到 oss，再保存头像地址
     */
    private IHandlerCallBack callBack = new IHandlerCallBack() {
        @Override
        public void onStart() {
        }

        //图片路径list
        @Override
        public void onSuccess(final List<String> photoList) {
            // Loading starts here and stays up through the upload. It is stopped by submit on
            // success or by onFailure if the upload fails.
            startLoading();
            // Only the first path is used, since the picker was opened in single-select mode. The
            // local image is shown as a preview before the upload finishes.
            ImageLoadUtils.showImageViewCircle(PostUserInfoActivity.this, photoList.get(0), rivHead); //头像
            final String objectKey = photoList.get(0);
            mOssUtils.uploadFile(objectKey, new OssCallbackListener<PutObjectRequest, PutObjectResult>() {
                @Override
                public void onSuccess(PutObjectRequest request, PutObjectResult result) {
                    HashMap<String, String> map = new HashMap<>();
                    // The saved avatar address is a fixed prefix followed by the object key the
                    // upload request actually used.
                    map.put("patientHeadImg", "https://oss-bucket.example/" + request.getObjectKey());
                    submit(map);
                }

                @Override
                public void onFailure(PutObjectRequest request, ClientException clientExcepion, ServiceException serviceException) {
                    stopLoading();
                    ToastUtils.showToast("头像上传失败", 1);
                }

                @Override
                public void onProgress(int curProgress) {
                }

            });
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
    };

    @Override
    protected void onDestroy() {
        // Clears the imType value that the message button set, so it does not outlive this page.
        SharedPreferencesUtils.setParam("imType", "");
        super.onDestroy();
    }
}
