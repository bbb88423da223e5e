package com.dorvarex.velsanor;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.experimental.LazyApplication;

/**
 * The README's start command: {@code mvn -B test -Dtest=StartApp} starts the app as a phone does
 * and prints the screen it rests on (class and texts) and the path of its picture, also written
 * to target/start/screen.txt. Options: {@code -Dstart=<link>} opens the link after the start,
 * {@code -Dstart.agree=true} taps "agree" on the privacy consent, {@code -Dstart.account=<uid>:<token>}
 * starts with that account saved.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class StartApp {

    @After
    public void tearDown() {
        Phone.shutDown();
    }

    @Test
    public void start() throws Exception {
        Phone.nameProcess();
        String account = System.getProperty("start.account", "");
        if (account.contains(":")) {
            String[] parts = account.split(":", 2);
            Phone.saveAccount(Long.parseLong(parts[0]), parts[1]);
        }
        Phone.boot(System.getProperty("start", ""));
        if (Boolean.getBoolean("start.agree")) Phone.tap("tv_sure");
        File picture = Phone.picture("screen");
        String report = "screen: " + Phone.screenName() + "\ntexts: " + Phone.texts() + "\npicture: " + picture + "\n";
        System.out.print(report);
        Files.write(new File("target/start/screen.txt").toPath(), report.getBytes(StandardCharsets.UTF_8));
    }
}
