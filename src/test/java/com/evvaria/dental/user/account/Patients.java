package com.evvaria.dental.user.account;

import static java.nio.charset.StandardCharsets.UTF_8;

import com.evvaria.dental.user.AppTestCase;
import com.evvaria.dental.user.model.network.HttpApi;

import java.net.HttpURLConnection;
import java.net.URL;

import org.json.JSONObject;

/** New patients made straight on the stand-in server, as RegisterModel would, for the tests that change one. */
abstract class Patients extends AppTestCase {
    /** Registers mobile with password and returns the server's answer for the new user. */
    static JSONObject newPatient(String mobile, String password) throws Exception {
        call("common/getVerifyCode.do?mobile=" + mobile, null);
        return call("account/regist.do", "registFrom=1&mobile=" + mobile + "&password=" + password
                + "&verifyCode=" + server.lastCode(mobile)).getJSONObject("data");
    }

    /** A GET, or a form POST when form is given, to the API; the whole answer. */
    static JSONObject call(String path, String form) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(HttpApi.apiBase() + path).openConnection();
        if (form != null) {
            c.setDoOutput(true);
            c.getOutputStream().write(form.getBytes(UTF_8));
        }
        return new JSONObject(new String(c.getInputStream().readAllBytes(), UTF_8));
    }
}
