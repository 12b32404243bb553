/*
 * Turns XML from the data source into a danmaku collection. Each d element's p attribute supplies
 * the item's time, mode, size and color, and the element's text becomes the item text. Parsing
 * stops at the first error and returns the items collected so far.
 */
package com.obnoria.doctoronline.utils.v4;

import android.graphics.Color;
import android.util.Xml;

import org.xmlpull.v1.XmlPullParser;

import java.io.StringReader;

import master.flame.danmaku.danmaku.model.BaseDanmaku;
import master.flame.danmaku.danmaku.model.android.Danmakus;
import master.flame.danmaku.danmaku.parser.BaseDanmakuParser;

/**
 * B站弹幕xml解析：&lt;d p="出现时间(秒),模式,字号,颜色(十进制),..."&gt;内容&lt;/d&gt;，模式5为顶部固定，其余按滚动弹幕处理。
 */
public class BiliDanmukuParser extends BaseDanmakuParser {

    @Override
    protected Danmakus parse() {
        Danmakus result = new Danmakus();
        // A missing data source or null data yields an empty collection rather than an error.
        Object data = mDataSource == null ? null : mDataSource.data();
        if (data == null) {
            return result;
        }
        try {
            XmlPullParser parser = Xml.newPullParser();
            parser.setInput(new StringReader(data.toString()));
            for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
                if (event != XmlPullParser.START_TAG || !"d".equals(parser.getName())) {
                    continue;
                }
                // A missing p attribute becomes the string "null" and is skipped by the length
                // check below, like any attribute with fewer than four fields.
                String[] p = String.valueOf(parser.getAttributeValue(null, "p")).split(",");
                if (p.length < 4) {
                    continue;
                }
                BaseDanmaku item = new BaseDanmaku("5".equals(p[1]) ? BaseDanmaku.TYPE_FIX_TOP : BaseDanmaku.TYPE_SCROLL_RL);
                // Seconds to milliseconds, e.g. "12.5" becomes 12500.
                item.setTime((long) (Float.parseFloat(p[0]) * 1000));
                item.textSize = Float.parseFloat(p[2]);
                // ORing in 0xFF000000 forces full opacity, so 16777215 becomes opaque white; black
                // text gets a white shadow and every other color a black one.
                item.textColor = (int) (Long.parseLong(p[3]) | 0xFF000000L);
                item.textShadowColor = item.textColor == Color.BLACK ? Color.WHITE : Color.BLACK;
                item.text = parser.nextText();
                result.items.add(item);
            }
        } catch (Exception e) {
            // A bad number or malformed XML ends the loop, but the items already added are kept.
            e.printStackTrace();
        }
        return result;
    }
}
