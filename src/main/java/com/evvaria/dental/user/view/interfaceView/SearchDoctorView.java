package com.evvaria.dental.user.view.interfaceView;

import com.evvaria.dental.user.model.entity.Doctor;

import java.util.List;

/**
 * Callback for a doctor search: the matching doctors.
 */
public interface SearchDoctorView {
    void showDoc(List<Doctor> docList);
}
