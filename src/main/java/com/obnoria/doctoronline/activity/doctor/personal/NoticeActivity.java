/*
 * Shows the doctor's notices as a paged list with pull-to-refresh and load-more. Each row has a
 * swipe-out delete button. initData builds the adapter over msgList and loads page 1. The refresh
 * listener then calls getNoticeList, which either resets to page 1 or moves to the next page, so
 * pageNum is state shared by all requests. After each successful load that leaves rows on screen,
 * readAllMsg sends the ids of every row the adapter holds. The delete button calls delMsg and
 * removes the row right away.
 */
package com.obnoria.doctoronline.activity.doctor.personal;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.classic.common.MultipleStatusView;
import com.common.myapplibrary.BaseCommonActivity;
import com.common.myapplibrary.adapter.CommonRecyclerAdapter;
import com.common.myapplibrary.adapter.CommonRecyclerHolder;
import com.common.myapplibrary.adapter.ListenerWithPosition;
import com.common.myapplibrary.gson.HttpResult;
import com.common.myapplibrary.imageload.ImageLoadUtils;
import com.common.myapplibrary.utils.ToastUtils;
import com.mcxtzhang.swipemenulib.SwipeMenuLayout;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.obnoria.doctoronline.NetWorkManager;
import com.obnoria.doctoronline.R;
import com.obnoria.doctoronline.api.ApiDoctorInterface;
import com.obnoria.doctoronline.entity.NoticeInfoEntity;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public class NoticeActivity extends BaseCommonActivity {

  @BindView(R.id.rvMsg)
  RecyclerView rvMsg;
  @BindView(R.id.statusView)
  MultipleStatusView statusView;
  @BindView(R.id.refresh)
  SmartRefreshLayout refresh;
  /**
   * One-based index of the page last requested. Refresh resets it to 1 and load-more increments
   * it. A failed load-more rolls it back.
   */
  private int pageNum = 1;
  /**
   * Sent as a string with every page request. Each page asks for up to ten notices.
   */
  private int pageSize = 10;
  private NoticListAdapter adapter;
  private List<NoticeInfoEntity> msgList = new ArrayList<>();

  @Override
  protected void initView() {
    setImmerseLayout(true, ContextCompat.getColor(this, R.color.white));
    rvMsg.setLayoutManager(new LinearLayoutManager(this));
  }

  @Override
  protected void initData() {
    // The adapter has to exist before the first getNoticeList call, because onNext writes into it.
    adapter = new NoticListAdapter(this, msgList, R.layout.view_msg_list);
    rvMsg.setAdapter(adapter);
    // The loading view stays up until the first response reaches onNext, or onError swaps it for
    // the error view.
    statusView.showLoading();
    getNoticeList(false);
  }

  @Override
  protected void addListener() {
    // Pulling down restarts from page 1 and replaces the list. Pulling up asks for the next page
    // and appends to it.
    refresh.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
      @Override
      public void onLoadMore(RefreshLayout refreshLayout) {
        getNoticeList(true);
      }

      @Override
      public void onRefresh(RefreshLayout refreshLayout) {
        getNoticeList(false);
      }
    });
  }

  @OnClick(R.id.btn_title_left)
  public void onClick(View view) {
    if (view.getId() == R.id.btn_title_left) {
      finish();
    }
  }


  /**
   * Moves pageNum first and then requests that page. For example, when page 2 is loaded, load-more
   * asks for page 3. If that call fails, pageNum drops back to 2, so the next pull asks for page 3
   * again. Refresh always asks for page 1, whatever pageNum held before.
   */
  private void getNoticeList(boolean isLoad) {
    if (isLoad) {
      pageNum++;
    } else {
      pageNum = 1;
    }
    NetWorkManager.getInstance(this).retrofit.create(ApiDoctorInterface.class)
        .getDoctorMessage(pageNum + "", pageSize + "")
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(new Observer<HttpResult<List<NoticeInfoEntity>>>() {

          @Override
          public void onSubscribe(Disposable d) {

          }

          @Override
          public void onNext(HttpResult<List<NoticeInfoEntity>> httpResult) {
            // The content view is shown before the state is checked, so a rejected response still
            // leaves the old rows visible.
            statusView.showContent();
            // Success is only the string "200". Any other state shows the server message, undoes a
            // load-more increment and keeps the current rows.
            if (!"200".equals(httpResult.getState())) {
              if (isLoad) {
                pageNum--;
              }
              ToastUtils.showToast(httpResult.getMsg(), 100);
              return;
            }
            List<NoticeInfoEntity> mList = httpResult.getData();
            // Null data returns without touching the adapter or pageNum.
            if (mList == null) {
              return;
            }
            // Load-more appends the page to the rows already shown. Refresh replaces all rows with
            // the page.
            if (isLoad) {
              adapter.addData(mList);
            } else {
              adapter.setData(mList);
            }
            // Counts every row in the adapter, not just this page. The empty view shows only when
            // no rows remain at all. Otherwise every loaded row is marked read, including rows
            // from earlier pages.
            if (adapter.getItemCount() <= 0) {
              statusView.showEmpty();
            } else {
              readAllMsg();
            }
          }

          @Override
          public void onError(Throwable e) {
            // Undoes the increment made for this load-more, so the failed page is requested again
            // next time.
            if (isLoad) {
              pageNum--;
            }
            statusView.showError();
            // Both indicators are stopped because either gesture may have started the request. On
            // success, onComplete stops them instead.
            refresh.finishRefresh();
            refresh.finishLoadMore();
          }

          @Override
          public void onComplete() {
            refresh.finishRefresh();
            refresh.finishLoadMore();
          }
        });
  }

  /**
   * Joins the id of every row in the adapter into one comma-separated string and sends it in a
   * single request. For example, ids 7, 9 and 12 become "7,9,12". A non-200 reply shows the server
   * message. A network error shows the no-network text.
   */
  private void readAllMsg() {
    String mId = "";
    for (NoticeInfoEntity noticeInfoEntity : adapter.getData()) {
      // The first id starts the string, so the result has no leading comma.
      if (TextUtils.isEmpty(mId)) {
        mId = noticeInfoEntity.getId();
      } else {
        mId = mId + "," + noticeInfoEntity.getId();
      }
    }
    NetWorkManager.getInstance(this).retrofit.create(ApiDoctorInterface.class)
        .readAllMsg(mId)
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(new Observer<HttpResult<String>>() {
          @Override
          public void onSubscribe(Disposable d) {

          }

          @Override
          public void onNext(HttpResult<String> stringHttpResult) {
            if (!"200".equals(stringHttpResult.getState())) {
              ToastUtils.showToast(stringHttpResult.getMsg(), 100);
            }
          }

          @Override
          public void onError(Throwable e) {
            stopLoading();
            ToastUtils.showToast(R.string.nonet, 100);
          }

          @Override
          public void onComplete() {
            stopLoading();
          }
        });
  }


  /**
   * Asks the server to delete one notice by id, with a loading indicator from subscription until
   * error or completion. The row is already removed on screen by the adapter, and a non-200 reply
   * only shows the server message.
   */
  private void delMsg(String itemId) {
    NetWorkManager.getInstance(this).retrofit.create(ApiDoctorInterface.class)
        .delDoctorMessage(itemId)
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(new Observer<HttpResult<String>>() {
          @Override
          public void onSubscribe(Disposable d) {
            startLoading();
          }

          @Override
          public void onNext(HttpResult<String> stringHttpResult) {
            if (!"200".equals(stringHttpResult.getState())) {
              ToastUtils.showToast(stringHttpResult.getMsg(), 100);
            }
          }

          @Override
          public void onError(Throwable e) {
            stopLoading();
            ToastUtils.showToast(R.string.nonet, 100);
          }

          @Override
          public void onComplete() {
            stopLoading();
          }
        });
  }

  @Override
  protected int findViewByLayout() {
    return R.layout.activity_notice;
  }


  /**
   * Binds each notice into a view_msg_list row: title and icon chosen by type, the content text,
   * and a delete button inside a swipe menu.
   */
  private class NoticListAdapter extends CommonRecyclerAdapter<NoticeInfoEntity> {

    public NoticListAdapter(Context context, List<NoticeInfoEntity> mList, int layoutId) {
      super(context, mList, layoutId);
    }

    @Override
    public void convert(CommonRecyclerHolder holder, NoticeInfoEntity bean) {
      SwipeMenuLayout swipeMenu = (SwipeMenuLayout) holder.getView(R.id.swipeMenu);
      ImageView imgType = (ImageView) holder.getView(R.id.imgType);
      TextView tvType = (TextView) holder.getView(R.id.tvOrderNotice);
      TextView tvContent = (TextView) holder.getView(R.id.tvContent);

      // Only types "3" and "5" set a title and icon; any other type clears both views.
      if ("3".equals(bean.getType())) {
        tvType.setText("订单通知");
        ImageLoadUtils.showImageView(NoticeActivity.this, R.drawable.icon_ddtz, imgType);
      } else if ("5".equals(bean.getType())) {
        tvType.setText("投诉建议");
        ImageLoadUtils.showImageView(NoticeActivity.this, R.drawable.icon_tsjy, imgType);
      } else {
        tvType.setText("");
        imgType.setImageDrawable(null);
      }
      tvContent.setText(bean.getContent());
      // Pressing the delete button sends the delete request, closes the swipe menu, then removes
      // the row at the holder's position without waiting for the server.
      holder.setOnClickListener(new ListenerWithPosition.OnClickWithPositionListener() {
        @Override
        public void onClick(View v, int position, Object data) {
          delMsg(bean.getId());
          swipeMenu.quickClose();
          removeData(position);
        }
      }, R.id.btnDel);
    }
  }
}
