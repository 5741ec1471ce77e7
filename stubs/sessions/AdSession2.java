/* Stand-in for IronSource's SDK (an ad service, not rebuilt) (not served), under the minified names the project's IronSource pieces use: only their members. */
package sessions;

/** A product's ad session, which the controller keeps per product. */
public interface AdSession2 {
}
