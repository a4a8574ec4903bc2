/* Stand-in for a RongCloud message: where it went, who sent it, and its content. */
package io.rong.imlib.model;

/**
 * Unlike RongCloud's Message, no message id, send time or direction is kept.
 */
public class Message {
    private final Conversation.ConversationType conversationType;
    private final String targetId;
    private final String senderUserId;
    private final MessageContent content;

    public Message(Conversation.ConversationType conversationType, String targetId, String senderUserId, MessageContent content) {
        this.conversationType = conversationType;
        this.targetId = targetId;
        this.senderUserId = senderUserId;
        this.content = content;
    }

    public MessageContent getContent() { return content; }
    public String getTargetId() { return targetId; }
    public String getSenderUserId() { return senderUserId; }

    @Override
    public String toString() {
        return "Message{" + conversationType + ", target=" + targetId + ", sender=" + senderUserId + ", extra=" + content.getExtra() + "}";
    }
}
