/* Stand-in for a library's service-connection listener, which tracking/MediationManager (an R8 merge of library classes) takes with a ComponentName; the merge keeps no name of that library (not served): only its members. */
package service;

/** Told when a bound service connects. */
public interface ServiceConnectionListener {
}
