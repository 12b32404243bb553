// Stand-in for DanmakuFlameMaster's AndroidDisplayer: only its DisplayerConfig type is named, as a
// parameter of BaseCacheStuffer.drawDanmaku; the stand-in needs no display settings in it.
package master.flame.danmaku.danmaku.model.android;

public class AndroidDisplayer {
    public static class DisplayerConfig {
    }
}
