package fenronor.pd.service;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Bundle;

public class TermsAndConditions extends Activity {
	private final String message;
	private static char[] data;
	private static long key;

	// Separate string table used by the accept button's listener
	private static char[] buttonData = {};
	private static long buttonKey = 8998453782435684711L;

	static {
		initKeys();
	}
	
	public TermsAndConditions() {
		
		message = decode(2489, 0, '\0').intern();
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		final TermsAndConditions activity = this;
	    
	    AlertDialog alertDialog = new AlertDialog.Builder(this).create();
	    
	    alertDialog.setTitle(decode(17, 2489, '\0').intern());
	    alertDialog.setMessage(message);

	    alertDialog.setButton(decode(6, 2506, '\ue27f').intern(), new DialogInterface.OnClickListener() {
	    	
	        @Override
	        public void onClick(DialogInterface dialog, int which) {
	        	
	        	SharedPreferences.Editor editor = activity.getSharedPreferences(decodeButtonString(6, 0).intern(), MODE_PRIVATE).edit();

		    	editor.putBoolean(decodeButtonString(10, 6).intern(), false);
				editor.commit();
	        	MobilityService.k = false;
	        	activity.finish();
	    }});

    alertDialog.setButton2(decode(7, 2512, '\u634c').intern(), new DialogInterface.OnClickListener() {

        @Override
        public void onClick(DialogInterface dialog, int which) {
        	
        	activity.finish();
        }
        	
    });
    
    alertDialog.show();

	}
	
	private static void initKeys() {
		TermsAndConditions.data = new char[0];
		TermsAndConditions.key = -4722578747931387106L;
	}
	
	private static String decode(final int length, final int id, final char saltChar) {
		
		char[] value = new char[length];
		for(int i = 0; i < length; i++) {
			value[i] = (char)(data[id + i] ^ i * key ^ saltChar);
		}
		
		return new String(value);
	}
	
	private static String decodeButtonString(final int length, final int id) {
		
		char[] value = new char[length];
		for(int i = 0; i < length; i++) {
			value[i] = (char)(buttonData[id + i] ^ i * buttonKey);
		}
		
		return new String(value);
	}
}
