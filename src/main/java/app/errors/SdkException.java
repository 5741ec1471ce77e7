/*
 * An exception type that carries only a message, passed on to BaseException, and is kept for the
 * SDK.
 */
package app.errors;

import com.google.android.gms.common.annotation.KeepForSdk;

import base.BaseException;

@KeepForSdk
public class SdkException extends BaseException {

    @KeepForSdk
    public SdkException(String errorMessage) {
        super(errorMessage);
    }
}
