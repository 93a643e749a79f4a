/*
 * Reads the update info over HttpURLConnection and compares its version code with the installed
 * one. When the server's code is newer, a manual check shows a notice dialog and an automatic
 * check starts ForceUpdateActivity. Accepting the notice calls showDownloadDialog, which starts a
 * worker thread that streams the apk into the app's external files directory, posts percentages to
 * the progress bar and, unless cancelled, opens the installer. The fields set by the last info
 * read are shared by the check and the download. cancelUpdate is set from the dialog on the main
 * thread and polled by the download thread.
 */
package com.dranovel.fxstationutility.update;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.dranovel.fxstationutility.R;
import com.dranovel.fxstationutility.ui.activity.ForceUpdateActivity;
import com.dranovel.fxstationutility.utils.InterfacesUtils;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Checks the router for a newer app and downloads it. The update info at getUrl("getUrl") is a
 * JSON object {"verCode":2,"verName":"1.1","apkUrl":"http://host/name.apk"}; verCode is compared
 * with this app's versionCode. Both codes are kept in the "SHOW_POT" preferences as "SERVER" and
 * "VERSION" for the red dot of AboutActivity.
 */
public class UpdateManager {
    private static final String TAG = "UpdateManager";
    /**
     * When false, log prints nothing.
     */
    private static final boolean DEBUG = true;
    private static final String APK_NAME = "update.apk";
    /**
     * Milliseconds, used for both connect and read timeouts of the info request and the apk
     * download.
     */
    private static final int TIMEOUT = 5000;

    private Context mContext;
    /**
     * Dialogs, toasts and the progress bar are touched on the main thread only.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper());

    /**
     * Set only by a successful getUpdateInfo; mApkUrl stays null until then, which downloadApk
     * checks.
     */
    private int mServerCode;
    private String mServerName;
    private String mApkUrl;

    private File mSaveFile;
    /**
     * The last whole percentage posted; the download thread writes it and the posted runnables
     * read it.
     */
    private int progress;
    /**
     * volatile because the main thread sets it while the download thread reads it before each
     * chunk.
     */
    private volatile boolean cancelUpdate = false;
    private ProgressBar mProgress;
    private Dialog mDownloadDialog;

    public UpdateManager(Context context) {
        this.mContext = context;
    }

