// Stand-in for the NetEase IM SDK's LocalAntiSpamResult: operator (0 pass, 1 replace, 2 block,
// 3 server check) and the text after replacement.
package com.netease.nimlib.sdk.msg.model;

public class LocalAntiSpamResult {

    private final int operator;
    private final String content;

    public LocalAntiSpamResult(int operator, String content) {
        this.operator = operator;
        this.content = content;
    }

    public int getOperator() {
        return operator;
    }

    public String getContent() {
        return content;
    }
}
