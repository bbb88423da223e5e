package com.syroren.im.chatroom._internals;

import androidx.annotation.NonNull;

import com.syroren.im.Error;
import com.syroren.im.HMR;
import com.syroren.im._internals.ChatServiceImpl;
import com.syroren.im._internals.bridge.helper.HummerDispatch;
import com.syroren.im._internals.bridge.helper.HummerNative;
import com.syroren.im._internals.bridge.marshall.Marshallable;
import com.syroren.im._internals.utility.HMRCompletion;
import com.syroren.im._internals.utility.CompletionUtils;
import com.syroren.im._internals.utility.ServiceProvider;
import com.syroren.im._internals.utility.RequestIdCounter;
import com.syroren.im.chatroom.Challenges;
import com.syroren.im.chatroom.ChatRoomService;
import com.syroren.im.model.chat.Message;
import com.syroren.im.model.chat.contents.Text;
import com.syroren.im.model.id.ChatRoom;
import com.syroren.im.model.id.IDFactory;
import com.syroren.im.model.id.User;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArraySet;

/**
 * The chat-room service: joins and leaves rooms through the native side, builds the wire packet
 * of a text sent to a room (the chat service sends it) and reads the room messages the native side
 * reports back (302 before sending, 304 before receiving), and tells member listeners who joins and
 * leaves.
 */
public class ChatRoomServiceImpl implements ChatRoomService, ServiceProvider.Service,
        ChatServiceImpl.SendingExtension, HummerNative.NotificationListener {

    /** Native notifications of the chat-room module. */
    public static final int NOTIFY_JOIN_DONE = 401;
    public static final int NOTIFY_LEAVE_DONE = 402;
    public static final int NOTIFY_MEMBER = 403;

    private final Map<Long, Challenges.JoiningCompletion> joins = new ConcurrentHashMap<>();
    private final Map<Long, HMR.Completion> leaves = new ConcurrentHashMap<>();
    private final CopyOnWriteArraySet<MemberListener> memberListeners = new CopyOnWriteArraySet<>();
    private volatile String region = "";

    @Override
    public void initService() {
        HummerNative.registerNotificationListener(this);
        ChatServiceImpl.addSendingExtension(this);
    }

    @Override
    public void openService(@NonNull HMRCompletion completion) {
        CompletionUtils.dispatchSuccessRequest(completion);
    }

    @Override
    public void closeService() {
    }

    @Override
    public int serviceSort() {
        return 1;
    }

    @Override
    public void setRegion(String region) {
        this.region = region == null ? "" : region;
    }

    @Override
    public void join(ChatRoom chatRoom, Map<String, String> joinProps, Challenges.JoiningCompletion completion) {
        long reqId = RequestIdCounter.nextId();
        if (completion != null) joins.put(reqId, completion);
        HummerNative.joinChatRoom(reqId, chatRoom.getId(), region, joinProps);
    }

    @Override
    public void leave(ChatRoom chatRoom, HMR.Completion completion) {
        long reqId = RequestIdCounter.nextId();
        if (completion != null) leaves.put(reqId, completion);
        HummerNative.leaveChatRoom(reqId, chatRoom.getId());
    }

    @Override
    public void addMemberListener(MemberListener listener) {
        memberListeners.add(listener);
    }

    @Override
    public void removeMemberListener(MemberListener listener) {
        memberListeners.remove(listener);
    }

    /** A text to a chat room: its packet carries the text, the room and the message's appExtra. */
    @Override
    public ChatServiceImpl.MessagePacket makeMessagePacket(Message msg) {
        if (!(msg.getReceiver() instanceof ChatRoom) || !(msg.getContent() instanceof Text)) return null;
        if (msg.getUuid() == null || msg.getUuid().isEmpty()) msg.setUuid(HummerNative.makeUUID());
        ChatServiceImpl.MessagePacket packet = new ChatServiceImpl.MessagePacket();
        packet.setType(Text.CODEC_TYPE);
        packet.setContent(((Text) msg.getContent()).getText());
        packet.setTarget(IDFactory.makeString(msg.getReceiver()));
        packet.setUuid(msg.getUuid());
        packet.setTimestamp(HummerNative.getSyncTs());
        Map<String, String> extras = new HashMap<>();
        if (msg.getAppExtra() != null) extras.put("appExtra", msg.getAppExtra());
        packet.setExtras(extras);
        return packet;
    }

    /** A room message reported by the native side: its text is the packet's content. */
    @Override
    public boolean parseMessage(Message msg, int eventType, long ofSeq, long seq, String encoding) {
        if (msg == null || !(msg.getReceiver() instanceof ChatRoom)) return false;
        msg.setContent(new Text(encoding));
        return true;
    }

    @Override
    public void handleNotify(int type, byte[] body) {
        if (type != NOTIFY_JOIN_DONE && type != NOTIFY_LEAVE_DONE && type != NOTIFY_MEMBER) return;
        Marshallable m = new Marshallable();
        m.unmarshall(body);
        if (type == NOTIFY_MEMBER) {
            final ChatRoom room = new ChatRoom(m.popLong());
            final List<User> members = Collections.singletonList(new User(m.popLong()));
            final boolean joined = m.popBool();
            HummerDispatch.dispatchVisitor(new HummerDispatch.RunOutActionVisitor() {
                @Override
                public void visit() {
                    for (MemberListener l : memberListeners) {
                        if (joined) l.onMemberJoined(room, members);
                        else l.onMemberLeaved(room, members, 0, "");
                    }
                }
            });
            return;
        }
        long reqId = m.popLong();
        final int code = m.popInt();
        final String desc = m.popString();
        final Challenges.JoiningCompletion join = type == NOTIFY_JOIN_DONE ? joins.remove(reqId) : null;
        final HMR.Completion leave = type == NOTIFY_LEAVE_DONE ? leaves.remove(reqId) : null;
        if (join == null && leave == null) return;
        HummerDispatch.dispatchVisitor(new HummerDispatch.RunOutActionVisitor() {
            @Override
            public void visit() {
                if (join != null) {
                    if (code == 0) join.onSucceed();
                    else join.onFailure(new Error(code, desc));
                } else {
                    if (code == 0) leave.onSuccess();
                    else leave.onFailed(new Error(code, desc));
                }
            }
        });
    }
}
