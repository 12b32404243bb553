/*
 * Shows the specialty-domain tags a user can follow, grouped by category, and sends the chosen tag
 * ids to the server. initData attaches a category adapter over the list datas and requests the
 * groups; each category row builds a flow layout of tag chips whose select and unselect callbacks
 * write "1" or "0" into the tag entity. On commit, onClick reads those values back across all
 * groups, joins the selected ids with commas and submits them. On success the activity posts an
 * EventBus message and closes.
 */
package com.obnoria.doctoronline.v4.activity.user;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.common.myapplibrary.BaseCommonActivity;
import com.common.myapplibrary.adapter.CommonRecyclerAdapter;
import com.common.myapplibrary.adapter.CommonRecyclerHolder;
import com.common.myapplibrary.gson.HttpResult;
import com.common.myapplibrary.utils.ToastUtils;
import com.common.myapplibrary.view.MyRecyclerView;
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

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * @Description 用户 关注 专业领域标签页面
 **/
public class FollowDomainActivity extends BaseCommonActivity {


    @BindView(R.id.rcdomain)
    MyRecyclerView rcdomain;
    @BindView(R.id.btnCommit)
    Button btnCommit;

    /**
     * Created in initData before getDomainTags starts, so the response always finds an adapter to
     * update.
     */
    private DomainAdapter adapter = null;
    /**
     * Category list; each entry's getList() holds the tag entities of that category. Replaced
     * wholesale when the server answers.
     */
    private List<DomainTagEntity> datas = new ArrayList<>();

    @Override
    protected int findViewByLayout() {
        return R.layout.activity_v4_user_followdomain;
    }

    @Override
    protected void initView() {
        setImmerseLayout(false);
        //设置窗口准备尺寸
        WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
        // Setting both dimensions to MATCH_PARENT makes the window fill the screen whatever size
        // its theme gives it.
        layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
        getWindow().setAttributes(layoutParams);
    }

    @Override
    protected void addListener() {

    }

    @Override
    protected void initData() {
        // The adapter starts on the empty list; rows appear once getDomainTags hands it the server
        // data.
        adapter = new DomainAdapter(this, datas, R.layout.item_v4_user_followdomain);
        rcdomain.setAdapter(adapter);

        //获取数据标签
        getDomainTags();
    }

    @OnClick({R.id.btnCommit})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnCommit:
                String tag = "";
                DomainTagEntity tagEntity = null;
                // Builds a comma-separated id string from every tag in every category; for
                // example, selected tags with ids 3 and 7 in two categories give "3,7".
                for (int i = 0; i < datas.size(); i++) {
                    for (int a = 0; a < datas.get(i).getList().size(); a++) {
                        tagEntity = datas.get(i).getList().get(a);
                        // Only the exact string "0" is skipped, so an entity whose tag is null or
                        // any other value is also collected.
                        if (!"0".equals(tagEntity.getTag())) {
                            if (TextUtils.isEmpty(tag)) {
                                tag = tagEntity.getId();
                            } else {
                                tag = tag + "," + tagEntity.getId();
                            }
                        }
                    }
                }

                // With nothing selected the string stays empty, so no request is sent and a hint
                // is shown instead.
                if (TextUtils.isEmpty(tag)) {
                    ToastUtils.showToast("请选择至少一种领域", 100);
                    return;
                }

