/* Stand-in for MoPub (an ad service, not rebuilt) (not served): only the members the SDK's MoPub adapters call or override. */
package com.mopub.nativeads;

/** Why a native load failed, as a native adapter tells MoPub. */
public enum NativeErrorCode {
    NETWORK_NO_FILL, NATIVE_ADAPTER_CONFIGURATION_ERROR, UNSPECIFIED
}
