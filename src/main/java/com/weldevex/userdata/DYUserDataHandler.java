/*
 * Keeps one process-wide user data record, restored from and saved to a backup file, and updates
 * it from events delivered through the events dispatcher. The constructor loads the file, creates
 * or re-keys the record and saves it. After that, onEvent routes each event type to a private
 * updater, and when an updater returns true, onEvent rewrites the file. The record lives in a
 * static field, so every handler instance and getInnerUserData share it, and constructing a new
 * handler replaces it with whatever the file holds. Geocoding for location events runs
 * synchronously inside onEvent.
 */
package com.weldevex.userdata;

import android.location.Address;
import android.location.Geocoder;
import android.location.Location;

import com.weldevex.dylogger.DYLogger;
import com.weldevex.dyutils.file.DYFilePaths;
import com.weldevex.dyutils.file.DYFileReader;
import com.weldevex.dyutils.file.DYFileWriter;
import com.weldevex.engine.DYEngine;
import com.weldevex.eventsdispatcher.DYAbstractEventsDispatcher;
import com.weldevex.eventsdispatcher.DYEventMsgHolder;
import com.weldevex.eventsdispatcher.DYEventsDispatcher;
import com.weldevex.http.DYHttpResponse;
import com.weldevex.http.messages.DYHttpBaseMsg;
import com.weldevex.location.DYCountryToContinent;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import org.json.JSONObject;

