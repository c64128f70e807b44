/*
 * Uploads local image files to an OSS bucket with temporary STS credentials, using one client that
 * the constructor builds and every upload reuses. Each upload gets a random 20-character name
 * ending in ".jpg" under the "districtCover/" prefix and is sent with a synchronous putObject,
 * which blocks the calling thread until the request finishes or fails. The single-file path
 * returns the new name, or "" on failure. The list path returns the names joined with trailing
 * commas, or "" as soon as one put fails. Results go back as return values; the registered
 * picResultCallback is only called from the error branches of the init callbacks.
 */
package com.example.registrytool.bean;

import android.content.Context;
import android.util.Log;

import com.alibaba.sdk.android.oss.ClientConfiguration;
import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.OSS;
import com.alibaba.sdk.android.oss.OSSClient;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.common.auth.OSSStsTokenCredentialProvider;
import com.alibaba.sdk.android.oss.common.utils.BinaryUtil;
import com.alibaba.sdk.android.oss.model.ObjectMetadata;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;
import com.example.registrytool.custom.FormatUtil;
import com.example.registrytool.custom.ImageInfo;
import com.example.registrytool.custom.ToastUtil;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * 阿里云oss 图片上传
 */

public class OssServiceUtil {

    private Context mContext;
    /**
     * Client for every put, created by init; the constructor sets it, so it is non-null afterwards
     * unless OSSClient construction throws.
     */
    private OSS oss;
    String endpoint;
    String bucketname;
    String accessKeyId;
    String accessKeySecret;
    String securityToken;

    /**
     * Set through setResultCallBack; it receives null, not a list, on the error branches in
     * upFileCover and upFile.
     */
    private picResultCallback callback;

    public interface picResultCallback{
        void getPicData(List<String> picList);
    }
    /**
     * Stores the endpoint, bucket and the three STS strings before calling init, because init
     * reads them from the fields to build the credential provider.
     */
    public OssServiceUtil(Context context, String endpoint, String bucket_name,
                          String accessKeyId, String accessKeySecret, String securityToken) {
        this.mContext = context;
        this.endpoint = endpoint;
        this.bucketname = bucket_name;
        this.accessKeyId = accessKeyId;
        this.accessKeySecret = accessKeySecret;
        this.securityToken = securityToken;
        init();
    }

    private void init() {
        init(null);
    }

    private void init(final Cb cb) {
        OSSStsTokenCredentialProvider credentialProvider = new OSSStsTokenCredentialProvider(accessKeyId, accessKeySecret, securityToken);
        ClientConfiguration conf = new ClientConfiguration();
        conf.setConnectionTimeout(15 * 1000); // 连接超时15秒
        conf.setSocketTimeout(15 * 1000); // socket超时15秒
        conf.setMaxConcurrentRequest(8); // 最大并发请求数
        conf.setMaxErrorRetry(2); // 失败后最大重试次数
        // Each call replaces the previous client, so calling init again swaps the client for any
        // later upload.
        oss = new OSSClient(mContext, endpoint, credentialProvider, conf);
    }

    public  void setResultCallBack(picResultCallback callBack) {
        this.callback = callBack;
    }

    /**
     * When oss is null this calls init and then still falls through to UploadFileCover, so the
     * returned value is always UploadFileCover's result.
     */
    public String upFileCover(final String path) {
        // 如果OssService为null，初始化
        if (oss == null) {
            init(new Cb() {
                @Override
                public void success() {
                    UploadFileCover(path);
                }

                @Override
                public void error() {
                    ToastUtil.showToast(mContext,"上传失败");
                    if (callback!=null){
                        callback.getPicData(null);
                    }
                }
            });
        }
        return UploadFileCover( path);
    }

