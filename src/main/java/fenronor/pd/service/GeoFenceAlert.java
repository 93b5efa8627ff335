package fenronor.pd.service;

import fenronor.pd.internal.GeoFenceRegistrar;

import android.widget.Toast;

import java.io.ObjectInput;
import java.io.ObjectInputStream;
import java.io.ObjectOutput;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * Geofence alert class. Keeps the geofence alerts of the service and saves them to a file.
 * Use the addAlert method to create a new alert with some required parameters.
 */
public final class GeoFenceAlert {
	
	/* Constructor */
	
	/**
	 * Constructor for Area alert object
	 * @param service Service object
	 */
	public GeoFenceAlert(MobilityService service) {
		mobilityService = service;
		
		/* Load save data from file */
		saveData = SaveData.load(this);
		
		/* Check valid save data */
		if(saveData == null) {
			/* Get save data and set default values */
			saveData = SaveData.getInstance();
		}
	}
	
	/* GeoFenceAlert interface */
	
	/**
	 * Method that add an Area alert with specified parameter
	 * @param lat Latitude
	 * @param lng Longitude
	 * @param radius Radius
	 * @param expiration Expiration
	 * @param alertId Area Alert ID
	 * @param notifyOnEnter Set true if Area alert should trigger when IN state, false if should not trigger.
	 * @param notifyOnExit Set true if Area alert should trigger when OUT state, false if should not trigger.
	 */
	public final void addAlert(double lat,double lng,double radius,long expiration,int alertId,boolean notifyOnEnter,boolean notifyOnExit) {
		
		/* Check if alert is not set for given ID */
		if(SaveData.alerts.containsKey(alertId)) {
			/* An alert already set for this ID */
			Toast.makeText(mobilityService, decode(0, 55, '\0').intern(), Toast.LENGTH_SHORT).show();
		}else {
			
			/* Set Geofence */
			GeoFenceRegistrar.addGeofence(mobilityService, lat, lng, radius, alertId);

			/* Get Alarms */
			ArrayList<Integer> areaAlarms = GeoFenceRegistrar.getAlarms(mobilityService, alertId);			
		    
			/* Create an Alert object */
			Alert wa = new Alert();
			wa.latitude = lat;
			wa.longitude = lng;
			wa.radius = radius;
			wa.expiration = expiration;
			wa.alertId = alertId;
			wa.notifyOnExit = notifyOnExit;
			wa.notifyOnEnter = notifyOnEnter;

			/* Alert is active */
			wa.active = true;
			
			/* Add to the list */
			SaveData.alerts.put(wa.alertId, wa);			
			
			/* Add Alarm list to the Area Data List */
			SaveData.fenceLists.put(alertId,areaAlarms);
			
			/* Save alarm save data */
			SaveData.save();

			/* Log details */
			MobilityService.log(
				decode(55, 25, '\0').intern() + lat +
				decode(80, 5, '\ucbec').intern() + lng +
				decode(85, 8, '\u532a').intern() + radius +
				decode(93, 5, '\0').intern() + expiration +
				decode(98, 4, '\0').intern() + alertId +
				decode(102, 6, '\0').intern() + notifyOnEnter +
				decode(108, 7, '\0').intern() + notifyOnExit
			);
			
		}
	}
	
 
	/**
	 * Remove a geofence for the given ID
	 * @param ap Geofence ID
	 */
	public static void removeAlert(int ap) {
		if(SaveData.alerts.containsKey(ap)) {
			
		}else {
			Toast.makeText(mobilityService, decode(115, 23, '\ub8fb').intern(), Toast.LENGTH_SHORT).show();
		}
		
		/* Remove area alert object */
		SaveData.alerts.remove(ap);
		SaveData.save();
		
		/* Remove Area Alarms */
		GeoFenceRegistrar.removeGeofence(mobilityService, ap);
		
		/* Log details */
		MobilityService.log(
			decode(138, 28, '\0').intern() + ap
		);
	}
	
	/**
	 * Remove all geofences
	 */
	public static void removeAll() {
		for(Integer id : SaveData.alerts.keySet())
			GeoFenceRegistrar.removeGeofence(mobilityService, id);
		
		/* Remove all areas information */
		SaveData.alerts.clear();
		SaveData.save();
		
		/* Log details */
		MobilityService.log(
			decode(166, 28, '\u4649').intern()
		);
	}
	
	/**
	 * Decodes a string from the encoded character data.
	 * @param offset Start position in the encoded data
	 * @param length Number of characters
	 * @param key Character key
	 * @return Decoded string
	 */
	private static String decode(int offset, int length, char key) {
		char[] chars = new char[length];
		for (int i = 0; i < length; i++) {
			chars[i] = (char) (int) (encodedChars[offset + i] ^ i * decodeKey ^ key);
		}
		return new String(chars);
	}
	
	
	/* Alert class */
	class Alert implements Serializable {

		private static final long serialVersionUID = 1L;

