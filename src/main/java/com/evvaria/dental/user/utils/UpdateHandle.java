/*
 * Shows an update prompt, then downloads and installs an APK. showDialog fills a layout with a
 * title and comma-separated notes; the update button hides them, reveals the DownloadProgressBar
 * and starts its manual animation. The bar's animation-start callback launches DownloadAsyncTask,
 * which streams the file to evvaria.apk in external storage and pushes percentages into the bar.
 * The animation-end callback closes the dialog and opens that file with the package installer. The
 * bar and counter are static, so the most recently shown dialog's bar receives all updates.
 */
package com.evvaria.dental.user.utils;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Environment;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.evvaria.dental.user.R;
import com.evvaria.dental.user.model.network.HttpApi;
import com.evvaria.dental.user.model.network.JSONResponse;
import com.evvaria.dental.user.model.network.VolleyResponseListener;
import com.evvaria.dental.user.widget.DisplayDialog;
import com.evvaria.dental.user.widget.DownloadProgressBar;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;

/**
 * 此类作为更新
 * 调用步骤如下:
 * 1.调用方法isUpdate判断是否有更新,有:提示更新  没争取打开相应页面
 * 2.如有想更新的提示  调用方法showDialog
 */

public class UpdateHandle {
    /**
     * Divisor for the progress percentage when the response gives no positive content length.
     */
    private static int FILE_SIZE = 1313213;
    /**
     * Changed only by the test button below, and reset to 0 when the bar's animation ends.
     */
    private static int progress = 0;
    /**
     * Replaced by each showDialog call and read by DownloadAsyncTask, which has no other way to
     * reach the view.
     */
    private static DownloadProgressBar bar;
    interface OnUpdateListener {
        void onHasUpdate();
        void onNoHasUpdate();
    }

    /**
     * 判断是否有更新
     */
    public static boolean isUpdate(Context context, final OnUpdateListener listener) {
        HttpApi.getAppVersionCode(context, new VolleyResponseListener(context, true) {
            @Override
            protected void onSuccess(JSONResponse response) {

            }
        });
        return false;
    }

