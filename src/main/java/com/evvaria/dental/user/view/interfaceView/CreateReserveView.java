/*
 * Callbacks for creating a reservation: fill the FilterTime choices, show loaded ReserveEvent
 * items, confirm a submission with a message, or report a failure.
 */
package com.evvaria.dental.user.view.interfaceView;

import com.evvaria.dental.user.model.entity.FilterTime;
import com.evvaria.dental.user.model.entity.ReserveEvent;

import java.util.List;

public interface CreateReserveView {
    void fillFilterTimeList(FilterTime filterTime);

    void successLoadEvents(List<ReserveEvent> reserveEventList);

    void submitSuccess(String message);

    void onFail(String message);
}