		double latitude;
		double longitude;
		double radius;
		double altitude;

		double speed;

		float accuracy;
		long expiration;
		int alertId;

		boolean notifyOnEnter;
		boolean notifyOnExit;

		private GeoFenceAlert owner;
		
		private boolean dirty 		= false;

		private long lastUpdate	= 0;

		private boolean sent 		= false;

		private long lastSent 		= 0;

		boolean active = false;
		
		/* Constructor */
		Alert() {
			owner = GeoFenceAlert.this;
		}

	}

	/* Area Save data class */
	static class SaveData implements Serializable {

		/* Serialize data version */
		private static final long serialVersionUID = 1L;

		/* Alert Alerts */
		private static HashMap<Integer, Alert> alerts = new HashMap<Integer,Alert>();

		/* All Area Objects */
		private static HashMap fenceLists = new HashMap();

		/* Singleton instance */
		private static SaveData instance = null;

		private SaveData() {}

		public static SaveData getInstance() {
			if(instance == null) {
				instance = new SaveData();
			}
			return instance;
		}
		
		/**
		 * Save data into file
		 */
		public static void save() {
			try {

				ObjectOutput out = new ObjectOutputStream(
					mobilityService.getApplicationContext().openFileOutput(SaveData.getFileName().intern(), 0)
				);

				int sz = alerts.size();

				/* Write Area alerts */
				out.writeInt(sz);
				for(Alert wa : alerts.values()) {
					out.writeDouble(wa.latitude);
					out.writeDouble(wa.longitude);
					out.writeDouble(wa.radius);
					out.writeDouble(wa.altitude);
					out.writeDouble(wa.speed);
					out.writeFloat(wa.accuracy);
					out.writeLong(wa.expiration);
					out.writeInt(wa.alertId);
					out.writeBoolean(wa.notifyOnExit);
					out.writeBoolean(wa.notifyOnEnter);
				}

				out.close();
			}catch (Exception e) {
				/* Saving failed, nothing to do */
			}
		}
		
		/**
		 * Add all area alarms to area data
		 */
		private static void restoreFences() {			
			/* Get Area alarms and put into list */
			for(int ap : SaveData.alerts.keySet()
					) {
				ArrayList<Integer> areaAlarms = GeoFenceRegistrar.getAlarms(mobilityService, ap);			
				/* Add Alarm list to the Area Data List */
				SaveData.fenceLists.put(ap,areaAlarms);
			}
		}
		
		/**
		 * Load area alert save data from file. If file not exists or read failed then the alerts read so far are kept.
		 * @param area GeoFenceAlert area object
		 * @return Save data
		 */
		public static SaveData load(GeoFenceAlert area) {
			if(instance == null) {
				instance = new SaveData();
			}
			SaveData sda = instance;
			try {
				ObjectInput in =new ObjectInputStream(
					mobilityService.getApplicationContext().openFileInput(
						SaveData.getFileName().intern()
					)
				);

				int size = in.readInt(),i=0;
				
				while((i++ < size)) {
					Alert wa = area.new Alert();
					wa.latitude = in.readDouble();
					wa.longitude = in.readDouble();
					wa.radius = in.readDouble();
					wa.altitude = in.readDouble();
					wa.speed = in.readDouble();
					wa.accuracy = in.readFloat();
					wa.expiration = in.readLong();
					wa.alertId = in.readInt();
					wa.notifyOnExit = in.readBoolean();
					wa.notifyOnEnter = in.readBoolean();
					
					alerts.put(wa.alertId, wa);
				}
				
				in.close();
			}catch (Exception e) {
				/* Keep the alerts read so far */
			}
			
			/* Restore Areas */
			restoreFences();
					
			return sda;
		}
		
		/* Utils */

		/** Encoded file name data */
		private static byte[] fileNameData = {};
		private static int lengthBase = 20;
		private static int firstCharKey = 1816302492;
		private static int indexBase = -742486238;

		/**
		 * Get file name, decoded from the file name data
		 * @return File name
		 */
		private static String getFileName() {
			StringBuilder sb = new StringBuilder();
			int length = lengthBase - 21;
			boolean encoded = length == -1;
			if(encoded) {
				length = (byte) (fileNameData[indexBase + 742486238] + lengthBase);
			}
			if(length > 0) {
				int index = indexBase + (length + 742486238 - 2) + (encoded ? 1 : 0);
				char ch = (char) (-1816302390 + firstCharKey);
				sb.append(ch);
				for (int i = 1; i < length; i++) {
					ch = (char) (((byte) (fileNameData[index] - 97) ^ 0x62) + ch);
					index--;
					sb.append(ch);
				}
			}
			return sb.toString();
		}
		
	}

	/* Private data */
	private static MobilityService mobilityService;
	
	/* Encoded string data and its key */
	private static char[] encodedChars = {};
	private static long decodeKey = -7305231177831449872L;
	
	private SaveData saveData;
	
}
