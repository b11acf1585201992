/*
 * Lifecycle callbacks for one ad, including a failure code and message.
 */
package com.jy.jyopensdk.util;

import java.io.Serializable;

public interface JYListener extends Serializable {
    public void onLoaded();
    public void onShow();
    public void onClick();
    public void onClose();
    public void onNo(int code,String msg);
}
