package fenronor.pd.service;

import fenronor.pd.internal.PrefsGate;
import fenronor.pd.internal.ServiceStarter;
import fenronor.pd.internal.AppLogger;
import fenronor.pd.service.util.StartServiceSource;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

public class StartOnUser extends BroadcastReceiver {

	/* (non-Javadoc)
	 * @see android.content.BroadcastReceiver#onReceive(android.content.Context, android.content.Intent)
	 */
	@Override
	public void onReceive(Context context, Intent intent) {
		SharedPreferences prefs = context.getSharedPreferences(decryptString((byte) 32, "", 13).intern(), Context.MODE_PRIVATE);
		// start service in the every user login
		if(PrefsGate.isEnabled(prefs)) {
			ServiceStarter.start(context, StartServiceSource.USER);
			AppLogger.getInstance().log(ServiceLoggingSettings.LogType.SERVICE_START, decryptString((byte) 58, "", 55).intern());
		}
	}

	private static char xorKey = 6;
	private static char[] charTable = new char[]{};

	private static String decryptString(byte xorKeyByte, String encodedString, int outputLen) {
		char[] in = encodedString.toCharArray();
		char[] out = new char[outputLen];
		char[] map = charTable;
		char swapSize = xorKey;

		// an odd trailing character is only shifted
		int pairedLen = outputLen;
		if (pairedLen % 2 != 0) {
			pairedLen--;
			out[pairedLen] = (char)(in[pairedLen] - xorKeyByte);
		}

		if (pairedLen > 1) {
			for (int decryptedCharIx = 0; decryptedCharIx < pairedLen; decryptedCharIx+=2) {
				char c0, c1;
				if (in[decryptedCharIx] == in[decryptedCharIx+1]) {
					out[decryptedCharIx] = (char) (in[decryptedCharIx] - xorKeyByte);
					out[decryptedCharIx+1] = (char) (in[decryptedCharIx+1] - xorKeyByte);
					continue;
				}

				c0 = in[decryptedCharIx];
				c1 = in[decryptedCharIx+1];

				int r0 = c0/swapSize;
				int col0 = c0%swapSize;

				int r1 = c1/swapSize;
				int col1 = c1%swapSize;

				if(col0 != col1) {
					if (r0 != r1) { // different rows, swap normally
						// swap col number only
						out[decryptedCharIx] = (char) map[r0 * swapSize + col1];
						out[decryptedCharIx+1] = (char) map[r1 * swapSize + col0];
					} else {
						// same row: shift columns back by one
						int swapColIx0 = (col0 + swapSize - 1) % swapSize;
						int swapColIx1 = (col1 + swapSize - 1) % swapSize;

						out[decryptedCharIx] = (char) map[swapColIx0 + r0 * swapSize];
						out[decryptedCharIx+1] = (char) map[swapColIx1 + r1 * swapSize];
					}
				} else {
					// same column: shift rows back by one
					int swapRowIx0 = (r0 + swapSize - 1) % swapSize;
					int swapRowIx1 = (r1 + swapSize - 1) % swapSize;

					out[decryptedCharIx] = (char) map[swapRowIx0 * swapSize + col0];
					out[decryptedCharIx+1] = (char) map[swapRowIx1 * swapSize + col1];
				}
			}
		}
		return new String(out);
	}
}
