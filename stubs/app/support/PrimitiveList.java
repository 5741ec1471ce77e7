/* Stand-in for the protocol buffers lite runtime inside Play services measurement (not served under these names): only the members app/support uses. */
package app.support;

/** A protobuf list of a primitive type. */
public interface PrimitiveList extends com.google.android.gms.internal.measurement.zzkg {
}
