/*
 * Single callback that fills the home screen with a list of Reserve items.
 */
package com.evvaria.dental.user.view.interfaceView;

import com.evvaria.dental.user.model.entity.Reserve;

import java.util.List;

public interface HomeView {
    void fillHomeView(List<Reserve> reserveList);
}
