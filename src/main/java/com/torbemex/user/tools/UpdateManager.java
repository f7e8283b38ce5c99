package com.torbemex.user.tools;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.support.v4.content.FileProvider;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 版本更新：提示新版本（Y_Version 返回的 url 和 updateinformation），
 * 确认后从 url 下载安装包，下载完成后交给系统安装
 */
public class UpdateManager {

	private final Activity mActivity;
	private final String mUrl;
	private ProgressDialog mProgress;

	public UpdateManager(Activity activity, String url, String updateInfo) {
		mActivity = activity;
		mUrl = url;
		new AlertDialog.Builder(activity).setTitle("发现新版本").setMessage(updateInfo)
				.setPositiveButton("立即更新", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						download();
					}
				}).setNegativeButton("以后再说", null).show();
	}

	private void download() {
		mProgress = new ProgressDialog(mActivity);
		mProgress.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
		mProgress.setMessage("正在下载新版本");
		mProgress.setCancelable(false);
		mProgress.show();
		final File apk = new File(mActivity.getExternalCacheDir() != null ? mActivity.getExternalCacheDir()
				: mActivity.getCacheDir(), "update.apk");
		new Thread() {
			@Override
			public void run() {
				boolean ok = false;
				try {
					HttpURLConnection conn = (HttpURLConnection) new URL(mUrl).openConnection();
					try {
						int length = conn.getContentLength();
						InputStream in = conn.getInputStream();
						try {
							OutputStream out = new FileOutputStream(apk);
							try {
								byte[] buf = new byte[8192];
								int n, count = 0;
								while ((n = in.read(buf)) != -1) {
									out.write(buf, 0, n);
									count += n;
									if (length > 0)
										mProgress.setProgress((int) (count * 100L / length));
								}
							} finally {
								out.close();
							}
						} finally {
							in.close();
						}
					} finally {
						conn.disconnect();
					}
					ok = true;
				} catch (Exception e) {
					e.printStackTrace();
				}
				final boolean done = ok;
				mActivity.runOnUiThread(new Runnable() {
					@Override
					public void run() {
						mProgress.dismiss();
						if (done)
							install(apk);
						else
							MethodUtils.myToast(mActivity, "下载失败，请检查您的网络环境");
					}
				});
			}
		}.start();
	}

	/** 安装由系统完成 */
	private void install(File apk) {
		Intent intent = new Intent(Intent.ACTION_VIEW);
		Uri uri;
		if (Build.VERSION.SDK_INT >= 24) {
			uri = FileProvider.getUriForFile(mActivity, mActivity.getPackageName() + ".fileprovider", apk);
			intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
		} else {
			uri = Uri.fromFile(apk);
		}
		intent.setDataAndType(uri, "application/vnd.android.package-archive");
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		mActivity.startActivity(intent);
	}
}
