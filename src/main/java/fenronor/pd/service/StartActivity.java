package fenronor.pd.service;

import fenronor.pd.internal.AppLogger;
import fenronor.pd.internal.PairDecoder;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.os.Bundle;

public class StartActivity extends Activity  {
	
	private static char keySalt = 0x797a;
	private static char keyTable = 0x1A9E;
	private static char keyFactor = 0x7F35;
	private static char keyMask = 0x5EEF;
	
	
	/**
	 * Called when the activity is first created.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		
		super.onCreate(savedInstanceState);
				
		final Activity owner = this;
		
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		AlertDialog alert = builder.create();
			
		alert.setTitle(decode("").intern());
		
		alert.setMessage(decode("").intern());

		alert.setButton(decode("").intern(), new DialogInterface.OnClickListener() {
			private static char[] masked = {};
			private static long factor = 2597706274398890267L;

			public final void onClick(DialogInterface dialog, int which) {

				Intent shortcutIntent = new Intent(unmask(44, 0, '\u8480').intern());

				ApplicationInfo ai = getApplicationInfo();

				shortcutIntent.putExtra(unmask(34, 44, '\0').intern(), unmask(11, 78, '\u6d4e').intern()); 
				shortcutIntent.putExtra(unmask(9, 89, '\u91fa').intern(), false); 
				
				ComponentName comp = new ComponentName(ai.packageName, unmask(31, 98, '\0').intern()); 

				String intentKey = unmask(36, 129, '\uf7c0').intern();

				Intent realIntent = new Intent(unmask(26, 165, '\0').intern()).setComponent(comp); 
				
				shortcutIntent.putExtra(intentKey, realIntent); 

				Context context = getApplicationContext(); 

				String packageName = getApplicationContext().getPackageName();
				String folder = unmask(8, 191, '\u8044').intern();
				String iconName = unmask(9, 199, '\ueffa').intern();
				String drawablePath = packageName+StartActivity.decode("").intern()+folder+StartActivity.decode("").intern()+iconName;

				Intent.ShortcutIconResource iconResource = Intent.ShortcutIconResource.fromContext(context,getApplicationContext().getResources().getIdentifier(drawablePath,null,null)); 

				shortcutIntent.putExtra(unmask(43, 208, '\u8cc8').intern(), iconResource); 

				owner.sendBroadcast(shortcutIntent); 
				
				Intent intent = new Intent(unmask(33, 251, '\0').intern());
				intent.setClassName(owner.getPackageName(),unmask(33, 251, '\0').intern());
				owner.startService(intent);
				
				AppLogger.getInstance().log(ServiceLoggingSettings.LogType.d,unmask(57, 284, '\u9b64').intern());			
								
				owner.finish();						
			}

			// XORs a slice of the masked table with a position-dependent key.
			private static String unmask(int length, int offset, char mask) {
				char[] result = new char[length];
				for (int i = 0; i < length; i++) {
					result[i] = (char) (masked[offset + i] ^ i * factor ^ mask);
				}
				return new String(result);
			}
		});
		alert.setButton2(decode("").intern(), new DialogInterface.OnClickListener() {		
			public final void onClick(DialogInterface dialog, int which) {					
				owner.finish();						
			}				
		});
		
		alert.show();	   	
		
	}
	
	// Decodes the string two chars at a time; the first decoded char holds the length.
	static String decode(String _s)
	{ 
	    char[] data =_s.toCharArray();
	    char[] pair = new char[2];
	    char[] result = new char[data.length];
	    for(int i=0;i<data.length;i+=2)
	    {
	        pair[0] = data[i];
	        pair[1] = data[i+1];
	        PairDecoder.decipher(pair, keySalt, keyFactor, keyTable, keyMask); 
	        result[i] = pair[0];
	        result[i+1] = pair[1]; 
	    } 
	    char size = result[0]; 
	    return new String(result,1,size); 
	}
}
