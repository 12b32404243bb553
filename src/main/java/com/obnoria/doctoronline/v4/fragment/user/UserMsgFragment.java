package com.obnoria.doctoronline.v4.fragment.user;

import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.common.myapplibrary.BaseFrament;
import com.common.myapplibrary.BaseTitleBar;
import com.common.myapplibrary.gson.HttpResult;
import com.common.myapplibrary.utils.FastDoubleClick;
import com.common.myapplibrary.utils.SharedPreferencesUtils;
import com.common.myapplibrary.utils.ToastUtils;
import com.netease.nim.uikit.business.recent.RecentContactsFragment;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.RecentContact;
import com.obnoria.doctoronline.NetWorkManager;
import com.obnoria.doctoronline.R;
import com.obnoria.doctoronline.api.UserHomeInterface;
import com.obnoria.doctoronline.entity.EventBusMsg;
import com.obnoria.doctoronline.nimkit.SessionHelper;
import com.obnoria.doctoronline.v4.activity.user.MsgCommentActivity;
import com.obnoria.doctoronline.v4.activity.user.MsgNoticeActivity;
import com.obnoria.doctoronline.v4.activity.user.MsgZanActivity;
import com.obnoria.doctoronline.v4.activity.user.PatientgroupActivity;
import com.obnoria.doctoronline.v4.activity.user.UserMainActivity;
import com.obnoria.doctoronline.v4.v4api.V4UserMsgInterface;
import com.obnoria.doctoronline.v4.v4entity.UserMsgnumEntity;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import q.rorbin.badgeview.Badge;
import q.rorbin.badgeview.QBadgeView;

/**
 * 描述：消息模块
 */
public class UserMsgFragment extends BaseFrament {
    @BindView(R.id.titleBar)
    BaseTitleBar titleBar;
    @BindView(R.id.tvNotice)
    TextView tvNotice;
    @BindView(R.id.tvMyzan)
    TextView tvMyzan;
    @BindView(R.id.tvComment)
    TextView tvComment;

    //Fragment
    private RecentContactsFragment contactsFragment;
    private final CompositeDisposable disposables = new CompositeDisposable();

