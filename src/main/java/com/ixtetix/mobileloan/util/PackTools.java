package com.ixtetix.mobileloan.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.widget.Toast;

import com.ixtetix.mobileloan.BuildConfig;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Small app-wide helpers: alerts, network state, the channel, saved objects and formatting.
 */
public class PackTools {

    public static void ShowAlert(Context context, String message) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }

    public static boolean isNetworkAcailable(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    public static String getChannelName(Context context) {
        return BuildConfig.FLAVOR;
    }

    /** The object saved under this key in the app's private files, or null when there is none. */
    public static Object readObject(Context context, String key) {
        try (ObjectInputStream in = new ObjectInputStream(context.openFileInput(key))) {
            return in.readObject();
        } catch (FileNotFoundException e) {
            return null;
        } catch (IOException | ClassNotFoundException e) {
            e.printStackTrace();
            return null;
        }
    }

    public static void saveObject(Context context, String key, Object object) {
        try (ObjectOutputStream out = new ObjectOutputStream(context.openFileOutput(key, Context.MODE_PRIVATE))) {
            out.writeObject(object);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public static int dip2px(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    /** Unix seconds as yyyy-MM-dd. */
    public static String formatData(String seconds) {
        return new SimpleDateFormat("yyyy-MM-dd").format(new Date(Long.parseLong(seconds) * 1000));
    }
}
