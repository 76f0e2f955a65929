/*
 * Parses the reply to a posted comment by reading the new comment's id and appending each returned
 * image to the Comment held in the comment field, which setComment supplies. Each image is parsed
 * by one of two JsonBeanParser methods, chosen by CommConfig.getUploadPolicy() for that image. A
 * reply without image_urls or without items adds no images.
 */
package com.umeng.comm.core.nets.responses;

import com.umeng.comm.core.beans.CommConfig;
import com.umeng.comm.core.beans.Comment;
import com.umeng.comm.core.beans.ImageItem;
import com.umeng.comm.core.nets.Response;
import com.umeng.comm.core.nets.uitls.JsonBeanParser;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 提交评论的json解析类
 * 
 */

public class PostCommentResponse extends Response {

    /**
     * 评论的id
     */
    public String id = null;
    /**
     * parseJsonObject does not fill this list, because returned images go to comment.imageUrls
     * instead.
     */
    public List<ImageItem> imgUrlsList = new ArrayList<ImageItem>();
    /**
     * 提交时的评论对象, 返回的图片信息添加到此对象
     */
    private Comment comment;

    public PostCommentResponse(JSONObject json) {
        super(json);
    }

    @Override
    protected void parseJsonObject() {
        super.parseJsonObject();
        if (mJsonObject != null) {
            id = mJsonObject.optString("id");
            JSONObject jsonObject = mJsonObject.optJSONObject("image_urls");
            // A comment without images may come with no image_urls or no items.
            JSONArray items = jsonObject == null ? null : jsonObject.optJSONArray("items");
            JSONObject imgJson = null;
            for (int i = 0; items != null && i < items.length(); i++) {
                imgJson = items.optJSONObject(i);
                // Policy 0 uses parseImageItem and any other value uses parseUploadedImage, so
                // both upload paths share this loop.
                if (CommConfig.getUploadPolicy() == 0) {
                    comment.imageUrls.add(JsonBeanParser.parseImageItem(imgJson));
                } else {
                    comment.imageUrls.add(JsonBeanParser.parseUploadedImage(imgJson));
                }
            }
        }
    }

    public Comment getComment() {
        return comment;
    }

    public void setComment(Comment comment) {
        this.comment = comment;
    }
}
