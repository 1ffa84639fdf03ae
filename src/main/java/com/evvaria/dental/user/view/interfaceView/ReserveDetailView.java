/*
 * Callbacks that show one Reserve in detail or show a failure message.
 */
package com.evvaria.dental.user.view.interfaceView;

import com.evvaria.dental.user.model.entity.Reserve;

public interface ReserveDetailView {
    void showReserveDetail(Reserve reserve);
    void showFail(String message);
}
