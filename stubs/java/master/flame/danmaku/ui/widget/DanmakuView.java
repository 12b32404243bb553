// Stand-in for DanmakuFlameMaster's DanmakuView: a plain View that scrolls its danmakus from right
// to left, each starting at its time on the view's play clock (ms since start(), paused time left
// out), on lines taken in turn, drawn by the context's cache stuffer. Once off screen a danmaku is
// dropped and handed to the stuffer proxy's releaseResource. addDanmaku may be called from any thread.
package master.flame.danmaku.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.View;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import master.flame.danmaku.controller.DrawHandler;
import master.flame.danmaku.danmaku.model.BaseDanmaku;
import master.flame.danmaku.danmaku.model.DanmakuTimer;
import master.flame.danmaku.danmaku.model.android.AndroidDisplayer;
import master.flame.danmaku.danmaku.model.android.DanmakuContext;
import master.flame.danmaku.danmaku.parser.BaseDanmakuParser;

public class DanmakuView extends View {
    private final List<BaseDanmaku> mDanmakus = new CopyOnWriteArrayList<>();
    private final TextPaint mPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
    private final DanmakuTimer mTimer = new DanmakuTimer();
    private final AndroidDisplayer.DisplayerConfig mDisplayerConfig = new AndroidDisplayer.DisplayerConfig();
    private DrawHandler.Callback mCallback;
    private DanmakuContext mContext;
    private boolean mPrepared, mStarted, mPaused;
    private long mBase, mPausedAt;
    private int mNextLine;
    private float mLineHeight;

    public DanmakuView(Context context) {
        super(context);
    }

    public DanmakuView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setCallback(DrawHandler.Callback callback) {
        mCallback = callback;
    }

    /** Takes the parser's danmakus and calls prepared() on the main thread. */
    public void prepare(BaseDanmakuParser parser, DanmakuContext context) {
        mContext = context;
        // Parses on the calling thread before returning, while the library's view hands parsing to
        // its own drawing thread and returns at once.
        mDanmakus.addAll(parser.getDanmakus().items);
        mPrepared = true;
        new Handler(Looper.getMainLooper()).post(() -> {
            if (mPrepared && mCallback != null) mCallback.prepared();
        });
    }

    /** No frame rate counter is drawn. */
    public void showFPS(boolean show) {
    }

    /** Danmakus are drawn straight onto the view. */
    public void enableDanmakuDrawingCache(boolean enable) {
    }

    public void start() {
        mStarted = true;
        mPaused = false;
        mBase = SystemClock.uptimeMillis();
        postInvalidate();
    }

    public long getCurrentTime() {
        return mStarted ? (mPaused ? mPausedAt : SystemClock.uptimeMillis()) - mBase : 0;
    }

    public void addDanmaku(BaseDanmaku danmaku) {
        mDanmakus.add(danmaku);
        postInvalidate();
    }

    public boolean isPrepared() {
        return mPrepared;
    }

    public boolean isPaused() {
        return mPaused;
    }

    public void pause() {
        if (mStarted && !mPaused) {
            mPausedAt = getCurrentTime();
            mPaused = true;
        }
    }

    public void resume() {
        if (mPaused) {
            mBase = SystemClock.uptimeMillis() - mPausedAt;
            mPaused = false;
            postInvalidate();
        }
    }

    public void release() {
        mPrepared = mStarted = false;
        for (BaseDanmaku d : mDanmakus) drop(d);
        if (mContext != null) mContext.cacheStuffer.clearCaches();
    }

    private void drop(BaseDanmaku d) {
        mDanmakus.remove(d);
        if (mContext != null && mContext.cacheProxy != null) mContext.cacheProxy.releaseResource(d);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (!mStarted || mContext == null) return;
        long now = getCurrentTime(), duration = (long) (4000 * mContext.scrollSpeedFactor);
        Integer max = mContext.maxLines == null ? null : mContext.maxLines.get(BaseDanmaku.TYPE_SCROLL_RL);
        int visible = 0;
        boolean dropped = false;
        for (BaseDanmaku d : mDanmakus) {
            long t = now - d.getTime();
            if (t > duration) {
                drop(d);
                dropped = true;
                continue;
            }
            if (t < 0 || (mContext.maxVisible > 0 && visible >= mContext.maxVisible)) continue;
            // Every call passes fromWorkerThread as false, since all drawing here happens in
            // onDraw; the library can make these calls with true from its cache-building worker
            // thread.
            if (mContext.cacheProxy != null) mContext.cacheProxy.prepareDrawing(d, false);
            mContext.cacheStuffer.measure(d, mPaint, false);
            mLineHeight = Math.max(mLineHeight, d.paintHeight);
            if (d.line < 0) {
                int lines = max != null ? max : Math.max(1, (int) (getHeight() / mLineHeight));
                d.line = mNextLine++ % lines;
                if (mCallback != null) mCallback.danmakuShown(d);
            }
            canvas.save();
            canvas.translate(getWidth() - (getWidth() + d.paintWidth) * t / duration, d.line * mLineHeight);
            mContext.cacheStuffer.drawDanmaku(d, canvas, 0, 0, false, mDisplayerConfig);
            canvas.restore();
            visible++;
        }
        mTimer.currMillisecond = now;
        if (mCallback != null) {
            mCallback.updateTimer(mTimer);
            if (dropped && mDanmakus.isEmpty()) mCallback.drawingFinished();
        }
        if (!mPaused && !mDanmakus.isEmpty()) postInvalidateOnAnimation();
    }
}