    public String UploadFileCover(String path) {

        // Stays "" unless putObject returns normally, so callers detect failure by checking for an
        // empty string.
        String picName = "";
        // 随机生成的图片名称
        final String picNames = FormatUtil.createRandom(false, 20)+".jpg";
        // Object key example: a random name "X.jpg" is stored as "districtCover/X.jpg" in the
        // configured bucket, read from the local file at path.
        PutObjectRequest put = new PutObjectRequest(bucketname, "districtCover/"+picNames, path);
        ObjectMetadata metadata = new ObjectMetadata();
        metadata.setContentType("application/octet-stream");
        //校验MD5
        try {
            // If the file cannot be read for the MD5, the IOException is only printed and the
            // upload still goes ahead.
            metadata.setContentMD5(BinaryUtil.calculateBase64Md5(path));
        } catch (IOException e) {
            e.printStackTrace();
        }
        metadata.setHeader("x-oss-object-acl", "private");
        metadata.setHeader("x-oss-storage-class", "Standard");

        try {
            // ClientException covers local failures such as network errors and ServiceException
            // covers errors reported by the server; both leave picName as "".
            PutObjectResult putResult = oss.putObject(put);
            Log.d("PutObject", "UploadSuccess");
            Log.d("ETag", putResult.getETag());
            Log.d("RequestId", putResult.getRequestId());
            picName = picNames;
        } catch (ClientException e) {
            //本地异常如网络异常等
            e.printStackTrace();
        } catch (ServiceException e) {
            //服务异常
            Log.e("RequestId", e.getRequestId());
            Log.e("ErrorCode", e.getErrorCode());
            Log.e("HostId", e.getHostId());
            Log.e("RawMessage", e.getRawMessage());
        }
        return picName;
    }


    /**
     * Unlike upFileCover, this returns "" right after init when oss was null instead of going on
     * to upload.
     */
    public String upFile(final List<ImageInfo> file) {
        // 如果OssService为null，初始化
        if (oss == null) {
            init(new Cb() {
                @Override
                public void success() {
                    UploadFile(file);
                }

                @Override
                public void error() {
                    ToastUtil.showToast(mContext,"上传失败");
                    if (callback!=null){
                        callback.getPicData(null);
                    }
                }
            });
            return "";
        }
        return UploadFile(file);
    }

    /**
     * Only list entries whose getImagePathOrResId() is a File are uploaded; any other entry is
     * skipped without adding a name. An empty list, or one with no File entries, returns "".
     */
    public String UploadFile(List<ImageInfo> file) {
        String picNames;
        List<String> picNamesList = new ArrayList<>();
        for (int i = 0; i < file.size(); i++) {
            if (file.get(i).getImagePathOrResId() instanceof File) {
                String picNamePath = ((File) file.get(i).getImagePathOrResId()).getPath();
                // 随机生成的图片名称
                 picNames = FormatUtil.createRandom(false, 20)+".jpg";
                // The name is added before the put runs, but an early return on failure discards
                // the whole list, so only fully successful runs expose these names.
                picNamesList.add(picNames+",");
                PutObjectRequest put = new PutObjectRequest(bucketname, "districtCover/"+picNames, picNamePath);
                ObjectMetadata metadata = new ObjectMetadata();
                metadata.setContentType("application/octet-stream");
                //校验MD5
                try {
                    metadata.setContentMD5(BinaryUtil.calculateBase64Md5(picNamePath));
                } catch (IOException e) {
                    e.printStackTrace();
                }
                metadata.setHeader("x-oss-object-acl", "private");
                metadata.setHeader("x-oss-storage-class", "Standard");

                try {
                    PutObjectResult putResult = oss.putObject(put);
                    // A non-200 status or a failed put stops the loop and returns "". The names of
                    // files already put are not returned.
                    if (putResult.getStatusCode()!=200){
                        return "";
                    }
                    Log.d("PutObject", "UploadSuccess");
                    Log.d("ETag", putResult.getETag());
                    Log.d("RequestId", putResult.getRequestId());
                } catch (ClientException e) {
                    //本地异常如网络异常等
                    e.printStackTrace();
                    return "";
                } catch (ServiceException e) {
                    //服务异常
                    Log.e("RequestId", e.getRequestId());
                    Log.e("ErrorCode", e.getErrorCode());
                    Log.e("HostId", e.getHostId());
                    Log.e("RawMessage", e.getRawMessage());
                    return "";
                }
            }
        }
        // Concatenates the comma-suffixed names: two uploads "a.jpg" and "b.jpg" give
        // "a.jpg,b.jpg," with a trailing comma that callers must allow for when splitting.
        String picName = "";
        for (int i = 0; i < picNamesList.size(); i++) {
            picName+=picNamesList.get(i);
        }
        return picName;
    }



    /**
     * Two-outcome hook taken by init(Cb); upFileCover and upFile pass anonymous instances that
     * retry the upload on success or report null on error.
     */
    private interface Cb {
        void success();

        void error();
    }
}
