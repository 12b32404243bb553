/*
 * Shows a paged list of patient activity that mixes condition updates with follow-up reminders,
 * with pull-to-refresh and load-more. initData attaches the adapter and requests page one. After
 * that, the refresh listener calls getMovementList with false to reload from page one, or with
 * true to append the next page. Each successful response replaces or extends the adapter's data
 * and tells the refresh layout whether the last page has been reached. The adapter picks one of
 * two row layouts from each item's type and opens the patient details screen when a row is tapped.
 */
package com.obnoria.doctoronline.v4.fragment.doctor;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.common.myapplibrary.BaseFrament;
import com.common.myapplibrary.adapter.CommonRecyclerAdapter;
import com.common.myapplibrary.adapter.CommonRecyclerHolder;
import com.common.myapplibrary.adapter.ListenerWithPosition;
import com.common.myapplibrary.gson.HttpResult;
import com.common.myapplibrary.utils.FastDoubleClick;
import com.common.myapplibrary.utils.ToastUtils;
import com.common.myapplibrary.view.MyRecyclerView;
import com.lzy.ninegrid.ImageInfo;
import com.lzy.ninegrid.NineGridView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.obnoria.doctoronline.NetWorkManager;
import com.obnoria.doctoronline.R;
import com.obnoria.doctoronline.adapter.NineGridViewClickAdapter;
import com.obnoria.doctoronline.utils.StringUtils;
import com.obnoria.doctoronline.v4.activity.doctor.V4PatientDetailsActivity;
import com.obnoria.doctoronline.v4.v4api.V4DoctorHomeInterface;
import com.obnoria.doctoronline.v4.v4entity.MovementListEntity;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 动态-病情动态
 */
public class DynamicNewsFragment extends BaseFrament {

    @BindView(R.id.id_stickynavlayout_innerscrollview)
    MyRecyclerView recycler;
    /**
     * Both bound fields become null after unbinding, which is why the response callbacks
     * null-check refreshLayout.
     */
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;

    /**
     * Created in initData, and the response callbacks use it, so no request may start before
     * initData has run.
     */
    private DynamicListAdapter adapter = null;
    /**
     * Handed to the adapter as its starting list; later pages go through the adapter's setData and
     * addData.
     */
    private List<MovementListEntity.ListBean> datas = new ArrayList<>();
    /**
     * 1-based index of the last requested page; pageSize is the fixed page length sent with every
     * request.
     */
    private int pageNum = 1;
    private int pageSize = 10;


    @Override
    protected int findViewByLayout() {
        return R.layout.layout_v4_list;
    }


    @Override
    protected void initView() {
        // Nested scrolling is switched off on the list, leaving scrolling to the enclosing layout.
        recycler.setNestedScrollingEnabled(false);
    }

    @Override
    protected void initData() {
        adapter = new DynamicListAdapter(getActivity(), datas, R.layout.item_v4_doctor_dynamic_news);
        recycler.setAdapter(adapter);

        // Passing false requests page 1 and replaces whatever the adapter holds.
        getMovementList(false);
    }


