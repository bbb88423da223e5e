package com.dorvarex.velsanor.im;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.syroren.im.Error;
import com.syroren.im.ErrorEnum;
import com.syroren.im.HMR;
import com.syroren.im._internals.bridge.helper.NotificationPackets.WireMessage;
import com.syroren.im.model.chat.Message;
import com.syroren.im.model.chat.contents.Text;
import com.syroren.im.model.id.User;
import com.syroren.im.service.ChatService;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicReference;

import standin.server.ClientLink;
import standin.server.ImModule;
import standin.server.Push;
import standin.server.ServerReply;
import standin.server.ServerRequest;
import standin.server.StandInServer;

/**
 * Chat messages through the IM SDK (HMR, ChatService) and its bridge to the stand-in server: what
 * sending, receiving and withdrawing in a chat rest on. Me is 10001; the other side, 10002, is a
 * second IM connection held by the test.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ImMessagingTest {
    private static final long ME = 10001L;
    private static final long OTHER = 10002L;

    /** The other side's IM connection: what the server pushed to it. */
    private final List<Push> otherInbox = new CopyOnWriteArrayList<>();
    private final ClientLink other = new ClientLink() {
        @Override
        public void deliver(Push push) {
            otherInbox.add(push);
        }

        @Override
        public void kick(int code, String desc, long uid) {
        }
    };
    private final List<Message> received = new CopyOnWriteArrayList<>();
    private final List<Message> revoked = new CopyOnWriteArrayList<>();
    private final ChatService.MessageListener listener = new ChatService.MessageListener() {
        @Override
        public void afterReceivingMessage(Message message) {
            received.add(message);
        }

        @Override
        public void onRevokeMessage(Message message) {
            revoked.add(message);
        }
    };

    @Before
    public void setUp() throws Exception {
        StandInServer.INSTANCE.reset();
        ImModule.INSTANCE.reset();
        HMR.init(RuntimeEnvironment.getApplication(), 1L);
        assertNull(open(ME, "token-10001"));
        chat().addMessageListener(null, listener);
        assertEquals(0, ImModule.INSTANCE.imLogin(other, OTHER, "token-10002"));
    }

    @After
    public void tearDown() throws Exception {
        chat().removeMessageListener(null, listener);
        close();
    }

    @Test
    public void aTextISendReachesTheOtherSideAndIsKept() throws Exception {
        Message msg = chat().createMessage(new User(OTHER), chat().createText("hello"));
        assertNull(send(msg));

        assertEquals(1, otherInbox.size());
        WireMessage got = WireMessage.fromBytes(otherInbox.get(0).getData());
        assertEquals(ME, got.sender);
        assertEquals(msg.getUuid(), got.uuid);
        assertEquals("hello", ((Text) got.toMessage().getContent()).getText());
        assertEquals(1, ImModule.INSTANCE.messagesBetween(ME, OTHER).size());
    }

    @Test
    public void aTextTheOtherSideSendsReachesMyListener() throws Exception {
        ServerReply reply = sendAsOther(ME, "hi there");
        assertTrue(reply.getDesc(), reply.isSuccess());

        await(() -> !received.isEmpty());
        Message msg = received.get(0);
        assertEquals(OTHER, msg.getSender().getId());
        assertEquals("hi there", ((Text) msg.getContent()).getText());
        assertEquals(OTHER, msg.getTarget().getId());
    }

    @Test
    public void aMessageSentWhileIAmAwayWaitsUntilIReceiveAgain() throws Exception {
        close();
        assertTrue(sendAsOther(ME, "while away").isSuccess());
        assertNull(open(ME, "token-10001"));
        assertTrue(received.isEmpty());

        AtomicReference<Error> result = new AtomicReference<>();
        chat().startReceiveIMMessage(completion(result));
        await(() -> !received.isEmpty());
        assertEquals("while away", ((Text) received.get(0).getContent()).getText());
    }

    @Test
    public void withdrawingMyMessageTellsTheOtherSide() throws Exception {
        Message msg = chat().createMessage(new User(OTHER), chat().createText("oops"));
        assertNull(send(msg));

        AtomicReference<Error> result = new AtomicReference<>();
        chat().revoke(msg, completion(result));
        awaitDone(result);
        assertEquals(NO_ERROR, result.get());
        assertEquals("revoke", otherInbox.get(otherInbox.size() - 1).getFunctionName());
        assertEquals("1", ImModule.INSTANCE.messagesBetween(ME, OTHER).get(0).kvExtra.get("revoked"));
    }

    @Test
    public void sendingIsRefusedForABadReceiverOrEmptyText() throws Exception {
        Error noReceiver = send(chat().createMessage(new User(0), chat().createText("x")));
        assertEquals(ErrorEnum.INVALID_PARAMETER.getCode(), noReceiver.code);

        Error emptyText = send(chat().createMessage(new User(OTHER), chat().createText("")));
        assertEquals(ErrorEnum.INVALID_PARAMETER.getCode(), emptyText.code);

        Error toMyself = send(chat().createMessage(new User(ME), chat().createText("me")));
        assertEquals(400, toMyself.code);
        assertTrue(otherInbox.isEmpty());
    }

    @Test
    public void onlyMyOwnMessagesCanBeWithdrawn() throws Exception {
        sendAsOther(ME, "theirs");
        await(() -> !received.isEmpty());

        AtomicReference<Error> result = new AtomicReference<>();
        Message theirs = received.get(0);
        theirs.setReceiver(new User(OTHER));
        chat().revoke(theirs, completion(result));
        awaitDone(result);
        assertEquals(400, result.get().code);
        assertTrue(revoked.isEmpty());
    }

    @Test
    public void openingWithoutATokenFails() throws Exception {
        close();
        Error error = open(ME, "");
        assertNotNull(error);
        assertEquals(ErrorEnum.EXPIRED_TOKEN_EXCEPTION.getCode(), error.code);
        assertEquals(HMR.State.Closed, HMR.getState());
        assertNull(HMR.getMe());
    }

    // ---- helpers ----

    private static final Error NO_ERROR = new Error(0, "none");

    private static ChatService chat() {
        return HMR.getService(ChatService.class);
    }

    private static HMR.Completion completion(AtomicReference<Error> result) {
        return new HMR.Completion() {
            @Override
            public void onSuccess() {
                result.set(NO_ERROR);
            }

            @Override
            public void onFailed(Error error) {
                result.set(error);
            }
        };
    }

    /** null on success, else the error. */
    private static Error open(long uid, String token) throws Exception {
        AtomicReference<Error> result = new AtomicReference<>();
        HMR.open(uid, "", token, completion(result));
        awaitDone(result);
        return result.get() == NO_ERROR ? null : result.get();
    }

    private static void close() throws Exception {
        AtomicReference<Error> result = new AtomicReference<>();
        HMR.close(completion(result));
        awaitDone(result);
    }

    /** null on success, else the error. */
    private static Error send(Message msg) throws Exception {
        AtomicReference<Error> result = new AtomicReference<>();
        chat().send(msg, completion(result));
        awaitDone(result);
        return result.get() == NO_ERROR ? null : result.get();
    }

    /** The other side sends text to uid (its IM connection's request). */
    private static ServerReply sendAsOther(long to, String text) {
        Message msg = new Message(new User(to), new Text(text));
        WireMessage wire = WireMessage.of(msg);
        wire.sender = OTHER;
        return StandInServer.INSTANCE.dispatch(new ServerRequest("hummer", "sendMessage", "", "t",
                Collections.<String, String>emptyMap(), Collections.<String, String>emptyMap(), "", wire.toBytes(), OTHER));
    }

    private static void awaitDone(AtomicReference<Error> result) throws Exception {
        await(() -> result.get() != null);
    }

    private interface Condition {
        boolean holds();
    }

    /** Runs the main looper and waits (5 s at most) for the condition. */
    private static void await(Condition condition) throws Exception {
        long end = System.currentTimeMillis() + 5000;
        while (!condition.holds()) {
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out");
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(5);
        }
    }
}
