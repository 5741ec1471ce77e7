/* Stand-in for Google's consent SDK (a consent service, not rebuilt): the status is unknown until a test sets it. */
package com.google.ads.consent;

public enum ConsentStatus {
    UNKNOWN, NON_PERSONALIZED, PERSONALIZED
}