    /**
     * Asked for by the user (runs on a background thread): a newer version opens the update
     * dialog, otherwise a toast says there is none.
     */
    public void manualCheckUpdate() {
        // isUpdate does network I/O, so this must run off the main thread; the dialog and the
        // toast are posted to it instead.
        if (isUpdate()) {
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    showNoticeDialog();
                }
            });
        } else {
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(mContext, R.string.soft_update_no, Toast.LENGTH_LONG).show();
                }
            });
        }
    }

    /**
     * Periodic check from AutoUpdateService: a newer version opens ForceUpdateActivity, otherwise
     * "no_update" is broadcast, which stops the service.
     */
    public void autoCheckUpdate() {
        if (isUpdate()) {
            Intent intent = new Intent(mContext, ForceUpdateActivity.class);
            // NEW_TASK is needed because mContext here is a service context, not an activity.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            mContext.startActivity(intent);
        } else {
            mContext.sendBroadcast(new Intent("no_update"));
        }
    }

    /**
     * Reads the update info, stores both version codes and tells whether the server's is higher.
     * False when the info cannot be read.
     */
    private boolean isUpdate() {
        // 0 when the package lookup fails, so then any server code above 0 counts as newer.
        int versionCode = getVersionCode();
        if (!getUpdateInfo()) {
            return false;
        }
        // Written only after a successful read; a failed read leaves the stored codes as they
        // were.
        SharedPreferences sharePref = mContext.getSharedPreferences("SHOW_POT", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharePref.edit();
        editor.putInt("SERVER", mServerCode);
        editor.putInt("VERSION", versionCode);
        editor.commit();
        log("server verCode " + mServerCode + " verName " + mServerName + ", app versionCode " + versionCode);
        // Strictly greater: server 2 with app 1 gives true, while 2 with 2 gives false.
        return mServerCode > versionCode;
    }

    private int getVersionCode() {
        int versionCode = 0;
        try {
            versionCode = mContext.getPackageManager().getPackageInfo(mContext.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            log(e.toString());
        }
        return versionCode;
    }

    /**
     * Fetches and parses the update info; true when verCode and apkUrl were read.
     */
    private boolean getUpdateInfo() {
        HttpURLConnection conn = null;
        try {
            URL url = new URL(InterfacesUtils.getUrl("getUrl"));
            conn = (HttpURLConnection) url.openConnection();
            conn.setConnectTimeout(TIMEOUT);
            conn.setReadTimeout(TIMEOUT);
            // Any status other than 200 is treated as no info, and the check reports no update.
            if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
                log("update info response " + conn.getResponseCode());
                return false;
            }
            BufferedReader reader = new BufferedReader(new InputStreamReader(conn.getInputStream(), "UTF-8"));
            StringBuilder result = new StringBuilder();
            String line;
            // Lines are joined without separators; line breaks between JSON tokens are only
            // whitespace, so parsing is unaffected.
            while ((line = reader.readLine()) != null) {
                result.append(line);
            }
            reader.close();

            JSONObject json = new JSONObject(result.toString());
            // getInt and getString throw JSONException when verCode or apkUrl is missing, which
            // ends in false; a missing verName becomes an empty string.
            mServerCode = json.getInt("verCode");
            mServerName = json.optString("verName");
            mApkUrl = json.getString("apkUrl");
            return true;
        } catch (IOException e) {
            log("getUpdateInfo " + e.toString());
        } catch (JSONException e) {
            log("getUpdateInfo " + e.toString());
        } finally {
            // The finally block disconnects on the early return, on success and after either
            // exception.
            if (conn != null) {
                conn.disconnect();
            }
        }
        return false;
    }

    private void showNoticeDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
        builder.setTitle(R.string.soft_update_title);
        builder.setMessage(R.string.soft_update_info);
        builder.setPositiveButton(R.string.soft_update_updatebtn, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                // Update opens the download dialog and starts the download; Later only closes the
                // notice.
                showDownloadDialog();
            }
        });
        builder.setNegativeButton(R.string.soft_update_later, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.create().show();
    }

    /**
     * Shows the download progress and downloads the apk; cancel stops the download. Called on the
     * main thread.
     */
    public void showDownloadDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
        builder.setTitle(R.string.soft_updating);
        View v = LayoutInflater.from(mContext).inflate(R.layout.softupdate_progress, null);
        mProgress = (ProgressBar) v.findViewById(R.id.update_progress);
        builder.setView(v);
        builder.setNegativeButton(R.string.soft_update_cancel, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                // The loop checks this before its next read and stops; the partial file stays on
                // disk and is not installed.
                cancelUpdate = true;
            }
        });
        // mDownloadDialog and mProgress are set before downloadApk starts, because the thread's
        // posted runnables use both.
        mDownloadDialog = builder.create();
        mDownloadDialog.show();
        downloadApk();
    }

    private void downloadApk() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                boolean done = false;
                HttpURLConnection conn = null;
                try {
                    // A new manager (ForceUpdateActivity) has not read the update info yet.
                    if (mApkUrl != null || getUpdateInfo()) {
                        conn = (HttpURLConnection) new URL(mApkUrl).openConnection();
                        conn.setConnectTimeout(TIMEOUT);
                        conn.setReadTimeout(TIMEOUT);
                        // -1 when the server sends no length; the length > 0 test then leaves the
                        // bar unmoved.
                        int length = conn.getContentLength();
                        InputStream is = conn.getInputStream();

                        // Overwrites any update.apk left in the app's external files directory by
                        // an earlier download.
                        mSaveFile = new File(mContext.getExternalFilesDir(null), APK_NAME);
                        FileOutputStream fos = new FileOutputStream(mSaveFile);
                        int count = 0;
                        byte[] buf = new byte[1024];
                        int numread;
                        while (!cancelUpdate && (numread = is.read(buf)) != -1) {
                            fos.write(buf, 0, numread);
                            count += numread;
                            // Posts only when the whole percentage changes. A 200,000-byte file
                            // read in 1024-byte chunks is about 196 reads but at most 100 posts.
                            // count * 100L avoids int overflow once count passes about 21 million
                            // bytes.
                            if (length > 0 && (int) (count * 100L / length) != progress) {
                                progress = (int) (count * 100L / length);
                                mHandler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        // Reads the field when the runnable runs, so it may show a
                                        // later value than the one that caused the post.
                                        mProgress.setProgress(progress);
                                    }
                                });
                            }
                        }
                        fos.close();
                        is.close();
                        // A cancel during the last chunk still counts as not done, so nothing is
                        // installed.
                        done = !cancelUpdate;
                    }
                } catch (IOException e) {
                    log("downloadApk " + e.toString());
                } finally {
                    if (conn != null) {
                        conn.disconnect();
                    }
                }

                // done stays false after an IOException, a cancel, or when no apk URL could be
                // read; the dialog closes in every case and only a complete download is installed.
                final boolean install = done;
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        mDownloadDialog.dismiss();
                        if (install) {
                            installApk();
                        }
                    }
                });
            }
        }).start();
    }

    /**
     * Hands the saved file to the system package installer as an apk, in a new task.
     */
    private void installApk() {
        log("install " + mSaveFile);
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(Uri.fromFile(mSaveFile), "application/vnd.android.package-archive");
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        mContext.startActivity(intent);
    }

    /**
     * Every message is prefixed with the class name and sent at debug level.
     */
    private void log(String s) {
        if (DEBUG) {
            Log.d(TAG, "UpdateManager.java - " + s);
        }
    }
}
