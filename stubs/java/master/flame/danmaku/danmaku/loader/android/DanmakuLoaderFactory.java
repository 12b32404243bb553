// Stand-in for DanmakuFlameMaster's DanmakuLoaderFactory: the Bilibili loader reads the whole
// stream as UTF-8 text (the XML a Bilibili parser reads from IDataSource.data()).
package master.flame.danmaku.danmaku.loader.android;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

import master.flame.danmaku.danmaku.loader.ILoader;
import master.flame.danmaku.danmaku.loader.IllegalDataException;
import master.flame.danmaku.danmaku.parser.IDataSource;

public class DanmakuLoaderFactory {
    public static final String TAG_BILI = "bili";

    public static ILoader create(String tag) {
        // Only the bili tag gets a loader, while the library also has an acfun one.
        if (!TAG_BILI.equals(tag)) return null;
        return new ILoader() {
            private IDataSource<String> source;

            @Override
            public void load(InputStream in) throws IllegalDataException {
                try {
                    // Reads the whole stream into a string now, where the library's Bilibili
                    // loader only wraps the stream for the parser to read.
                    ByteArrayOutputStream out = new ByteArrayOutputStream();
                    byte[] buf = new byte[8192];
                    for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
                    String text = out.toString("UTF-8");
                    source = () -> text;
                } catch (IOException e) {
                    throw new IllegalDataException(e);
                }
            }

            @Override
            public IDataSource<?> getDataSource() {
                return source;
            }
        };
    }
}
