/*
 * Uploads a local image file to an OSS bucket and hands the outcome back to the caller. Each call
 * builds a fresh OSSClient from the endpoint and key settings, picks a random object key and
 * starts an asynchronous put. The SDK's completion callback then posts the result to the main
 * looper, so the listener may touch views.
 */
package com.evvaria.dental.user.utils.ali;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.OSSClient;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.common.auth.OSSPlainTextAKSKCredentialProvider;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;

import java.util.UUID;

/**
 * 阿里云OSS图片上传
 * The endpoint, bucket and keys are settings (system properties, read on each upload, with these
 * defaults), so runs and tests can point the upload at another server.
 */
public class AliYunOSSUtil {
    private static final String TAG = "AliYunOSSUtil";
    /**
     * Fallbacks used only when the matching dental.oss.* system property is unset; the properties
     * are re-read on every upload, so a change applies from the next call.
     */
    private static final String ENDPOINT = "http://oss-cn-hangzhou.aliyuncs.com";
    private static final String BUCKET = "dental-user";
    private static final String ACCESS_KEY_ID = "accessKeyId";
    private static final String ACCESS_KEY_SECRET = "accessKeySecret";

    /**
     * Receives the result of an aliUploadImage call: the new object key on success, or a fixed
     * failure text.
     */
    public interface UploadListener {
        void uploadSuccess(String key);

        void onFail(String failContent);
    }

    /**
     * Puts the file under a new object key "avatar/<uuid>.jpg". The listener hears the key or a
     * failure text on the main thread.
     */
    public static void aliUploadImage(Context context, String path, final UploadListener listener) {
        OSSClient oss = new OSSClient(context.getApplicationContext(),
                System.getProperty("dental.oss.endpoint", ENDPOINT),
                new OSSPlainTextAKSKCredentialProvider(System.getProperty("dental.oss.accessKeyId", ACCESS_KEY_ID),
                        System.getProperty("dental.oss.accessKeySecret", ACCESS_KEY_SECRET)));
        // A random UUID makes each key practically unique, so a new upload does not reuse an
        // earlier avatar's key.
        final String key = "avatar/" + UUID.randomUUID() + ".jpg";
        // Built here but bound to the main looper, so posting from the SDK's callback thread runs
        // the listener on the UI thread.
        final Handler handler = new Handler(Looper.getMainLooper());
        PutObjectRequest request = new PutObjectRequest(System.getProperty("dental.oss.bucket", BUCKET), key, path);
        oss.asyncPutObject(request, new OSSCompletedCallback<PutObjectRequest, PutObjectResult>() {
            @Override
            public void onSuccess(PutObjectRequest request, PutObjectResult result) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        listener.uploadSuccess(key);
                    }
                });
            }

            @Override
            public void onFailure(PutObjectRequest request, ClientException clientException, ServiceException serviceException) {
                // The first non-null of the two exceptions is logged; the listener gets only a
                // fixed text, not the cause.
                Log.e(TAG, "upload failed", clientException != null ? clientException : serviceException);
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        listener.onFail("图片上传失败");
                    }
                });
            }
        });
    }
}
