package com.duowan.voice.videochat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.hydra.Hydra;
import com.irpcservice.IRPCService;
import com.irpcservice.Message;
import com.irpcservice.ServiceId;
import com.irpcservice.Token;
import com.yy.lpfm2.clientproto.nano.Lpfm2ClientInterconnect;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;

import standin.server.CallModule;
import standin.server.StandInServer;
import tv.athena.live.ILiveCallback;
import tv.athena.livesdk.LiveSdk;

/**
 * The signalling a 1-to-1 call rests on, through the app's live SDK (LiveSdk's repository over the
 * transport) against the stand-in call server: the caller's invite rings the callee, whose answer
 * (accept or refuse) comes back to the caller as the invite result the caller's state machine
 * acts on; a busy callee or calling oneself is refused at once. Me is 20001; the callee, 20002,
 * is a user the server plays.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CallSignallingTest {
    private static final long ME = 20001L;
    private static final long CALLEE = 20002L;
    private static final long THIRD = 20003L;
    private static final int BZ_VIDEO = 1;

    /** What the server pushed to this app: function name and body. */
    private static final List<Object[]> PUSHES = new CopyOnWriteArrayList<>();
    private static boolean listening;

    @Before
    public void setUp() {
        StandInServer.INSTANCE.reset();
        PUSHES.clear();
        IRPCService hydra = Hydra.INSTANCE.hydra();
        if (!listening) {
            listening = true;
            hydra.addMessageListener(new IRPCService.MessageListener() {
                @Override
                public void onRecv(ServiceId serviceId, Message message) {
                    PUSHES.add(new Object[]{serviceId.getFunctionName(), message.getBody().getData()});
                }

                @Override
                public void onRecv(ServiceId serviceId, String strGroup, Message message) {
                }

                @Override
                public void onRecv(ServiceId serviceId, com.irpcservice.DigitGroup digitGroup, Message message) {
                }
            });
        }
        AtomicReference<Long> loggedIn = new AtomicReference<>();
        hydra.login(ME, Token.createOTPToken("token-20001".getBytes(StandardCharsets.UTF_8)), loggedIn::set, code -> {
        });
        await(() -> loggedIn.get() != null);
        LiveSdk.INSTANCE.setService(hydra);
    }

    private static void await(BooleanSupplier done) {
        long end = System.currentTimeMillis() + 5000;
        while (!done.getAsBoolean()) {
            shadowOf(Looper.getMainLooper()).idle();
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out");
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Invites [callee] the way the caller's link data source does; returns the server's base code. */
    private static int invite(long callee, boolean cancel) {
        AtomicReference<Integer> code = new AtomicReference<>();
        LiveSdk.INSTANCE.getSdkRepo().inviteInterconnect(0L, callee, 0L, new int[0], BZ_VIDEO, 2, cancel, "{}",
                new ILiveCallback<Lpfm2ClientInterconnect.InviteInterconnectResp>() {
                    @Override
                    public void onDataLoaded(Lpfm2ClientInterconnect.InviteInterconnectResp response) {
                        code.set(response.baseResp == null ? 0 : response.baseResp.code);
                    }

                    @Override
                    public void onDataNotAvailable(int c, String desc) {
                        code.set(c);
                    }
                });
        await(() -> code.get() != null);
        return code.get();
    }

    private static Lpfm2ClientInterconnect.InviteResultUnicast resultPush() throws Exception {
        await(() -> PUSHES.stream().anyMatch(p -> "inviteInterconnectResultUnicast".equals(p[0])));
        for (Object[] p : PUSHES) {
            if ("inviteInterconnectResultUnicast".equals(p[0])) {
                return Lpfm2ClientInterconnect.InviteResultUnicast.parseFrom((byte[]) p[1]);
            }
        }
        throw new AssertionError("no result");
    }

    @Test
    public void anAcceptedCallLinksBothSides() throws Exception {
        assertEquals(0, invite(CALLEE, false));
        CallModule.Invite ringing = CallModule.INSTANCE.inviteTo(StandInServer.INSTANCE.getState(), CALLEE);
        assertNotNull(ringing);
        assertEquals(ME, ringing.getCallerUid());

        assertNotNull(CallModule.INSTANCE.answer(StandInServer.INSTANCE, CALLEE, true, true));
        Lpfm2ClientInterconnect.InviteResultUnicast result = resultPush();
        assertTrue(result.accept);
        assertEquals(BZ_VIDEO, result.bzType);
        assertNotNull(result.interconnectInfo);
        assertNull(CallModule.INSTANCE.inviteTo(StandInServer.INSTANCE.getState(), CALLEE));
    }

    @Test
    public void aRefusedCallComesBackAsRefusedAndLinksNothing() throws Exception {
        assertEquals(0, invite(CALLEE, false));
        assertNull(CallModule.INSTANCE.answer(StandInServer.INSTANCE, CALLEE, false, true));
        assertFalse(resultPush().accept);
        // The callee is free again: a new call rings.
        assertEquals(0, invite(CALLEE, false));
    }

    @Test
    public void busyCalleesAndCallingOneselfAreRefusedAndAWithdrawnInviteCannotBeAnswered() {
        assertEquals(CallModule.CODE_SELF, invite(ME, false));

        // A withdrawn invite no longer rings and cannot be answered.
        assertEquals(0, invite(THIRD, false));
        assertEquals(0, invite(THIRD, true));
        assertNull(CallModule.INSTANCE.inviteTo(StandInServer.INSTANCE.getState(), THIRD));
        assertNull(CallModule.INSTANCE.answer(StandInServer.INSTANCE, THIRD, true, true));

        assertEquals(0, invite(CALLEE, false));
        assertNotNull(CallModule.INSTANCE.answer(StandInServer.INSTANCE, CALLEE, true, true));
        // Both sides of a running call are busy for anyone else.
        assertEquals(CallModule.CODE_BUSY, invite(CALLEE, false));
    }
}
