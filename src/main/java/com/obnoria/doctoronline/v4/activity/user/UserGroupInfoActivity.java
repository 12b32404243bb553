/*
 * Shows a group's avatar, name, member count and members, and lets the user switch the group's
 * message reminders or leave the group. initData builds the member adapter and reads the group id
 * from the launching extras. It then loads group details from the app's server through Retrofit
 * and RxJava, and separately queries the NIM team's notify type to set the switch. setInfo fills
 * the header and shows at most ten members, keeping the full list in tempsDatas so the more button
 * can swap it in. The id field is shared by every request and click handler.
 */
package com.obnoria.doctoronline.v4.activity.user;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.CheckedTextView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.common.myapplibrary.BaseCommonActivity;
import com.common.myapplibrary.BaseDialog;
import com.common.myapplibrary.BaseTitleBar;
import com.common.myapplibrary.adapter.CommonRecyclerAdapter;
import com.common.myapplibrary.adapter.CommonRecyclerHolder;
import com.common.myapplibrary.adapter.ListenerWithPosition;
import com.common.myapplibrary.gson.HttpResult;
import com.common.myapplibrary.imageload.ImageLoadUtils;
import com.common.myapplibrary.utils.FastDoubleClick;
import com.common.myapplibrary.utils.LogUtil;
import com.common.myapplibrary.utils.SharedPreferencesUtils;
import com.common.myapplibrary.utils.ToastUtils;
import com.common.myapplibrary.view.MyRecyclerView;
import com.itheima.roundedimageview.RoundedImageView;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.RequestCallbackWrapper;
import com.netease.nimlib.sdk.team.TeamService;
import com.netease.nimlib.sdk.team.constant.TeamMessageNotifyTypeEnum;
import com.netease.nimlib.sdk.team.model.Team;
import com.obnoria.doctoronline.NetWorkManager;
import com.obnoria.doctoronline.R;
import com.obnoria.doctoronline.v4.v4api.V4UserHomeInterface;
import com.obnoria.doctoronline.v4.v4entity.UserGroupInfoEntity;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * @描述: 用户群信息
 */
public class UserGroupInfoActivity extends BaseCommonActivity {
    @BindView(R.id.titleBar)
    BaseTitleBar titleBar;
    @BindView(R.id.ivImageHead)
    RoundedImageView ivImageHead;
    @BindView(R.id.tvGroupName)
    TextView tvGroupName;
    @BindView(R.id.tvMemberCount)
    TextView tvMemberCount;
    @BindView(R.id.line)
    View line;
    @BindView(R.id.recycler)
    MyRecyclerView recycler;
    @BindView(R.id.btnMore)
    TextView btnMore;
    @BindView(R.id.switchBtn)
    CheckedTextView switchBtn;
    @BindView(R.id.btnEixt)
    TextView btnEixt;

    /**
     * Group id from the intent extra "id"; it stays empty when no extras were passed, and three of
     * the click branches test for that before acting.
     */
    private String id = "";
    /**
     * Created in initData; setInfo and the more button call setData on it, so both depend on
     * initData having run.
     */
    private GroupUserAdapter adapter = null;
    /**
     * Initial, empty backing list given to the adapter; this class never adds to it, and rows
     * reach the adapter through setData instead.
     */
    private List<UserGroupInfoEntity.UserListBean> datas = new ArrayList<>();
    /**
     * Full member list from the last load that had a member list; the more button shows it, e.g.
     * all 15 members when only 10 were displayed.
     */
    private List<UserGroupInfoEntity.UserListBean> tempsDatas = new ArrayList<>();


    @Override
    protected int findViewByLayout() {
        return R.layout.activity_v4_user_groupinfo;
    }

    @Override
    protected void initView() {
        setImmerseLayout(titleBar.layout_title,true);

    }

