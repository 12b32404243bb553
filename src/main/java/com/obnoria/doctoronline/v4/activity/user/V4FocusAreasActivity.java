/*
 * Loads grouped domain tags from the server and shows each group as a row with a flow of
 * selectable tags. Selection state is stored on each tag entity: a tag value other than "0" means
 * selected, and the tag adapter sets "1" or "0" as the user toggles. On completion the ids of all
 * selected tags are joined and sent to setTags; a "200" reply posts an EventBus message and closes
 * the screen.
 */
package com.obnoria.doctoronline.v4.activity.user;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.common.myapplibrary.BaseCommonActivity;
import com.common.myapplibrary.adapter.CommonRecyclerAdapter;
import com.common.myapplibrary.adapter.CommonRecyclerHolder;
import com.common.myapplibrary.gson.HttpResult;
import com.common.myapplibrary.utils.ToastUtils;
import com.obnoria.doctoronline.NetWorkManager;
import com.obnoria.doctoronline.R;
import com.obnoria.doctoronline.entity.EventBusMsg;
import com.obnoria.doctoronline.v4.v4api.V4CommonInterface;
import com.obnoria.doctoronline.v4.v4entity.DomainTagEntity;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.greenrobot.eventbus.EventBus;

/**
 * 我的-关注领域：已选标签预先选中，完成后保存
 */
public class V4FocusAreasActivity extends BaseCommonActivity {

    @BindView(R.id.rvList)
    RecyclerView rvList;

    private DomainAdapter adapter;

    @Override
    protected int findViewByLayout() {
        return R.layout.activity_v4_focus_areas;
    }

    @Override
    protected void initView() {
        setImmerseLayout(true);
        rvList.setLayoutManager(new LinearLayoutManager(this));
    }

    @Override
    protected void initData() {
        // The adapter starts empty and is filled only when the tag request succeeds.
        adapter = new DomainAdapter(this);
        rvList.setAdapter(adapter);
        NetWorkManager.getInstance(this).retrofit.create(V4CommonInterface.class)
                .getTag()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<HttpResult<List<DomainTagEntity>>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        startLoading();
                    }

                    @Override
                    public void onNext(HttpResult<List<DomainTagEntity>> result) {
                        // On a non-200 state the message is shown and the list stays empty.
                        if (!"200".equals(result.getState())) {
                            ToastUtils.showToast(result.getMsg(), 1);
                            return;
                        }
                        // Null data is ignored, which leaves the adapter empty.
                        if (result.getData() != null) adapter.setData(result.getData());
                    }

                    @Override
                    public void onError(Throwable e) {
                        // onComplete does not follow an error, so loading is stopped here.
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
    }

    @OnClick({R.id.btn_title_left, R.id.tvComplete})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_title_left:
                finish();
                break;
            case R.id.tvComplete:
                // 选中（tag 不为 "0"）的标签 id 以逗号连接
                StringBuilder ids = new StringBuilder();
                // The selection is read from the entities and not from the views, so it also
                // includes rows that have scrolled out of sight.
                for (DomainTagEntity group : adapter.getData()) {
                    for (DomainTagEntity tag : group.getList()) {
                        // Any tag value other than "0" counts as selected, including null, because
                        // "0".equals(null) is false.
                        if (!"0".equals(tag.getTag())) {
                            // A separator is added only after the first id, so selected ids 3 and
                            // 7 give "3,7".
                            ids.append(ids.length() > 0 ? "," : "").append(tag.getId());
                        }
                    }
                }
                // If nothing is selected, the request is not sent and the user is asked to pick at
                // least one domain.
                if (TextUtils.isEmpty(ids)) {
                    ToastUtils.showToast("请选择至少一种领域", 100);
                    return;
                }
                setTags(ids.toString());
                break;
        }
    }

    private void setTags(String tagIds) {
        Map<String, String> params = new HashMap<>();
        params.put("tagIds", tagIds);
        NetWorkManager.getInstance(this).retrofit.create(V4CommonInterface.class)
                .setTag(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<HttpResult<String>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        startLoading();
                    }

                    @Override
                    public void onNext(HttpResult<String> result) {
                        ToastUtils.showToast(result.getMsg(), 100);
                        // A non-200 reply leaves the screen open after its message is shown.
                        if (!"200".equals(result.getState())) return;
                        // 首页按新领域刷新
                        EventBus.getDefault().post(new EventBusMsg(100));
                        finish();
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Loading is stopped here because onComplete is not called after an error.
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
     * Binds one row per group: the group name plus a TagFlowLayout over the group's child tags,
     * whose selection is written back into those child entities.
     */
    private class DomainAdapter extends CommonRecyclerAdapter<DomainTagEntity> {
        DomainAdapter(Context context) {
            super(context, R.layout.item_v4_user_followdomain);
        }

        @Override
        public void convert(CommonRecyclerHolder holder, DomainTagEntity group) {
            holder.setText(R.id.tvType, group.getName());
            TagFlowLayout flowDomain = holder.getView(R.id.flowDomain);
            // A new tag adapter is built each time the row is bound; its callbacks capture this
            // row's group, so they write back into the right list.
            TagAdapter<DomainTagEntity> tagAdapter = new TagAdapter<DomainTagEntity>(group.getList()) {
                @Override
                public View getView(FlowLayout parent, int position, DomainTagEntity tag) {
                    View view = getLayoutInflater().inflate(R.layout.item_v4_tag_followdomain, null);
                    // The check icon is hidden; selection is shown only through the label's text
                    // color and background.
                    view.findViewById(R.id.imgChecked).setVisibility(View.INVISIBLE);
                    ((TextView) view.findViewById(R.id.tvLabel)).setText(tag.getName());
                    return view;
                }

                @Override
                public void onSelected(int position, View view) {
                    super.onSelected(position, view);
                    TextView tvLabel = view.findViewById(R.id.tvLabel);
                    tvLabel.setTextColor(Color.WHITE);
                    tvLabel.setBackgroundResource(R.drawable.v4_select_good_bg);
                    // Saving "1" on the entity is what makes tvComplete count this tag; the flow
                    // layout's own selection is not read there.
                    group.getList().get(position).setTag("1");
                }

                @Override
                public void unSelected(int position, View view) {
                    super.unSelected(position, view);
                    TextView tvLabel = view.findViewById(R.id.tvLabel);
                    tvLabel.setTextColor(Color.parseColor("#666666"));
                    tvLabel.setBackgroundResource(R.drawable.v4_select_good_normal_bg);
                    // Saving "0" marks the tag unselected for the next tvComplete and for any
                    // later rebind of the row.
                    group.getList().get(position).setTag("0");
                }
            };
            flowDomain.setAdapter(tagAdapter);
            // Positions whose tag is not "0" are collected, so a tag that was selected before, or
            // toggled before the row scrolled away, shows as selected when the row is bound again.
            Set<Integer> selected = new HashSet<>();
            for (int i = 0; i < group.getList().size(); i++) {
                if (!"0".equals(group.getList().get(i).getTag())) selected.add(i);
            }
            tagAdapter.setSelectedList(selected);
        }
    }
}
