package com.bradavo.gamegetmoney.app.service;

import android.util.Log;

import org.json.JSONObject;

public class CcodeService {

    public String getcCode(String DataCcode) {
    	String Cocde = null;
    	try {
    		JSONObject jObj = new JSONObject(DataCcode);
    	    Cocde = jObj.getString("countryCode");
    	    Log.e("ccode", Cocde);
        } catch (Exception e) {
        	Log.e("eRor", e.toString());
            }
        return Cocde;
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
