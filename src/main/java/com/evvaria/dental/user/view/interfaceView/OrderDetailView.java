/*
 * Callbacks that show one Reserve or report why loading it failed.
 */
package com.evvaria.dental.user.view.interfaceView;

import com.evvaria.dental.user.model.entity.Reserve;

public interface OrderDetailView {
    void showReserve(Reserve reserve);
    void onFail(String errorReason);
}
