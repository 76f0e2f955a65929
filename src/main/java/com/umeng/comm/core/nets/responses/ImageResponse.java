/*
 * Parses an image upload reply. The format depends on the upload policy that ConfigResponse stores
 * in CommConfig. With policy 0, a reply whose "code" is "OK" is parsed as an upload result. With
 * any other policy, the images come from an "items" array. If nothing matches, result stays the
 * empty ImageItem made in the constructor.
 */
package com.umeng.comm.core.nets.responses;

import com.umeng.comm.core.beans.CommConfig;
import com.umeng.comm.core.beans.ImageItem;
import com.umeng.comm.core.nets.uitls.JsonBeanParser;
import com.umeng.comm.core.utils.Log;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 上传图片的响应类
 * 
 */
public class ImageResponse extends AbsResponse<ImageItem> {
    public ImageResponse(JSONObject jobj) {
        super(jobj);
        result = new ImageItem();
    }

    @Override
    protected void parseJsonObject() {
        // 根据上传方式分别处理
        if (CommConfig.getUploadPolicy() == 0) {
            // opt returns the raw value, so only the string "OK" counts as success. Any other code
            // is logged with its message, and the empty ImageItem is kept.
            if ("OK".equals(mJsonObject.opt("code"))) {
                this.result = JsonBeanParser.parseUploadResult(mJsonObject);
            } else {
                Log.w("upload error", mJsonObject.optString("code") + ": "
                        + mJsonObject.optString("message"));
            }
        } else {
            JSONArray tempArray = mJsonObject.optJSONArray("items");
            if (isJsonArrayValid(tempArray)) {   
                int len = tempArray.length();
                // Each entry overwrites result in turn, so only the last item's image is kept. For
                // example, with three items the third one wins.
                for (int j = 0; j < len; j++) {
                    JSONObject temp = tempArray.optJSONObject(j);
                    if(isJsonArrayValid(temp.optJSONArray("image_urls"))) {
                        
                    }
                    this.result = JsonBeanParser.parseImage(temp);
                }
            }
        }

    }
}
