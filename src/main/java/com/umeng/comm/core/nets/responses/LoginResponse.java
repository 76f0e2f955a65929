/*
 * Parses a login reply into the logged-in CommUser. It records whether this is the first login,
 * and for admins it reads the list of sub-permissions.
 */
package com.umeng.comm.core.nets.responses;

import com.umeng.comm.core.beans.CommConfig;
import com.umeng.comm.core.beans.CommUser;
import com.umeng.comm.core.nets.uitls.JsonBeanParser;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 登录请求的响应类.
 * 
 */
public class LoginResponse extends AbsResponse<CommUser> {
    /**
     * Stays true until parsing runs, and parsing sets it from "registered".
     */
    public boolean isFirstTimeLogin = true;
    public LoginResponse(JSONObject jsonObject) {
        super(jsonObject);
        // Until parsing runs, result holds the user that CommConfig already has as logged in.
        result = CommConfig.getConfig().loginedUser;
    }

    @Override
    public void parseJsonObject() {
        // The whole response object is parsed as the user and replaces the user set in the
        // constructor.
        result = JsonBeanParser.parseUser(mJsonObject);
        int isRegistered = mJsonObject.optInt("registered");
        // A "registered" value of 0, or a missing key, which optInt reads as 0, means first login.
        // Any other number means a returning user.
        isFirstTimeLogin = (isRegistered ==0 );
        // 如果是管理员，需要获取其子权限
        if(result.permisson == CommUser.Permisson.ADMIN && mJsonObject.has("permissions")) {
            parsePermissions(result, mJsonObject);
        }
    }
    
    private void parsePermissions(CommUser user, JSONObject json) {
        try {
            // getJSONArray throws when the value is not an array. The empty catch then leaves
            // subPermissions unchanged.
            JSONArray array = json.getJSONArray("permissions");
            for(int i = 0; i < array.length(); i++) {
                Object obj = array.get(i);
                if(obj != null) {
                    // Each entry is converted through its string form. Entries that convertToEnum
                    // does not recognise return null and are skipped.
                    CommUser.SubPermission subPermission = CommUser.SubPermission.convertToEnum(obj.toString());
                    if(subPermission != null) {
                        // Appends to the user's existing sub-permission list, in array order.
                        user.subPermissions.add(subPermission);
                    }
                }
            }
        } catch (JSONException e) {
        }
    }
}