                //设置标签
                setDomainTags(tag);
                break;
        }
    }

    /**
     * 获取可选领域标签
     */
    private void getDomainTags() {
        NetWorkManager.getInstance(this).retrofit.create(V4CommonInterface.class)
                .getTag()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<HttpResult<List<DomainTagEntity>>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(HttpResult<List<DomainTagEntity>> result) {
                        // Only state "200" counts as success; any other state shows the server
                        // message and leaves the list unchanged.
                        if (result.getState().equals("200")) {
                            // A null data payload is ignored, keeping the current list on screen.
                            if (result.getData() == null) return;
                            // datas is reassigned rather than filled, so the commit loop reads the
                            // same list the adapter now shows.
                            datas = result.getData();
                            adapter.setData(datas);
                        } else {
                            ToastUtils.showToast(result.getMsg(), 1);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        ToastUtils.showToast("网络异常", 1);
                        // Loading is stopped in both onError and onComplete because RxJava calls
                        // only one of them.
                        stopLoading();
                    }

                    @Override
                    public void onComplete() {
                        stopLoading();
                    }
                });
    }

    /**
     * 设置可选领域标签
     */
    private void setDomainTags(String tag) {
        Map<String, String> params = new HashMap<>();
        // The joined ids are sent under the key tagIds.
        params.put("tagIds", tag);

        NetWorkManager.getInstance(this).retrofit.create(V4CommonInterface.class)
                .setTag(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<HttpResult<String>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(HttpResult<String> result) {
                        // The server message is shown whatever the state, so failures are reported
                        // through the same toast.
                        ToastUtils.showToast(result.getMsg(), 100);

                        if (!result.getState().equals("200")) return;
                        // Only on state "200" is message code 100 posted and the activity closed;
                        // on other states the user stays on the page to try again.
                        EventBus.getDefault().post(new EventBusMsg(100));
                        finish();
                    }

                    @Override
                    public void onError(Throwable e) {
                        ToastUtils.showToast("网络异常", 1);
                        stopLoading();
                    }

                    @Override
                    public void onComplete() {
                        stopLoading();
                    }
                });
    }

    /**
     * 标签适配器
     */
    private class DomainAdapter extends CommonRecyclerAdapter<DomainTagEntity> {
        /**
         * 构造器
         *
         * @param context
         * @param list
         * @param layoutId
         */
        public DomainAdapter(Context context, List<DomainTagEntity> list, int layoutId) {
            super(context, list, layoutId);
        }

        @Override
        public void convert(CommonRecyclerHolder helper, DomainTagEntity data) {
            // Each category row gets a fresh LogAdapter over that category's tag list, so its
            // chips are rebuilt whenever the row is bound.
            helper.setText(R.id.tvType, data.getName());

            LogAdapter logAdapter = new LogAdapter(data.getList());
            TagFlowLayout flowDomain = helper.getView(R.id.flowDomain);
            flowDomain.setAdapter(logAdapter);
        }
    }

    /**
     * Maps a category's tag entities to chips and records selection in each entity's tag field:
     * "1" when selected, "0" when not.
     */
    private class LogAdapter extends TagAdapter<DomainTagEntity> {
        /**
         * Holds the list given to the constructor, so the setTag calls below change the entities
         * whose tags the commit loop reads back.
         */
        private List<DomainTagEntity> datas = null;

        public LogAdapter(List<DomainTagEntity> datas) {
            super(datas);
            this.datas = datas;
        }

        @Override
        public View getView(FlowLayout parent, int position, DomainTagEntity s) {
            View view = getLayoutInflater().inflate(R.layout.item_v4_tag_followdomain, null);
            TextView tvLabel = view.findViewById(R.id.tvLabel);
            ImageView imgChecked = view.findViewById(R.id.imgChecked);

            // Chips start with the check mark hidden; only onSelected shows it.
            imgChecked.setVisibility(View.INVISIBLE);
            tvLabel.setText(s.getName());
            return view;
        }

        @Override
        public void onSelected(int position, View view) {
            super.onSelected(position, view);
            TextView tvLabel = view.findViewById(R.id.tvLabel);
            ImageView imgChecked = view.findViewById(R.id.imgChecked);

            imgChecked.setVisibility(View.VISIBLE);
            tvLabel.setTextColor(Color.parseColor("#18d780"));
            tvLabel.setBackgroundResource(R.drawable.v4_label_green_border);
            // Marks the entity as selected; onClick collects it because its tag is no longer "0".
            datas.get(position).setTag("1");
        }

        @Override
        public void unSelected(int position, View view) {
            super.unSelected(position, view);
            TextView tvLabel = view.findViewById(R.id.tvLabel);
            ImageView imgChecked = view.findViewById(R.id.imgChecked);

            imgChecked.setVisibility(View.INVISIBLE);
            tvLabel.setTextColor(Color.parseColor("#666666"));
            tvLabel.setBackgroundResource(R.drawable.v4_label_grey_border);
            // Writing "0" is what leaves this tag out of the submitted id list.
            datas.get(position).setTag("0");
        }
    }
}
