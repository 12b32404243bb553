// Stand-in for DanmakuFlameMaster's BaseDanmakuParser: turns its loaded data source into danmakus.
package master.flame.danmaku.danmaku.parser;

import master.flame.danmaku.danmaku.model.android.Danmakus;

public abstract class BaseDanmakuParser {
    protected IDataSource<?> mDataSource;

    public BaseDanmakuParser load(IDataSource<?> source) {
        mDataSource = source;
        return this;
    }

    protected abstract Danmakus parse();

    /** Called by DanmakuView.prepare. */
    public Danmakus getDanmakus() {
        return parse();
    }
}
