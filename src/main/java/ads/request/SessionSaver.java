/*
 * Writes the held SessionStore with Java object serialization into the app-private file
 * savedTellalinSession, replacing any earlier contents. It runs as a background task that sends no
 * network request: doInBackground calls saveSession, and the HTTP hooks return null.
 */
package ads.request;

import android.content.Context;

import java.io.FileOutputStream;
import java.io.ObjectOutputStream;

import app.log.LogFileWriter;
import app.session.SessionStore;
import app.network.tasks.HttpMethod;
import app.network.tasks.HttpTask;

public class SessionSaver extends HttpTask {

    /**
     * This object and everything it references must be Serializable, or writeObject throws and the
     * failure is only logged.
     */
    public final SessionStore session;

    public SessionSaver(Context context, SessionStore session) {
        super(context);
        this.session = session;
    }

    @Override
    public String getUrl() {
        return null;
    }

    @Override
    public String getParameters() {
        return null;
    }

    @Override
    public HttpMethod getMethod() {
        return null;
    }

    @Override
    public Object parseResponse(String response) {
        return null;
    }

    public Void saveSession(Void... params) {
        ObjectOutputStream stream = null;
        try {
            LogFileWriter.logDebug("saving session-details...");

            FileOutputStream outputStream = context.openFileOutput("savedTellalinSession", Context.MODE_PRIVATE);
            stream = new ObjectOutputStream(outputStream);
            stream.writeObject(session);
            outputStream.getFD().sync();

        } catch (Throwable e) {
            LogFileWriter.logException("Error saving session-details! ", e);
        } finally {
            if (stream != null) {
                try {
                    // Closing the ObjectOutputStream also closes the file stream beneath it.
                    stream.close();
                } catch (Exception ignored) {
                    LogFileWriter.logException("", ignored);
                }
            }
        }
        return null;
    }

    @Override
    public Object doInBackground(Void... params) {
        saveSession(params);
        return null;
    }

    @Override
    public void onPostExecute(Object response) {

    }
}
