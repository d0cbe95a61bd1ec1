// Stand-in for the maker's library com.aispermission (not to be had): the storage permissions.
package com.aispermission;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;

public class PermissionUtils {
	private static final String[] STORAGE = { Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE };

	// true when granted; otherwise they are requested with requestCode and false is returned
	public static boolean checkPermission(int requestCode, Activity activity) {
		for (String permission : STORAGE)
			if (activity.checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
				activity.requestPermissions(STORAGE, requestCode);
				return false;
			}
		return true;
	}
}
