/* Stand-in for a library type that tracking/MediationManager (an R8 merge of library classes) takes (not served): only its members. */
package service;

/** The services a connection binds. */
public interface ServiceBinder {
}
