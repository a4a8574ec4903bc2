/* Stand-in for RongCloud's chat-room information: its member count. */
package io.rong.imlib.model;

/**
 * Only id and count, without RongCloud's member list.
 */
public class ChatRoomInfo {
    public enum ChatRoomMemberOrder { RC_CHAT_ROOM_MEMBER_ASC, RC_CHAT_ROOM_MEMBER_DESC }

    private final String chatRoomId;
    private final int totalMemberCount;

    public ChatRoomInfo(String chatRoomId, int totalMemberCount) {
        this.chatRoomId = chatRoomId;
        this.totalMemberCount = totalMemberCount;
    }

    public String getChatRoomId() { return chatRoomId; }
    public int getTotalMemberCount() { return totalMemberCount; }
}
