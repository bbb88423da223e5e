package com.dorvarex.velsanor.feedback;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import standin.server.StandInServer;
import standin.server.WebModule;
import standin.server.http.HttpCall;
import standin.server.http.HttpReply;
import standin.server.http.StandInHttp;

/** The feedback server's rules: a multipart feedback with a message is kept, with its files. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class FeedbackServerTest {

    @Before
    public void setUp() {
        StandInServer.INSTANCE.reset();
        StandInServer.INSTANCE.isRegistered("", "");
    }

    private static byte[] multipart(String boundary, Map<String, String> fields, String fileName, byte[] file) throws Exception {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        for (Map.Entry<String, String> f : fields.entrySet()) {
            out.write(("--" + boundary + "\r\nContent-Disposition: form-data; name=\"" + f.getKey() + "\"\r\n\r\n"
                    + f.getValue() + "\r\n").getBytes(StandardCharsets.UTF_8));
        }
        if (file != null) {
            out.write(("--" + boundary + "\r\nContent-Disposition: form-data; name=\"log\"; filename=\"" + fileName
                    + "\"\r\nContent-Type: application/zip\r\n\r\n").getBytes(StandardCharsets.UTF_8));
            out.write(file);
            out.write("\r\n".getBytes(StandardCharsets.UTF_8));
        }
        out.write(("--" + boundary + "--\r\n").getBytes(StandardCharsets.UTF_8));
        return out.toByteArray();
    }

    private static JSONObject send(String contentType, byte[] body) throws Exception {
        HttpReply reply = StandInHttp.INSTANCE.dispatch(new HttpCall("POST", WebModule.FEEDBACK_HOST, WebModule.FEEDBACK_PATH,
                Collections.emptyMap(), Collections.singletonMap("Content-Type", contentType), body));
        return new JSONObject(new String(reply.getBody(), StandardCharsets.UTF_8));
    }

    @Test
    public void aFeedbackIsKeptWithItsLogs() throws Exception {
        Map<String, String> fields = new HashMap<>();
        fields.put("uid", "10001");
        fields.put("feedbackMsg", "funmet#Error#crash");
        byte[] zip = {0x50, 0x4B, 3, 4, 1, 2, 3};
        JSONObject answer = send("multipart/form-data; boundary=b0", multipart("b0", fields, "logs.zip", zip));
        assertEquals(0, answer.getInt("code"));
        WebModule.Feedback kept = WebModule.INSTANCE.feedbacks(StandInServer.INSTANCE.getState()).get(answer.getLong("id"));
        assertEquals(10001L, kept.getUid());
        assertEquals("funmet#Error#crash", kept.getMessage());
        assertEquals(Integer.valueOf(zip.length), kept.getFiles().get("log").getSecond());
    }

    @Test
    public void feedbackWithoutAMessageOrNotMultipartIsRefused() throws Exception {
        assertEquals(1, send("multipart/form-data; boundary=b1",
                multipart("b1", Collections.singletonMap("uid", "10001"), null, null)).getInt("code"));
        assertEquals(400, send("application/json", "{}".getBytes(StandardCharsets.UTF_8)).getInt("code"));
        assertTrue(WebModule.INSTANCE.feedbacks(StandInServer.INSTANCE.getState()).isEmpty());
    }
}
