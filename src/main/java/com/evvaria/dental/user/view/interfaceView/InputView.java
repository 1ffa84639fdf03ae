package com.evvaria.dental.user.view.interfaceView;

/**
 * Callbacks for input: the fetched JSON, or a failure message for the image.
 */
public interface InputView {
    /**
     * 获取数据成功
     * @param json
     */
    void onSuccess(String json);

    /**
     * 获取数据失败，图片加载失败
     * @param message
     */
    void showFailImage(String message);
}
