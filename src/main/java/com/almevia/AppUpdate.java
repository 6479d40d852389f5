/*
 * Runs an in-app update from a server-supplied URL and type. callUpdate clears any earlier
 * download and then takes one of two paths: a package download or a one-button alert that opens
 * the URL and closes the activity. On the download path, a background thread builds a prompt
 * reporting the package size and network type. Accepting it runs downloadFile, which streams the
 * package into app storage under a progress dialog and then hands it to the system installer via
 * update. Dialogs are posted to the UI thread, network work runs on new threads, and all steps
 * read the fields set by callUpdate.
 */
package com.almevia;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.StrictMode;

import com.jdgames.p21.googleplay.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

public class AppUpdate
{
	private Activity       mActivity;
	private String         mDesc;
	private String         mType;
	private String         mUrl;
	/**
	 * Any value above zero makes Cancel in the size prompt finish the activity and end the
	 * process.
	 */
	private int            mForceUpdate;
	/**
	 * May be null; it is only told "cancel", when the user declines the download.
	 */
	private MyCallback     mCallback;
	private ProgressDialog mProgressBar;

	private static final String sDownloadTitle   = "download new version";
	private static final String sDownloadContent = "waiting...";
	/**
	 * Static, so every constructor call overwrites them from resources and all instances show the
	 * latest activity's texts.
	 */
	private static       String sTitle           = "";
	private static       String sYesText         = "";
	private static       String sUrlContent      = "";
	private static final String sNoText          = "Cancel";
	/**
	 * Filled with getAppSize and getWifiState results, e.g. "apk size:5.00MB，now in wifi state，go
	 * update？".
	 */
	private static final String sContent         = "apk size:%s，now in %s state，go update？";

	private static final String sFileName = "/game.apk";

	public AppUpdate(Activity activity)
	{
		mActivity = activity;
		sTitle = mActivity.getResources().getString(R.string.tips1);
		sUrlContent = mActivity.getResources().getString(R.string.tips2);
		sYesText = mActivity.getResources().getString(R.string.tips3);

		mProgressBar = null;

		// On API levels above GINGERBREAD, permits all operations on the constructing thread so
		// StrictMode does not flag disk or network work there.
		if(Build.VERSION.SDK_INT>Build.VERSION_CODES.GINGERBREAD){
			StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
			StrictMode.setThreadPolicy(policy);
			}
	}

	public void callUpdate(String aUrl, String aType, String aDesc, int aForceUpdate, MyCallback aCallback)
	{
		// Removes any package left by an earlier run; a failed download leaves its partial file
		// until this call.
		delDownloadFile();

		mUrl = aUrl;
		mDesc = aDesc;
		mForceUpdate = aForceUpdate;
		mCallback = aCallback;
		mType = aType;

		// aType must be non-null; only "app" and "apk" download, and any other value opens the URL
		// instead.
		if(mType.equals("app") || mType.equals("apk"))
		{
			new Thread()
			{
				public void run()
				{
					downLoadApp();
				}
			}.start();
		}
		else
		{
			showAlert(sTitle, sUrlContent, sYesText, new MyCallback()
			{
				@Override
				public void onCallback(String param)
				{
					openUrl(mUrl);
					mActivity.finish();
				}
			});
		}
	}

	private void openUrl(String url)
	{
		Intent intent = new Intent(Intent.ACTION_VIEW);
		Uri uri = Uri.parse(url);
		intent.setData(uri);
		mActivity.startActivity(intent);
	}

	private void downLoadApp()
	{
		// size is null for packages of 1 GB and up, which String.format prints as "null".
		String     size       = getAppSize(mUrl);
		String     netType    = getWifiState(mActivity);
		String content    = String.format(sContent, size, netType);
		// The first callback serves the Cancel button, the second the accept button;
		// showAlertYesNo handles the forced exit itself.
		showAlertYesNo(sTitle, content, sNoText, sYesText, new MyCallback()
		{
			@Override
			public void onCallback(String param)
			{
				if(mCallback != null)
					mCallback.onCallback("cancel");
			}
		}, new MyCallback()
		{
			@Override
			public void onCallback(String param)
			{
				downloadFile();
			}
		});
	}

	/**
	 * No active network gives "no"; any active type other than Wi-Fi, cellular or not, is reported
	 * as "2G/3G".
	 */
	private String getWifiState(Activity ctx)
	{
		ConnectivityManager cm       = (ConnectivityManager)ctx.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo         netInfo  = cm.getActiveNetworkInfo();
		String              netState = "no";
		if(netInfo == null)
		{
			return netState;
		}
		int nType = netInfo.getType();
		if(nType == ConnectivityManager.TYPE_WIFI)
		{
			netState = "wifi";
		}
		else
		{
			netState = "2G/3G";
		}
		return netState;
	}

	public void delDownloadFile()
	{
		String filePath = getFilePath();
		File file = new File(filePath);
		if(file.exists())
			file.delete();
	}

