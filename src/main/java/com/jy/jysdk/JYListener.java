/*
 * Callbacks for one ad request; the classes here report failures through onError as an S7 code
 * with a message.
 */
package com.jy.jysdk;

import java.io.Serializable;

public interface JYListener extends Serializable {
    void onClick();

    void onClose();

    void onError(String code, String message);

    void onLoaded();

    void onShow();
}