public class DYUserDataHandler extends
            DYAbstractEventsDispatcher {

    private Geocoder mGeoCoder;
    /**
     * Static, so it is shared by all instances; getInnerUserData reads it, and each construction
     * replaces it.
     */
    private static DYInnerUserData sUserData;

    /**
     * restores the user data from the backup file, sets the secret and saves it back
     * @param i_Secret
     */
    public DYUserDataHandler(String i_Secret ) {

        // Loading first lets the new secret apply to the restored record; if nothing is restored,
        // a fresh record is built from the secret.
        readDataFromFile();
        if(sUserData == null)
            sUserData = new DYInnerUserData(i_Secret);
        else
            sUserData.setSecret( i_Secret );
        sUserData.costruct();
        // Saving right away means the file holds the record with the current secret even before
        // any event updates it.
        writeDataToFile();
    }

    private void writeDataToFile(){
        DYLogger.d("write user data to file");
        DYFileWriter.serializeToFile(sUserData, DYFilePaths.getBackupUserDataFilePath());
    }

    private void readDataFromFile(){
        // Overwrites the shared record with the file contents, even when the result is null, which
        // the constructor then handles.
        sUserData = (DYInnerUserData)DYFileReader.deserializeObjectFromFile(DYFilePaths.getBackupUserDataFilePath());
    }
    /**
     * @return inner user data
     */
    static public DYInnerUserDataGetterItf getInnerUserData() {
        // Returns the shared record through its getter interface; before any handler is
        // constructed this is null.
        return sUserData;
    }

    /**
     * update site vars
     * @param i_SiteVars
     */
    private void setSiteVars(HashMap<String, String> i_SiteVars) {
        sUserData.setSvars(new JSONObject(i_SiteVars));
    }

    /**
     * clears site vars
     * @param i_Names
     */
    private void clearSiteVars(String[] i_Names) {
        sUserData.clearSiteVars(i_Names);
    }

    /**
     * update user data
     * @param o_OnServerGetedUserData
     * @return true if updated
     */
    private boolean updateUserDataFromInit(DYHttpResponse o_OnServerGetedUserData) {

        boolean retVal = false;
        // Only successful init responses count; errors or other message types leave the data
        // untouched and return false.
        if (!o_OnServerGetedUserData.isError() && o_OnServerGetedUserData.getMsgType() == DYHttpBaseMsg.DYHttpMsgType.MSG_INIT) {

            if (o_OnServerGetedUserData.getResponseJson() != null && o_OnServerGetedUserData.getResponseJson().length() > 0) {
                // A missing key reads as null, so only the ids the response carries are stored.
                String tmpUserID = o_OnServerGetedUserData.getResponseJson().optString("userID", null);

                // Each id is stored independently. For example, a response holding userID and
                // sectionID but no sessionID sets those two, keeps the old session id and returns
                // true.
                if (tmpUserID != null ) {

                    sUserData.setUserID(tmpUserID);
                    DYLogger.d("userID set: ", tmpUserID );
                    retVal = true;
                }
                String tmpSessionID = o_OnServerGetedUserData.getResponseJson().optString("sessionID", null);

                if (tmpSessionID != null) {
                    sUserData.setSessionID( tmpSessionID );
                    DYLogger.d("sessionID set: ", tmpSessionID );

                    retVal = true;
                }
                String tmpSectionID = o_OnServerGetedUserData.getResponseJson().optString("sectionID", null);

                if (tmpSectionID != null) {
                    sUserData.setSectionID( tmpSectionID );
                    DYLogger.d("sectionID set: ", tmpSectionID );
                    retVal = true;
                }
            }
        }

        return retVal;
    }

    private boolean decodeLocation(Location i_Location)
    {
        boolean retVal = false;
        List<Address> addresses = null;

        if (i_Location != null) {
            try {
                // Asks for at most one address; a failed lookup logs a warning and leaves
                // addresses null, so the method returns false.
                addresses = mGeoCoder.getFromLocation(i_Location.getLatitude(), i_Location.getLongitude(), 1);
            } catch( IOException i_Exception ) {
                DYLogger.w("geocoder failed, " + i_Exception );
            }

            if (addresses != null && !addresses.isEmpty()) {
                DYLogger.d(addresses);

                String tmpStreet = null;
                String tmpCity = null;
                String tmpState = null;
                String tmpCountry = null;

                HashMap<String, String> tmpLocationFromGPS = new HashMap<>();

                // Only the first address is used, and each field is added only when non-null, so
                // the map may lack keys such as Street.
                tmpStreet = addresses.get(0).getThoroughfare();
                if (tmpStreet != null)
                    tmpLocationFromGPS.put("Street", tmpStreet);

                tmpCity = addresses.get(0).getLocality();
                if (tmpCity != null)
                    tmpLocationFromGPS.put("City", tmpCity);

                tmpState = addresses.get(0).getAdminArea();
                if (tmpState != null)
                    tmpLocationFromGPS.put("State", tmpState);

                tmpCountry = addresses.get(0).getCountryName();
                if (tmpCountry != null)
                    tmpLocationFromGPS.put("Country", tmpCountry);

                String tmpCountryCode = addresses.get(0).getCountryCode();
                if (tmpCountryCode != null)
                    tmpLocationFromGPS.put("CountryCode", tmpCountryCode);

                DYCountryToContinent countryToContinent = new DYCountryToContinent();

                // The continent is derived from the country code read above, which may be null.
                String tmpContinent = countryToContinent.getContinentName(tmpCountryCode);
                if (tmpContinent != null)
                    tmpLocationFromGPS.put("Continent", tmpContinent);

                DYLogger.d("Address found: ", tmpLocationFromGPS );

                // On a hit the map goes to the record and the method returns true, so onEvent
                // rewrites the file.
                sUserData.setAddress(tmpLocationFromGPS);

                retVal = true;
            }
        }
        return retVal;
    }


    /**
     * update user data
     * @param i_UserDataJson
     * @return true if updated
     */
    private boolean updateUserData(JSONObject i_UserDataJson) {
        // Always reports an update, so every set-user-data event rewrites the file.
        sUserData.addJsonObject(i_UserDataJson);
        return true;
    }

    /**
     * update user location
     * @param i_DYOnNewLocationEventMsg
     * @return true if updated
     */
    private boolean updateUserLocation(DYEventMsgHolder i_DYOnNewLocationEventMsg) {

        boolean retVal = false;

        // decodeLocation reads mGeoCoder, so it must be assigned first; it is recreated on each
        // location event with the device's current default locale.
        mGeoCoder = new Geocoder(DYEngine.getContext(), Locale.getDefault());
        retVal = decodeLocation(i_DYOnNewLocationEventMsg.getDYOnNewLocationEventMsg().getLocation());

        return retVal;
    }


    /**
     * setUserAffinities
     * @param i_UserAffinities
     * @return true if updated
     */
    private boolean setUserAffinities( JSONObject i_UserAffinities )
    {
        sUserData.setAffinities( i_UserAffinities );
        return true;
    }
    /**
     * process the user data event
     * @param i_EventMsg
     */
    @Override
    public void onEvent(DYEventMsgHolder i_EventMsg) {

        boolean isUpdated = false;

        // Event types without a case leave isUpdated false and do nothing.
        switch (i_EventMsg.getEventType()) {

            case DY_SET_USER_DATA:
                isUpdated = updateUserData(i_EventMsg.getDYSetUserDataEventMsg().getUserData());
                break;

            case DY_ON_SERVER_RESPONSE:
                isUpdated = updateUserDataFromInit(i_EventMsg.getDYServerResponseEventMsg().getHttpResponse());
                break;

            case DY_ON_NEW_LOCATION:
                isUpdated = updateUserLocation( i_EventMsg );
                break;

            // Site var changes leave isUpdated false, so they change the shared record but do not
            // rewrite the file; they reach the file with the next save.
            case DY_SET_SITE_VARS:
                setSiteVars(i_EventMsg.getDYSetSiteVarsEventMsg().getSiteVars());
                break;

            case DY_CLEAR_SITE_VARS:
                clearSiteVars(i_EventMsg.getDYClearSiteVarsEventMsg().getNames());
                break;

            case DY_SET_AFFINITIES:
                isUpdated = setUserAffinities( i_EventMsg.getDYSetAffinitiesMsg().getAffinities() );
                break;
        }

        // Saving only on an update avoids rewriting the file for events that changed nothing.
        if( isUpdated )
        {
            writeDataToFile();
        }
    }

    @Override
    public String getName()
    {
        return "DYUserDataHandler";
    }

    @Override
    public void setEventDispatcher(DYEventsDispatcher o_EventsDispatcher)
    {
    }
}
