/* Stand-in for RongCloud's conversation types. */
package io.rong.imlib.model;

public class Conversation {
    public enum ConversationType { PRIVATE, CHATROOM }
}
