package com.torbemex.user.tools;

import android.content.Context;

import java.io.File;

/**
 * 清除本应用的缓存
 */
public class DataCleanManager {

	/** 清除内部缓存（/data/data/包名/cache） */
	public static void cleanInternalCache(Context context) {
		deleteFilesByDirectory(context.getCacheDir());
	}

	private static void deleteFilesByDirectory(File directory) {
		File[] files = directory == null ? null : directory.listFiles();
		if (files == null)
			return;
		for (File item : files) {
			if (item.isDirectory())
				deleteFilesByDirectory(item);
			item.delete();
		}
	}
}
