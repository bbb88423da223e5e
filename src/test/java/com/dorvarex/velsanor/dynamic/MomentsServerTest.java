package com.dorvarex.velsanor.dynamic;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import com.google.protobuf.nano.MessageNano;
import com.velsanor.proto.nano.FindYouDynamic;
import com.velsanor.proto.nano.VelsanorUser;
import com.yy.spf.proto.dynamic.nano.SpfAsyncdynamic;
import com.yy.spf.proto.nano.SpfRelationshipchain;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import standin.server.ClientLink;
import standin.server.MomentsModule;
import standin.server.OperatorConfig;
import standin.server.ProfileModule;
import standin.server.Push;
import standin.server.ServerReply;
import standin.server.ServerRequest;
import standin.server.StandInServer;

/**
 * The rules of the moments server the feed, publish, detail and notice screens rest on: what a
 * post needs, the feed's order and who is left out of it, like and comment notices (pushed, then
 * read), hidden comments, blocked commenters and the admin's pin and delete.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class MomentsServerTest {
    private static final long ME = 10001L;
    private static final long OTHER = 10002L;
    private static final long ADMIN = 10009L;
    private final long[] time = {1_700_000_000_000L};
    private final List<Push> pushes = new CopyOnWriteArrayList<>();
    private final ClientLink phone = new ClientLink() {
        @Override
        public void deliver(Push push) {
            pushes.add(push);
        }

        @Override
        public void kick(int code, String desc, long uid) {
        }
    };

    @Before
    public void setUp() {
        StandInServer.INSTANCE.reset();
        StandInServer.INSTANCE.setClock(() -> time[0]);
        for (long uid : new long[]{ME, OTHER, ADMIN}) {
            VelsanorUser.UserInfo info = new VelsanorUser.UserInfo();
            info.uid = uid;
            info.nickName = "user" + uid;
            ProfileModule.INSTANCE.profiles(StandInServer.INSTANCE.getState()).put(uid, info);
        }
        new OperatorConfig(StandInServer.INSTANCE.getState(), MomentsModule.SERVICE).set("admins", new int[]{(int) ADMIN});
        StandInServer.INSTANCE.connect(phone);
        StandInServer.INSTANCE.login(phone, ME, "token");
    }

    @After
    public void tearDown() {
        StandInServer.INSTANCE.disconnect(phone);
        StandInServer.INSTANCE.setClock(System::currentTimeMillis);
    }

    private static <T extends MessageNano> T call(String function, MessageNano req, long uid, T into) throws Exception {
        ServerReply reply = StandInServer.INSTANCE.dispatch(new ServerRequest(MomentsModule.SERVICE, function, "", "t",
                Collections.<String, String>emptyMap(), Collections.<String, String>emptyMap(), "",
                MessageNano.toByteArray(req), uid));
        assertTrue(reply.getDesc(), reply.isSuccess());
        return MessageNano.mergeFrom(into, reply.getData());
    }

    private long post(long uid, String text) throws Exception {
        time[0] += 1000;
        SpfAsyncdynamic.PostDynamicReq req = new SpfAsyncdynamic.PostDynamicReq();
        req.content = text;
        assertEquals(0, call("postDynamic", req, uid, new SpfAsyncdynamic.PostDynamicResp()).resCode);
        long newest = 0;
        for (long id : MomentsModule.INSTANCE.moments(StandInServer.INSTANCE.getState()).keySet()) newest = Math.max(newest, id);
        return newest;
    }

    private static long[] feed(long uid) throws Exception {
        SpfAsyncdynamic.QueryDynamicListV2Req req = new SpfAsyncdynamic.QueryDynamicListV2Req();
        req.page = 1;
        req.pageSize = 20;
        SpfAsyncdynamic.DynamicShowInfo[] shown = call("queryDynamicListV2", req, uid, new SpfAsyncdynamic.QueryDynamicListV2Resp()).dynamicShowInfo;
        long[] ids = new long[shown.length];
        for (int i = 0; i < shown.length; i++) ids[i] = shown[i].dynamicInfo.dynamicId;
        return ids;
    }

    private static SpfAsyncdynamic.GetDynamicInfoDetailResp detail(long uid, long id) throws Exception {
        SpfAsyncdynamic.GetDynamicInfoDetailReq req = new SpfAsyncdynamic.GetDynamicInfoDetailReq();
        req.dynamicId = id;
        return call("getDynamicsDetail", req, uid, new SpfAsyncdynamic.GetDynamicInfoDetailResp());
    }

    private static int comment(long uid, long id, String text, long parent) throws Exception {
        SpfAsyncdynamic.PostCommentReq req = new SpfAsyncdynamic.PostCommentReq();
        req.dynamicId = id;
        req.content = text;
        req.parentCommentId = parent;
        return call("postComment", req, uid, new SpfAsyncdynamic.PostCommentResp()).resCode;
    }

    private static SpfAsyncdynamic.NotifyMsg[] notices(long uid) throws Exception {
        return call("getNotifyMsgList", new SpfAsyncdynamic.GetNotifyMsgListReq(), uid, new SpfAsyncdynamic.GetNotifyMsgListResp()).notifyMsg;
    }

    @Test
    public void aPostNeedsContentAndTheFeedIsNewestFirstWithoutBlockedUsers() throws Exception {
        SpfAsyncdynamic.PostDynamicReq empty = new SpfAsyncdynamic.PostDynamicReq();
        empty.content = "  ";
        assertEquals(MomentsModule.CODE_INVALID, call("postDynamic", empty, ME, new SpfAsyncdynamic.PostDynamicResp()).resCode);

        long mine = post(ME, "first walk of spring");
        long theirs = post(OTHER, "new bike");
        assertArrayEquals(new long[]{theirs, mine}, feed(ME));

        block(ME, OTHER);
        assertArrayEquals(new long[]{mine}, feed(ME));
        assertArrayEquals(new long[]{theirs}, feed(OTHER));
    }

    @Test
    public void likesAndCommentsOfOthersBecomeNoticesThatAreReadOnce() throws Exception {
        long id = post(ME, "sunset");
        SpfAsyncdynamic.LikeDynamicReq like = new SpfAsyncdynamic.LikeDynamicReq();
        like.dynamicId = id;
        like.opeType = 1;
        assertEquals(0, call("likeDynamic", like, OTHER, new SpfAsyncdynamic.LikeDynamicResp()).resCode);
        assertEquals(0, comment(OTHER, id, "lovely colours", 0));
        assertEquals(0, comment(ME, id, "thanks", 0));

        Push last = pushes.get(pushes.size() - 1);
        assertEquals("dynamicCommentUnicast", last.getFunctionName());
        assertEquals(2, MessageNano.mergeFrom(new FindYouDynamic.DynamicCommentNewsResp(), last.getData()).commentSize);

        SpfAsyncdynamic.GetDynamicInfoDetailResp shown = detail(OTHER, id);
        assertEquals(1L, shown.dynamicShowInfo.statisticsInfo.likeNum);
        assertEquals(1, shown.dynamicShowInfo.likeFlag);
        assertEquals(2, shown.comment.length);

        SpfAsyncdynamic.NotifyMsg[] first = notices(ME);
        assertEquals(2, first.length);
        assertEquals(2, first[0].type);
        assertEquals("lovely colours", first[0].content);
        assertEquals(0, first[0].readFlag);
        assertEquals(1, notices(ME)[0].readFlag);
        assertEquals(0, notices(OTHER).length);
    }

    @Test
    public void hiddenCommentsAndBlockedCommenters() throws Exception {
        time[0] += 1000;
        SpfAsyncdynamic.PostDynamicReq req = new SpfAsyncdynamic.PostDynamicReq();
        req.content = "only I read the replies";
        req.commentVisibleType = 1;
        call("postDynamic", req, ME, new SpfAsyncdynamic.PostDynamicResp());
        long id = feed(ME)[0];
        assertEquals(0, comment(OTHER, id, "hello", 0));
        assertEquals(1, detail(ME, id).comment.length);
        assertEquals(0, detail(OTHER, id).comment.length);

        block(ME, OTHER);
        assertEquals(MomentsModule.CODE_BLACKLIST, comment(OTHER, id, "again", 0));
    }

    @Test
    public void onlyAnAdminPinsAndDeletes() throws Exception {
        long older = post(OTHER, "older");
        long newer = post(ME, "newer");
        SpfAsyncdynamic.TopDynamicByAdminReq top = new SpfAsyncdynamic.TopDynamicByAdminReq();
        top.dynamicId = older;
        top.topIndex = 1;
        top.duration = 24;
        assertEquals(MomentsModule.CODE_NOT_ADMIN, call("topDynamicByAdmin", top, ME, new SpfAsyncdynamic.TopDynamicByAdminResp()).resCode);
        assertEquals(0, call("topDynamicByAdmin", top, ADMIN, new SpfAsyncdynamic.TopDynamicByAdminResp()).resCode);
        assertArrayEquals(new long[]{older, newer}, feed(ME));
        time[0] += 25L * 3_600_000L;
        assertArrayEquals(new long[]{newer, older}, feed(ME));

        SpfAsyncdynamic.DeleteDynamicByAdminReq delete = new SpfAsyncdynamic.DeleteDynamicByAdminReq();
        delete.dynamicId = newer;
        assertEquals(0, call("deleteDynamicByAdmin", delete, ADMIN, new SpfAsyncdynamic.DeleteDynamicByAdminResp()).resCode);
        assertEquals(MomentsModule.CODE_DELETED, detail(ME, newer).resCode);
        assertArrayEquals(new long[]{older}, feed(ME));
    }

    /** [me] blocks [other] through the relationship server, as the profile screen does. */
    private static void block(long me, long other) throws Exception {
        SpfRelationshipchain.OpeFollowRelationshipReq req = new SpfRelationshipchain.OpeFollowRelationshipReq();
        req.oppositeUid = other;
        req.relationshipType = 2;
        req.opeType = 1;
        ServerReply reply = StandInServer.INSTANCE.dispatch(new ServerRequest(ProfileModule.RELATION, "opeFollowRelationship", "", "t",
                Collections.<String, String>emptyMap(), Collections.<String, String>emptyMap(), "", MessageNano.toByteArray(req), me));
        assertEquals(0, MessageNano.mergeFrom(new SpfRelationshipchain.OpeFollowRelationshipResp(), reply.getData()).code);
    }
}
