// Stand-in for DanmakuFlameMaster's DanmakuContext: the settings DanmakuView reads and the factory
// of new danmakus. Without setCacheStuffer danmakus are drawn as plain text. Nothing is ever merged,
// and each shown danmaku gets the next line in turn, so lines never overlap.
package master.flame.danmaku.danmaku.model.android;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.TextPaint;

import java.util.Map;

import master.flame.danmaku.danmaku.model.BaseDanmaku;

public class DanmakuContext {
    public static class DanmakuFactory {
        public BaseDanmaku createDanmaku(int type) {
            return new BaseDanmaku(type);
        }
    }

    public final DanmakuFactory mDanmakuFactory = new DanmakuFactory();
    public float scrollSpeedFactor = 1f;
    /** 0: no limit */
    public int maxVisible;
    public Map<Integer, Integer> maxLines;
    public BaseCacheStuffer.Proxy cacheProxy;
    public BaseCacheStuffer cacheStuffer = new BaseCacheStuffer() {
        @Override
        public void measure(BaseDanmaku danmaku, TextPaint paint, boolean fromWorkerThread) {
            paint.setTextSize(danmaku.textSize);
            danmaku.paintWidth = paint.measureText(String.valueOf(danmaku.text)) + 2 * danmaku.padding;
            danmaku.paintHeight = paint.getFontSpacing() + 2 * danmaku.padding;
        }

        @Override
        public void drawDanmaku(BaseDanmaku danmaku, Canvas canvas, float left, float top, boolean fromWorkerThread,
                                AndroidDisplayer.DisplayerConfig displayerConfig) {
            TextPaint paint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
            paint.setTextSize(danmaku.textSize);
            paint.setColor(danmaku.textColor);
            canvas.drawText(String.valueOf(danmaku.text), left + danmaku.padding, top + danmaku.padding - paint.ascent(), paint);
        }

        @Override
        public void clearCaches() {
        }
    };

    public static DanmakuContext create() {
        return new DanmakuContext();
    }

    public DanmakuContext setDuplicateMergingEnabled(boolean enabled) {
        return this;
    }

    /** Larger is slower: a danmaku crosses the view in 4 s times this factor. */
    public DanmakuContext setScrollSpeedFactor(float factor) {
        scrollSpeedFactor = factor;
        return this;
    }

    /** Each danmaku is drawn at its own text size. */
    public DanmakuContext setScaleTextSize(float scale) {
        return this;
    }

    public DanmakuContext setCacheStuffer(BaseCacheStuffer stuffer, BaseCacheStuffer.Proxy proxy) {
        cacheStuffer = stuffer;
        cacheProxy = proxy;
        return this;
    }

    /** Lines per danmaku type; scrolling danmakus use the TYPE_SCROLL_RL entry. */
    public DanmakuContext setMaximumLines(Map<Integer, Integer> lines) {
        maxLines = lines;
        return this;
    }

    public DanmakuContext setMaximumVisibleSizeInScreen(int max) {
        maxVisible = max;
        return this;
    }

    public DanmakuContext preventOverlapping(Map<Integer, Boolean> overlapping) {
        return this;
    }
}
