/*
 * Turns a server JSON response into lists of Offer objects, one method reading the "offers_incent"
 * array and one reading "offers_non_incent". Both fill name, country, image, review and id the
 * same way; the first also stores "rate" as the point, and the second stores "banner". On null
 * input, or when any key is missing or has the wrong type, the error is logged and the list built
 * so far is returned, so callers get a possibly partial or empty list and never null.
 */
package com.bradavo.gamegetmoney.app.service;

import android.util.Log;

import com.bradavo.gamegetmoney.app.entity.Offer;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class OfferServices {

    public ArrayList<Offer> getAll(JSONObject DataOffer) {
        ArrayList<Offer> AROf = new ArrayList<Offer>();

        if (DataOffer != null) {
            try {
                // getJSONArray throws if the key is absent or not an array, which jumps to the
                // catch with an empty list.
                JSONArray TempOffer = DataOffer.getJSONArray("offers_incent");
                for (int i = 0; i < TempOffer.length(); i++) {
                    JSONObject OffInc = TempOffer.getJSONObject(i);
                    Offer offer = new Offer();
                    offer.setName(OffInc.getString("name"));
                    offer.setCountry(OffInc.getString("country"));
                    offer.setImage(OffInc.getString("image"));
                    offer.setReview(OffInc.getString("review"));
                    // The offer's point value comes from the "rate" key, kept as a string.
                    offer.setPoint(OffInc.getString("rate"));
                    // org.json's getInt also accepts a numeric string such as "42"; anything else
                    // throws and ends the loop early.
                    offer.setId(OffInc.getInt("id"));
                    AROf.add(offer);
                }
                // Returns the full list; the return below is reached on null input or after a
                // failure mid-loop, with the offers added before it.
                return AROf;
            } catch (Exception e) {
                Log.e("eRor", e.toString());
            }
        }
        return AROf;
    }

    //get non_incent
    public ArrayList<Offer> getAllNonin(JSONObject DataNonOffer) {
        ArrayList<Offer> AROf = new ArrayList<Offer>();
        if (DataNonOffer != null) {
            try {
                // Same shape as getAll, but the items carry a banner instead of a point value.
                JSONArray TempOffer = DataNonOffer.getJSONArray("offers_non_incent");
                for (int i = 0; i < TempOffer.length(); i++) {
                    JSONObject OffInc = TempOffer.getJSONObject(i);
                    Offer offer = new Offer();
                    offer.setName(OffInc.getString("name"));
                    offer.setCountry(OffInc.getString("country"));
                    offer.setImage(OffInc.getString("image"));
                    offer.setReview(OffInc.getString("review"));
                    offer.setBanner(OffInc.getString("banner"));
                    offer.setId(OffInc.getInt("id"));
                    AROf.add(offer);
                }
                return AROf;
            } catch (Exception e) {
                Log.e("eRor", e.toString());
            }
        }
        return AROf;
    }

}
