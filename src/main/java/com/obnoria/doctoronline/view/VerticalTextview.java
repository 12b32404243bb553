/*
 * Cycles a list of strings in a TextSwitcher. The next Runnable, posted on the main looper,
 * advances currentId with wrap-around, shows that string with the slide-up animations and reposts
 * itself every stillTime ms. startAutoScroll sets a flag and starts the loop. Detaching removes
 * the pending Runnable, and reattaching restarts it when the flag is set.
 */
package com.obnoria.doctoronline.view;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.TextSwitcher;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * 垂直滚动的公告：每条停留 textStillTime 毫秒后向上滚出，换下一条；点击回调当前条的位置。
 */
public class VerticalTextview extends TextSwitcher {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<String> textList = new ArrayList<>();
    /**
     * -1 means nothing is shown; otherwise setTextList and next keep it inside the list.
     */
    private int currentId = -1;
    private long stillTime = 3000;
    private boolean autoScroll;
    private OnItemClickListener itemClickListener;
    /**
     * The index wraps around: with 3 strings, id 2 becomes 0. The Runnable reposts even when the
     * list is empty, so the loop runs until its callbacks are removed.
     */
    private final Runnable next = new Runnable() {
        @Override
        public void run() {
            if (textList.size() > 0) {
                currentId = (currentId + 1) % textList.size();
                setText(textList.get(currentId));
            }
            handler.postDelayed(this, stillTime);
        }
    };

    public VerticalTextview(Context context, AttributeSet attrs) {
        super(context, attrs);
        // setFactory creates the switcher's two TextViews at once, so the styling loops below
        // reach both of them.
        setFactory(() -> {
            TextView t = new TextView(getContext());
            t.setGravity(Gravity.CENTER_VERTICAL | Gravity.START);
            t.setEllipsize(TextUtils.TruncateAt.END);
            return t;
        });
        setAnimTime(300);
        setOnClickListener(v -> {
            if (itemClickListener != null && currentId >= 0 && currentId < textList.size()) {
                itemClickListener.onItemClick(currentId);
            }
        });
    }

    /** 字号(sp)、内边距(px)、颜色 */
    public void setText(float textSize, int padding, int textColor) {
        // Only styles TextViews that already exist. Size is in sp, while padding is raw pixels on
        // all four sides.
        for (int i = 0; i < getChildCount(); i++) {
            TextView t = (TextView) getChildAt(i);
            t.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);
            t.setPadding(padding, padding, padding, padding);
            t.setTextColor(textColor);
        }
    }

    public void setSingleLine(boolean singleLine) {
        for (int i = 0; i < getChildCount(); i++) {
            ((TextView) getChildAt(i)).setSingleLine(singleLine);
        }
    }

    public void setTextStillTime(long time) {
        stillTime = time;
    }

    public void setAnimTime(long animDuration) {
        // The in animation slides up from one parent height below, and the out animation moves up
        // one parent height, so the text scrolls upward. New animations are built on every call.
        Animation in = new TranslateAnimation(Animation.RELATIVE_TO_PARENT, 0, Animation.RELATIVE_TO_PARENT, 0,
                Animation.RELATIVE_TO_PARENT, 1, Animation.RELATIVE_TO_PARENT, 0);
        Animation out = new TranslateAnimation(Animation.RELATIVE_TO_PARENT, 0, Animation.RELATIVE_TO_PARENT, 0,
                Animation.RELATIVE_TO_PARENT, 0, Animation.RELATIVE_TO_PARENT, -1);
        in.setDuration(animDuration);
        out.setDuration(animDuration);
        setInAnimation(in);
        setOutAnimation(out);
    }

    /** 换一组文字，从第一条开始显示 */
    public void setTextList(List<String> list) {
        // Copies the strings, so later changes to the caller's list are not seen. setCurrentText
        // shows the first string without animation, and an already posted Runnable keeps its
        // schedule.
        textList.clear();
        textList.addAll(list);
        currentId = textList.isEmpty() ? -1 : 0;
        setCurrentText(textList.isEmpty() ? "" : textList.get(0));
    }

    public void startAutoScroll() {
        autoScroll = true;
        // Removing first keeps repeated calls from stacking several loops; each call then waits a
        // full stillTime before the first change.
        handler.removeCallbacks(next);
        handler.postDelayed(next, stillTime);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (autoScroll) {
            startAutoScroll();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        handler.removeCallbacks(next);
        super.onDetachedFromWindow();
    }

    public void setOnItemClickListener(OnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public interface OnItemClickListener {
        void onItemClick(int position);
    }
}