	// Sizes of 1 GB and above leave the result null.
	private String getAppSize(String urlStr)
	{
		String size = null;
		try
		{
			URL            url            = new URL(urlStr);
			HttpURLConnection httpConnection = (HttpURLConnection)url.openConnection();
			int            lengthFile     = httpConnection.getContentLength();
			httpConnection.disconnect();
			// getContentLength gives -1 when the length is unknown, which yields "-1B". Example:
			// 5,242,880 bytes skip the first two branches and give 5242880 / 1048576 = 5.00MB.
			if(lengthFile < 1024)
			{
				size = String.valueOf(lengthFile) + "B";
			}
			else if(lengthFile < 1024 * 1024)
			{
				double fKb = ((double)lengthFile) / 1024;
				size = String.format("%.2fKB", fKb);
			}
			else if(lengthFile < 1024 * 1024 * 1024)
			{
				double fMb = (double)lengthFile / (1024 * 1024);
				size = String.format("%.2fMB", fMb);
			}
			return size;
		}
		catch(MalformedURLException e)
		{
			// Also shows an error alert, yet still returns "unknown" so the size prompt is shown.
			showAlert("Error", e.getMessage(), "OK", null);
			return "unknown";
		}
		catch(IOException e)
		{
			e.printStackTrace();
			return "unknown";
		}
	}

	private void showAlertYesNo(final String title, final String msg, final String noText, final String yesText, final MyCallback noCallback, final MyCallback yesCallback)
	{
		mActivity.runOnUiThread(new Runnable()
		{
			@Override
			public void run()
			{
				// The button roles are swapped relative to their labels: the positive button
				// carries noText and the negative one yesText.
				new AlertDialog.Builder(mActivity)
						.setTitle(title)
						.setMessage(msg)
						.setPositiveButton(noText, new DialogInterface.OnClickListener()
				{
					public void onClick(DialogInterface dialog, int whichButton)
					{
						// noCallback runs first so the "cancel" notice is sent; System.exit then
						// ends the whole process, not only the activity.
						noCallback.onCallback(null);
						if(mForceUpdate > 0)
						{
							mActivity.finish();
							System.exit(0);
						}
					}
				})
						.setNegativeButton(yesText, new DialogInterface.OnClickListener()
				{
					public void onClick(DialogInterface dialog, int whichButton)
					{
						yesCallback.onCallback(null);
					}
				})
					.create()
					.show();
			}
		});
	}

	private void showAlert(final String title, final String msg, final String noText, final MyCallback callback)
	{
		mActivity.runOnUiThread(new Runnable()
		{
			@Override
			public void run()
			{
				new AlertDialog.Builder(mActivity)
						.setTitle(title)
						.setMessage(msg)
						.setPositiveButton(noText, new DialogInterface.OnClickListener()
				{
					public void onClick(DialogInterface dialog, int whichButton)
					{
						// Here callback is optional, unlike showAlertYesNo, which calls both
						// callbacks unchecked.
						if(callback != null)
							callback.onCallback(null);
					}
				})
					.create()
					.show();
			}
		});
	}

	private void showProgressBar()
	{
		// Creates and shows the dialog only on the first call; later calls leave the existing one
		// as is.
		if(mProgressBar == null)
		{
			mProgressBar = new ProgressDialog(mActivity);
			mProgressBar.setTitle(sDownloadTitle);
			mProgressBar.setMessage(sDownloadContent);
			mProgressBar.setIndeterminate(false);
			mProgressBar.setCancelable(false);
			mProgressBar.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
			mProgressBar.show();
		}
	}

	private void hideProgressBar()
	{
		// showProgressBar must have run first, or mProgressBar is null.
		mProgressBar.cancel();
	}

	private String getFilePath()
	{
		return mActivity.getFilesDir().getAbsolutePath() + sFileName;
	}

	private void update()
	{
		mActivity.runOnUiThread(new Runnable()
		{
			@Override
			public void run()
			{
				try
				{
					String filePath = getFilePath();
					// The file is in app-private storage; mode 644 makes it readable by the
					// installer, which runs as another app.
					String cmd      = "chmod 644 " + filePath;
					Runtime.getRuntime().exec(cmd);
					Intent intent = new Intent(Intent.ACTION_VIEW);
					// A file URI with the package MIME type asks the system to install the
					// downloaded file.
					intent.setDataAndType(Uri.fromFile(new File(getFilePath())), "application/vnd.android.package-archive");
					mActivity.startActivity(intent);
					mProgressBar.cancel();
					mActivity.finish();
				}
				catch(Exception e)
				{
					e.printStackTrace();
				}
			}
		});
	}

	private void downloadFile()
	{
		showProgressBar();
		new Thread()
		{
			public void run()
			{
				try
				{
					HttpURLConnection httpConnection = (HttpURLConnection)new URL(mUrl).openConnection();
					// The maximum is the server-reported byte length and progress is the running
					// byte total, so 8192 of 16384 bytes shows half.
					mProgressBar.setMax(httpConnection.getContentLength());
					InputStream      input  = httpConnection.getInputStream();
					FileOutputStream output = new FileOutputStream(getFilePath());
					byte[]           buffer = new byte[4096];
					int              total  = 0;
					int              len;
					// read returns -1 only at end of stream; each chunk of up to 4096 bytes is
					// written before progress advances.
					while((len = input.read(buffer)) != -1)
					{
						output.write(buffer, 0, len);
						total += len;
						mProgressBar.setProgress(total);
					}
					output.close();
					input.close();
					update();
				}
				catch(IOException e)
				{
					e.printStackTrace();
					// A failed connection, read or write dismisses the progress dialog and shows
					// the exception message.
					hideProgressBar();
					showAlert("Error", e.getMessage(), "OK", null);
				}
			}
		}.start();
	}
}
