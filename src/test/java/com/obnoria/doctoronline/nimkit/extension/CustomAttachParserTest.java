/*
 * Checks that CustomAttachParser turns the JSON packed by an outgoing attachment back into an
 * attachment of the same class, type and payload. roundTrip packs with toJson(true), parses the
 * result and compares the two, and each attachment type in the test goes through it. Types 2 and 4
 * and malformed input are fed in as raw JSON strings, to check which class comes back or that null
 * does.
 */
package com.obnoria.doctoronline.nimkit.extension;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.alibaba.fastjson.JSONObject;
import com.obnoria.doctoronline.AppTestCase;

import org.junit.Test;

public class CustomAttachParserTest extends AppTestCase {

    /**
     * JUnit 4 makes a new test instance for each test method, so every test gets its own parser.
     */
    private final CustomAttachParser parser = new CustomAttachParser();

    /** Packs the attachment as it goes out and reads it back as the receiving end does. */
    private CustomAttachment roundTrip(CustomAttachment attachment) {
        // toJson(true) is the packed form the parser reads; toJson(false) of both sides is
        // compared as well, so a lost payload field fails even when class and type match.
        CustomAttachment back = (CustomAttachment) parser.parse(attachment.toJson(true));
        assertEquals(attachment.getClass(), back.getClass());
        assertEquals(attachment.getType(), back.getType());
        assertEquals(attachment.toJson(false), back.toJson(false));
        return back;
    }

    @Test
    public void everyTypePacksAndParses() {
        MyCardAttachment card = (MyCardAttachment) roundTrip(new MyCardAttachment("2001", "https://oss-bucket.example/h.png", "王芳"));
        assertEquals("2001", card.getUid());
        assertEquals("王芳", card.getNickName());
        MyArticleAttachment article = (MyArticleAttachment) roundTrip(new MyArticleAttachment("601", "化疗期间如何吃得好", "https://oss-bucket.example/a.png"));
        assertEquals("601", article.getId());
        assertEquals("化疗期间如何吃得好", article.getTitle());
        roundTrip(new StickerAttachment("default", "点赞"));
        // These three types are built by parsing packData output with empty data rather than by a
        // constructor, which also checks that packData keeps the type; each is then round-tripped
        // a second time.
        for (int type : new int[]{CustomAttachmentType.Guess, CustomAttachmentType.RedPacket, CustomAttachmentType.MultiRetweet}) {
            CustomAttachment a = (CustomAttachment) parser.parse(CustomAttachParser.packData(type, new JSONObject()));
            assertEquals(type, a.getType());
            roundTrip(a);
        }
        // Type 2 with md5 and url comes back as a SnapChatAttachment.
        assertTrue(parser.parse("{\"type\":2,\"data\":{\"md5\":\"m\",\"url\":\"u\"}}") instanceof SnapChatAttachment);
        // RTS and opened red packets keep their data as they came
        CustomAttachment rts = (CustomAttachment) parser.parse("{\"type\":4,\"data\":{\"k\":\"v\"}}");
        // Type 4 falls back to DefaultCustomAttachment, and its toJson(false) still carries the
        // original key and value.
        assertEquals(DefaultCustomAttachment.class, rts.getClass());
        assertTrue(rts.toJson(false).contains("\"k\":\"v\""));
        // no type, or not JSON: nothing
        assertNull(parser.parse("{\"data\":{}}"));
        assertNull(parser.parse("not json"));
    }
}