    /**
     * 显示简单的自定义对话框
     */
    public static void showDialog(final Context context, String title, String content) {
         View view = LayoutInflater.from(context).inflate(R.layout.dialog_update_info, null);
        final Dialog confirmDialog = DisplayDialog.showDialog(context, view,
                false, 0.9, 0.9, Gravity.CENTER, R.style.floatDialog);
        final TextView titleText = (TextView) view
                .findViewById(R.id.update_info_title);
        final TextView updateTip = (TextView) view
                .findViewById(R.id.update_info_tip);
        final TextView contentText = (TextView) view
                .findViewById(R.id.update_info_content);
        final TextView latterBtn = (TextView) view
                .findViewById(R.id.update_info_latter_btn);
        final TextView updateBtn = (TextView) view
                .findViewById(R.id.update_info_update_btn);
        // The bar starts disabled and hidden, and only appears once the update button is pressed.
        bar = (DownloadProgressBar) view
                .findViewById(R.id.update_info_bar);
        bar.setEnabled(false);

        titleText.setText(title);
        titleText.setVisibility(View.VISIBLE);
        updateTip.setVisibility(View.VISIBLE);
        contentText.setVisibility(View.VISIBLE);
        latterBtn.setVisibility(View.VISIBLE);
        updateBtn.setVisibility(View.VISIBLE);
        bar.setVisibility(View.GONE);

        // 模拟下载过程
        view.findViewById(R.id.btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each tap adds 10 to the shared counter, so five taps from zero set the bar to
                // 50.
                progress +=10;
                bar.setProgress(progress);
            }
        });

        contentText.setText(handleContent(content));

        /**
         * 以后 更新
         */
        latterBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                confirmDialog.dismiss();
            }
        });

        /**
         * 更新
         */
        updateBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Swaps the prompt for the progress bar; starting its manual animation is what
                // leads to the download, through onAnimationStarted below.
                titleText.setText("正在下载最新APK...");
                updateTip.setVisibility(View.GONE);
                contentText.setVisibility(View.GONE);
                latterBtn.setVisibility(View.GONE);
                updateBtn.setVisibility(View.GONE);

                bar.setVisibility(View.VISIBLE);
                bar.playManualProgressAnimation();
            }
        });

        bar.setOnProgressUpdateListener(new DownloadProgressBar.OnProgressUpdateListener() {
            @Override
            public void onProgressUpdate(float progress) {
                Log.e("chj","onProgressUpdate:"+progress);
            }

            // The download starts only when the bar reports that its animation has started, so it
            // cannot begin before the update button is pressed.
            @Override
            public void onAnimationStarted() {
                // 开始下载APK
                new DownloadAsyncTask().execute("");
                Log.e("chj","onAnimationStarted");

            }

            @Override
            public void onAnimationEnded() {
                Log.e("chj","onAnimationEnded");
                // Resets the shared counter so a later dialog starts from zero, then hands the
                // downloaded file to the installer.
                progress = 0;
                confirmDialog.dismiss();
                update(context);
            }

            @Override
            public void onAnimationSuccess() {
                Log.e("chj","onAnimationSuccess");
            }

            @Override
            public void onAnimationError() {

            }

            @Override
            public void onManualProgressStarted() {
                Log.e("chj","onManualProgressStarted");

            }

            @Override
            public void onManualProgressEnded() {
                Log.e("chj","onManualProgressEnded");

            }
        });

        confirmDialog.show();
    }

    /**
     * 把逗号分隔的内容按行拼接
     */
    private static String handleContent(String content) {
        // split drops trailing empty strings, so "a,b," gives "a\nb\n" with every line, the last
        // included, ending in a newline; content must not be null.
        String[] strs = content.split(",");
        StringBuffer sb = new StringBuffer();
        for (int i =0;i<strs.length;i++) {
            sb.append(strs[i] + "\n");
        }
        return sb.toString();
    }

    /**
     * 安装下载好的APK
     */
    private static void update(Context context) {
        // Points at the same external-storage path the task writes to, with the APK MIME type so
        // the system package installer opens it.
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(Uri.fromFile(new File(Environment.getExternalStorageDirectory(),"/evvaria.apk")), "application/vnd.android.package-archive");
        context.startActivity(intent);
    }

    private static class DownloadAsyncTask extends AsyncTask<String,Integer,String> {
        /**
         * The parameters passed to execute are ignored, and the result is always null.
         */
        @Override
        protected String doInBackground(String... params) {
            HttpClient client = new DefaultHttpClient();
            HttpGet get = new HttpGet("apk存放对应的url");
            HttpResponse response = null;
            try {
                response = client.execute(get);

                HttpEntity entity = response.getEntity();
                // getContentLength is negative when the server sends no length, which selects
                // FILE_SIZE below.
                long length = entity.getContentLength();

                InputStream is = entity.getContent();

                FileOutputStream fos = null;
                if (is != null) {
                    File file = new File(
                            Environment.getExternalStorageDirectory(),"/evvaria.apk");

                    fos = new FileOutputStream(file);

                    byte[] buf = new byte[1024];
                    int ch = -1;
                    int count = 0;
                    while((ch = is.read(buf)) != -1) {
                        fos.write(buf, 0, ch);
                        count += ch;

                        // With a length of 2,000,000 and 500,000 bytes read, this publishes 25;
                        // count is widened to long before multiplying by 100, so bodies over about
                        // 21 MB do not overflow int.
                        publishProgress((int) ((long) count * 100 / (length > 0 ? length : FILE_SIZE)));
                    }
                }
                // Flushes and closes only when a body stream was opened.
                if (fos != null) {
                    fos.flush();
                    fos.close();
                }

            } catch (ClientProtocolException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }

            return null;
        }

        /**
         * Runs on the UI thread, so the static bar can be updated directly.
         */
        @Override
        protected void onProgressUpdate(Integer... values) {
            super.onProgressUpdate(values);
            // 更新ui
            bar.setProgress(values[0]);

        }
    }
}
