package fenronor.pd.service;

import fenronor.pd.internal.AlarmScheduler;
import fenronor.pd.internal.AppLogger;
import fenronor.pd.internal.ServiceStarter;
import fenronor.pd.service.util.StartServiceSource;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

/**
 *
 * An alarm receiver for service starting purpose.
 *
 */
public class AlarmReceiver extends BroadcastReceiver{
	
	/* Encoded string data and its key */
	private static char[] encodedChars = {};
	private static long decodeKey = 8075554539097291961L;
	
 	/* (non-Javadoc)
	 * @see android.content.BroadcastReceiver#onReceive(android.content.Context, android.content.Intent)
	 */
	@Override
	public void onReceive(Context context, Intent intent) {
		
		int alarmId = intent.getIntExtra(decode(7, '\0', 0).intern(),ALARM_ID_ALARMRECEIVER);
		
		int timerIntervalInt = intent.getIntExtra(decode(25, '\0', 7).intern(),60);
		
		AlarmManager am = (AlarmManager) context.getSystemService(decode(5, '\ucd1e', 32).intern());
 
		Bundle activityBundle=new Bundle();
		activityBundle.putBoolean(decode(7, '\u2d21', 37).intern(), true);
		activityBundle.putString(decode(7, '\0', 0).intern(), String.valueOf(alarmId));

		switch (alarmId) {
		case ALARM_ID_ALARMRECEIVER:
			AlarmScheduler.schedule(context, timerIntervalInt, am);
			ServiceStarter.start(context, StartServiceSource.ALARM, activityBundle);
			AppLogger.getInstance().log(ServiceLoggingSettings.LogType.DEBUG,
					decode(32, '\ua50f', 44).intern());
			break;

		case ALARM_ID_ALARMRECEIVER_TRACKER:
			AppLogger.getInstance().log(ServiceLoggingSettings.LogType.DEBUG,
					decode(35, '\0', 76).intern());
			// Reschedule only when no alarm is pending
			PendingIntent pi = PendingIntent.getBroadcast(context, 1234567, new Intent(context, AlarmReceiver.class), PendingIntent.FLAG_NO_CREATE);
			if(pi == null) AlarmScheduler.schedule(context, timerIntervalInt, am);
			break;
			
		case ALARM_ID_ALARMRECEIVER_PASSIVE:
			AppLogger.getInstance().log(ServiceLoggingSettings.LogType.DEBUG,
					decode(30, '\0', 111).intern());
			
			String passiveExtra = intent.getStringExtra(decode(8, '\0', 141).intern());
			if(passiveExtra == null) {
				passiveExtra = "";
			}
			
			activityBundle.putString(decode(8, '\0', 141).intern(),passiveExtra);
			
			ServiceStarter.startWithAction(context,decode(38, '\0', 149).intern(),StartServiceSource.ALARM,activityBundle);
			break;
			
		default:
			if(alarmId >= AUTO_RESTART_MIN) {
				
				if(alarmId < AUTO_RESTART_MAX) {
					String restartExtra = intent.getStringExtra(decode(15, '\0', 187).intern());
					if (restartExtra != null) {
						activityBundle.putString(decode(15, '\0', 187).intern(), restartExtra);
					}
					ServiceStarter.startWithAction(context,decode(39, '\0', 202).intern(),StartServiceSource.ALARM,activityBundle);
				}
				
				if(alarmId == AUTO_RESTART_DATA) {
					AppLogger.getInstance().log(ServiceLoggingSettings.LogType.DEBUG,
					decode(25, '\uded0', 241).intern());
					
					ServiceStarter.startWithAction(context,decode(35, '\u7504', 266).intern(),StartServiceSource.ALARM,activityBundle);
				}
				
			}
			break;
		}
	}
 	
	/**
	 * Decodes a string from the encoded character data.
	 * @param length Number of characters
	 * @param key Character key
	 * @param offset Start position in the encoded data
	 * @return Decoded string
	 */
	private static String decode(int length, char key, int offset) {
		char[] chars = new char[length];
		for (int i = 0; i < length; i++) {
			chars[i] = (char) (int) (encodedChars[offset + i] ^ i * decodeKey ^ key);
		}
		return new String(chars);
	}
 	
	/* Constants */
	public static final int AUTO_RESTART_MIN = 2000000;
	public static final int AUTO_RESTART_MAX = 2000100;
	public static final int AUTO_RESTART_DATA = 3000000;
	
	static final int ALARM_ID_ALARMRECEIVER_PASSIVE=1234568;
	/* Alarm Receiver ID */
	static final int ALARM_ID_ALARMRECEIVER= 1234567;
	static final int ALARM_ID_ALARMRECEIVER_TRACKER=1234569;
}