    @Override
    protected void addListener() {
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                getMovementList(true);
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                getMovementList(false);
            }
        });

    }

    /**
     * Requests one page of activity items and applies it to the adapter on the main thread; the
     * network call itself runs on the io scheduler.
     */
    public void getMovementList(boolean isLoad) {
        // loading more asks for the next page, a refresh starts again from the first
        pageNum = isLoad ? pageNum + 1 : 1;
        HashMap<String, String> map = new HashMap<>();
        // Both paging values travel as strings in the query map.
        map.put("pageNum", "" + pageNum);
        map.put("pageSize", "" + pageSize);
        NetWorkManager.getInstance(getActivity()).retrofit.create(V4DoctorHomeInterface.class)
                .getMovementList(map)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<HttpResult<MovementListEntity>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(HttpResult<MovementListEntity> result) {
                        // A state other than "200" counts as failure: the message is shown and a
                        // load-more step is undone. For example, load-more moves pageNum from 2 to
                        // 3, and after this failure it returns to 2, so the next load-more asks
                        // for page 3 again.
                        if (!result.getState().equals("200")) {
                            ToastUtils.showToast(result.getMsg(), 1);
                            if (isLoad) pageNum--;
                            return;
                        }
                        // A successful response without data leaves both the list and the
                        // no-more-data flag unchanged.
                        if (result.getData() == null) {
                            return;
                        }
                        if (isLoad) {
                            adapter.addData(result.getData().getList());
                        } else {
                            adapter.setData(result.getData().getList());
                        }
                        // The binding may already be cleared when a late response arrives, so the
                        // layout is checked first; isLastPage switches off further load-more once
                        // the final page is shown.
                        if (refreshLayout != null) {
                            refreshLayout.setNoMoreData(result.getData().isLastPage());
                        }

                    }

                    @Override
                    public void onError(Throwable e) {
                        // RxJava delivers either onError or onComplete, never both, so this path
                        // stops the loading state and both refresh indicators on its own.
                        ToastUtils.showToast("网络异常", 1);
                        if (isLoad) pageNum--;
                        stopLoading();
                        if (refreshLayout != null) {
                            refreshLayout.finishRefresh();
                            refreshLayout.finishLoadMore();
                        }
                    }

                    @Override
                    public void onComplete() {
                        stopLoading();
                        if (refreshLayout != null) {
                            refreshLayout.finishRefresh();
                            refreshLayout.finishLoadMore();
                        }
                    }


                });
    }

    /**
     * Chooses one of two row layouts per item and fills each row according to its type.
     */
    private class DynamicListAdapter extends CommonRecyclerAdapter<MovementListEntity.ListBean> {
        /**
         * View-type codes returned by getItemViewType and read back in convert through
         * holder.getItemViewType().
         */
        private static final int TYPE_CONDITION_UPDATE = 1;
        private static final int TYPE_FOLLOW_UP_REMINDER = 2;

        public DynamicListAdapter(Context context, List<MovementListEntity.ListBean> list, int layoutId) {
            super(context, list, layoutId);
        }

        @Override
        public int getItemViewType(int position) {
            // Only the string "0" marks a condition update; every other value, null included, is
            // treated as a follow-up reminder.
            if ("0".equals(getData().get(position).getType())) {//病情动态
                return TYPE_CONDITION_UPDATE;
            } else {
                return TYPE_FOLLOW_UP_REMINDER;//随访提醒
            }
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = null;
            // getItemViewType returns only TYPE_CONDITION_UPDATE or TYPE_FOLLOW_UP_REMINDER, so one of the branches below always
            // sets view.
            LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            if (viewType == TYPE_CONDITION_UPDATE) {            //判断是哪种Holder
                view = inflater.inflate(R.layout.item_v4_doctor_dynamic_news, parent, false);
            } else if (viewType == TYPE_FOLLOW_UP_REMINDER) {
                view = inflater.inflate(R.layout.item_v4_doctor_dynamic_news2, parent, false);
            }
            // The layout id given to the constructor is not used in this method; each view type
            // inflates its own layout.
            return new CommonRecyclerHolder(mContext, view);
        }

        @Override
        public void convert(final CommonRecyclerHolder holder, final MovementListEntity.ListBean bean) {
            //判断是哪种Holder
            int itemViewType = holder.getItemViewType();

            // Branching on the holder's view type means each branch fills only the views that
            // exist in the layout inflated for that type.
            if (TYPE_CONDITION_UPDATE == itemViewType) {
                holder.setCircularImageByUrl(R.id.ivHead, bean.getHeadImg());
                holder.setText(R.id.tvName, bean.getNickname());
                holder.setText(R.id.tvTime, bean.getCreateTime());
                holder.setText(R.id.tvFangAn, StringUtils.getCase2(bean.getDiseaseTreatmentType()));
                // An empty or null treatment record or remark shows the placeholder 暂无.
                holder.setText(R.id.tvJiLu, TextUtils.isEmpty(bean.getDiseaseEffect()) ? "暂无" : bean.getDiseaseEffect());
                holder.setText(R.id.tvRemark, !TextUtils.isEmpty(bean.getDiseaseRemarks()) ? bean.getDiseaseRemarks() : "暂无");

                NineGridView initNineGridHead = holder.getView(R.id.nineImgs);
                // The image grid is hidden when the comma-separated image string is empty or null;
                // otherwise it gets a fresh adapter on every bind.
                initNineGridHead.setVisibility(TextUtils.isEmpty(bean.getDiseaseImgs()) ? View.GONE : View.VISIBLE);
                //获取图片
                if (!TextUtils.isEmpty(bean.getDiseaseImgs())) {
                    // For example, "a.jpg, b.jpg" splits into "a.jpg" and " b.jpg", and initImgs
                    // trims these to two images.
                    String[] split = bean.getDiseaseImgs().split(",");
                    NineGridViewClickAdapter adapter = new NineGridViewClickAdapter(getActivity(), initImgs(split));
                    initNineGridHead.setAdapter(adapter);
                }

                // The listener captures this bean, so a tap on R.id.layout opens the patient
                // details with the bean's userId under the key "id"; the FastDoubleClick check
                // drops a quick second tap.
                holder.setOnClickListener(new ListenerWithPosition.OnClickWithPositionListener() {
                            @Override
                            public void onClick(View v, int position, Object item) {
                                if (FastDoubleClick.isFastDoubleClick()) {
                                    return;
                                }

                                if (v.getId() == R.id.layout) {
                                    Bundle bundle = new Bundle();
                                    bundle.putString("id", bean.getUserId());
                                    mystartActivity(V4PatientDetailsActivity.class, bundle);
                                }
                            }
                        }
                        , R.id.layout
                );

            } else if (TYPE_FOLLOW_UP_REMINDER == holder.getItemViewType()) {
//                随访提醒
                holder.setCircularImageByUrl(R.id.ivHead, bean.getHeadImg());
                holder.setText(R.id.tvName, bean.getNickname());
                holder.setText(R.id.tvTime, bean.getCreateTime());
                // Follow-up time and content are shown as returned; only the remarks fall back to
                // 暂无.
                holder.setText(R.id.tvsfTime, bean.getFollowTime());
                holder.setText(R.id.tvsfContent, bean.getFollowContent());
                holder.setText(R.id.tvsfRemarks, !TextUtils.isEmpty(bean.getFollowRemarks()) ? bean.getFollowRemarks() : "暂无");

                // Tap handling is the same as for condition rows: the captured bean's userId is
                // passed as "id".
                holder.setOnClickListener(new ListenerWithPosition.OnClickWithPositionListener() {
                            @Override
                            public void onClick(View v, int position, Object item) {
                                if (FastDoubleClick.isFastDoubleClick()) {
                                    return;
                                }

                                if (v.getId() == R.id.layout) {
                                    Bundle bundle = new Bundle();
                                    bundle.putString("id", bean.getUserId());
                                    mystartActivity(V4PatientDetailsActivity.class, bundle);
                                }
                            }
                        }
                        , R.id.layout
                );
            }
        }


        /**
         * 加载图片
         */
        private ArrayList<ImageInfo> initImgs(String[] split) {
            // Builds one ImageInfo per split entry, using the trimmed string as both the thumbnail
            // URL and the full-size URL.
            ArrayList<ImageInfo> list = new ArrayList<>();

            for (int i = 0; i < split.length; i++) {
                ImageInfo imageInfo = new ImageInfo();
                imageInfo.setThumbnailUrl(split[i].trim());
                imageInfo.setBigImageUrl(split[i].trim());
                list.add(imageInfo);
            }
            return list;
        }
    }
}
