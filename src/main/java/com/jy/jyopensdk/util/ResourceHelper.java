/*
 * Looks up resource IDs by name in the app's own package through one static Context that
 * setContext supplies. Each getter returns 0 until a context is set, which is also what
 * getIdentifier returns for an unknown name.
 */
package com.jy.jyopensdk.util;

import android.content.Context;

public final class ResourceHelper {

	public static Context mContext;

	public ResourceHelper() {
	}

	/**
	 * A null argument is ignored, so any context set earlier stays in place.
	 */
	public static void setContext(Context context) {
		if (context != null)
			mContext = context;
	}

	public static int getDrawableResIDByName(String name) {
		if (mContext == null)
			return 0;
		return mContext.getResources().getIdentifier(name, "drawable", mContext.getPackageName());
	}

	public static int getIdResIDByName(String name) {
		if (mContext == null)
			return 0;
		return mContext.getResources().getIdentifier(name, "id", mContext.getPackageName());
	}

	public static int getLayoutResIDByName(String name) {
		if (mContext == null)
			return 0;
		return mContext.getResources().getIdentifier(name, "layout", mContext.getPackageName());
	}

	public static int getMipmapResIDByName(String name) {
		if (mContext == null)
			return 0;
		return mContext.getResources().getIdentifier(name, "mipmap", mContext.getPackageName());
	}

	public static int getStringResIDByName(String name) {
		if (mContext == null)
			return 0;
		return mContext.getResources().getIdentifier(name, "string", mContext.getPackageName());
	}
}
