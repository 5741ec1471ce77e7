/*
 * Sends HTTP requests with HttpURLConnection and returns the response body as text, turning
 * failures into AdException. GET requests go through fetchUrl, which follows 301 and 302 redirects
 * by recursion and unzips gzip bodies; request sends other methods with a form-encoded body and
 * hands GET to fetchUrl. Both check network state first, take one timeout from SettingsStore,
 * accept only 200 to 206 as success, and close the stream and disconnect in finally. appendParam
 * and encodeParam build URL-encoded parameter text for these calls.
 */
package ads.request;

import android.content.Context;
import android.webkit.URLUtil;

import app.core2.StringFormat;
import app.log.LogFileWriter;
import enums.ErrorCode;
import exception.AdException;
import settings.SettingsStore;
import app.network.tasks.HttpMethod;
import app.network.tasks.HttpResponse;

import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLEncoder;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.zip.GZIPInputStream;

public class HttpClient {

    /**
     * Starts a fresh redirect chain, so URLs from earlier calls never count as repeats.
     */
    public static HttpResponse fetchUrl(String urlString, Context context) throws AdException {
        return fetchUrl(urlString, context, new HashSet<>());
    }

    /** redirectChain holds the URLs already requested in the redirect chain this call follows. */
    private static HttpResponse fetchUrl(String urlString, Context context, Set<String> redirectChain) throws AdException {
        // Added first, so a Location that points back at this same URL is caught as a loop.
        redirectChain.add(urlString);
        HttpURLConnection urlConnection = null;
        InputStream in = null;
        boolean success = false;
        String output = "";

        // Stays ERROR_CONNECTION throughout; it is the message for EOF and other I/O failures.
        ErrorCode code = ErrorCode.ERROR_CONNECTION;

        // Null, empty, or the word null in any case fails here; this throw sits outside the try,
        // so it is not logged.
        if (!StringUtils.isUsable(urlString)) {
            throw new AdException(StringFormat.concat("Invalid request URL ! ", urlString));
        }
        try {

            if (DeviceInfo.isNetworkConnected(context)) {

                URL url = new URL(urlString);
                urlConnection = (HttpURLConnection) url.openConnection();
                // The same timeout value bounds both connecting and each read.
                urlConnection.setReadTimeout(SettingsStore.getInstance(context).getTimeoutMillis());
                urlConnection.setConnectTimeout(SettingsStore.getInstance(context).getTimeoutMillis());
                urlConnection.setRequestMethod(HttpMethod.GET.value);

                urlConnection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
                // Asking for gzip means the body may arrive compressed; isGzipped below decides
                // whether readStream has to unzip it.
                urlConnection.setRequestProperty("Accept-Encoding", "gzip");
                // HttpURLConnection follows same-protocol redirects itself, so the manual branch
                // below mainly sees 301 or 302 responses it does not follow, such as a switch
                // between http and https.
                urlConnection.setInstanceFollowRedirects(true);

                urlConnection.setDoInput(true);
                urlConnection.connect();

                int responseCode = urlConnection.getResponseCode();

                // Follows the first Location value by recursion, failing when a URL repeats within
                // one chain. The finally block still disconnects this connection after the inner
                // call returns or throws.
                if (isRedirect(responseCode)) {

                    Map<String, List<String>> headers = urlConnection.getHeaderFields();
                    // Only the first Location value is used; without a Location header headerList
                    // is null, and the resulting exception ends as ERROR_UNKNOWN.
                    List<String> headerList = headers.get("Location");
                    LogFileWriter.logInfo("Test Redirect header : " + headerList);
                    String location = headerList.get(0);
                    // Example: a redirects to b and b back to a; when b's Location is a, the set
                    // already holds a and b, so ERROR_SERVER is thrown instead of recursing again.
                    if (redirectChain.contains(location)) {
                        throw new AdException(ErrorCode.ERROR_SERVER.toString());
                    }
                    return fetchUrl(location, context, redirectChain);

                }

                success = isSuccessCode(responseCode);

                // Any code outside 200 to 206 other than 301 and 302 ends here as ERROR_SERVER,
                // for instance 304 or 404.
                if (!success) {
                    LogFileWriter.logError("Response Code : " + responseCode);
                    throw new AdException(ErrorCode.ERROR_SERVER.toString());

                }


                in = urlConnection.getInputStream();

                // Compressed bodies are unzipped while being read; plain ones are read as they
                // are.
                if (isGzipped(urlConnection)) {
                    output = readStream(in, true);

                } else {
                    output = readStream(in, false);

                }


            } else {
                throw new AdException(ErrorCode.ERROR_NO_CONNECTION.toString());
            }

        } catch (MalformedURLException e) {
            LogFileWriter.logException("", e);
            throw new AdException(ErrorCode.ERROR_INVALID_URL.toString());
        } catch (EOFException e) {
            LogFileWriter.logException("EOF Exception !", e);
            throw new AdException(code.toString());
        } catch (IOException e) {
            LogFileWriter.logException("IOException !", e);
            throw new AdException(code.toString());
        } catch (Exception e) {
            // Also catches the AdExceptions thrown inside the try; they are logged and rethrown
            // unchanged, while any other exception becomes ERROR_UNKNOWN.
            LogFileWriter.logException("HTTP Request Failed !", e);
            if (e instanceof AdException) {
                throw e;
            }
            throw new AdException(ErrorCode.ERROR_UNKNOWN.toString());

        } finally {

            // Runs on every exit, including the return after a redirect, where in is still null
            // and only this connection is released.
            if (in != null) {
                try {
                    in.close();
                } catch (IOException e) {
                    LogFileWriter.logException("", e);
                }
            }
            if (urlConnection != null) {
                urlConnection.disconnect();
            }
        }

        return new HttpResponse(output, success);

    }

