/* Stand-in for IronSource's base ad listener (an ad service's SDK, not rebuilt): the type its demand sources report to. */
package listeners;

public interface AdListener2 {
}
