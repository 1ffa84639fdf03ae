/*
 * Callbacks for a feedback submission, each carrying a message string.
 */
package com.evvaria.dental.user.view.interfaceView;

public interface FeedBackView {
    /**
     * 反馈成功
     */
    void onSuccess(String message);

    /**
     * 反馈失败，原因见message
     *
     * @param message
     */
    void onFail(String message);
}