    @Override
    protected int findViewByLayout() {
        return R.layout.fragment_v4_user_msg;
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void initView() {
        setImmerseLayout(titleBar.layout_title, true);
        // 单聊、群聊最近联系人列表
        contactsFragment = (RecentContactsFragment) getChildFragmentManager().findFragmentById(R.id.recent_contacts_fragment);
        TextView textView = titleBar.getTextView();
        Drawable drawable = getResources().getDrawable(R.drawable.v4_icon_add_group);
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        textView.setCompoundDrawables(drawable, null, null, null);
        textView.setCompoundDrawablePadding(10);
        //消息
        badgeNotice = new QBadgeView(getActivity()).bindTarget(tvNotice)
                .setBadgeBackgroundColor(getResources().getColor(R.color.red))
                .setBadgeGravity(Gravity.TOP | Gravity.END)
                .setBadgeTextSize(8, true);
        //点赞
        badgeZan = new QBadgeView(getActivity()).bindTarget(tvMyzan)
                .setBadgeBackgroundColor(getResources().getColor(R.color.red))
                .setBadgeGravity(Gravity.TOP | Gravity.END)
                .setBadgeTextSize(8, true);
        //评论
        badgeComment = new QBadgeView(getActivity()).bindTarget(tvComment)
                .setBadgeBackgroundColor(getResources().getColor(R.color.red))
                .setBadgeGravity(Gravity.TOP | Gravity.END)
                .setBadgeTextSize(8, true);
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    protected void addListener() {

        // 设置item的点击事件
        contactsFragment.setOnItemClickListener(new RecentContactsFragment.OnItemClickListener() {
            @Override
            public void onItemClick(RecentContact recent) {
                // 群聊进入群会话
                if (recent.getSessionType() == SessionTypeEnum.Team) {
                    SessionHelper.startTeamSession(getActivity(), recent.getContactId());
                    return;
                }
                //如果是医生
                String userType = (String) SharedPreferencesUtils.getParam("userType", "");
                if ("doctor".equals(userType)) {
                    SessionHelper.startP2PSession(getActivity(), recent.getContactId());
                } else {
                    getIsVip(recent.getContactId());
                }
            }
        });

        contactsFragment.setUnreadCountChangeListener(new RecentContactsFragment.UnreadCountChangeListener() {
            @Override
            public void onUnreadCountChange(int unreadCount) {
                unreadNum = unreadCount + badgeNotice.getBadgeNumber() + badgeZan.getBadgeNumber() + badgeComment.getBadgeNumber();
                ((UserMainActivity) getActivity()).setsetBadge(unreadNum);
            }
        });
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            setImmerseLayout(titleBar.layout_title, true);
        }
    }

    private int unreadNum = 0;

    @OnClick({R.id.btnComment, R.id.btnNotice, R.id.btnMyzan, R.id.btn_title_right, R.id.btn_title_right2})
    public void myClick(View view) {
        if (FastDoubleClick.isFastDoubleClick()) {
            return;
        }
        switch (view.getId()) {
            case R.id.btnNotice:
                mystartActivity(MsgNoticeActivity.class);
                readMsgAll("0");
                badgeNotice.hide(false);
                break;
            case R.id.btnMyzan:
                mystartActivity(MsgZanActivity.class);
                readMsgAll("1");
                badgeZan.hide(false);
                break;
            case R.id.btnComment:
                mystartActivity(MsgCommentActivity.class);
                readMsgAll("2");
                badgeComment.hide(false);
                break;
            case R.id.btn_title_right2:
                mystartActivity(PatientgroupActivity.class);
                break;
        }
    }

    private Badge badgeNotice = null;
    private Badge badgeZan = null;
    private Badge badgeComment = null;

    private void getMsgNum() {
        NetWorkManager.getInstance(getActivity())
                .retrofit.create(V4UserMsgInterface.class)
                .getMsgNum()
                .subscribeOn(Schedulers.io())//在子线程中进行Http访问
                .observeOn(AndroidSchedulers.mainThread())//UI线程处理返回接口
                .subscribe(new Observer<HttpResult<UserMsgnumEntity>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(HttpResult<UserMsgnumEntity> result) {
                        if (result.getState().equals("200")) {
                            UserMsgnumEntity entity = result.getData();
                            if (entity == null) return;
                            badgeNotice.setBadgeNumber(entity.getSysNum());
                            badgeZan.setBadgeNumber(entity.getLikeNum());
                            badgeComment.setBadgeNumber(entity.getCommentNum());
                        } else {
                            ToastUtils.showToast(result.getMsg(), 1);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        stopLoading();
                    }

                    @Override
                    public void onComplete() {
                        stopLoading();
                    }
                });
    }

    private void readMsgAll(String type) {
        NetWorkManager.getInstance(getActivity()).retrofit.create(V4UserMsgInterface.class)
                .postReadAllmsg(type)//功能类型（0系统消息、1点赞、2评论）
                .subscribeOn(Schedulers.io())//在子线程中进行Http访问
                .observeOn(AndroidSchedulers.mainThread())//UI线程处理返回接口
                .subscribe(new Observer<HttpResult<UserMsgnumEntity>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(HttpResult<UserMsgnumEntity> result) {
                        if (!result.getState().equals("200")) {
                            ToastUtils.showToast(result.getMsg(), 1);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        stopLoading();
                    }

                    @Override
                    public void onComplete() {
                        stopLoading();
                    }
                });
    }

    /**
     * 判断用户是否是vip 医生发来的私聊信息不需要判断
     */
    private void getIsVip(String doctorUserId) {
        String userId = (String) SharedPreferencesUtils.getParam("userId", "");
        HashMap<String, String> mapToken = new HashMap<>();
        mapToken.put("doctorUserId", doctorUserId);
        mapToken.put("userId", userId);
        NetWorkManager.getInstance(getActivity())
                .retrofit.create(UserHomeInterface.class)
                .isVip(mapToken)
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
                        if (!"200".equals(result.getState())) return;
                        String vipFlag = result.getData();
                        if ("1".equals(vipFlag)) {
                            SharedPreferencesUtils.setParam("vip_status", true);
                        } else {
                            SharedPreferencesUtils.setParam("vip_status", false);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        stopLoading();
                        SharedPreferencesUtils.setParam("vip_status", false);
                        ToastUtils.showToast("网络异常", 1);
                    }

                    @Override
                    public void onComplete() {
                        stopLoading();
                        SessionHelper.startP2PSession(getActivity(), doctorUserId);
                    }
                });
    }

    @Subscribe(sticky = true)
    public void onEvent(EventBusMsg msg) {
        if (msg.getAction() == 1108) {
            //查询消息数量
            UserMsgnumEntity entity = null;
            if (msg.getObj() instanceof UserMsgnumEntity)
                entity = (UserMsgnumEntity) msg.getObj();
            if (entity == null) return;
            badgeNotice.setBadgeNumber(entity.getSysNum());
            badgeZan.setBadgeNumber(entity.getLikeNum());
            badgeComment.setBadgeNumber(entity.getCommentNum());
        }
    }

    @Override
    public void onDestroyView() {
        disposables.clear();
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
