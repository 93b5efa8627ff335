package com.lorlemex.shared;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.FutureTask;

/**
 * A debugging aid: on debuggable builds, serves the registered screens' view hierarchies on the
 * device's loopback port 4939 (reach it with "adb forward tcp:4939 tcp:4939"). A client sends one
 * command a line and gets the answer ending with "DONE.": LIST (the windows, "hash title" a line),
 * GET_FOCUS (the focused window) or DUMP hash (the window's views, one a line, indented by depth:
 * class, id name, position, size and visibility). On other builds nothing listens and the window
 * calls do nothing. Screens register in onCreate, mark focus in onResume and unregister in
 * onDestroy.
 */
public class ViewServer {

    private static final String TAG = "ViewServer";
    private static final int PORT = 4939;

    private static ViewServer INSTANCE;

    private final boolean mEnabled;
    private final Map<View, String> mWindows = new LinkedHashMap<>();
    private View mFocusedWindow;

    private ViewServer(boolean enabled) {
        mEnabled = enabled;
        if (enabled) {
            start();
        }
    }

    public static synchronized ViewServer get(Context context) {
        if (INSTANCE == null) {
            boolean debuggable = (context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
            INSTANCE = new ViewServer(debuggable);
        }
        return INSTANCE;
    }

    public void addWindow(Activity activity) {
        if (!mEnabled) {
            return;
        }
        CharSequence title = activity.getTitle();
        synchronized (mWindows) {
            mWindows.put(activity.getWindow().getDecorView(),
                    title != null ? title.toString() : activity.getClass().getName());
        }
    }

    public void removeWindow(Activity activity) {
        if (!mEnabled) {
            return;
        }
        View decorView = activity.getWindow().getDecorView();
        synchronized (mWindows) {
            mWindows.remove(decorView);
            if (mFocusedWindow == decorView) {
                mFocusedWindow = null;
            }
        }
    }

    public void setFocusedWindow(Activity activity) {
        if (!mEnabled) {
            return;
        }
        synchronized (mWindows) {
            mFocusedWindow = activity.getWindow().getDecorView();
        }
    }

    private void start() {
        Thread thread = new Thread(() -> {
            try (ServerSocket serverSocket = new ServerSocket(PORT, 4, InetAddress.getLoopbackAddress())) {
                while (!serverSocket.isClosed()) {
                    try (Socket client = serverSocket.accept()) {
                        serve(client);
                    } catch (IOException e) {
                        Log.w(TAG, "Connection failed", e);
                    }
                }
            } catch (IOException e) {
                Log.w(TAG, "Cannot listen on port " + PORT, e);
            }
        }, TAG);
        thread.setDaemon(true);
        thread.start();
    }

    private void serve(Socket client) throws IOException {
        BufferedReader in = new BufferedReader(new InputStreamReader(client.getInputStream(), "UTF-8"));
        BufferedWriter out = new BufferedWriter(new OutputStreamWriter(client.getOutputStream(), "UTF-8"));
        String line;
        while ((line = in.readLine()) != null) {
            String command = line.trim();
            if (command.equals("LIST")) {
                synchronized (mWindows) {
                    for (Map.Entry<View, String> window : mWindows.entrySet()) {
                        out.write(hash(window.getKey()) + " " + window.getValue() + "\n");
                    }
                }
            } else if (command.equals("GET_FOCUS")) {
                synchronized (mWindows) {
                    if (mFocusedWindow != null) {
                        out.write(hash(mFocusedWindow) + " " + mWindows.get(mFocusedWindow) + "\n");
                    }
                }
            } else if (command.startsWith("DUMP ")) {
                View window = findWindow(command.substring(5).trim());
                if (window != null) {
                    out.write(dumpOnMainThread(window));
                }
            } else {
                out.write("Unknown command: " + command + "\n");
            }
            out.write("DONE.\n");
            out.flush();
        }
    }

    private View findWindow(String hash) {
        synchronized (mWindows) {
            for (View window : mWindows.keySet()) {
                if (hash(window).equals(hash)) {
                    return window;
                }
            }
        }
        return null;
    }

    /** Views are read on the main thread, where they live; the server thread waits for the text. */
    private String dumpOnMainThread(final View window) {
        FutureTask<String> task = new FutureTask<>(new Callable<String>() {
            @Override
            public String call() {
                StringBuilder text = new StringBuilder();
                dump(window, 0, text);
                return text.toString();
            }
        });
        window.post(task);
        try {
            return task.get();
        } catch (Exception e) {
            return "";
        }
    }

    private static void dump(View view, int depth, StringBuilder text) {
        for (int i = 0; i < depth; i++) {
            text.append(' ');
        }
        text.append(view.getClass().getName()).append('@').append(hash(view));
        if (view.getId() != View.NO_ID) {
            try {
                text.append(" id=").append(view.getResources().getResourceEntryName(view.getId()));
            } catch (RuntimeException e) {
                text.append(" id=").append(view.getId());
            }
        }
        text.append(" x=").append(view.getLeft()).append(" y=").append(view.getTop())
                .append(" w=").append(view.getWidth()).append(" h=").append(view.getHeight())
                .append(" visibility=").append(view.getVisibility()).append('\n');
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                dump(group.getChildAt(i), depth + 1, text);
            }
        }
    }

    private static String hash(View view) {
        return Integer.toHexString(System.identityHashCode(view));
    }
}
