/*
 * Builds the URLs for the app's server endpoints and submits requests on a shared Volley queue.
 * Each endpoint method appends a path to apiBase(), and for GET calls it appends query values by
 * plain string concatenation. It then delegates to a get or post overload. Every overload first
 * reports a null context or a missing connection straight to the listener's onErrorResponse,
 * without queuing anything. Otherwise it wraps the data in a JSONResponseRequest and adds it to
 * mRequestQueue. init must run before any request, because the queues are only created there.
 */
package com.evvaria.dental.user.model.network;

import android.content.Context;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkError;
import com.android.volley.RequestQueue;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.Volley;
import com.evvaria.dental.user.utils.NetStateCheck;
import com.evvaria.dental.user.utils.PubFun;
import com.evvaria.dental.user.widget.NoticeDialog;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class HttpApi {

	/**
	 * Created only in init, and the request methods add to it without a null check, so init must
	 * already have run.
	 */
	private static RequestQueue mRequestQueue;
	/**
	 * A separate queue that is only handed out through getAdRequestQueue; no method here adds
	 * requests to it.
	 */
	private static RequestQueue mAdsRequestQueue;

	private static final String TAG = "Http Request";

	/** The one API setting: system property dental.api, by default the address the code gives. */
	public static String apiBase() {
		// System.getProperty returns the default when the property is unset. Endpoint paths are
		// appended directly to this value, so it must end with a slash.
		return System.getProperty("dental.api", "http://203.0.113.10:19090/patient/api/");
	}

	public static void init(Context context) {
		// The null checks make repeated init calls harmless, because existing queues are kept.
		if (mRequestQueue == null) {
			mRequestQueue = Volley.newRequestQueue(context);
		}
		if (mAdsRequestQueue == null) {
			mAdsRequestQueue = Volley.newRequestQueue(context);
		}
	}

	public static RequestQueue getAdRequestQueue() {
		if (mAdsRequestQueue == null) {
			// Fails fast rather than returning null when init has not been called.
			throw new IllegalStateException("Not initialized");
		}
		return mAdsRequestQueue;
	}

	public static void getVerifyCode(Context mContext, String mobile, VolleyResponseListener listener) {
		String baseUrl = apiBase();
		// The mobile value is concatenated as given, so the URL is the base plus
		// "common/getVerifyCode.do?mobile=" plus the number.
		String url = baseUrl + "common/getVerifyCode.do?mobile=" + mobile;
		get(mContext, url, listener);
	}

    public static void getAppVersionCode(Context mContext,VolleyResponseListener listener){
        String baseUrl = apiBase();
        String url = baseUrl + "xxx";
        get(mContext,url,listener);
    }

    public static void register(Context mContext, Map<String, String> map, VolleyResponseListener listener) {
        String baseUrl = apiBase();
        String url = baseUrl + "account/regist.do";
        post(mContext, url, map, listener);
    }


    public static void forget(Context mContext, Map<String, String> map, VolleyResponseListener listener) {
        String baseUrl = apiBase();
        String url = baseUrl + "account/forgetPassword.do";
        post(mContext, url, map, listener);
    }

    public static void userLogin(Context mContext, Map<String, String> map, VolleyResponseListener listener) {
        String baseUrl = apiBase();
        String url = baseUrl + "account/login.do";
        post(mContext, url, map, listener);
    }


    public static void getOrderType(Context mContext, String hospitalId, VolleyResponseListener listener) {
        String baseUrl = apiBase();
        String url = baseUrl + "common/getReserveType.do?hospitalId=" + hospitalId;
        get(mContext, url, listener);
    }

    public static void getHospitalList(Context mContext,String Lating,VolleyResponseListener listener){
        String baseUrl = apiBase();
        String url = baseUrl + "common/getHospitalList.do";
        get(mContext, url, listener);
    }

    public  static void getDocByHospital(Context context, String hospital_id, VolleyResponseListener listener) {
        String baseUrl = apiBase();
        String url = baseUrl + "doctor/list.do?hospitalId=" + hospital_id;
        get(context, url, listener);
	}

	/**
	 * Same doctor/list.do endpoint as the two-argument overload, with reserveDate added as a
	 * second query parameter.
	 */
	public  static void getDocByHospital(Context context, String hospital_id, final String arriveDate, VolleyResponseListener listener) {
        String baseUrl = apiBase();
        String url = baseUrl + "doctor/list.do?hospitalId=" + hospital_id+"&reserveDate="+arriveDate;
        get(context, url, listener);
	}



    public  static void getOrderDocDetail(final Context context, final String doctor_id,VolleyResponseListener listener) {
        String baseUrl = apiBase();
        // The doctor id becomes a path segment, so id 42 gives "doctor/42/info.do".
        String url = baseUrl + "doctor/"+doctor_id+"/info.do" ;
        get(context, url, listener);
    }

    public static void getOrderRemindList(final Context context, final String userId, final String start, final String end,VolleyResponseListener listener) {
        String baseUrl = apiBase();
        String url = baseUrl + "reserve/list.do?userId=" +userId+ "&startDate=" +start+ "&endDate=" +end;
        get(context, url, listener);

    }

    public static void getOrderDetail(final Context context, final String reserveId,VolleyResponseListener listener) {
        String baseUrl = apiBase();
        String url = baseUrl + "reserve/"+reserveId+"/info.do" ;
        get(context, url, listener);

    }

//    case page
    public static void getCaseList(final Context context, final String userId,VolleyResponseListener listener) {
        String baseUrl = apiBase();
        String url = baseUrl + "emr/list.do?userId=" +userId;
        get(context, url, listener);

    }

    public static void getCaseDetail(final Context context,final String emrId,VolleyResponseListener listener) {
        String baseUrl = apiBase();
        String url = baseUrl + "emr/"+emrId+"/info.do" ;
        get(context, url, listener);

    }

    public static void getCaseItem(final Context context,final String emrId,final String type,VolleyResponseListener listener){
        String baseUrl = apiBase();
        // The type goes in as a query parameter after the id-based path, so id 7 and type 2 give
        // "emr/7/emr_item_info.do?type=2".
        String url = baseUrl + "emr/"+emrId+"/emr_item_info.do" +"?type="+ type ;
        get(context, url, listener);
    }




    //order page
    public static void submitReserve(Context mContext, Map<String, String> map, VolleyResponseListener listener) {
        String baseUrl = apiBase();
        String url = baseUrl + "reserve/add.do";
        post(mContext, url, map, listener);
    }

    public static void getUserInfo(Context mContext, String userId, VolleyResponseListener listener){
        String baseUrl = apiBase();
        String url = baseUrl + "user/" + userId + "/info.do";
        get(mContext , url, listener);
    }

    public static void updateUserInfo(Context mContext, String userId, Map<String, String> map, VolleyResponseListener listener){
        String baseUrl = apiBase();
        String url = baseUrl + "user/" + userId + "/update.do";
        post(mContext, url, map, listener);
    }
    public static void getDoctorList(final Context mContext,String name, final VolleyResponseListener volleyResponseListener){
        String baseUrl = apiBase();
        String url = baseUrl + "doctor/search.do?";
        // The five-argument post overloads all take an action string, so this call resolves to the
        // Object overload. Its String[][] branch sends doctorName as a form field rather than in
        // the URL.
        post(mContext,url,new String[][]{{"doctorName", name}},volleyResponseListener);
    }

    public static void getEvents(final Context mContext, final String hospitalId, final VolleyResponseListener volleyResponseListener){
        String baseUrl = apiBase();
        // Builds the same URL as getOrderType.
        String url = baseUrl + "common/getReserveType.do?hospitalId=" + hospitalId;
        get(mContext, url, volleyResponseListener);
    }

    public static void getTimes(final Context mContext,Map<String, String> map, final VolleyResponseListener volleyResponseListener){
        String baseUrl = apiBase();
        // Whatever Protocol.getParams returns is appended directly after the path, with no
        // separator added here.
        String url = baseUrl + "reserve/list_reserve_time" + Protocol.getParams(map);
        get(mContext, url, volleyResponseListener);
    }
    public static void updatePassword(final Context mContext,Map<String, String> map,final VolleyResponseListener volleyResponseListener){
        String baseUrl = apiBase();
        String url = baseUrl + "account/changePassword.do";
        post(mContext, url, map, volleyResponseListener);
    }

    public static void validatePhone(final Context mContext,String mobile,String verifyCode,final VolleyResponseListener volleyResponseListener){
        String baseUrl = apiBase();
        String url = baseUrl + "account/checkMobile.do?mobile=" + mobile + "&verifyCode=" +verifyCode;
        get(mContext, url, volleyResponseListener);
    }
    public static void changePhone(final Context mContext,Map<String,String> map,final VolleyResponseListener volleyResponseListener){
        String baseUrl = apiBase();
        String url = baseUrl + "account/changeMobile.do";
        post(mContext, url, map, volleyResponseListener);
    }

    public static void feedBack(final Context mContext,Map<String,String> map,final VolleyResponseListener volleyResponseListener){
        String baseUrl = apiBase();
        String url = baseUrl + "common/feedback.do";
        post(mContext, url, map, volleyResponseListener);
    }

    /**
     * The map constructor of JSONResponseRequest builds a POST, so the map goes out as form
     * parameters. No retry policy is set here, so the request keeps Volley's default.
     */
    public static void get(Context mContext, String url, Map<String, String> map, VolleyResponseListener listener){
	if (mContext == null) {
			listener.onErrorResponse(new VolleyError("context can't be null!"));
			return;
		}

		if (!isConnect(mContext)) {
			listener.onErrorResponse(new NetworkError());
			return;
		}

		JSONResponseRequest request = new JSONResponseRequest(url,map,listener);
		mRequestQueue.add(request);
	}

	/**
	 * Delegates with interrupted set to 0, which the five-argument overload turns into a 10-second
	 * timeout.
	 */
	public static void get(final Context context, final String url, String[][] param,final VolleyResponseListener responseListener) {
		get(context, url, param, responseListener, 0);
	}

	public static void get(Context mContext, String url, VolleyResponseListener listener) {
		if (mContext == null) {
			listener.onErrorResponse(new VolleyError("context can't be null!"));
			return;
		}

		if (!isConnect(mContext)) {
			listener.onErrorResponse(new NetworkError());
			return;
		}

		JSONResponseRequest request = new JSONResponseRequest(url, listener);
		// A 15000 ms timeout with 0 retries and a multiplier of 1.0 means one attempt that fails
		// after 15 seconds.
		request.setRetryPolicy(new DefaultRetryPolicy(15000, 0, 1.0f));
		mRequestQueue.add(request);
	}

    public static void get(final Context context, final String url, String[][] param,final VolleyResponseListener responseListener, double interrupted) {

        if (context == null) {
            responseListener.onErrorResponse(new VolleyError("context can't be null!"));
            return;
        }

        if (!isConnect(context)) {
            responseListener.onErrorResponse(new NetworkError());
            return;
        }

        // The String[][] constructor also makes a POST that carries the pairs as form parameters.
        JSONResponseRequest request = new JSONResponseRequest(url, param, responseListener);

        // The tag is derived from the url plus the encoded params, so two calls with the same url
        // and params get the same tag. The cancelAll below then drops the earlier request if it is
        // still pending.
        int tag = (url + PubFun.arrayEnCode(param)).hashCode();
        request.setTag(tag);

        // timeout in seconds, 0 means the default of 10
        interrupted = (interrupted == 0) ? 10 : interrupted;
        // For example, interrupted 2.5 gives a 2500 ms timeout and 0 gives 10000 ms, always with
        // no retries.
        request.setRetryPolicy(new DefaultRetryPolicy((int) (interrupted * 1000), 0, 1.0f));

        // Cancels pending requests with the same tag, then clears the whole queue's cache, not
        // just this URL's entries, before adding the new request.
        mRequestQueue.cancelAll(tag);
        mRequestQueue.getCache().clear();
        mRequestQueue.add(request);

    }

	public static void post(Context mContext, String url, String action,
			JSONObject data, VolleyResponseListener listener) {
		try {
			// Protocol.getRequest wraps the action and data. Its result goes through the Object
			// overload, which picks the request type by runtime class. On JSONException an alert
			// with HttpError.JSON_ERROR is shown and the listener is never called.
			post(mContext, url, Protocol.getRequest(action, data), listener);
		} catch (JSONException e) {
			NoticeDialog.alert(mContext, HttpError.JSON_ERROR);
		}
	}

	public static void post(Context mContext, String url, String action,
			Map<String, Object> data, VolleyResponseListener listener) {
		try {
			post(mContext, url, Protocol.getRequest(action, data), listener);
		} catch (JSONException e) {
			NoticeDialog.alert(mContext, HttpError.JSON_ERROR);
		}
	}

	public static void post(Context mContext, String url, String action,
			String[][] data, VolleyResponseListener listener) {
		try {
			post(mContext, url, Protocol.getRequest(action, data), listener);
		} catch (JSONException e) {
			NoticeDialog.alert(mContext, HttpError.JSON_ERROR);
		}
	}

	public static void post(Context mContext, String url,
			Object data, VolleyResponseListener listener) {
		if (mContext == null) {
			listener.onErrorResponse(new VolleyError("context can't be null!"));
			return;
		}

		if (!isConnect(mContext)) {
			listener.onErrorResponse(new NetworkError());
			return;
		}

		JSONResponseRequest request;
		// A String becomes the raw body, a Map or String[][] becomes form parameters, and a
		// JSONObject becomes a JSON body.
		if (data instanceof String) {
			request = new JSONResponseRequest(url, (String) data, listener);
		} else if (data instanceof Map<?, ?>) {
			// The cast is unchecked, so the map's keys and values are assumed to be Strings.
			request = new JSONResponseRequest(url, (Map<String, String>) data, listener);
		} else if (data instanceof String[][]) {
			request = new JSONResponseRequest(url, (String[][]) data, listener);
		} else if (data instanceof JSONObject) {
			request = new JSONResponseRequest(url, (JSONObject) data, listener);
		} else {
			// Any other type, including null, returns without queuing a request or calling the
			// listener.
			return;
		}
		request.setRetryPolicy(new DefaultRetryPolicy(15000, 0, 1.0f));
		mRequestQueue.add(request);
	}

	public static boolean isConnect(Context context) {
		// Treats any network type above 0 as connected.
		return NetStateCheck.getNetWorkType(context) > 0;
	}

public static void getMyReserves (final Context context, String uid, String date, VolleyResponseListener listener) {
	String baseUrl = apiBase();
	// Sends the single date under startTime, unlike getOrderRemindList, which sends startDate and
	// endDate.
	String url = baseUrl + "reserve/list.do?userId=" + uid + "&startTime=" + date;
	get(context, url, listener);
}


}
