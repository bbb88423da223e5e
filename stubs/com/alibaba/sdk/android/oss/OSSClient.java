// Stand-in for the Aliyun OSS Android SDK (com.alibaba.sdk.android.oss; no OSS endpoint is reachable):
// uploads go to the stand-in server's object store (standin.server.OssStore), which serves each
// object back at https://<bucket>.<endpoint host>/<key>.
package com.alibaba.sdk.android.oss;

import android.content.Context;

import com.alibaba.sdk.android.oss.common.auth.OSSCredentialProvider;
import com.alibaba.sdk.android.oss.common.auth.OSSStsTokenCredentialProvider;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

import standin.server.OssStore;

public class OSSClient {
    private final String endpoint;
    private final OSSCredentialProvider credentialProvider;
    private final ClientConfiguration configuration;

    public OSSClient(Context context, String endpoint, OSSCredentialProvider credentialProvider, ClientConfiguration configuration) {
        this.endpoint = endpoint;
        this.credentialProvider = credentialProvider;
        this.configuration = configuration == null ? new ClientConfiguration() : configuration;
    }

    /** Stores the request's bytes (or file) as bucket/key; returns the object's ETag. */
    public PutObjectResult putObject(PutObjectRequest request) throws ClientException, ServiceException {
        OSSStsTokenCredentialProvider.Credentials c = credentialProvider == null ? null : credentialProvider.getCredentials();
        if (c == null || isEmpty(c.accessKeyId) || isEmpty(c.accessKeySecret)) {
            throw new ClientException("no credentials");
        }
        if (isEmpty(endpoint) || isEmpty(request.getBucketName()) || isEmpty(request.getObjectKey())) {
            throw new ClientException("endpoint, bucket and object key are required");
        }
        byte[] data = request.getUploadData();
        if (data == null) {
            String path = request.getUploadFilePath();
            if (path == null || !new File(path).isFile()) {
                throw new ClientException("file not found: " + path);
            }
            try {
                data = Files.readAllBytes(new File(path).toPath());
            } catch (IOException e) {
                throw new ClientException("cannot read " + path, e);
            }
        }
        int code = OssStore.INSTANCE.put(endpoint, request.getBucketName(), request.getObjectKey(), c.securityToken, data);
        if (code != 200) {
            throw new ServiceException(code, "upload refused", code == 403 ? "InvalidSecurityToken" : "RequestError");
        }
        return new PutObjectResult(OssStore.INSTANCE.etag(data), code);
    }

    private static boolean isEmpty(String s) {
        return s == null || s.isEmpty();
    }
}
