package com.evvaria.dental.user.view.interfaceView;

/**
 * Declares no callbacks, so implementing it requires no methods.
 */
public interface SearchDoctorView {
}
