// Stand-in for DanmakuFlameMaster's BaseDanmaku: one comment, its text, look and start time (ms on
// the view's play clock).
package master.flame.danmaku.danmaku.model;

public class BaseDanmaku {
    public static final int TYPE_SCROLL_RL = 1;
    public static final int TYPE_FIX_TOP = 5;

    public final int type;
    public CharSequence text;
    public Object tag;
    /** px */
    public float textSize = 25f;
    public int padding, textColor, textShadowColor;
    public byte priority;
    public boolean isLive;
    /** set by measure */
    public float paintWidth, paintHeight;
    /** line DanmakuView placed it on, -1 until shown */
    public int line = -1;
    private long time;

    public BaseDanmaku(int type) {
        this.type = type;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public long getTime() {
        return time;
    }
}
