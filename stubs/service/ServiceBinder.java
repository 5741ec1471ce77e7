/* Stand-in for a library's bound-service type, which tracking/MediationManager (an R8 merge of library classes) takes with a ComponentName; the merge keeps no name of that library (not served): only its members. */
package service;

/** The services a connection binds. */
public interface ServiceBinder {
}
