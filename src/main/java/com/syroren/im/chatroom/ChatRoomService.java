package com.syroren.im.chatroom;

import com.syroren.im.HMR;
import com.syroren.im.model.id.ChatRoom;
import com.syroren.im.model.id.User;
import com.syroren.im.model.kick.KickOff;

import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * The chat-room part of the IM service (HMR.getService(ChatRoomService.class)): join and leave a
 * room, and hear who joins, leaves, is kicked or muted in it.
 */
public interface ChatRoomService {

    /** The region whose chat-room servers the next join uses. */
    void setRegion(String region);

    /** Joins [chatRoom]; [joinProps] go to the server with the request. */
    void join(ChatRoom chatRoom, Map<String, String> joinProps, Challenges.JoiningCompletion completion);

    void leave(ChatRoom chatRoom, HMR.Completion completion);

    void addMemberListener(MemberListener listener);

    void removeMemberListener(MemberListener listener);

    /** Member changes of the rooms the user is in. */
    interface MemberListener {
        void onMemberJoined(ChatRoom chatRoom, List<User> members);

        void onMemberLeaved(ChatRoom chatRoom, List<User> members, int type, String reason);

        /** The own connection to [chatRoom] was lost. */
        void onChatRoomMemberOffline(ChatRoom chatRoom);

        void onMemberKicked(ChatRoom chatRoom, User admin, List<User> member, KickOff kickOff);

        void onMemberMuted(ChatRoom chatRoom, User operator, Set<User> members, String id);

        void onMemberUnmuted(ChatRoom chatRoom, User operator, Set<User> members, String id);
    }
}
