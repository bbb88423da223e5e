/*
 * OkHttp Dns resolver that tries three sources in turn: the gslb HttpDnsService, then the system
 * resolver, then a per-host backup IP from backupIps. lookup wraps lookupHttpDns, and if that
 * returns nothing or throws UnknownHostException, a mapped backup IP is used and usedBackup is
 * set. RequestSender reports that flag as the directIp statistic. Nothing in this class resets it,
 * so once set it stays true for every later lookup through the same instance.
 */
package com.yy.platform.http;

import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.yy.gslbsdk.DnsResult;
import com.yy.gslbsdk.HttpDnsService;
import com.yy.platform.base.LogHelper;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import okhttp3.Dns;

/**
 * Http dns 自定义解析器
 */
public final class HttpDnsResolver implements Dns {

    public final LogHelper logger;
    public final Map<String, String> backupIps;
    public boolean usedBackup = false;

    public HttpDnsResolver(LogHelper logger, Map<String, String> backupIps) {
        this.logger = logger;
        this.backupIps = backupIps;
    }

    @Override
    public List<InetAddress> lookup(@Nullable String hostname) throws UnknownHostException {
        List<InetAddress> result = null;
        UnknownHostException ex = null;
        try {
            result = lookupHttpDns(hostname);
        } catch (UnknownHostException e) {
            ex = e;
        }

        // The backup applies only when no addresses came back and the hostname is non-empty. For a
        // literal IP, InetAddress.getByName only parses the text and does no lookup.
        if ((result == null || result.isEmpty()) && !TextUtils.isEmpty(hostname)) {
            final String backupIp = backupIps.get(hostname);
            if (!TextUtils.isEmpty(backupIp)) {
                logger.debug(ResourceUtil.getTag(), "Has backup IP: " + backupIp);
                usedBackup = true;
                result = Arrays.asList(InetAddress.getByName(backupIp));
            }
        }

        // The caught exception is rethrown only when the backup produced nothing; a backup address
        // that resolved hides the HTTP DNS failure.
        if ((result == null || result.isEmpty()) && ex != null) {
            throw ex;
        }

        return result == null ? new ArrayList<InetAddress>() : result;
    }

    public final List<InetAddress> lookupHttpDns(@Nullable String hostname) throws UnknownHostException {
        final HttpDnsService gslbHttpDns = HttpDnsService.getInstance();
        // Without an HttpDnsService instance the system resolver answers directly, so the
        // null-hostname check below is skipped on this path.
        if (gslbHttpDns == null) {
            return SYSTEM.lookup(hostname);
        }

        if (hostname == null) {
            throw new UnknownHostException("hostname == null");
        }

        List<InetAddress> result = new ArrayList<>();

        try {
            final DnsResult queryResult = gslbHttpDns.getIpsByHost(hostname);

            logger.debug(ResourceUtil.getTag(), "GslbHttpDns result errorCode: " + queryResult.errorCode + ", ips: " + Arrays.toString(queryResult.ips) +
                    "， usercfg： " + queryResult.userCfg);

            // Empty entries are skipped. A null ips array makes this loop throw
            // NullPointerException, which the catch below turns into UnknownHostException.
            for (String addr : queryResult.ips) {
                if (!TextUtils.isEmpty(addr)) {
                    result.add(InetAddress.getByName(addr));
                }
            }

            if (!result.isEmpty()) {
                return result;
            }
        }
        catch (NullPointerException | IllegalArgumentException negativeArrayException) {
            UnknownHostException unknownHostException =
                    new UnknownHostException("Broken system behaviour for dns lookup of " + hostname);
            unknownHostException.initCause(negativeArrayException);
            throw unknownHostException;
        }

        // Reached when HTTP DNS produced no usable address, so the system resolver gets the last
        // word.
        return Dns.SYSTEM.lookup(hostname);
    }

    public boolean isUsedBackup() {
        return usedBackup;
    }
}