    /**
     * For GET, encodedAndRaw is appended straight onto url as the query and fetchUrl's body is
     * returned; for other methods it is sent as the request body.
     */
    public static String request(String url, String encodedAndRaw, HttpMethod method, Context context) throws AdException {

        InputStream in = null;

        HttpURLConnection urlConnection = null;
        String output = "";

        ErrorCode code = ErrorCode.ERROR_CONNECTION;

        // GET is handed off before the URL check below; fetchUrl then checks the joined string
        // instead.
        if (method == HttpMethod.GET) {
            return (String) fetchUrl(url + encodedAndRaw, context).body;
        }

        if (!StringUtils.isUsable(url)) {
            throw new AdException(StringFormat.concat("Invalid request URL ! ", url));

        }

        try {

            if (DeviceInfo.isNetworkConnected(context)) {

                URL u = new URL(url);
                urlConnection = (HttpURLConnection) u.openConnection();

                // Fixes the Content-Length at this count; it has to be set before the output
                // stream is opened.
                urlConnection.setFixedLengthStreamingMode(encodedAndRaw.length());
                urlConnection.setReadTimeout(SettingsStore.getInstance(context).getTimeoutMillis());
                urlConnection.setConnectTimeout(SettingsStore.getInstance(context).getTimeoutMillis());
                urlConnection.setRequestMethod(method.value);

                urlConnection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
                // Asks the server to close the connection after this exchange rather than keep it
                // for reuse.
                urlConnection.setRequestProperty("Connection", "close");
                urlConnection.setDoInput(true);
                urlConnection.setDoOutput(true);


                // The body is written and the stream closed before getResponseCode, which
                // completes the request and waits for the reply.
                OutputStream out = new BufferedOutputStream(urlConnection.getOutputStream());
                out.write(encodedAndRaw.getBytes());
                out.flush();
                out.close();

                int responseCode = urlConnection.getResponseCode();
                if (!isSuccessCode(responseCode)) {
                    LogFileWriter.logError("Response Code : " + responseCode);
                    throw new AdException(ErrorCode.ERROR_SERVER.toString());
                }

                in = urlConnection.getInputStream();
                // Read without the gzip check that fetchUrl makes.
                output = readStream(in, false);

            } else {
                throw new AdException(ErrorCode.ERROR_NO_CONNECTION.toString());
            }

        } catch (MalformedURLException e) {
            LogFileWriter.logException("", e);
            throw new AdException(ErrorCode.ERROR_INVALID_URL.toString());
        } catch (EOFException e) {
            LogFileWriter.logException("EOF Exception !", e);
            throw new AdException(code.toString());
        } catch (IOException e) {
            LogFileWriter.logException("", e);
            throw new AdException(code.toString());
        } catch (Exception e) {
            LogFileWriter.logException("HTTP Request Failed !", e);

            if (e instanceof AdException) {
                throw e;
            }
            throw new AdException(ErrorCode.ERROR_UNKNOWN.toString());
        } finally {

            if (in != null) {
                try {
                    in.close();
                } catch (IOException e) {
                    LogFileWriter.logException("", e);
                }
            }
            if (urlConnection != null) {
                urlConnection.disconnect();
            }
        }

        return output;

    }

