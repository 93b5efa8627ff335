/*
 * Downloads an image off the UI thread and hands it to a listener back on the UI thread.
 * doInBackground takes a DownloadBitmapData, fetches its Url through a URLConnection wrapped by
 * Firebase Performance, decodes the body with BitmapFactory and stores the bitmap on that same
 * object. onPostExecute then gives the bitmap to the object's Listener. Any failure is logged and
 * leaves the bitmap null, so the listener gets null rather than an exception.
 */
package com.solledex.ads.helpers;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;

import com.google.firebase.perf.network.FirebasePerfUrlConnection;
import com.solledex.ads.logger.Logger;
import com.solledex.network.HostOverride;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;

public class DownloadBitmapTask extends AsyncTask<DownloadBitmapData,Void,DownloadBitmapData>
{
    @Override
    protected DownloadBitmapData doInBackground(DownloadBitmapData... params)
    {
        // Only the first argument is used; the same object carries the input and later the result
        // to onPostExecute.
        DownloadBitmapData res = params[0];
        res.ResultBitmap = downloadBitmap(res.Url);
        return res;
    }

    @Override
    protected void onPostExecute(DownloadBitmapData res)
    {
        // With no listener the result is dropped; a set listener also receives null when the
        // download or decode failed.
        if(res.Listener != null)
        {
            res.Listener.onBitmapLoaded(res.ResultBitmap);
        }
    }

    private Bitmap downloadBitmap(String urlString)
    {
        Bitmap res = null;
        try
        {
            Logger.l("download image " + urlString);
            // Sent to the content server setting when it is set (HostOverride).
            URL url = new URL(HostOverride.rewrite(urlString));
            URLConnection ucon = (URLConnection) FirebasePerfUrlConnection.instrument(url.openConnection());
            // The 2000 ms limit covers only opening the connection, not reading the body.
            ucon.setConnectTimeout(2000);
            ucon.setDoInput(true);
            ucon.connect();
            InputStream is = ucon.getInputStream();
            try
            {
                res = createBitmap(is);
            }
            catch (Exception e)
            {
                Logger.l(e);
            }
            is.close();
        }
        catch (Exception e)
        {
            Logger.l(e);
        }
        return res;
    }

    private static Bitmap createBitmap(InputStream buff)
    {
        Bitmap bmp = null;
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = false;
        options.inDither = false;
        options.inScaled = false;
        // Decode at full pixel size with no density scaling, in 32-bit ARGB.
        options.inPreferredConfig = Bitmap.Config.ARGB_8888;
        try
        {
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            byte[] imgbuff = new byte[1024];
            int rd = buff.read(imgbuff);
            // read returns -1 at end of stream, which ends the loop; the whole image is collected
            // in memory before decoding.
            while(rd>0)
            {
                baos.write(imgbuff,0,rd);
                rd = buff.read(imgbuff);
            }
            byte[] real_img_buff = baos.toByteArray();

            // decodeByteArray returns null when the bytes are not a decodable image; baos.size()
            // equals the array's length here.
            bmp = BitmapFactory.decodeByteArray(real_img_buff,0,baos.size(),options);
            baos.close();

        }
        catch (Exception e)
        {
            Logger.l(e);
        }
        return bmp;
    }
}
