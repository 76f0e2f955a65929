/*
 * A ranked feed list that parses exactly like FeedsResponse, with no changes of its own.
 */
package com.umeng.comm.core.nets.responses;

import org.json.JSONObject;

/**
 * 获取热着Feed流的响应对象
 * 
 * 
 */
public class FeedsRankResponse extends FeedsResponse {
    public FeedsRankResponse(JSONObject json) {
        super(json);
    }
}
