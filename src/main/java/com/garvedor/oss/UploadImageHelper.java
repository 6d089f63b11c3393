/*
 * Uploads a local image file to an object-storage bucket and reports its public URL through the
 * Upload callback. uploadImage picks a folder from the type and builds a fresh client through
 * initOSS on each call. It names the object after the SHA-1 of the file's contents plus the
 * lower-case extension, and it skips the upload when that object already exists, so identical
 * files of one type and extension share one key. Several failures before the upload starts end the
 * call silently, with neither callback invoked.
 */
package com.garvedor.oss;

import android.text.TextUtils;

import com.alibaba.sdk.android.oss.ClientConfiguration;
import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.OSSClient;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.callback.OSSProgressCallback;
import com.alibaba.sdk.android.oss.common.auth.OSSCredentialProvider;
import com.alibaba.sdk.android.oss.common.auth.OSSPlainTextAKSKCredentialProvider;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;

import java.io.File;
import java.io.FileInputStream;
import java.math.BigInteger;
import java.security.MessageDigest;

public class UploadImageHelper {

    // oss.endpoint, when it is set, replaces the bucket's host, such as with this machine's.
    private static final String endpoint = System.getProperty("oss.endpoint", "http://pub.service-cn.example");
    private static final String bucketName = "example-cloub-pub";

    public static final int TYPE_TICK = 1;
    public static final int TYPE_HEAD = 2;       // 头像
    public static final int TYPE_VOUCHER = 3;

    /**
     * initOSS decodes these two Base64 strings into the access key id and the secret.
     */
    private static final String k =    "Ym5wMTEyR1NWQU0xd3VOYw==";
    private static final String s =    "ejQ1ZndFZ09RY0tDQjcxT2lubEM5ZVRrcloyTXdq";

    public interface Upload {
        void onSuccess(String url);
        void onFailure();
    }

    /**
     * Returns null when decoding or client construction throws. The client uses 10-second connect
     * and socket timeouts, at most three concurrent requests and one retry. It takes its context
     * from AppData.mContext, so AppData.init should have run first.
     */
    private static OSSClient initOSS() {
        OSSClient oss = null;
        try {
            String accessKeyId = new String(Base64Utils.decode(k), "UTF-8");
            String secretKeyId = new String(Base64Utils.decode(s), "UTF-8");

            OSSCredentialProvider credentialProvider = new OSSPlainTextAKSKCredentialProvider(accessKeyId, secretKeyId);

            ClientConfiguration conf = new ClientConfiguration();
            conf.setConnectionTimeout(10 * 1000);
            conf.setSocketTimeout(10 * 1000);
            conf.setMaxConcurrentRequest(3);
            conf.setMaxErrorRetry(1);

            oss = new OSSClient(AppData.mContext, endpoint, credentialProvider, conf);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return oss;
    }

    public static void uploadImage(int type, String filePath, Upload upload) {
        // Any type other than the three constants falls back to photos/.
        String folder = "photos/";
        switch (type) {
            case TYPE_TICK:
                folder = "tick/";
                break;
            case TYPE_HEAD:
                folder = "head/";
                break;
            case TYPE_VOUCHER:
                folder = "voucher/";
                break;
            default:
                break;
        }
        // A null client ends the call without invoking either callback.
        OSSClient oss = initOSS();

        if (oss != null) {
            String fileName = "";
            String fileType = "";
            File tmpFile = new File(filePath);
            if (tmpFile.exists() && tmpFile.isFile()) {
                fileName = tmpFile.getName();
                // lastIndexOf returns -1 when the name has no dot, so the whole name becomes the
                // type: a file named IMG gives img.
                fileType = fileName.substring(fileName.lastIndexOf(".")+1,fileName.length()).toLowerCase();
            }
            // The hash replaces the original name. For a missing file it is null, which the check
            // below treats as empty, as it does an empty fileType, and the method then returns
            // with no callback.
            fileName = getFileSha1(tmpFile);

            if (TextUtils.isEmpty(fileName) || TextUtils.isEmpty(fileType)) {
                return;
            }
            String objectKey = folder + fileName + "." + fileType;

            // If the existence check throws, isExist stays false and the file is uploaded anyway.
            boolean isExist = false;
            try {
                isExist = oss.doesObjectExist(bucketName, objectKey);
            } catch (Exception e) {
                e.printStackTrace();
            }

            // The URL joins the endpoint and the object key without the bucket name, and both
            // branches below report this same URL.
            final String fileUrl = endpoint + "/" + folder + fileName + "." + fileType;
            AppMethods.log("fileUrl .. " + fileUrl);

            if(!isExist) {
                PutObjectRequest put = new PutObjectRequest(bucketName, objectKey, filePath);

                // 异步上传时可以设置进度回调
                put.setProgressCallback(new OSSProgressCallback<PutObjectRequest>() {
                    @Override
                    public void onProgress(PutObjectRequest request, long currentSize, long totalSize) {
                        AppMethods.log("totalSize ... " + totalSize + "-----currentSize ... " + currentSize);
                    }
                });

                // The put runs asynchronously, so uploadImage returns before either callback. The
                // callback then passes success or failure on to upload.
                oss.asyncPutObject(put, new OSSCompletedCallback<PutObjectRequest, PutObjectResult>() {
                    @Override
                    public void onSuccess(PutObjectRequest request, PutObjectResult result) {
                        upload.onSuccess(fileUrl);
                        AppMethods.log("PutObject ... UploadSuccess");
                    }

                    @Override
                    public void onFailure(PutObjectRequest request, ClientException clientException, ServiceException serviceException) {
                        upload.onFailure();
                        AppMethods.log("PutObject ... UploadFailure");
                        // 请求异常
                        if (clientException != null) {
                            // 本地异常如网络异常等
                            clientException.printStackTrace();
                        }
                        if (serviceException != null) {
                            // 服务异常
                            AppMethods.log("ErrorCode ... " + serviceException.getErrorCode());
                            AppMethods.log("RequestId ... " + serviceException.getRequestId());
                            AppMethods.log("HostId ... " + serviceException.getHostId());
                            AppMethods.log("RawMessage ... " + serviceException.getRawMessage());
                        }
                    }
                });
            } else {
                // An object that already exists is reported as a success right away, on the
                // caller's thread, without being uploaded again.
                upload.onSuccess(fileUrl);
            }
        }
    }

    // 获取文件SHA1值
    private static String getFileSha1(File file) {
        // Streams the file in 8 KB blocks, so a large image need not fit in memory. Any exception,
        // such as a missing file, leaves the result null.
        String sha1Value = null;
        FileInputStream fis = null;

        try {
            MessageDigest digest = MessageDigest.getInstance("SHA-1");
            fis = new FileInputStream(file);

            byte[] buffer = new byte[1024 * 8];

            int len = 0;
            while ((len = fis.read(buffer)) != -1) {
                digest.update(buffer, 0, len);
            }

            BigInteger bigInt = new BigInteger(1, digest.digest());
            // BigInteger drops leading zeros, so a digest starting with 0x0a yields 39 hex digits
            // instead of 40; equal contents still give equal strings.
            sha1Value = bigInt.toString(16);

        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // The stream is closed here whether hashing succeeded or failed; a close error is only
            // printed.
            if (fis != null) {
                try {
                    fis.close();
                } catch (Exception e1) {
                    e1.printStackTrace();
                }
            }
        }

        return sha1Value;
    }

}
