/*
 * Single callback that shows a list of Reserve items.
 */
package com.evvaria.dental.user.view.interfaceView;

import com.evvaria.dental.user.model.entity.Reserve;

import java.util.List;

public interface OrderRemindView {
    void showReserveList(List<Reserve> reserveList);
}
