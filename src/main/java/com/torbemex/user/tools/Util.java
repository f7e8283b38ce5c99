package com.torbemex.user.tools;

import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.DocumentsContract;
import android.provider.MediaStore;
import android.util.Base64;

import java.io.ByteArrayOutputStream;
import java.security.MessageDigest;

/**
 * 密码加密、进度框、屏幕宽度、选择照片后的图片处理
 */
public class Util {

	/** 缩小后图片最长边的大致像素 */
	private static final int IMAGE_SIZE = 800;

	/** 密码等字段上传前的MD5：32位小写十六进制 */
	public static String md5(String str) {
		try {
			byte[] bytes = MessageDigest.getInstance("MD5").digest(str.getBytes("UTF-8"));
			StringBuilder sb = new StringBuilder();
			for (byte b : bytes)
				sb.append(String.format("%02x", b & 0xff));
			return sb.toString();
		} catch (Exception e) {
			return "";
		}
	}

	/** 关闭 MethodUtils.LoadingDialog 打开的进度框 */
	public static void dissProgressDialog() {
		MethodUtils.DismissDialog();
	}

	public static int getWindowWidth(Context context) {
		return MethodUtils.getWindowWidth(context);
	}

	public static int setIPx(Context context, int dp) {
		return MethodUtils.setIPx(context, dp);
	}

	/** 图片压缩为JPEG后的Base64（上传用） */
	public static String bitmapToBase64(Bitmap bitmap) {
		if (bitmap == null)
			return "";
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		bitmap.compress(Bitmap.CompressFormat.JPEG, 80, out);
		return Base64.encodeToString(out.toByteArray(), Base64.NO_WRAP);
	}

	/** 按比例缩小读取图片，最长边缩到 IMAGE_SIZE 左右 */
	public static Bitmap lessenUriImage(String path) {
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(path, options);
		int be = Math.max(options.outWidth, options.outHeight) / IMAGE_SIZE;
		options.inSampleSize = be <= 0 ? 1 : be;
		options.inJustDecodeBounds = false;
		return BitmapFactory.decodeFile(path, options);
	}

	/** 相册返回的Uri（4.4以上可能是文档Uri）对应的图片文件路径 */
	public static String getImageAbsolutePath(Context context, Uri uri) {
		if (uri == null)
			return null;
		if (Build.VERSION.SDK_INT >= 19 && DocumentsContract.isDocumentUri(context, uri)) {
			String[] split = DocumentsContract.getDocumentId(uri).split(":");
			String authority = uri.getAuthority();
			if ("com.android.externalstorage.documents".equals(authority)) {
				return Environment.getExternalStorageDirectory() + "/" + split[split.length - 1];
			} else if ("com.android.providers.media.documents".equals(authority)) {
				return getDataColumn(context, MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
						MediaStore.Images.Media._ID + "=?", new String[] { split[split.length - 1] });
			}
		} else if ("content".equalsIgnoreCase(uri.getScheme())) {
			return getDataColumn(context, uri, null, null);
		} else if ("file".equalsIgnoreCase(uri.getScheme())) {
			return uri.getPath();
		}
		return null;
	}

	private static String getDataColumn(Context context, Uri uri, String selection, String[] args) {
		String[] projection = { MediaStore.Images.Media.DATA };
		Cursor cursor = null;
		try {
			cursor = context.getContentResolver().query(uri, projection, selection, args, null);
			if (cursor != null && cursor.moveToFirst())
				return cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA));
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (cursor != null)
				cursor.close();
		}
		return null;
	}
}
