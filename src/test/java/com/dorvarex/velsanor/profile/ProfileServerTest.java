package com.dorvarex.velsanor.profile;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import com.google.protobuf.nano.MessageNano;
import com.velsanor.proto.nano.FindYouRelation;
import com.velsanor.proto.nano.VelsanorUser;
import com.yy.spf.proto.nano.SpfRelationshipchain;
import java.util.Collections;
import java.util.HashMap;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import standin.server.LikeModule;
import standin.server.ProfileModule;
import standin.server.ServerReply;
import standin.server.ServerRequest;
import standin.server.StandInServer;

/**
 * The rules of the profile and relationship servers the profile, editor and relationship screens
 * rest on: follow and block statuses and lists, the saved profile edits, remarks and the contact
 * card's modify price.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ProfileServerTest {
    private static final long ME = 10001L;
    private static final long OTHER = 10002L;
    private static final long THIRD = 10003L;

    @Before
    public void setUp() {
        StandInServer.INSTANCE.reset();
        for (long uid : new long[]{ME, OTHER, THIRD}) {
            VelsanorUser.UserInfo info = new VelsanorUser.UserInfo();
            info.uid = uid;
            info.nickName = "user" + uid;
            ProfileModule.INSTANCE.profiles(StandInServer.INSTANCE.getState()).put(uid, info);
        }
    }

    static <T extends MessageNano> T call(String service, String function, MessageNano req, long uid, T into) throws Exception {
        ServerReply reply = StandInServer.INSTANCE.dispatch(new ServerRequest(service, function, "", "t",
                Collections.<String, String>emptyMap(), Collections.<String, String>emptyMap(), "",
                MessageNano.toByteArray(req), uid));
        assertTrue(reply.getDesc(), reply.isSuccess());
        return MessageNano.mergeFrom(into, reply.getData());
    }

    private static int relate(long me, long other, int type, int ope) throws Exception {
        SpfRelationshipchain.OpeFollowRelationshipReq req = new SpfRelationshipchain.OpeFollowRelationshipReq();
        req.oppositeUid = other;
        req.relationshipType = type;
        req.opeType = ope;
        return call(ProfileModule.RELATION, "opeFollowRelationship", req, me,
                new SpfRelationshipchain.OpeFollowRelationshipResp()).code;
    }

    private static SpfRelationshipchain.RelationshipStatusInfo flag(long me, long other) throws Exception {
        SpfRelationshipchain.QueryRelationshipFlagReq req = new SpfRelationshipchain.QueryRelationshipFlagReq();
        req.operatorUid = me;
        req.oppositeUid = other;
        return call(ProfileModule.RELATION, "queryRelationshipFlag", req, me,
                new SpfRelationshipchain.QueryRelationshipFlagResp()).relationshipStatusInfo;
    }

    private static long[] list(long me, int type, int status) throws Exception {
        SpfRelationshipchain.NewQueryRelationshipListInfoReq req = new SpfRelationshipchain.NewQueryRelationshipListInfoReq();
        req.operatorUid = me;
        req.relationshipType = type;
        req.relationshipStatus = status;
        req.page = 1;
        req.pageSize = 30;
        SpfRelationshipchain.NewFollowerInfo[] infos = call(ProfileModule.RELATION, "newQueryRelationshipListInfo", req, me,
                new SpfRelationshipchain.NewQueryRelationshipListInfoResp()).infos;
        long[] uids = new long[infos.length];
        for (int i = 0; i < infos.length; i++) uids[i] = infos[i].userInfo.uid;
        return uids;
    }

    @Test
    public void followsMakeFriendsAndFillTheLists() throws Exception {
        assertEquals(0, relate(ME, OTHER, 1, 1));
        assertEquals(1, flag(ME, OTHER).followRelationshipStatus);
        assertEquals(2, flag(OTHER, ME).followRelationshipStatus);
        assertEquals(ProfileModule.CODE_NO_CHANGE, relate(ME, OTHER, 1, 1));

        assertEquals(0, relate(OTHER, ME, 1, 1));
        assertEquals(0, relate(THIRD, ME, 1, 1));
        assertEquals(3, flag(ME, OTHER).followRelationshipStatus);
        assertArrayEquals(new long[]{OTHER}, list(ME, 1, 3));
        assertArrayEquals(new long[]{THIRD, OTHER}, list(ME, 1, 2));

        SpfRelationshipchain.QueryRelationshipStatisticsInfoReq stats = new SpfRelationshipchain.QueryRelationshipStatisticsInfoReq();
        SpfRelationshipchain.RelationshipStatisticsInfo counts = call(ProfileModule.RELATION, "queryRelationshipStatisticsInfo",
                stats, ME, new SpfRelationshipchain.QueryRelationshipStatisticsInfoResp()).relationshipStatisticsInfo;
        assertEquals(1L, counts.singleActiceNum);
        assertEquals(2L, counts.singlePassiveNum);
        assertEquals(1L, counts.duplexRelationshipNum);

        assertEquals(0, relate(ME, OTHER, 1, 2));
        assertEquals(2, flag(ME, OTHER).followRelationshipStatus);
        assertEquals(ProfileModule.CODE_INVALID, relate(ME, ME, 1, 1));
    }

    @Test
    public void aBlockEndsTheFollowsAndStopsNewOnes() throws Exception {
        relate(ME, OTHER, 1, 1);
        relate(OTHER, ME, 1, 1);
        assertEquals(0, relate(ME, OTHER, 2, 1));
        assertEquals(0, flag(ME, OTHER).followRelationshipStatus);
        assertEquals(1, flag(ME, OTHER).blockRelationshipStatus);
        assertArrayEquals(new long[]{OTHER}, list(ME, 2, 0));

        assertEquals(ProfileModule.CODE_BLOCKED_BY_OTHER, relate(OTHER, ME, 1, 1));
        assertEquals(ProfileModule.CODE_CALLER_BLOCKED, relate(ME, OTHER, 1, 1));
        assertEquals(0, relate(ME, OTHER, 1, 3));
        assertEquals(0, flag(ME, OTHER).blockRelationshipStatus);
        assertEquals(1, flag(ME, OTHER).followRelationshipStatus);
    }

    @Test
    public void editsAreSavedAndAnEmptyNicknameIsRefused() throws Exception {
        VelsanorUser.UpdateUserInfoByPropsReq edit = new VelsanorUser.UpdateUserInfoByPropsReq();
        edit.props = new HashMap<>();
        edit.props.put("aboutMe", "likes hiking");
        edit.props.put("height", "172");
        VelsanorUser.MultiMedia voice = new VelsanorUser.MultiMedia();
        voice.type = 2;
        voice.duration = 12;
        voice.standardUrl = "https://oss.example/velsanor_audio/v.wav";
        edit.voiceCard = new VelsanorUser.MultiMedia[]{voice};
        VelsanorUser.UpdateUserInfoByPropsResp saved = call("user", "updateUserInfoByProps", edit, ME,
                new VelsanorUser.UpdateUserInfoByPropsResp());
        assertEquals(0, saved.code);
        assertEquals("likes hiking", saved.userInfo.aboutMe);
        assertEquals(172, saved.userInfo.height);
        assertEquals(12, saved.userInfo.voiceCard[0].duration);

        VelsanorUser.UpdateUserInfoByPropsReq clear = new VelsanorUser.UpdateUserInfoByPropsReq();
        clear.props = new HashMap<>();
        clear.props.put("voiceCard", "");
        assertEquals(0, call("user", "updateUserInfoByProps", clear, ME, new VelsanorUser.UpdateUserInfoByPropsResp()).userInfo.voiceCard.length);

        VelsanorUser.UpdateUserInfoByPropsReq blank = new VelsanorUser.UpdateUserInfoByPropsReq();
        blank.props = new HashMap<>();
        blank.props.put("nickName", " ");
        assertEquals(ProfileModule.CODE_INVALID, call("user", "updateUserInfoByProps", blank, ME,
                new VelsanorUser.UpdateUserInfoByPropsResp()).code);
        assertEquals("user" + ME, ProfileModule.INSTANCE.profiles(StandInServer.INSTANCE.getState()).get(ME).nickName);
    }

    @Test
    public void aRemarkIsSeenOnlyByItsOwner() throws Exception {
        VelsanorUser.ModifyUserRemarkNameReq remark = new VelsanorUser.ModifyUserRemarkNameReq();
        remark.targetUid = OTHER;
        remark.remarkName = "Tennis partner";
        call("user", "modifyUserRemarkName", remark, ME, new VelsanorUser.ModifyUserRemarkNameResp());

        VelsanorUser.GetUserInfosReq get = new VelsanorUser.GetUserInfosReq();
        get.uids = new long[]{OTHER};
        assertEquals("Tennis partner", call("user", "getUserInfos", get, ME, new VelsanorUser.GetUserInfosResp()).userInfos[0].remarkName);
        assertEquals("user" + OTHER, call("user", "getUserInfos", get, THIRD, new VelsanorUser.GetUserInfosResp()).userInfos[0].remarkName);
    }

    @Test
    public void aLikeIsKeptOnceAndCarriesTheLikeGift() throws Exception {
        FindYouRelation.CommonAwardInfo gift = new FindYouRelation.CommonAwardInfo();
        gift.giftId = 7;
        new standin.server.OperatorConfig(StandInServer.INSTANCE.getState(), "relation").set("likeGift", gift);
        FindYouRelation.SaveLikerReq like = new FindYouRelation.SaveLikerReq();
        like.targetUid = OTHER;
        FindYouRelation.SaveLikerResp first = call("relation", "saveLiker", like, ME, new FindYouRelation.SaveLikerResp());
        assertEquals(0, first.code);
        assertEquals(7L, first.giftInfo.giftId);
        assertEquals(LikeModule.CODE_ALREADY_LIKED, call("relation", "saveLiker", like, ME, new FindYouRelation.SaveLikerResp()).code);
        assertTrue(LikeModule.INSTANCE.likes(StandInServer.INSTANCE.getState()).containsKey(new kotlin.Pair<>(ME, OTHER)));
    }

    @Test
    public void changingASetContactCardCostsTheModifyPrice() throws Exception {
        new standin.server.OperatorConfig(StandInServer.INSTANCE.getState(), "user").set("weChatModifyPrice", new int[]{50});
        VelsanorUser.UploadUserWeChatReq first = new VelsanorUser.UploadUserWeChatReq();
        first.weChat = "wx_first";
        assertEquals(0, call("user", "uploadUserWeChat", first, ME, new VelsanorUser.UploadUserWeChatResp()).code);

        VelsanorUser.UploadUserWeChatReq change = new VelsanorUser.UploadUserWeChatReq();
        change.weChat = "wx_second";
        VelsanorUser.UploadUserWeChatResp unpaid = call("user", "uploadUserWeChat", change, ME, new VelsanorUser.UploadUserWeChatResp());
        assertEquals(ProfileModule.CODE_PAY_TO_MODIFY, unpaid.code);
        assertEquals(50, unpaid.modifyPrice);
        change.pay = true;
        assertEquals(ProfileModule.CODE_NOT_ENOUGH_BALANCE, call("user", "uploadUserWeChat", change, ME, new VelsanorUser.UploadUserWeChatResp()).code);
        assertEquals("wx_first", call("user", "getMyBusinessCard", new VelsanorUser.GetMyBusinessCardReq(), ME,
                new VelsanorUser.GetMyBusinessCardResp()).wechat);
    }
}
