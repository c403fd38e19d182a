// Stand-in for Alibaba Cloud OSS (not served here): a working local replacement of the client. An
// upload writes the file or bytes to <filesDir>/oss/<bucket>/<key> on a worker thread, reports
// progress, then calls the completion callback on that worker thread, as the SDK does (onFailure with a
// ClientException when the source cannot be read or the copy cannot be written). The stored object's
// URL is presignPublicObjectURL(bucket, key): the file:// URI of the copy. Endpoint and credentials
// are not used.
package com.alibaba.sdk.android.oss;

import android.content.Context;
import android.net.Uri;

import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.callback.OSSProgressCallback;
import com.alibaba.sdk.android.oss.common.auth.OSSCredentialProvider;
import com.alibaba.sdk.android.oss.internal.OSSAsyncTask;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Locale;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class OSSClient implements OSS {
    private static final ExecutorService worker = Executors.newSingleThreadExecutor();

    private final File root;

    public OSSClient(Context context, String endpoint, OSSCredentialProvider credentialProvider) {
        this.root = new File(context.getApplicationContext() != null ? context.getApplicationContext().getFilesDir()
                : context.getFilesDir(), "oss");
    }

    @Override
    public OSSAsyncTask<PutObjectResult> asyncPutObject(PutObjectRequest request,
            OSSCompletedCallback<PutObjectRequest, PutObjectResult> completedCallback) {
        return new OSSAsyncTask<>(worker.submit(() -> {
            PutObjectResult result;
            try {
                result = put(request);
            } catch (IOException e) {
                if (completedCallback != null) {
                    completedCallback.onFailure(request, new ClientException(e.getMessage(), e), null);
                }
                // A failed upload still ends the returned task normally, with null as its result,
                // so waiting on the task never throws here; the OSS SDK's task reports the failure
                // by throwing from getResult.
                return null;
            }
            if (completedCallback != null) completedCallback.onSuccess(request, result);
            return result;
        }));
    }

    @Override
    public String presignPublicObjectURL(String bucketName, String objectKey) {
        return Uri.fromFile(object(bucketName, objectKey)).toString();
    }

    private File object(String bucketName, String objectKey) {
        return new File(new File(root, bucketName), objectKey);
    }

    private PutObjectResult put(PutObjectRequest request) throws IOException {
        File target = object(request.getBucketName(), request.getObjectKey());
        File dir = target.getParentFile();
        if (dir != null && !dir.isDirectory() && !dir.mkdirs()) throw new IOException("cannot create " + dir);
        long total = request.getUploadData() != null ? request.getUploadData().length
                : new File(request.getUploadFilePath()).length();
        MessageDigest md5;
        try {
            md5 = MessageDigest.getInstance("MD5");
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
        OSSProgressCallback<PutObjectRequest> progress = request.getProgressCallback();
        try (InputStream in = request.getUploadData() != null ? new ByteArrayInputStream(request.getUploadData())
                : new FileInputStream(request.getUploadFilePath());
             OutputStream out = new FileOutputStream(target)) {
            byte[] buffer = new byte[8192];
            long done = 0;
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
                md5.update(buffer, 0, n);
                done += n;
                if (progress != null) progress.onProgress(request, done, total);
            }
        }
        StringBuilder eTag = new StringBuilder();
        for (byte b : md5.digest()) eTag.append(String.format(Locale.US, "%02X", b));
        return new PutObjectResult(200, eTag.toString());
    }
}
