// Stand-in for the maker's library com.asipreference (not to be had): settings kept in SharedPreferences.
package com.asipreference;

import android.content.Context;
import android.content.SharedPreferences;

public class AISPreference {
	private final SharedPreferences prefs;

	private AISPreference(Context context) {
		prefs = context.getSharedPreferences("aispreference", Context.MODE_PRIVATE);
	}

	public static AISPreference getInstance(Context context) {
		return new AISPreference(context);
	}

	// the stored value, or null when none is stored
	public <T> T get(String key, Class<T> type) {
		return type.cast(prefs.getAll().get(key));
	}

	public void put(String key, Object value) {
		SharedPreferences.Editor editor = prefs.edit();
		if (value instanceof Boolean)
			editor.putBoolean(key, (Boolean) value);
		else
			editor.putString(key, String.valueOf(value));
		editor.apply();
	}
}
