package com.dorvarex.velsanor.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import com.google.protobuf.nano.MessageNano;
import com.velsanor.proto.liveplay.nano.VideoMatch;
import com.velsanor.proto.nano.VelsanorUser;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import standin.server.ClientLink;
import standin.server.HomeModule;
import standin.server.MatchModule;
import standin.server.Push;
import standin.server.ServerReply;
import standin.server.ServerRequest;
import standin.server.StandInServer;

/**
 * The rules of the quick video match that the male and female match screens rest on: a man's
 * start offers the match to the women online, the first grab takes it and the others lose their
 * offer, a cancel withdraws it, and the index state tells who is matching.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class MatchServerTest {
    private static final long MAN = 10001L;
    private static final long WOMAN = 10002L;
    private static final long WOMAN2 = 10003L;

    /** One online connection: what the server pushed to it. */
    static final class Phone implements ClientLink {
        final List<Push> inbox = new CopyOnWriteArrayList<>();

        @Override
        public void deliver(Push push) {
            inbox.add(push);
        }

        @Override
        public void kick(int code, String desc, long uid) {
        }

        List<String> functions() {
            List<String> out = new ArrayList<>();
            for (Push p : inbox) out.add(p.getFunctionName());
            return out;
        }

        <T extends MessageNano> T last(String function, T into) throws Exception {
            for (int i = inbox.size() - 1; i >= 0; i--) {
                if (inbox.get(i).getFunctionName().equals(function)) return MessageNano.mergeFrom(into, inbox.get(i).getData());
            }
            throw new AssertionError("no " + function + " in " + functions());
        }
    }

    private final Phone man = new Phone();
    private final Phone woman = new Phone();
    private final Phone woman2 = new Phone();

    @Before
    public void setUp() {
        StandInServer.INSTANCE.reset();
        profile(MAN, 1);
        profile(WOMAN, 0);
        profile(WOMAN2, 0);
    }

    private static void profile(long uid, int gender) {
        VelsanorUser.UserInfo info = new VelsanorUser.UserInfo();
        info.uid = uid;
        info.nickName = "user" + uid;
        info.gender = gender;
        HomeModule.INSTANCE.profiles(StandInServer.INSTANCE.getState()).put(uid, info);
    }

    private static void online(Phone phone, long uid) {
        StandInServer.INSTANCE.connect(phone);
        assertEquals(0, StandInServer.INSTANCE.login(phone, uid, "t" + uid));
    }

    static <T extends MessageNano> T call(String function, MessageNano req, long uid, T into) throws Exception {
        ServerReply reply = StandInServer.INSTANCE.dispatch(new ServerRequest("livePlay", function, "", "t",
                Collections.<String, String>emptyMap(), Collections.<String, String>emptyMap(), "",
                MessageNano.toByteArray(req), uid));
        assertTrue(reply.getDesc(), reply.isSuccess());
        return MessageNano.mergeFrom(into, reply.getData());
    }

    private static int rob(long uid, long matchId) throws Exception {
        VideoMatch.RobMatchReq req = new VideoMatch.RobMatchReq();
        req.matchId = matchId;
        return call("robMatch", req, uid, new VideoMatch.RobMatchResp()).code;
    }

    private static int indexStatus(long uid) throws Exception {
        return call("queryIndexState", new VideoMatch.QueryIndexStateReq(), uid, new VideoMatch.QueryIndexStateResp()).status;
    }

    @Test
    public void theFirstGrabTakesTheMatchAndTheOtherOfferIsWithdrawn() throws Exception {
        online(man, MAN);
        online(woman, WOMAN);
        online(woman2, WOMAN2);
        assertEquals(0, call("startMatch", new VideoMatch.StartMatchReq(), MAN, new VideoMatch.StartMatchResp()).code);
        assertEquals(1, indexStatus(MAN));

        VideoMatch.MatchSuccessUnicast offer = woman.last("matchSuccessUnicast", new VideoMatch.MatchSuccessUnicast());
        assertEquals(MAN, offer.uid);
        assertTrue(offer.needGrad);
        assertEquals(offer.matchId, woman2.last("matchSuccessUnicast", new VideoMatch.MatchSuccessUnicast()).matchId);

        assertEquals(0, rob(WOMAN2, offer.matchId));
        assertEquals(MatchModule.CODE_MATCH_GONE, rob(WOMAN, offer.matchId));
        assertEquals(MatchModule.REASON_TAKEN, woman.last("cancelMatchUnicast", new VideoMatch.CancelMatchUnicast()).reason);
        assertTrue(woman2.functions().toString(), !woman2.functions().contains("cancelMatchUnicast"));
        assertEquals(0, indexStatus(MAN));
    }

    @Test
    public void aCancelledOrForeignMatchCannotBeGrabbed() throws Exception {
        online(man, MAN);
        online(woman, WOMAN);
        call("startMatch", new VideoMatch.StartMatchReq(), MAN, new VideoMatch.StartMatchResp());
        long matchId = woman.last("matchSuccessUnicast", new VideoMatch.MatchSuccessUnicast()).matchId;
        // A second start while matching offers nothing new.
        call("startMatch", new VideoMatch.StartMatchReq(), MAN, new VideoMatch.StartMatchResp());
        assertEquals(1, Collections.frequency(woman.functions(), "matchSuccessUnicast"));

        // Offered to WOMAN only: WOMAN2 came online later.
        online(woman2, WOMAN2);
        assertEquals(MatchModule.CODE_MATCH_GONE, rob(WOMAN2, matchId));

        assertEquals(0, call("cancelMatch", new VideoMatch.CancelMatchReq(), MAN, new VideoMatch.CancelMatchResp()).code);
        assertEquals(MatchModule.REASON_CALLED_OFF, woman.last("cancelMatchUnicast", new VideoMatch.CancelMatchUnicast()).reason);
        assertEquals(MatchModule.CODE_MATCH_GONE, rob(WOMAN, matchId));
        assertEquals(0, indexStatus(MAN));
    }

    @Test
    public void onlyMenStartAMatch() throws Exception {
        online(woman, WOMAN);
        online(woman2, WOMAN2);
        assertEquals(MatchModule.CODE_NOT_MALE,
                call("startMatch", new VideoMatch.StartMatchReq(), WOMAN, new VideoMatch.StartMatchResp()).code);
        assertTrue(woman2.inbox.isEmpty());
        assertEquals(0, indexStatus(WOMAN));
    }
}
