/*
 * Shows a member-benefits page: a four-column grid of eight fixed icon-and-label items and a video
 * player inside a nested scroll view. initView configures the grid and player and registers for
 * EventBus events. initData fills the grid and scrolls to the bottom. An event with action 1104
 * that carries a non-null UserHomeInfoEntity sets up the player and gives it that entity's video
 * URL. Pause and resume go to the player, and onDestroy unregisters from EventBus and releases all
 * video state, pairing with the registration in initView.
 */
package com.obnoria.doctoronline.v4.fragment.user;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.common.myapplibrary.BaseFrament;
import com.common.myapplibrary.adapter.CommonRecyclerAdapter;
import com.common.myapplibrary.adapter.CommonRecyclerHolder;
import com.common.myapplibrary.utils.ViewHeightUtil;
import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.shuyu.gsyvideoplayer.builder.GSYVideoOptionBuilder;
import com.shuyu.gsyvideoplayer.utils.OrientationUtils;
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;
import com.obnoria.doctoronline.R;
import com.obnoria.doctoronline.entity.EventBusMsg;
import com.obnoria.doctoronline.entity.OtherEntity;
import com.obnoria.doctoronline.v4.v4entity.UserHomeInfoEntity;
import com.obnoria.doctoronline.view.CustomNestScrollView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class MemberIntrdrouctFragment extends BaseFrament {


    @BindView(R.id.recycler)
    RecyclerView recycler;
    @BindView(R.id.videoPlayer)
    StandardGSYVideoPlayer videoPlayer;
    @BindView(R.id.tvMemberPush)
    TextView tvMemberPush;
    @BindView(R.id.scrollview)
    CustomNestScrollView scrollView;
    /**
     * Rebuilt on each initVideo call; the previous instance's listener is released first, and
     * onDestroy releases the last one.
     */
    private OrientationUtils orientationUtils = null;

    @Override
    protected int findViewByLayout() {
        return R.layout.fragment_member_intrdrouct;
    }

    public void setShow(boolean isShow) {
        if (isShow) {
            tvMemberPush.setVisibility(View.VISIBLE);
        } else {
            tvMemberPush.setVisibility(View.GONE);
        }
    }

    /**
     * Returns the bound scroll view, which is null before binding.
     */
    public CustomNestScrollView getScrollView() {
        return scrollView;
    }

    @Override
    protected void initView() {
        // Nested scrolling is off so the grid moves with the outer scroll view instead of
        // scrolling on its own.
        recycler.setNestedScrollingEnabled(false);

        recycler.setLayoutManager(new GridLayoutManager(requireActivity(), 4));
        videoPlayer.getBackButton().setVisibility(View.GONE);
        // Paired with unregister in onDestroy; without this, onEvent never receives the user info.
        EventBus.getDefault().register(this);
        ViewHeightUtil.setViewHeight(getActivity(), videoPlayer, 30, 1, 427, 240);

    }

    private List<OtherEntity> dataList = new ArrayList<>();
    private CommonRecyclerAdapter<OtherEntity> adapter;
    /**
     * names and imgs are parallel arrays read by the same index, so they must keep the same order;
     * imgs shorter than names would throw in initData.
     */
    private String[] names = {"随访方案定制", "报告权威解读", "肿瘤风险评估", "实时通知医生", "复查自动提醒", "VIP身份标识", "定期线下活动", "线下专家义诊"};
    private int[] imgs = {R.drawable.v4_icon_vip_fadz, R.drawable.v4_icon_vip_qwjdu, R.drawable.v4_icon_vip_fxpg,
            R.drawable.v4_icon_vip_tzys, R.drawable.v4_icon_vip_zdtx, R.drawable.v4_icon_vip_sfbs, R.drawable.v4_icon_vip_xxhd, R.drawable.v4_icon_vip_xxzjyz};

    @Override
    protected void initData() {

        // Each index i pairs imgs[i] with names[i]; eight entries give eight cells, two rows in
        // the four-column grid.
        for (int i = 0; i < names.length; i++) {
            OtherEntity entity = new OtherEntity();
            entity.setImg(imgs[i]);
            entity.setName(names[i]);
            dataList.add(entity);
        }
        // convert fills one grid cell from an OtherEntity, setting the icon from its drawable id
        // and the title from its name.
        adapter = new CommonRecyclerAdapter<OtherEntity>(requireActivity(), dataList, R.layout.item_v4_user_vip_quanyi) {
            @Override
            public void convert(CommonRecyclerHolder holder, OtherEntity item) {
                ImageView ivIcon = (ImageView) holder.getView(R.id.ivIcon);
                TextView tvTitle = (TextView) holder.getView(R.id.tvTitle);
                ivIcon.setImageResource(item.getImg());
                tvTitle.setText(item.getName());
            }
        };
        recycler.setAdapter(adapter);

        // scrollToEnd posts its scroll, so it runs after the grid just attached has been laid out.
        scrollToEnd();
    }

    @Override
    protected void addListener() {

    }

    /**
     * Posted to the view's queue so fullScroll runs after pending layout; FOCUS_UP goes to the top
     * here, FOCUS_DOWN to the bottom in scrollToEnd.
     */
    public void scrollToTop() {
        //将ScrollView滚动到顶端
        scrollView.post(new Runnable() {
            @Override
            public void run() {
                scrollView.fullScroll(View.FOCUS_UP);
            }
        });
    }
    public void scrollToEnd() {
        //将ScrollView滚动到底端
        scrollView.post(new Runnable() {
            @Override
            public void run() {
                scrollView.fullScroll(View.FOCUS_DOWN);
            }
        });
    }

    /**
     * Prepares the player controls and the fullscreen button; runs on every handled 1104 event,
     * just before play.
     */
    private void initVideo() {
        videoPlayer.getTitleTextView().setVisibility(View.GONE);
        videoPlayer.getBackButton().setVisibility(View.GONE);

        videoPlayer.setEnlargeImageRes(R.drawable.icon_enlarge);
        videoPlayer.setShrinkImageRes(R.drawable.icon_shrink);


        //外部辅助的旋转，帮助全屏
        if (orientationUtils != null)
            orientationUtils.releaseListener();
        orientationUtils = new OrientationUtils(getActivity(), videoPlayer);
        // Replaces the fullscreen button's handler so it opens the library's window fullscreen on
        // the host activity, hiding neither action bar nor status bar as the flags are passed.
        videoPlayer.getFullscreenButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                videoPlayer.startWindowFullscreen(getActivity(), false, true);
            }
        });
    }

    /**
     * Applies playback options to videoPlayer: cache while playing, touch gestures and auto-rotate
     * off, landscape locked in fullscreen; the URL is passed through unchecked.
     */
    private void play(String url) {
        //播放
        new GSYVideoOptionBuilder()
                .setUrl(url)
                .setCacheWithPlay(true)
                .setIsTouchWiget(false)
                .setRotateViewAuto(false)
                .setLockLand(true)
                .setAutoFullWithSize(false)
                .setShowFullAnimation(true)
                .setNeedLockFull(true)
                .setSeekRatio(1)
                .build(videoPlayer);

    }

    /**
     * Receives each EventBusMsg posted to the default bus; only action 1104 is handled, and its
     * obj must be a UserHomeInfoEntity or the cast throws.
     */
    @Subscribe
    public void onEvent(final EventBusMsg msg) {
        switch (msg.getAction()) {
            case 1104://获取个人详情
                UserHomeInfoEntity userHomeInfoEntity = (UserHomeInfoEntity) msg.getObj();
                // A null payload leaves the player untouched.
                if (userHomeInfoEntity==null)return;
                initVideo();
                play(userHomeInfoEntity.getVipVideo());

                break;
            default:
                break;
        }
    }


    @Override
    public void onPause() {
        super.onPause();
        // Passing the pause to the player stops playback while the fragment is not in the
        // foreground.
        videoPlayer.onVideoPause();

    }

    @Override
    public void onResume() {
        super.onResume();
        videoPlayer.onVideoResume();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Ends event delivery so the destroyed fragment is no longer called with views from its
        // old layout.
        EventBus.getDefault().unregister(this);
        if (videoPlayer != null) {
            videoPlayer.setVideoAllCallBack(null);
        }
        if (orientationUtils != null)
            orientationUtils.releaseListener();
        // Releases every player GSYVideoManager manages, not only this fragment's.
        GSYVideoManager.releaseAllVideos();
    }
}
