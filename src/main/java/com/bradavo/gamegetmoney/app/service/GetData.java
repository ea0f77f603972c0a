/*
 * GetJSONData encodes up to four pairs, sends them and reads the whole reply into a string, all on
 * the calling thread, so on Android it has to be run off the main thread.
 */
package com.bradavo.gamegetmoney.app.service;

import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

public class GetData {

    /**
     * Sends the pairs whose name is not null to URL as a form POST, or a plain GET when there are
     * none, and returns the response text ("" when the call fails).
     */
    public String GetJSONData(String URL, String Key1, String Value1, String Key2, String Value2,
                              String Key3, String Value3, String Key4, String Value4) {
        String[] Keys = {Key1, Key2, Key3, Key4};
        String[] Values = {Value1, Value2, Value3, Value4};
        StringBuilder Form = new StringBuilder();
        try {
            for (int i = 0; i < Keys.length; i++) {
                // A pair counts only when its key is non-null, and a null value with a key is sent
                // as the text "null": Key1 "id", Value1 "7" and the other keys null give the body
                // id=7.
                if (Keys[i] != null) {
                    Form.append(Form.length() > 0 ? "&" : "")
                            .append(URLEncoder.encode(Keys[i], "UTF-8")).append('=')
                            .append(URLEncoder.encode(String.valueOf(Values[i]), "UTF-8"));
                }
            }
            HttpURLConnection Connection = (HttpURLConnection) new URL(URL).openConnection();
            Connection.setConnectTimeout(15000);
            Connection.setReadTimeout(15000);
            // An empty form leaves the connection as a GET with no body.
            if (Form.length() > 0) {
                Connection.setRequestMethod("POST");
                Connection.setDoOutput(true);
                Connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
                OutputStream Out = Connection.getOutputStream();
                Out.write(Form.toString().getBytes("UTF-8"));
                Out.close();
            }
            // For an error status such as 404 this throws, so the caller gets "" as for any other
            // failure.
            InputStream In = Connection.getInputStream();
            ByteArrayOutputStream Data = new ByteArrayOutputStream();
            byte[] Buffer = new byte[4096];
            for (int n; (n = In.read(Buffer)) != -1; ) {
                Data.write(Buffer, 0, n);
            }
            In.close();
            Connection.disconnect();
            // The reply is decoded as UTF-8 whatever charset the server names.
            return Data.toString("UTF-8");
        } catch (Exception e) {
            Log.e("eRor", e.toString());
            return "";
        }
    }
}
