/* Stand-in for a minified Play services / Firebase internal type (a Google library, not served): what the project's R8-merged classes implement or call. */
package sms;

import com.google.android.gms.common.logging.Logger;

public final class GmsLoggers {
    public static final Logger logger = new Logger("SmsRetrieverClient");
}
