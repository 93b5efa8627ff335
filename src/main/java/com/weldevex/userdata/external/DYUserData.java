/*
 * Collects user profile fields into a JSON object that callers read through getUserData. Each
 * setter puts one key and discards any JSONException, so a rejected value leaves the object as it
 * was. A repeated call overwrites the earlier value, and a null value removes the key.
 */
package com.weldevex.userdata.external;

import org.json.JSONException;
import org.json.JSONObject;

public class DYUserData {

    private JSONObject userData;

    public DYUserData() {
        this.userData = new JSONObject();
    }

    public void setEmail(String email) {
        try {
            this.userData.put("email", email);
        } catch (JSONException localJSONException) {
        }
    }

    public void setFirstName(String firstName) {
        try {
            this.userData.put("firstName", firstName);
        } catch (JSONException localJSONException) {
        }
    }

    public void setLastName(String lastName) {
        try {
            this.userData.put("lastName", lastName);
        } catch (JSONException localJSONException) {
        }
    }

    public void setAge(String age) {
        try {
            this.userData.put("age", age);
        } catch (JSONException localJSONException) {
        }
    }

    public void setGender(String gender) {
        try {
            // This key starts with an upper-case letter, unlike the other keys.
            this.userData.put("Gender", gender);
        } catch (JSONException localJSONException) {
        }
    }

    public void setExternalUserID(String externalUserID) {
        try {
            this.userData.put("externalUserID", externalUserID);
        } catch (JSONException localJSONException) {
        }
    }

    public JSONObject getUserData() {
        // Returns the held object itself, so setters called later still change what the caller
        // received.
        return this.userData;
    }
}
