package com.dorvarex.velsanor.caldetor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import com.velsanor.proto.nano.VelsanorUser;
import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import standin.server.ClientLink;
import standin.server.OssStore;
import standin.server.OperatorConfig;
import standin.server.Push;
import standin.server.StandInServer;
import standin.server.WebModule;
import standin.server.http.HttpCall;
import standin.server.http.HttpReply;
import standin.server.http.StandInHttp;

/**
 * The rules of the face check the certify SDK runs against the server: the live data must answer
 * the reflect sequence issued, and the user's photo must be a picture; a passed check puts the user
 * in review (or passes them, when the operator says so) and tells them.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class FaceCheckServerTest {
    private static final long UID = 10001L;
    private static final byte[] PNG = {(byte) 0x89, 0x50, 0x4E, 0x47, 0x0D, 0x0A, 0x1A, 0x0A, 0, 0, 0, 0};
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
        StandInServer.INSTANCE.connect(phone);
        StandInServer.INSTANCE.login(phone, UID, "token");
    }

    @After
    public void tearDown() {
        StandInServer.INSTANCE.disconnect(phone);
    }

    private static JSONObject post(String path, JSONObject body) throws Exception {
        HttpReply reply = StandInHttp.INSTANCE.dispatch(new HttpCall("POST", WebModule.INSTANCE.getCERTIFY_HOSTS().get(0),
                "/certificate-service/os/realface/" + path, Collections.emptyMap(), Collections.emptyMap(),
                body.toString().getBytes(StandardCharsets.UTF_8)));
        return new JSONObject(new String(reply.getBody(), StandardCharsets.UTF_8));
    }

    private static JSONObject sequence(long uid) throws Exception {
        return post("generateReflectSequence", new JSONObject().put("appId", "1").put("uid", String.valueOf(uid))
                .put("otp", "ticket").put("deviceData", "{\"license\":\"EKYC.license\"}"));
    }

    private static JSONObject live(JSONObject issued, byte[] liveData) throws Exception {
        return post("submitLiveData", new JSONObject().put("stoken", issued.getString("stoken"))
                .put("liveData", Base64.getEncoder().encodeToString(liveData)));
    }

    private static byte[] capture(JSONObject issued) throws Exception {
        return WebModule.INSTANCE.liveDataFor(issued.getJSONObject("data").getString("reflectSequence"));
    }

    private void givePhoto(byte[] data) {
        OssStore.INSTANCE.put("oss.example", "avatars", "10001.png", null, data);
        VelsanorUser.UserInfo me = new VelsanorUser.UserInfo();
        me.uid = UID;
        me.avatarUrl = OssStore.INSTANCE.url("oss.example", "avatars", "10001.png");
        me.gender = 1;
        StandInServer.INSTANCE.getState().<Long, VelsanorUser.UserInfo>table("user.profiles").put(UID, me);
    }

    @Test
    public void aPassedCheckPutsTheUserInReviewAndTellsThem() throws Exception {
        givePhoto(PNG);
        JSONObject issued = sequence(UID);
        assertEquals(0, issued.getInt("code"));
        assertEquals(0, live(issued, capture(issued)).getInt("code"));
        assertEquals(Integer.valueOf(3), WebModule.INSTANCE.statuses(StandInServer.INSTANCE.getState()).get(UID));
        assertEquals(1, pushes.size());
        assertEquals("identifyUnicast", pushes.get(0).getFunctionName());
        assertEquals(3, VelsanorUser.GetIdentificationResultResp.parseFrom(pushes.get(0).getData()).status);
    }

    @Test
    public void theOperatorMayPassAtOnce() throws Exception {
        givePhoto(PNG);
        new OperatorConfig(StandInServer.INSTANCE.getState(), "identify").set("autoApprove", new int[]{1});
        JSONObject issued = sequence(UID);
        assertEquals(0, live(issued, capture(issued)).getInt("code"));
        assertEquals(Integer.valueOf(1), WebModule.INSTANCE.statuses(StandInServer.INSTANCE.getState()).get(UID));
    }

    @Test
    public void failedChecksChangeNothing() throws Exception {
        // No photo on record: no face to compare with.
        JSONObject issued = sequence(UID);
        assertEquals(WebModule.CODE_NO_FACE, live(issued, capture(issued)).getInt("code"));
        // A photo that is not a picture.
        givePhoto("not a picture".getBytes(StandardCharsets.UTF_8));
        issued = sequence(UID);
        assertEquals(WebModule.CODE_NO_FACE, live(issued, capture(issued)).getInt("code"));
        // Live data that does not answer the sequence issued.
        givePhoto(PNG);
        issued = sequence(UID);
        assertEquals(WebModule.CODE_PHOTO_FAIL, live(issued, "live:RRRR".getBytes(StandardCharsets.UTF_8)).getInt("code"));
        // A sequence is good for one answer only, and a check needs a logged-in user.
        assertEquals(WebModule.CODE_SERVER_ERROR, live(issued, capture(issued)).getInt("code"));
        assertEquals(WebModule.CODE_SERVER_ERROR, sequence(0L).getInt("code"));
        assertTrue(WebModule.INSTANCE.statuses(StandInServer.INSTANCE.getState()).isEmpty());
        assertTrue(pushes.isEmpty());
    }
}
