/*
 * Resolves resource ids by name in the app's own package through a context kept by init. Every
 * lookup returns 0 until init has been given a non-null context.
 */
package com.jy.jyopensdk.muad.storage;

import android.content.Context;

public class LayoutIdentifier {
    public static Context mContext;

    /**
     * A null argument is ignored, so a later null call cannot erase a context that is already
     * stored.
     */
    public static void init(Context context){
        if(context!=null){
            mContext=context;
        }

    }

    /**
     * Returns 0 when init has not been given a context or the name is not found.
     */
    public static int getIdIdentifier(String name) {
        if (mContext == null) {
            return 0;
        }else{
            return mContext.getResources().getIdentifier(name, "id", mContext.getPackageName());
        }
    }

    public static int getLayoutIdentifier(String name){
        if(mContext==null){
            return 0;
        }else{
            // This is the same lookup as getIdIdentifier, but for the "layout" type; a name that
            // is not found yields 0.
            return mContext.getResources().getIdentifier(name,"layout",mContext.getPackageName());
        }
    }
}
