/*
 * Pulls one string field out of a JSON text, either countryCode or ipAddress. Each method parses
 * the whole text again and returns null, after logging the exception, when the text is not valid
 * JSON or the key is missing.
 */
package com.bradavo.gamegetmoney.app.service;

import android.util.Log;

import org.json.JSONObject;

public class CcodeService {

    public String getcCode(String DataCcode) {
    	String Ccode = null;
    	try {
    		JSONObject jObj = new JSONObject(DataCcode);
    	    Ccode = jObj.getString("countryCode");
    	    Log.e("ccode", Ccode);
        } catch (Exception e) {
        	Log.e("eRor", e.toString());
            }
        return Ccode;
    }
    
    public String getIp(String DataCcode) {
    	String IpAddress = null;
    	try {
    		JSONObject jObj = new JSONObject(DataCcode);
    		IpAddress = jObj.getString("ipAddress");
        } catch (Exception e) {
        	Log.e("eRor", e.toString());
            }
        return IpAddress;
    }
}