    @Override
    protected void initData() {
        // The adapter is set up before any request starts, so the network callbacks always find it
        // in place.
        adapter = new GroupUserAdapter(this,datas,R.layout.item_v4_group_user_list);
        recycler.setAdapter(adapter);
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            // Without extras the group request is skipped and id stays empty.
            id = bundle.getString("id","");
            getGroupInfo("sys");
        }
        // Runs even without extras, in which case it queries the team with an empty id.
        getGroupNotifyStaus();
    }

    @Override
    protected void addListener() {

    }

    /**
     * The switch, exit and more branches return early on an empty group id; only the switch and
     * exit branches also show a toast.
     */
    @OnClick({ R.id.btn_title_left, R.id.switchBtn, R.id.btnEixt, R.id.btnMore})
    public void myClick(View v) {
        switch (v.getId()) {
            case R.id.btn_title_left:
                finish();
                break;
            case R.id.switchBtn://设置群消息类型
                if (TextUtils.isEmpty(id)) {
                    ToastUtils.showToast("当前群不存在", 100);
                    return;
                }
                setGroupNotify();
                break;
            case R.id.btnEixt://退群
                if (TextUtils.isEmpty(id)) {
                    ToastUtils.showToast("当前群不存在", 100);
                    return;
                }
                exitDialog();
                break;
            case R.id.btnMore:
                if (TextUtils.isEmpty(id)) {
                    return;
                }
                // Replaces the ten-member preview with every member kept by setInfo; before any
                // load this is an empty list.
                adapter.setData(tempsDatas);
                break;

        }
    }

    //查询群消息提醒类型并同步开关状态
    private void getGroupNotifyStaus() {
        NIMClient.getService(TeamService.class).queryTeam(id).setCallback(new RequestCallbackWrapper<Team>() {
            @Override
            public void onResult(int code, Team team, Throwable exception) {
                // Only a 200 result is used to set the switch; other codes show the code in a
                // toast, and an exception is logged in either case.
                if (code == 200) {
                    // A checked switch means the team's type is anything other than All, so Mute
                    // shows as checked.
                    if(team.getMessageNotifyType() == TeamMessageNotifyTypeEnum.All){//为All的是开启，为mute是关闭
                        switchBtn.setChecked(false);
                    }else{
                        switchBtn.setChecked(true);
                    }
                } else {
                    ToastUtils.showToast("查询失败code=" + code, 100);
                }
                if (exception != null) {
                    LogUtil.v("TAG--", exception.getMessage());
                }
            }
        });
    }


    /**
     * Requests the opposite of what the switch shows: unchecked asks for Mute, checked asks for
     * All. The switch is flipped only on success, so a failure or exception leaves it unchanged.
     */
    private void setGroupNotify() {
        TeamMessageNotifyTypeEnum typeEnum ;
        if(!switchBtn.isChecked()){
            typeEnum = TeamMessageNotifyTypeEnum.Mute ;
        }else{
            typeEnum = TeamMessageNotifyTypeEnum.All ;
        }
        // Each of the three callbacks below stops the loading indicator; onException shows no
        // toast.
        startLoading();
        // ALl -- 为开启 ， mute为关闭
        NIMClient.getService(TeamService.class).muteTeam(id, typeEnum).setCallback(new RequestCallback<Void>(){
            @Override
            public void onSuccess(Void param) {
                ToastUtils.showToast("设置成功", 100);
                // Flipping after success keeps the switch in step with the type just sent, e.g.
                // unchecked sends Mute and becomes checked.
                switchBtn.setChecked(!switchBtn.isChecked());
                stopLoading();
            }

            @Override
            public void onFailed(int code) {
                ToastUtils.showToast("设置失败", 100);
                stopLoading();
            }

            @Override
            public void onException(Throwable exception) {
                stopLoading();
            }
        });
    }

    /**
     * Posts id and type to the group-info endpoint on an IO thread and handles the reply on the
     * main thread; initData calls it with type "sys".
     */
    private void getGroupInfo(String type) {
        HashMap<String, String> map = new HashMap<>();
        map.put("id", id);
        map.put("type", type);
        NetWorkManager.getInstance(this).retrofit.create(V4UserHomeInterface.class)
                .getUserGroupInfo(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<HttpResult<UserGroupInfoEntity>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // Loading is stopped in onError or onComplete, so an early return from
                        // onNext still leaves the indicator to be cleared when the stream
                        // completes.
                        startLoading();
                    }

                    @Override
                    public void onNext(HttpResult<UserGroupInfoEntity> httpResult) {
                        // A state other than "200" shows the server message and leaves the screen
                        // unchanged; a 200 with null data is ignored silently.
                        if (!httpResult.getState().equals("200")) {
                            ToastUtils.showToast(httpResult.getMsg(), 1);
                            return;
                        }
                        if (httpResult.getData() == null) {
                            return;
                        }
                        setInfo(httpResult.getData());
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

    /**
     * With 25 members the list gets items 0 to 9, the more button appears and reads 25; with 8
     * members all are shown and the button is hidden. A null member list leaves the list,
     * tempsDatas and the button text untouched.
     */
    private void setInfo(UserGroupInfoEntity entity) {
        ImageLoadUtils.showImageViewCircle(this, entity.getImg(), ivImageHead);
        tvGroupName.setText(entity.getName());
        tvMemberCount.setText(entity.getNum() + "人");
        if (entity.getUserList() != null) {
            if (entity.getUserList().size() > 10) {
                // subList is a view over the entity's list, not a copy.
                adapter.setData(entity.getUserList().subList(0, 10));
                btnMore.setVisibility(View.VISIBLE);
            } else {
                adapter.setData(entity.getUserList());
                btnMore.setVisibility(View.GONE);
            }
            // Copies the full list so the more button can show everyone later.
            tempsDatas.clear();
            tempsDatas.addAll(entity.getUserList());
            btnMore.setText("查看全部群成员(" + entity.getUserList().size() + ")" + "  >");
        }
    }

    /**
     * Sends the group id and the userId read from shared preferences to the exit endpoint; a "200"
     * state closes the screen, any other state shows the server message.
     */
    private void postExitGroup() {
        String userId = (String) SharedPreferencesUtils.getParam("userId", "");
        HashMap<String, String> map = new HashMap<>();
        map.put("id", id);
        map.put("userId", userId);
        NetWorkManager.getInstance(this).retrofit.create(V4UserHomeInterface.class)
                .exitGroup(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<HttpResult<String>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        startLoading();
                    }

                    @Override
                    public void onNext(HttpResult<String> stringHttpResult) {
                        if (stringHttpResult.getState().equals("200")) {
                            finish();
                            ToastUtils.showToast("退群成功", 100);
                        } else {
                            ToastUtils.showToast(stringHttpResult.getMsg(), 1);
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


    /**
     * Binds each member's head image and nickname, and opens PostUserInfoActivity with that
     * member's id when the row's layout view is tapped.
     */
    private class GroupUserAdapter extends CommonRecyclerAdapter<UserGroupInfoEntity.UserListBean> {
        public GroupUserAdapter(Context context, List<UserGroupInfoEntity.UserListBean> list, int layoutId) {
            super(context, list, layoutId);
        }

        @Override
        public void convert(CommonRecyclerHolder holder, UserGroupInfoEntity.UserListBean userListBean) {
            holder.setImageByUrl(R.id.rivHead, userListBean.getHeadImg());
            holder.setText(R.id.tvName, userListBean.getNickname());
            holder.setOnClickListener(new ListenerWithPosition.OnClickWithPositionListener() {
                @Override
                public void onClick(View v, int position, Object data) {
                    // Quick repeated taps are dropped so one tap opens one profile.
                    if (FastDoubleClick.isFastDoubleClick()) {
                        return;
                    }
                    Bundle bundle = new Bundle();
                    // Uses the bean captured for this bind call, not the position and data
                    // arguments.
                    bundle.putString("userId", userListBean.getId());
                    mystartActivity(PostUserInfoActivity.class, bundle);
                }
            }, R.id.layout);
        }
    }

    /**
     * Cancel only dismisses; OK dismisses and then sends the exit request, so leaving needs an
     * explicit confirmation.
     */
    private void exitDialog() {
        AlertDialog dialog = BaseDialog.creatDialog(this, R.layout.layout_dialog, Gravity.CENTER);
        TextView tv_dialog_title = (TextView) dialog.findViewById(R.id.tv_dialog_title);
        Button btn_cancel = (Button) dialog.findViewById(R.id.btn_cancel);
        Button btn_ok = (Button) dialog.findViewById(R.id.btn_ok);
        tv_dialog_title.setText("确认退出当前群聊？");
        btn_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        btn_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                postExitGroup();

            }
        });
    }
}
