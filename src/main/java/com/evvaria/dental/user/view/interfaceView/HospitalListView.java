/*
 * Callbacks that show a Hospital list and mark the item at a given position.
 */
package com.evvaria.dental.user.view.interfaceView;

import com.evvaria.dental.user.model.entity.Hospital;

import java.util.List;

public interface HospitalListView {
    void showList(List<Hospital> hospitalList);
    void showCurrentItem(int position);
}
