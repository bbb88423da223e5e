package com.velsanor.proto.nano;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.google.protobuf.nano.MessageNano;
import org.junit.Test;

/** The server messages survive their wire form: nested messages, repeated fields and maps. */
public class MessageWireTest {

    @Test
    public void aRepeatedListOfNestedMessagesComesBackWhole() throws Exception {
        VelsanorUser.UserInfo first = new VelsanorUser.UserInfo();
        first.uid = 10001L;
        first.nickName = "Ana";
        first.gender = 2;
        first.occupation = new VelsanorUser.Occupation();
        first.occupation.occupationId = 7;
        first.occupation.occupationDesc = "Nurse";
        VelsanorUser.UserInfo second = new VelsanorUser.UserInfo();
        second.uid = 10002L;
        second.aboutMe = "hi";
        VelsanorUser.GetRecentVisitorsTipsResp resp = new VelsanorUser.GetRecentVisitorsTipsResp();
        resp.code = 0;
        resp.size = 2;
        resp.userInfos = new VelsanorUser.UserInfo[] {first, second};

        byte[] wire = MessageNano.toByteArray(resp);
        assertEquals(resp.getSerializedSize(), wire.length);
        VelsanorUser.GetRecentVisitorsTipsResp back = VelsanorUser.GetRecentVisitorsTipsResp.parseFrom(wire);

        assertEquals(2, back.size);
        assertEquals(2, back.userInfos.length);
        assertEquals(10001L, back.userInfos[0].uid);
        assertEquals("Ana", back.userInfos[0].nickName);
        assertEquals(7, back.userInfos[0].occupation.occupationId);
        assertEquals("Nurse", back.userInfos[0].occupation.occupationDesc);
        assertEquals(10002L, back.userInfos[1].uid);
        assertEquals("hi", back.userInfos[1].aboutMe);
        assertTrue(MessageNano.messageNanoEquals(resp, back));
    }

    @Test
    public void aMapFieldAndUnsetFieldsComeBackAsSent() throws Exception {
        VelsanorUser.GetRecommendUsersReq req = new VelsanorUser.GetRecommendUsersReq();
        req.page = 3;
        req.params = new java.util.HashMap<>();
        req.params.put("country", "BR");
        req.params.put("lang", "pt");

        VelsanorUser.GetRecommendUsersReq back =
                VelsanorUser.GetRecommendUsersReq.parseFrom(MessageNano.toByteArray(req));

        assertEquals(3, back.page);
        assertEquals(0, back.indexTabType);
        assertEquals(2, back.params.size());
        assertEquals("BR", back.params.get("country"));
        assertEquals("pt", back.params.get("lang"));
    }
}
