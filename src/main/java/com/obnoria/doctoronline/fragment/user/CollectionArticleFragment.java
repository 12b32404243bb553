/*
 * Shows the user's collected articles as a paged list with pull-to-refresh and load-more. Pages of
 * 20 are fetched through a Retrofit interface on an IO thread, and the results are handled on the
 * main thread. The first load in initData, a refresh, a load-more and any EventBus event with
 * action 1006 all pass through loadData and share pageIndex. After each successful page, idsDatas
 * is rebuilt from the whole adapter list, so a tap can open the detail screen with the article id,
 * its row and every loaded id. The fragment registers with EventBus in initData and unregisters in
 * onDestroy.
 */
package com.obnoria.doctoronline.fragment.user;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;

import com.classic.common.MultipleStatusView;
import com.common.myapplibrary.BaseFrament;
import com.common.myapplibrary.adapter.CommonRecyclerAdapter;
import com.common.myapplibrary.adapter.CommonRecyclerHolder;
import com.common.myapplibrary.adapter.ListenerWithPosition;
import com.common.myapplibrary.utils.DisplayUtil;
import com.common.myapplibrary.utils.ToastUtils;
import com.common.myapplibrary.view.MyRecyclerView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.obnoria.doctoronline.NetWorkManager;
import com.obnoria.doctoronline.R;
import com.obnoria.doctoronline.activity.user.home.ArticleDetailsActivity;
import com.obnoria.doctoronline.api.UserPersonalInterface;
import com.obnoria.doctoronline.entity.ArticleCollectionListEntity;
import com.obnoria.doctoronline.entity.EventBusMsg;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class CollectionArticleFragment extends BaseFrament {


    @BindView(R.id.recycler)
    MyRecyclerView recycler;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.statusView)
    MultipleStatusView statusView;

    private ArticleAdapter articleAdapter = null ;

    /**
     * Page numbers start at 1; a refresh resets the number to 1 and each load-more raises it by
     * one.
     */
    private int pageIndex = 1 ;
    /**
     * Article ids of every row in the adapter, in row order, so the tapped row's position is also
     * that article's index in this list.
     */
    private List<String> idsDatas = new ArrayList<>();

    @Override
    protected int findViewByLayout() {
        return R.layout.layout_list;
    }

    @Override
    protected void initView() {
        // Adds 10dp of top padding, converted to pixels for this screen's density.
        refreshLayout.setPadding(0, DisplayUtil.dip2px(getActivity(),10f),0,0);
    }

    @Override
    protected void initData() {

        // The adapter starts empty and is filled by setData or addData when a page arrives.
        articleAdapter = new ArticleAdapter(getActivity(),R.layout.item_v4_layout_article);
        recycler.setAdapter(articleAdapter);

        loadData(false);
        // EventBus throws if this object is registered again without an unregister in between, so
        // initData must not run twice before onDestroy.
        EventBus.getDefault().register(this);

    }

    /**
     * Events with any action other than 1006 are ignored; a 1006 event reloads the list from page
     * 1.
     */
    @Subscribe
    public void onEvent(EventBusMsg msg){
        if(msg.getAction() == 1006){
            loadData(false);
        }
    }


    @Override
    protected void addListener() {

        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                loadData(false);
            }
        });

        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                loadData(true);
            }
        });

    }



    /**
     * When isLoadMore is true, the next page is appended; otherwise page 1 replaces the list. For
     * example, after two load-mores pageIndex is 3, and a refresh sets it back to 1.
     */
    private void loadData(final boolean isLoadMore){
        // pageIndex changes before the request, and onError undoes a load-more step.
        if(isLoadMore){
            pageIndex++ ;
        }else{
            pageIndex =1 ;
        }


        Map<String ,String> map = new HashMap();
        map.put("pageNum",""+pageIndex);
        map.put("pageSize","20");

        NetWorkManager.getInstance(getActivity()).retrofit.create(UserPersonalInterface.class)
                .getArticleCollection(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ArticleCollectionListEntity>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // The loading indicator started here is stopped in either onError or
                        // onComplete.
                        startLoading();
                    }

                    @Override
                    public void onNext(ArticleCollectionListEntity entity) {
                        if(entity.getCode() == 200){
                            statusView.showContent();

                            if(isLoadMore){
                                // An empty page adds nothing, but pageIndex stays raised, so the
                                // next load-more asks for the page after it.
                                if(entity.getData().getList().size() >0 ){
                                    articleAdapter.addData(entity.getData().getList());
                                }
                            }else{
                                // On refresh the list is replaced even by an empty page;
                                // onComplete then shows the empty state.
                                articleAdapter.setData(entity.getData().getList());
                            }

                            // The id list is rebuilt from the full adapter list instead of only
                            // the new page, so it stays in line with the rows after both replace
                            // and append.
                            idsDatas.clear();
                            for (ArticleCollectionListEntity.DataBean.ListBean bean : articleAdapter.getData()) {
                                idsDatas.add(bean.getArticleId());
                            }


                        }else{
                            // For any code other than 200, the server message is shown, the
                            // current list is kept and a load-more step is undone.
                            ToastUtils.showToast(entity.getMsg(),1);
                            if(isLoadMore){
                                pageIndex-- ;
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Undoing the load-more step makes a retry request the same page again;
                        // for example, a failed request for page 3 leaves pageIndex at 2.
                        stopLoading();
                        if(isLoadMore){
                            pageIndex-- ;
                        }
                        // refreshLayout becomes null when the view binding is cleared, and a
                        // request can still finish after that.
                        if(refreshLayout != null){
                            // Both indicators are finished because one observer serves both
                            // pull-to-refresh and load-more.
                            refreshLayout.finishRefresh(true);
                            refreshLayout.finishLoadMore(true);
                        }

                        statusView.showError();

                    }

                    @Override
                    public void onComplete() {
                        stopLoading();
                        if(refreshLayout != null){
                            refreshLayout.finishRefresh(true);
                            refreshLayout.finishLoadMore(true);
                        }

                        // The empty state is shown only when no rows remain; after a failed code
                        // with rows already loaded, the list stays visible.
                        if(articleAdapter.getItemCount() <=0 ){
                            statusView.showEmpty();
                        }
                    }
                });

    }

    private class ArticleAdapter extends CommonRecyclerAdapter<ArticleCollectionListEntity.DataBean.ListBean>{

        public ArticleAdapter(Context context, int layoutId) {
            super(context, layoutId);
        }

        @Override
        public void convert(CommonRecyclerHolder holder, final ArticleCollectionListEntity.DataBean.ListBean bean) {
            holder.setText(R.id.tvTitle,bean.getName());
            holder.setText(R.id.tvTime,bean.getCreateTime());
            holder.setText(R.id.tvLookNum,""+bean.getBrowseNum());
            holder.setImageByUrl(R.id.ivCover,bean.getImg());

            ImageView imVideo = (ImageView)holder.getView(R.id.imVideo);
            // Type 0 shows the video icon on the cover, and every other type hides it.
            if(bean.getType() == 0){
                imVideo.setVisibility(View.VISIBLE);
            }else{
                imVideo.setVisibility(View.GONE);
            }

            holder.setOnClickListener(new ListenerWithPosition.OnClickWithPositionListener() {
                @Override
                public void onClick(View v, int position, Object data) {
                    Bundle bundle = new Bundle();
                    // The detail screen gets the article id, the tapped row and all loaded ids;
                    // the cast to Serializable works because idsDatas is an ArrayList.
                    bundle.putString("id",bean.getArticleId());
                    bundle.putInt("position",position);
                    bundle.putSerializable("datas",(Serializable) idsDatas);
                    mystartActivity(ArticleDetailsActivity.class,bundle);

                    // The browse count is raised on screen right away, without waiting for the
                    // server, and the list is redrawn to show it.
                    bean.setBrowseNum(bean.getBrowseNum() +1);
                    notifyDataSetChanged();
                }
            },R.id.reRoot);

        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Matches the register call in initData, so EventBus no longer delivers 1006 events to
        // this fragment.
        EventBus.getDefault().unregister(this);
    }
}
