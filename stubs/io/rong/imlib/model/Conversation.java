// Stand-in for RongCloud's Conversation: a chat's type and target id.
package io.rong.imlib.model;

public class Conversation {
    /**
     * RongCloud's ConversationType also has PRIVATE, GROUP and other types.
     */
    public enum ConversationType {
        CUSTOMER_SERVICE
    }

    private final ConversationType conversationType;
    private final String targetId;

    public Conversation(ConversationType conversationType, String targetId) {
        this.conversationType = conversationType;
        this.targetId = targetId;
    }

    public ConversationType getConversationType() {
        return conversationType;
    }

    public String getTargetId() {
        return targetId;
    }
}
