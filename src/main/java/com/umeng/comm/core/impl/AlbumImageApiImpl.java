/*
 * Uploads images by URL and fetches a user's albums. Both upload overloads read the upload policy
 * first. Policy 0 fetches a token synchronously, stores it in uploadToken and sends the image to a
 * separate upload host. Any other policy sends an ImageRequest with no token to its default base
 * URL. The first overload blocks and returns the response, while the second hands the response to
 * a listener.
 */
package com.umeng.comm.core.impl;

import com.umeng.comm.core.beans.CommConfig;
import com.umeng.comm.core.constants.Constants;
import com.umeng.comm.core.constants.ErrorCode;
import com.umeng.comm.core.listeners.Listeners.FetchListener;
import com.umeng.comm.core.listeners.Listeners.SimpleFetchListener;
import com.umeng.comm.core.nets.Request;
import com.umeng.comm.core.nets.requests.ImageRequest;
import com.umeng.comm.core.nets.responses.AlbumResponse;
import com.umeng.comm.core.nets.responses.ImageResponse;
import com.umeng.comm.core.nets.responses.TokenResponse;

import org.json.JSONObject;

class AlbumImageApiImpl  implements com.umeng.comm.core.AlbumAPI{

    /**
     * Token from the last policy-0 upload; each such upload overwrites it, null included, before
     * using it.
     */
    private String uploadToken;

    @Override
	public void fetchAlbums(String uid, FetchListener<AlbumResponse> listener) {
		// The AlbumResponse arrives asynchronously through the listener; count is the shared page
		// size from Constants.COUNT.
		Request request = new Request<AlbumResponse>("v2/user/album", listener);
		request.addBodyParams("count", Constants.COUNT);
		request.addBodyParams("fuid", uid);
		request.performAsync(AlbumResponse.class);
	}

    @Override
    /**
     * 上传第三方指定图片到友盟的图片服务器，这是一个同步的接口（耗时行为），请注意在
     * 线程里面使用
     */
    public ImageResponse uploadImage(String url) {
        int uploadPolicy = CommConfig.getUploadPolicy();
        // Stays null when policy 0 gets no token, so callers of this overload must handle a null
        // return.
        ImageResponse imageResponse = null;
        if (uploadPolicy == 0) {

            uploadToken = fetchUploadToken();
            if (uploadToken != null) {
                // 走阿里图片服务器
                ImageRequest imageReq = new ImageRequest(uploadToken);
                imageReq.setBaseUrl("https://upload.media.aliyun.com/");
                imageReq.setImageUrl(url);
                imageResponse = imageReq.perform(ImageResponse.class);
            }
        } else {
            // A null token with no base URL set leaves the request on its default endpoint.
            ImageRequest imageReq = new ImageRequest(null);
            imageReq.setImageUrl(url);
            imageResponse = imageReq.perform(ImageResponse.class);
        }
        return imageResponse;
    }

    @Override
    public void uploadImage(String url, SimpleFetchListener<ImageResponse> listener) {
        int uploadPolicy = CommConfig.getUploadPolicy();
        // Under policy 0 a null token sends nothing, and the listener gets a failed response.
        if (uploadPolicy == 0) {

            uploadToken = fetchUploadToken();
            if (uploadToken != null) {
                // 走阿里图片服务器
                ImageRequest imageReq = new ImageRequest(uploadToken, listener);
                imageReq.setBaseUrl("https://upload.media.aliyun.com/");
                imageReq.setImageUrl(url);
                imageReq.perform(ImageResponse.class);
            } else if (listener != null) {
                ImageResponse response = new ImageResponse(new JSONObject());
                response.errCode = ErrorCode.UNKNOW_ERROR;
                listener.onComplete(response);
            }
        } else {
            ImageRequest imageReq = new ImageRequest(null, listener);
            imageReq.setImageUrl(url);
            imageReq.perform(ImageResponse.class);
        }
    }
    
    /**
     * Performs the token request synchronously on the calling thread, so even the listener
     * overload of uploadImage blocks here before its own request starts.
     */
    private String fetchUploadToken() {
        Request request = new Request<TokenResponse>("v2/user/upload_image");
        TokenResponse response = (TokenResponse) request.perform(TokenResponse.class);
        return response.getToken();
    }
}
