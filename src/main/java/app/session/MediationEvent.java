/*
 * Mediation outcomes, each carrying the integer code that Session stores per event counter.
 */
package app.session;

public enum  MediationEvent {
    MEDIATION_NETWORK_CACHE_SUCCESS(1),
    MEDIATION_NETWORK_DEFAULTED(2),
    MEDIATION_NETWORK_DISPLAYED(3);

    public int value;

    MediationEvent(int value) {
        this.value = value;
    }
}
