package com.dorvarex.velsanor;

import static org.junit.Assert.assertEquals;

import com.dorvarex.velsanor.commonresource.bean.domain.DomainHostMapper;
import com.velsanor.proto.nano.VelsanorRcs;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.experimental.LazyApplication;
import standin.server.OperatorConfig;
import standin.server.StandInServer;

/**
 * A request the start really makes (rcs/getClientDomainNames, sent by the launch task through
 * VelsaNorRpcService, the service layer and the transport) reaches the stand-in server, and its
 * answer comes back decoded into the app's host map.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class RequestPathTest {

    @Before
    public void setUp() throws Exception {
        StandInServer.INSTANCE.reset();
        Phone.nameProcess();
    }

    @After
    public void tearDown() {
        Phone.shutDown();
    }

    private static VelsanorRcs.ClientDomainName domain(String origin, String replacement) {
        VelsanorRcs.ClientDomainName name = new VelsanorRcs.ClientDomainName();
        name.originName = origin;
        name.newName = replacement;
        return name;
    }

    /** A start after the one where the user agreed to the privacy terms (the launch tasks reach the network only then). */
    private static void agreedBefore() throws Exception {
        Path prefs = RuntimeEnvironment.getTempDirectory().createIfNotExists(Phone.PACKAGE + "-dataDir").resolve("shared_prefs");
        Files.createDirectories(prefs);
        Files.write(prefs.resolve(Phone.PACKAGE + "_preferences.xml"), ("<?xml version='1.0' encoding='utf-8' standalone='yes' ?>\n<map>\n"
                + "    <boolean name=\"privacy_agreement_agreed\" value=\"true\" />\n</map>\n").getBytes(StandardCharsets.UTF_8));
    }

    @Test
    public void startFetchesTheDomainReplacementsFromTheServer() throws Exception {
        new OperatorConfig(StandInServer.INSTANCE.getState(), "rcs").set("domainNames", Arrays.asList(
                domain("api.example.org", "api2.example.org"), domain("same.example.org", "same.example.org")));
        agreedBefore();
        Phone.boot(null);
        assertEquals("api2.example.org", DomainHostMapper.INSTANCE.replaceHost("api.example.org"));
        // an entry that names its own host is no replacement
        assertEquals("same.example.org", DomainHostMapper.INSTANCE.replaceHost("same.example.org"));
    }
}