    /**
     * Reads the whole stream line by line in the platform default charset, unzipping first when
     * useGzip is set.
     */
    public static String readStream(InputStream in, boolean useGzip) throws IOException {

        BufferedReader reader;
        StringBuilder out = new StringBuilder();

        if (useGzip) {
            reader = new BufferedReader(new InputStreamReader(new GZIPInputStream(in)));

        } else {
            reader = new BufferedReader(new InputStreamReader(in));

        }

        String line;

        // readLine drops each line ending, so CRLF and LF both come back as a single newline.
        while ((line = reader.readLine()) != null) {
            out.append(line).append("\n");
        }
        reader.close();

        // trim removes the last added newline and any outer whitespace: lines a and b give a,
        // newline, b; an empty stream gives an empty string.
        return out.toString().trim();

    }


    //method to append parameters to URL StringBuilder
    public static void appendParam(StringBuilder sb, String key, String value) {
        try {
            String val;
            if (OfferUtils.isNotEmpty(value))
                val = value;
            else val = "";
            // The key goes in as given, so it carries its own separator and equals sign; only the
            // trimmed value is encoded, e.g. key &name= with value " a b " appends &name=a+b. When
            // OfferUtils.isNotEmpty rejects the value, the key is added with nothing after it.
            sb.append(key).append(URLEncoder.encode(val.trim(), "UTF-8"));

        } catch (Throwable t) {
            // Failures are logged, not rethrown, so the caller keeps building the URL.
            LogFileWriter.logException("Could not add " + key + " to request with value " + value, t);
        }

    }

    /**
     * Accepts exactly 200 through 206; every other code, 3xx included, counts as failure.
     */
    public static boolean isSuccessCode(int responseCode) {
        return responseCode == 200 ||
                responseCode == 201 ||
                responseCode == 202 ||
                responseCode == 203 ||
                responseCode == 204 ||
                responseCode == 205 ||
                responseCode == 206;
    }

    /**
     * Returns the trimmed, URL-encoded value, or an empty string when OfferUtils.isNotEmpty
     * rejects it or encoding fails.
     */
    public static String encodeParam(String value) {
        try {
            if (OfferUtils.isNotEmpty(value))
                return URLEncoder.encode(value.trim(), "UTF-8");
        } catch (Throwable e) {
            LogFileWriter.logException("Could not encode " + value, e);
        }
        return "";

    }

    /**
     * Only 301 and 302 count; 303, 307 and 308 are not treated as redirects here.
     */
    public static boolean isRedirect(int statusCode) {
        return statusCode == HttpURLConnection.HTTP_MOVED_PERM || statusCode == HttpURLConnection.HTTP_MOVED_TEMP;
    }

    /**
     * True only for a non-empty string that URLUtil recognises as an http or https URL.
     */
    public static boolean isValidUrl(String url) {
        return url != null && url.length() != 0 && (URLUtil.isHttpUrl(url) || URLUtil.isHttpsUrl(url));
    }

    public static boolean isGzipped(HttpURLConnection connection) {
        if ("gzip".equals(connection.getContentEncoding())) {
            return true;
        }
        // Falls back to the header map, where a header with several values passes when any one of
        // them is exactly gzip.
        if (connection.getHeaderFields().get("Content-Encoding") != null) {
            List<String> contentEnc = connection.getHeaderFields().get("Content-Encoding");
            return contentEnc.contains("gzip");

        }
        LogFileWriter.logDebug("UnCompressed stream");
        return false;
    }


}
