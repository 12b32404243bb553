/*
 * Shows the doctor's paged article list with pull-to-refresh and load-more, fetched over Retrofit
 * and RxJava. initData creates the adapter and loads page 1, addListener wires refresh to page 1
 * and load-more to the next page, and getArticleList keeps pageNum, the adapter data and the
 * ordered id list in step. A tap on a row does one of two things. If the screen was started with
 * any extras, as inArticleListActivity does, the tapped article is returned as the activity
 * result. Otherwise the details screen opens with the full id list and the row's position.
 */
package com.obnoria.doctoronline.activity.doctor.home;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import com.classic.common.MultipleStatusView;
import com.common.myapplibrary.BaseCommonActivity;
import com.common.myapplibrary.BaseTitleBar;
import com.common.myapplibrary.adapter.CommonRecyclerAdapter;
import com.common.myapplibrary.adapter.CommonRecyclerHolder;
import com.common.myapplibrary.adapter.ListenerWithPosition;
import com.common.myapplibrary.utils.DisplayUtil;
import com.common.myapplibrary.utils.FastDoubleClick;
import com.common.myapplibrary.utils.ToastUtils;
import com.common.myapplibrary.view.MyRecyclerView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.obnoria.doctoronline.NetWorkManager;
import com.obnoria.doctoronline.R;
import com.obnoria.doctoronline.activity.user.home.ArticleDetailsActivity;
import com.obnoria.doctoronline.api.ApiDoctorInterface;
import com.obnoria.doctoronline.entity.ArticleListEntity;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ArticleListActivity extends BaseCommonActivity {

  @BindView(R.id.titleBar) BaseTitleBar titleBar;

  @BindView(R.id.recyclerArticle) MyRecyclerView recyclerArticle;
  @BindView(R.id.refresh) SmartRefreshLayout refresh;
  @BindView(R.id.statusView) MultipleStatusView statusView;

  private ArticleAdapter articleAdapter = null;
  /**
   * 1-based page index; only getArticleList changes it, moving it forward before a load-more
   * request and back again when that request fails.
   */
  private int pageNum = 1;
  private int pageSize = 10;
  /**
   * Backing list handed to the adapter at construction; the adapter's own data is read through
   * getData afterwards.
   */
  private List<ArticleListEntity.DataBean.ListBean> datas = new ArrayList<>();

  //记录已加载文章的ids
  private List<String> idsDatas = new ArrayList<>();

  @Override protected int findViewByLayout() {
    return R.layout.activity_doctor_articlelist;
  }

  @Override protected void initView() {
    // Adds a 10dp top gap converted to pixels for the device's screen density.
    refresh.setPadding(0, DisplayUtil.dip2px(this, 10.0F), 0, 0);
    setImmerseLayout(titleBar.layout_title, true);
  }

  @Override protected void initData() {
    //网络请求数据
    articleAdapter = new ArticleAdapter(this, datas, R.layout.item_v4_layout_article);
    recyclerArticle.setAdapter(articleAdapter);

    // Loading state stays until the first onNext or onError swaps it for content, empty or error.
    statusView.showLoading();
    getArticleList(false);
  }

  @Override protected void addListener() {
    // Load-more asks for the following page and appends it; refresh resets to page 1 and replaces
    // the list.
    refresh.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
      @Override public void onLoadMore(RefreshLayout refreshlayout) {
        getArticleList(true);
      }

      @Override public void onRefresh(RefreshLayout refreshlayout) {
        getArticleList(false);
      }
    });
  }

  @OnClick({
      R.id.btn_title_left
  }) public void myClick(View view) {
    switch (view.getId()) {
      case R.id.btn_title_left:
        finish();
        break;
      default:
        break;
    }
  }

  /**
   * Row adapter; besides binding, it handles taps, either returning the article as a result or
   * opening its details.
   */
  private class ArticleAdapter extends CommonRecyclerAdapter<ArticleListEntity.DataBean.ListBean> {

    public ArticleAdapter(Context context, List<ArticleListEntity.DataBean.ListBean> list,
        int layoutId) {
      super(context, list, layoutId);
    }

    @Override
    public void convert(CommonRecyclerHolder holder, ArticleListEntity.DataBean.ListBean data) {
      holder.setText(R.id.tvTitle, data.getName());
      holder.setImageByUrl(R.id.ivCover, data.getImg());
      holder.setText(R.id.tvTime, data.getCreateTime());
      holder.setText(R.id.tvLookNum, data.getBrowseNum() + "");
      // Type 0 shows the video badge; INVISIBLE keeps its space so rows of both types line up the
      // same way.
      holder.getView(R.id.imVideo).setVisibility(data.getType() == 0 ? View.VISIBLE : View.INVISIBLE);
      if (1 == data.getIsTop()) {
        holder.getView(R.id.ivTop).setVisibility(View.VISIBLE);
      } else {
        holder.getView(R.id.ivTop).setVisibility(View.GONE);
      }

      // The read marker appears only on items that are not pinned, so a pinned item never shows it
      // even when read.
      if (1 != data.getIsTop() && 1 == data.getIsRead()) {
        holder.getView(R.id.viewRead).setVisibility(View.VISIBLE);
      } else {
        holder.getView(R.id.viewRead).setVisibility(View.GONE);
      }

      holder.setOnClickListener(new ListenerWithPosition.OnClickWithPositionListener() {
        @Override public void onClick(View view, int position, Object o) {
          // Repeated fast taps are ignored, so a single tap cannot start two screens or set two
          // results.
          if (FastDoubleClick.isFastDoubleClick()) return;

          // Any extras at all mean picker mode: the tapped bean goes back under "data" with
          // RESULT_OK, and the screen closes.
          if (getIntent().getExtras() != null) {
            Intent intent = new Intent();
            Bundle bundle = new Bundle();
            bundle.putSerializable("data", data);
            intent.putExtras(bundle);
            setResult(Activity.RESULT_OK, intent);
            finish();
          } else {
            Bundle bundle = new Bundle();
            bundle.putString("id", data.getId());
            bundle.putString("type", "doctor");
            bundle.putInt("position", position);
            // The ids are in adapter order, so position indexes the tapped article within this
            // list.
            bundle.putSerializable("datas", (Serializable) idsDatas);
            mystartActivity(ArticleDetailsActivity.class, bundle);
            // The row is marked read and its view count raised by one locally, without a new
            // request, and the whole list redraws so the marker and count update at once.
            data.setIsRead(1);
            data.setBrowseNum(data.getBrowseNum()+1);
            notifyDataSetChanged();
          }
        }
      }, R.id.layout);
    }
  }

  /**
   * Starts the list in picker mode for a result; context must be an Activity, or the cast throws
   * ClassCastException.
   */
  public static void inArticleListActivity(Context context, int requestCode) {
    Intent intent = new Intent(context, ArticleListActivity.class);
    Bundle bundle = new Bundle();
    bundle.putString("form", "share");
    intent.putExtras(bundle);
    ((Activity) context).startActivityForResult(intent, requestCode);
  }

  //获取文章列表
  private void getArticleList(boolean isLoad) {
    // Example: after two load-mores pageNum is 3; a refresh sets it back to 1 before the request
    // is built.
    if (isLoad) {
      pageNum++;
    } else {
      pageNum = 1;
    }

    Map<String, String> map = new HashMap<>();
    map.put("pageNum", "" + pageNum);
    map.put("pageSize", "" + pageSize);

    NetWorkManager.getInstance(this)
        .retrofit
        .create(ApiDoctorInterface.class)
        .getArticleList(map)
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(new Observer<ArticleListEntity>() {
          @Override public void onSubscribe(Disposable d) {
          }

          @Override public void onNext(ArticleListEntity result) {
            statusView.showContent();
            // The code is turned into a string, so it matches a numeric or a string 200. On
            // failure a load-more rolls pageNum back (3 to 2), and the next load-more asks for the
            // same page again.
            if (!"200".equals(result.getCode() + "")) {
              if (isLoad) pageNum--;
              ToastUtils.showToast(result.getMsg(), 100);
              return;
            }

            if (isLoad) {
              articleAdapter.addData(result.getData().getList());
            } else {
              articleAdapter.setData(result.getData().getList());
            }

            // Empty state is shown only when the whole adapter is empty, so an empty appended page
            // keeps the earlier rows visible.
            if (articleAdapter.getItemCount() <= 0) {
              statusView.showEmpty();
            }

            // Rebuilt from the full adapter list after each success, so the ids always match the
            // current row order and positions.
            idsDatas.clear();
            List<ArticleListEntity.DataBean.ListBean> data = articleAdapter.getData();
            for (ArticleListEntity.DataBean.ListBean item : data) {
              idsDatas.add(item.getId());
            }

            // On the last page further load-more is disabled; a refresh that goes back to page 1
            // with more pages enables it again.
            refresh.setNoMoreData(result.getData().isIsLastPage());
          }

          // Errors undo the page step and end both indicators, since onComplete does not run after
          // onError.
          @Override public void onError(Throwable e) {
            if (isLoad) pageNum--;
            statusView.showError();
            refresh.finishRefresh();
            refresh.finishLoadMore();
          }

          // Ends both indicators on a normal finish, including when onNext returned early on a
          // non-200 code.
          @Override public void onComplete() {
            refresh.finishRefresh();
            refresh.finishLoadMore();
          }
        });
  }
}
