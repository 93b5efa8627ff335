/*
 * Opens a TCP connection in its constructor, resolving a host name to an address first, then reads
 * from it on a background thread and passes each chunk of received text to a listener. The
 * listener hears connectionOpened once both streams exist and connectionClosed when the read loop
 * ends and the socket is closed. sendMessage writes a line through the auto-flushing writer on the
 * caller's thread, and stopClient ends the loop by closing the socket. If the socket cannot be
 * created the exception is only logged, so the writer stays null and sendMessage sends nothing.
 */
package com.weldevex.tcp;

import com.weldevex.dylogger.DYLogger;
import com.weldevex.dyutils.threads.DYRunnable;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.net.InetAddress;
import java.net.Socket;
import java.net.UnknownHostException;

public class DYTcpClient 
{

    private String mIPNumber = null;
    private int mPort = -1;
    private DYTcpListenerITF mListener = null;
    /**
     * Set by the read thread when it starts and cleared by stopClient from another thread;
     * volatile so the read thread sees the change.
     */
    private volatile boolean mRun = false;
    PrintWriter mOutput;
    BufferedReader mInput;
    Socket mSocket;

    public DYTcpClient(String ip, int port, DYTcpListenerITF listener) 
    {
    	mListener = listener;
    	mIPNumber = addressToIP(ip);//check if ip or url
        mPort = port;
        try 
        {
        	InetAddress serverAddr = InetAddress.getByName(mIPNumber);
        	DYLogger.d("TCP: Connecting to " , mIPNumber);
            mSocket = new Socket(serverAddr, mPort);
            mOutput = new PrintWriter(new BufferedWriter(new OutputStreamWriter(mSocket.getOutputStream())),true);// Create new output writer
            mInput = new BufferedReader(new InputStreamReader(mSocket.getInputStream()));           
            mListener.connectionOpened();
            
            // Reading blocks, so it runs on its own thread; the constructor returns as soon as
            // that thread is started.
            new Thread(new DYRunnable("DYTCPClient")
            {
				@Override
				public void onRun() throws Exception {
					startListening();					
				}
            	
            }).start();
            
        } 
        catch (Exception e) 
        {
        	DYLogger.w("socket cant connect",e);
        }
    }
    
	/**
	 * A string that already passes validIP is returned as is; anything else is resolved by DNS,
	 * and an unknown host yields null.
	 */
	private String addressToIP(String ip)
	{
		if(!validIP(ip)) //check if ip or url, if url get its ip number
		{
			try 
			{
				InetAddress add = InetAddress.getByName(ip);
				ip = add.getHostAddress();
			} 
			catch (UnknownHostException e) 
			{
				ip = null;
			}
		}
		return ip;
	}

    
    public static boolean validIP (String ip) 
    {
        if (ip == null || ip.isEmpty()) 
            return false;
        
        String[] parts = ip.split( "\\." );
        if ( parts.length != 4 )
            return false;

        return true;
    }
    	
    //suppose to send async! need to send off thread?
    public void sendMessage(String message) 
    {
        // checkError flushes and reports whether an earlier write failed, so once the stream has
        // failed every later message is dropped without notice.
        if ((mOutput!=null) && (!mOutput.checkError())) {//might need spin lock here - TODO CHECK 
            mOutput.println(message);
            mOutput.flush();
            DYLogger.d("Sent Message: " + message);
        }
    }

    public void stopClient()
    {
    	DYLogger.d("Client stopped!");
    	// Clears the flag and closes the socket so that a blocked read returns.
    	mRun = false;
    	try {
    		if (mSocket != null)
    			mSocket.close();
    	} catch (Exception e) {
    		DYLogger.w("Can't close socket: ", e);
    	}
    }
    
    /**
     * Reads up to 256K chars at a time and hands each chunk to the listener as it arrives, so a
     * chunk may hold part of a message or several messages. read returns -1 when the peer closes
     * the connection, and the outer loop then breaks after one pass. The finally block closes the
     * writer, reader and socket and notifies the listener whether the loop ended normally or by an
     * exception, such as the one a socket closed by stopClient causes.
     */
    public void startListening() 
    {
        mRun = true;
        
        try 
        {
            while (mRun)// waks in a busy loop, if use for battery save -> need to use selectors TODO CHECK
            {
            	char[] mBuffer = new char[256*1024];// 256KB buffer
                int bytesRead;
               
                while((bytesRead = mInput.read(mBuffer))!=-1)
                {
	                String incomingMessage = new String(mBuffer,0,bytesRead);
	                if (mListener != null) 
	                {
                    	mListener.callbackMessageReceiver(incomingMessage);
	                }
                }
                break;

            }

        } 
        catch (Exception e) 
        {
        	DYLogger.d("Error: ",e);
        } 
        finally 
        {
        	mOutput.flush();
        	mOutput.close();
        	
        	try {
				closeSocket();
			} catch (Exception e) {
				DYLogger.w("Can't close socket: ", e);
			}
            DYLogger.d("Socket Closed");
        }

    }
    /**
     * Closes the input, then the socket, then notifies; if either close throws, connectionClosed
     * is not called.
     */
    private void closeSocket() throws Exception
    {
    	mInput.close();
    	mSocket.close();
    	mListener.connectionClosed();
    }



}
