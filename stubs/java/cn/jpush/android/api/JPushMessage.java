package cn.jpush.android.api;

import java.util.Set;

/** Stand-in for JPush's JPushMessage: the result of an alias or tag operation. */
public class JPushMessage {
    private final int sequence;
    private final String alias;
    private final Set<String> tags;

    public JPushMessage(int sequence, String alias, Set<String> tags) {
        this.sequence = sequence;
        this.alias = alias;
        this.tags = tags;
    }

    public int getSequence() { return sequence; }
    public String getAlias() { return alias; }
    public Set<String> getTags() { return tags; }
    public int getErrorCode() { return 0; }
}
