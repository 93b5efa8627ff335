package fenronor.pd.service;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;

public class NoParkingMessage extends Activity  {
	
	/**
	 * Called when the activity is first created.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		
		super.onCreate(savedInstanceState);
		
		final Activity activity = this;
		
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		AlertDialog alert = builder.create();
			
		alert.setTitle(decode(new int[]{},true,"").intern());
		
		alert.setMessage(decode(new int[]{},true,"").intern());
		

		alert.setButton(decode(new int[]{},false,"").intern(), new DialogInterface.OnClickListener() {		
				public final void onClick(DialogInterface dialog, int which) {					
					activity.finish();						
				}				
			});
		
		alert.show();	   	
		
	}
	
	
	
	
	private static int state = 1,seed=0;
	private static char[] encoded = new char[]{};
	
	/**
	 * Rebuilds a string from a slice of the encoded table: the slice is unpacked
	 * with the bit flags taken from s, rotated, optionally reversed and shifted down.
	 */
	private static String decode(final int[] parameters,final boolean shouldSwap,final java.lang.String s) {
		try {
			int step = seed + 57;
			state = step % 128;
			byte[] flags = s.getBytes("ISO-8859-1");
			int offset = parameters[0];
			int length = parameters[1];
			int shift = parameters[2];
			int rotation = parameters[3];
			char[] source = new char[length];
			System.arraycopy(encoded, offset, source, 0, length);

			char[] arrayOfChar;
			if (flags != null) {
				arrayOfChar = new char[length];
				char c = '\000';
				for (int j = 0; j < length; j++) {
					step = seed + 51;
					state = step % 128;
					if (flags[j] == 1) {
						step = seed + 79;
						state = step % 128;
						arrayOfChar[j] = (char) ((source[j] << 1) + 1 - c);
					} else {
						arrayOfChar[j] = (char) ((source[j] << 1) - c);
					}
					c = arrayOfChar[j];
				}
			} else {
				arrayOfChar = source;
			}

			if (rotation > 0) {
				char[] copy = new char[length];
				System.arraycopy(arrayOfChar, 0, copy, 0, length);
				System.arraycopy(copy, 0, arrayOfChar, length - rotation, rotation);
				System.arraycopy(copy, rotation, arrayOfChar, 0, length - rotation);
			}

			char[] result;
			if (shouldSwap) {
				step = state + 91;
				seed = step % 128;
				result = new char[length];
				for (int i = 0; i < length; i++) {
					step = seed + 45;
					state = step % 128;
					result[i] = arrayOfChar[length - i - 1];
				}
			} else {
				result = arrayOfChar;
			}

			if (shift > 0) {
				for (int i = 0; i < length; i++) {
					result[i] -= parameters[2];
				}
			}
			return new String(result);
		} catch (Throwable thrown) {
			throw rethrowUnchecked(thrown);
		}
	}

	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable thrown) throws T {
		throw (T) thrown;
	}
}
