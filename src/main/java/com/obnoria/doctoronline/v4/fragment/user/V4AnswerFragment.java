/*
 * Shows one question with its options as a single-choice list and announces each pick on EventBus.
 * getInstance packs the question entity and its position into arguments. initData reads them back,
 * copies the options into datas and attaches the adapter. Tapping an option marks only that option
 * as selected, posts an EventBusMsg with action 1010 carrying the option's id and skip joined by a
 * comma plus the question position, and then redraws the list.
 */
package com.obnoria.doctoronline.v4.fragment.user;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckedTextView;
import android.widget.TextView;

import butterknife.BindView;

import com.common.myapplibrary.BaseFrament;
import com.common.myapplibrary.adapter.CommonRecyclerAdapter;
import com.common.myapplibrary.adapter.CommonRecyclerHolder;
import com.common.myapplibrary.adapter.ListenerWithPosition;
import com.common.myapplibrary.view.MyRecyclerView;
import com.obnoria.doctoronline.R;
import com.obnoria.doctoronline.entity.EventBusMsg;
import com.obnoria.doctoronline.entity.ItemQuestionsEntity;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class V4AnswerFragment extends BaseFrament {
    private AnswerListAdapter adapter = null;
    /**
     * Backing list given to the adapter; the select flags of its items are changed on each tap.
     */
    private List<ItemQuestionsEntity.Option> datas = new ArrayList<>();
    @BindView(R.id.tvSubject)
    TextView tvSubject;
    @BindView(R.id.recyclerOption)
    MyRecyclerView recyclerOption;
    /**
     * Position of this question taken from the arguments and sent with every pick, so the receiver
     * can tell which question was answered.
     */
    private int mPosition;

    @Override
    protected void initView() {
    }

    /**
     * Values go through the arguments Bundle so they survive the system recreating the fragment;
     * the entity must therefore be Serializable.
     */
    public static V4AnswerFragment getInstance(int position, ItemQuestionsEntity ItemQuestionsEntity) {

        Bundle bundle = new Bundle();
        bundle.putSerializable("data", ItemQuestionsEntity);
        bundle.putInt("position",position);
        V4AnswerFragment fragment = new V4AnswerFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int findViewByLayout() {
        return R.layout.fragment_user_answer;
    }

    @Override
    protected void addListener() {

    }

    @Override
    protected void initData() {
        // Relies on the fragment having been made by getInstance; without arguments this line
        // fails.
        mPosition = getArguments().getInt("position");
        ItemQuestionsEntity entity = (ItemQuestionsEntity) getArguments().getSerializable("data");
        tvSubject.setText(entity.getTitle());
        // Clearing first means a repeated initData replaces the options instead of appending a
        // second copy.
        datas.clear();
        datas.addAll(entity.getOptions());

        adapter = new AnswerListAdapter(getActivity(), datas, R.layout.layout_item_option);
        recyclerOption.setAdapter(adapter);
    }

    private class AnswerListAdapter extends CommonRecyclerAdapter<ItemQuestionsEntity.Option> {

        public AnswerListAdapter(Context context, List<ItemQuestionsEntity.Option> data, int layoutId) {
            super(context, data, layoutId);
        }

        @Override
        public void convert(CommonRecyclerHolder holder, ItemQuestionsEntity.Option mData) {
            CheckedTextView checkedTextView = (CheckedTextView) holder.getView(R.id.tvOption);
            checkedTextView.setChecked(mData.isSelect());
            checkedTextView.setText(mData.getTitle());
            holder.setOnClickListener(new ListenerWithPosition.OnClickWithPositionListener() {
                @Override
                public void onClick(View v, int position, Object data) {
                    // Every item is rewritten, so exactly one option ends up selected; tapping
                    // index 2 of 4 sets select true on index 2 and false on 0, 1 and 3.
                    for (int i=0;i<getData().size();i++){
                        getData().get(i).setSelect(position==i);
                    }

                    // mData is the option bound to this row; an id of 5 with skip 3 sends "5,3"
                    // together with mPosition.
                    EventBus.getDefault().post(new EventBusMsg(1010,mData.getId()+","+mData.getSkip(),mPosition));
                    // Redraws all rows so every CheckedTextView picks up the new select flags in
                    // convert.
                    notifyDataSetChanged();

                }
            }, R.id.tvOption);
        }
    }
}
