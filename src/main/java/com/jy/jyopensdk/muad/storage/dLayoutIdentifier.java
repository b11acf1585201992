package com.jy.jyopensdk.muad.storage;

import android.content.Context;

public class dLayoutIdentifier {
    public static Context aContext;

    /**
     * A null context is ignored and the previous one kept.
     */
    public static void aInit(Context context){
        if(context!=null){
            aContext=context;
        }

    }

    /**
     * Returns 0 when aInit has not been given a context or the name is not found.
     */
    public static int aGetIdIdentifier(String name) {
        if (aContext == null) {
            return 0;
        }else{
            return aContext.getResources().getIdentifier(name, "id", aContext.getPackageName());
        }
    }

    public static int bGetLayoutIdentifier(String name){
        if(aContext==null){
            return 0;
        }else{
            return aContext.getResources().getIdentifier(name,"layout",aContext.getPackageName());
        }
    }
}
