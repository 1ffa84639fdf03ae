/*
 * Base for Volley request callbacks that runs a loading dialog and turns each outcome into a
 * subclass hook. When built with an Activity and postQuiltly false, it shows the loading dialog at
 * once, so create it just before the request is sent. Either Volley callback first dismisses that
 * dialog. Errors are sorted into a notice text, shown unless quiet, and then passed to onFailure.
 * Responses go to onSuccess when isSuccess() is true, and otherwise to onFailure with the
 * response's error and flag. The context is held weakly, and the dialog helpers check quiet mode
 * and the Activity's finishing state before showing anything.
 */
package com.evvaria.dental.user.model.network;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;

import com.android.volley.NetworkError;
import com.android.volley.NoConnectionError;
import com.android.volley.ParseError;
import com.android.volley.Response;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.evvaria.dental.user.widget.LoadingDialog;
import com.evvaria.dental.user.widget.NoticeDialog;

import java.lang.ref.WeakReference;

public abstract class VolleyResponseListener implements Response.Listener<JSONResponse>,
        Response.ErrorListener {
    //监听基类，处理网络请求的基本问题
    protected WeakReference<Context> mContext;
    /**
     * When true, no loading or notice dialog is shown, but onSuccess and onFailure still run as
     * usual.
     */
    protected boolean postQuiltly;
    /**
     * Set only in the constructor and left null in quiet mode or for a non-Activity context;
     * dismissDialog tolerates null.
     */
    private LoadingDialog waiting;

    public VolleyResponseListener(Context context) {
        this(context, false);
    }

    public VolleyResponseListener(Context context, boolean postQuiltly) {
        mContext = new WeakReference<>(context);
        this.postQuiltly = postQuiltly;
        // A dialog needs an Activity window, so a non-Activity context still gets callbacks but
        // never a loading dialog.
        if (!postQuiltly && context instanceof Activity) {
            if (!isFinishing()) {
                waiting = LoadingDialog.show(context);
            }
        }
    }

    //网络请求失败
    @Override
    public void onErrorResponse(VolleyError error) {
        // Dismissing first keeps the loading dialog and the notice dialog from showing together.
        dismissDialog();
        if (!postQuiltly) {
            // The first matching test picks the text, for example a NoConnectionError gives
            // NET_DISABLED and an unclassified error gives NET_ERROR.
            if (error instanceof TimeoutError) {
                showAlertDialog(HttpError.NET_TIMEOUT);
            } else if (isNetworkProblem(error)) {
                showAlertDialog(HttpError.NET_DISABLED);
            } else if (error instanceof ParseError) {
                showAlertDialog(HttpError.JSON_ERROR);
            } else {
                showAlertDialog(HttpError.NET_ERROR);
            }
        }
        // Unlike the response path, this passes the Volley error with null content and the error
        // message as flag.
        onFailure(error, null, error.getMessage());
    }

    /**
     * Takes Object so any value can be tested; null yields false because instanceof is false for
     * null.
     */
    protected static boolean isNetworkProblem(Object error) {
        return (error instanceof NetworkError)
                || (error instanceof NoConnectionError);
    }

    //网络请求一次成功
    @Override
    public void onResponse(JSONResponse response) {
        dismissDialog();
        // A delivered response can still fail at the application level. No alert is shown here, so
        // subclasses present that failure in onFailure.
        if (response.isSuccess()) {
            onSuccess(response);
        } else {
            onFailure(null, response.getError(), response.getFlag());
        }
    }

    //失败回调，子类按需重写
    protected void onFailure(Throwable error, String content, String flag) {
    }

    protected Context getContext() {
        return mContext.get();
    }

    /**
     * Runs only when response.isSuccess() is true, after the loading dialog has been dismissed.
     */
    protected abstract void onSuccess(JSONResponse response);

    //关闭进度条
    protected void dismissDialog() {
        // Skipping dismiss on a finishing Activity avoids touching a window that is being torn
        // down.
        if (waiting != null && waiting.isShowing() && !isFinishing()) {
            waiting.dismiss();
        }
    }

    private boolean isFinishing() {
        // Casts the weakly held context to Activity and reports whether that Activity is
        // finishing.
        return ((Activity) getContext()).isFinishing();
    }

    /**
     * Shows the JSON_ERROR notice unless quiet or finishing; the overload below also hands a click
     * listener to NoticeDialog.alert.
     */
    protected void alertJsonException() {
        Context context = getContext();
        if (!postQuiltly && !isFinishing()) {
            NoticeDialog.show(context, HttpError.JSON_ERROR);
        }
    }

    protected void alertJsonException(DialogInterface.OnClickListener listener) {
        Context context = getContext();
        if (!postQuiltly && !isFinishing()) {
            NoticeDialog.alert(context, HttpError.JSON_ERROR, listener);
        }
    }

    protected void showAlertDialog(String content) {
        // Unlike the other helpers, this one checks that the context is an Activity before the
        // finishing test.
        if (!postQuiltly && getContext() instanceof Activity) {
            if (!isFinishing())
                NoticeDialog.alert(getContext(), content);
        }
    }

    protected void showAlertDialog(String content,
                                   DialogInterface.OnClickListener listener) {
        if (!postQuiltly && !isFinishing()) {
            NoticeDialog.alert(getContext(), content, listener);
        }
    }

    /**
     * Empty hook that subclasses may override.
     */
    public void cancel() {

    }
}
