/* Stand-in for a library type that tracking/MediationManager (an R8 merge of library classes) takes (not served): only its members. */
package service;

/** Told when a bound service connects. */
public interface ServiceConnectionListener {
}
