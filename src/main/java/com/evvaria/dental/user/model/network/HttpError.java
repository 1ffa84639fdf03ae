/*
 * Holds error text for the network layer: four messages loaded from string resources, and a table
 * mapping server status codes to display text. init fills both and must run before the fields or
 * getError are used. getError falls back to a fixed message for codes that are not in the table.
 */
package com.evvaria.dental.user.model.network;

import android.content.Context;

import com.evvaria.dental.user.R;

import java.util.HashMap;
import java.util.Map;

public class HttpError {
	public static String JSON_ERROR;
	public static String NET_DISABLED;
	public static String NET_TIMEOUT;
	public static String NET_ERROR;
	
	/**
	 * Empty until init runs, and filled only by init.
	 */
	public static Map<String, String> map = new HashMap<String, String>(){

    };

    public static void init(Context context) {

    // The null check loads the resource strings once. The puts below run on every call but rewrite
    // the same keys, so repeated calls leave the same contents.
    if (JSON_ERROR == null) {
        JSON_ERROR = context.getResources().getString(R.string.json_exception);
        NET_DISABLED = context.getResources().getString(R.string.net_disabled);
        NET_TIMEOUT = context.getResources().getString(R.string.net_timeout);
        NET_ERROR = context.getResources().getString(R.string.net_error);
    }
    map.put("901", "系统异常");
    map.put("00001", "token失效");
    map.put("00002", "接口名称错误");
    map.put("00003", "接口参数不全");
    map.put("00004", "短信验证码失效或错误");
    map.put("02001", "用户名已存在");
    map.put("02002", "手机号被使用");
    map.put("02016", "医生id不存在");
    map.put("02003", "手机号不存在");
    map.put("02004", "原手机号不存在");
    map.put("02005", "用户不存在");
    map.put("02006", "用户个人信息已设置");
    map.put("02007", "账户没有对应");
    map.put("02008", "密码错误");
    map.put("02009", "用户或手机号不存在");
    map.put("07001", "医师ID不存在");
    map.put("03001", "预约不存在或预约失效");
    map.put("03002", "预约时间不正确");
    map.put("03003", "预约已满");

    }

	public static String getError(String status) {
        // Matching is by exact string, so "1" and "00001" differ. Unknown codes, and any code
        // looked up before init, get the fallback text.
        return map.containsKey(status)?map.get(status):"未知错误！";
	}
	
}
