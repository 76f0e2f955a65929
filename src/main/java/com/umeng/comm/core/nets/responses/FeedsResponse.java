/*
 * Base parser for feed lists. If the base error code shows a failure, it logs and stops. Otherwise
 * it parses the "items" array as normal feeds and "top_items" as pinned feeds with the shared
 * FeedItemParser. It gives every item the response's page link and moves pinned feeds to the front
 * of result.
 */
package com.umeng.comm.core.nets.responses;

import com.umeng.comm.core.beans.FeedItem;
import com.umeng.comm.core.constants.ErrorCode;
import com.umeng.comm.core.utils.Log;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 获取所有Feed流的基类
 * 
 */
public class FeedsResponse extends AbsResponse<List<FeedItem>> {
    /**
     * Protected so subclasses such as LikeMeResponse can reuse the same parser for their nested
     * feeds.
     */
    protected FeedItemResponse.FeedItemParser parser = new FeedItemResponse.FeedItemParser();

    public FeedsResponse(JSONObject jobj) {
        super(jobj);
        result = new ArrayList<FeedItem>();
    }

    @Override
    protected void parseJsonObject() {

        // On failure nothing is parsed, and result stays the empty list made in the constructor.
        if (errCode != ErrorCode.NO_ERROR) {
            Log.w(TAG, "### 请求失败 : err_code = " + errCode + ", err_msg = " + errMsg);
            return;
        }

        // 获取普通Feed流
        JSONArray tempArray = mJsonObject.optJSONArray("items");
        if (isJsonArrayValid(tempArray)) {
            JSONObject jsonObject = null;
            int len = tempArray.length();
            for (int j = 0; j < len; j++) {
                jsonObject = tempArray.optJSONObject(j);
                FeedItem feedItem = parser.parseFeedItem(jsonObject);
                // The array a feed comes from decides whether it is pinned, and this overrides any
                // "is_top" value the parser read.
                feedItem.isTop = 0;
                feedItem.nextPageUrl = nextPageUrl;
                result.add(feedItem);
            }
        }

        // 解析置顶Feed流
        JSONArray topFeedArray = mJsonObject.optJSONArray("top_items");
        if (isJsonArrayValid(topFeedArray)) {
            JSONObject jsonObject = null;
            int len = topFeedArray.length();
            List<FeedItem> topRange = new ArrayList<FeedItem>();
            for (int i = 0; i < len; i++) {
                jsonObject = topFeedArray.optJSONObject(i);
                FeedItem topFeedItem = parser.parseFeedItem(jsonObject);
                topFeedItem.isTop = 1;
                topFeedItem.nextPageUrl = nextPageUrl;
                topRange.add(topFeedItem);
            }
            // Feeds equal to a pinned one, by FeedItem.equals, are first removed and then the
            // pinned list is put at the front. For example, items [A, B, C] and top_items [B] give
            // [B(top), A, C].
            result.removeAll(topRange);
            result.addAll(0, topRange);
        }

    }
}
