/*
 * Keeps process-wide session state: a SessionStore persisted to the savedTellalinSession file,
 * with the newest entry as currentSession. The first addRevenue or addEvent call loads the stored
 * sessions, appends a new Session and saves, and later updates change currentSession and save
 * again. endSession reports a finished, non-current session through up to three parallel network
 * tasks and, as each one succeeds, clears what it sent.
 */
package app.session;

import ads.request.OfferUtils;
import android.content.Context;

import ads.request.FileUtils;
import ads.request.SessionSaver;
import ads.request.StringUtils;

import app.errors.SdkException;
import app.log.LogFileWriter;
import app.network.tasks.NetworkEventTask;
import app.network.tasks.SessionInfoTask;
import app.network.tasks.SessionTask;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.ObjectInputStream;
import java.io.OptionalDataException;
import java.io.StreamCorruptedException;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONObject;

public class SessionManager {
    /**
     * Held while the stored session list is created, scanned, or has a session removed.
     */
    public static final Object storageLock = new Object();
    /**
     * Held while the current session's revenue, activity time or events change, and while
     * endSession reads a session's events.
     */
    public static final Object sessionLock = new Object();

    public static final AtomicBoolean started = new AtomicBoolean(false);

    /**
     * Holds all known sessions, read back from the file. startSession replaces a null result with
     * an empty store.
     */
    public static SessionStore sessionDetails = null;
    /**
     * The session that startSession created in this process; at creation it is the last entry of
     * sessionDetails.sessions.
     */
    public static Session currentSession = null;

    /**
     * Starts a session on first use, so currentSession is non-null afterwards. The update is
     * under sessionLock.
     */
    public static void addRevenue(Context context, float value) {
        if (!isStarted())
            startSession(context);

        LogFileWriter.logDebug("updating total revenue by : " + value + "...");

        synchronized (sessionLock) {
            currentSession.revenue += value;
            currentSession.lastActivityTime = System.currentTimeMillis();
        }

        // The save runs outside sessionLock and receives the whole store, not just this session.
        saveSessionDetails(context);
    }

    /**
     * Uses the same start-then-update pattern as addRevenue. A placementId that is not a decimal
     * integer makes parseInt throw; the error is logged, and the unchanged store is still saved.
     */
    public static void addEvent(Context context, String placementId, MediationEvent event) {
        if (!isStarted())
            startSession(context);

        try {
            synchronized (sessionLock) {
                currentSession.addEvent(Integer.parseInt(placementId), event);
            }
        } catch (Throwable t) {
            LogFileWriter.logException("", t);
        }

        saveSessionDetails(context);
    }

    /**
     * Clears the events of each stored session whose list is element-wise equal to eventsList,
     * saving after each match. endSession passes a session's own list, so that list matches
     * itself; once cleared, eventsList is empty too, so later sessions with empty lists also match
     * and trigger another save.
     */
    public static void clearEvents(Context context, List<TrackingEvent> eventsList) {
        try {
            synchronized (storageLock) {
                if (sessionDetails != null && eventsList != null) {
                    synchronized (sessionLock) {
                        for (Session sess : sessionDetails.sessions) {
                            List<TrackingEvent> sessionEvents;
                            synchronized (Session.LOCK) {
                                // Only the reference is read under Session.LOCK, and the
                                // comparison below runs without it.
                                sessionEvents = sess.events;
                            }

                            if (eventsList.equals(sessionEvents)) {
                                try {
                                    synchronized (Session.LOCK) {
                                        sess.events.clear();
                                    }
                                } catch (Throwable t) {
                                    LogFileWriter.logException("", t);
                                }

                                saveSessionDetails(context);
                            }
                        }
                    }
                }
            }
        } catch (Throwable t) {
            LogFileWriter.logException("", t);
        }
    }

    public static UUID getSessionId() {
        return currentSession != null ? currentSession.id : null;
    }

    /**
     * The current session is refused with only a log message. Otherwise up to three independent
     * tasks start in parallel: events, info (only when non-empty) and the summary. Each success
     * callback removes only what its own task sent.
     */
    public static void endSession(Context context, Session session) throws SdkException {
        if (session == currentSession) {
            LogFileWriter.logError("Active Session");
        } else {

            try {
                synchronized (sessionLock) {
                    List<TrackingEvent> events;
                    synchronized (Session.LOCK) {
                        // The same list reference is later handed to clearEvents, so on success
                        // this session's own list is matched and cleared.
                        events = session.events;
                    }

                    new NetworkEventTask(context, events, new NetworkEventTask.NetworkEventDelegate() {

                        @Override
                        public void onSuccess(Object output) {
                            try {
                                synchronized (sessionLock) {
                                    clearEvents(context, events);
                                }
                            } catch (Throwable t) {
                                LogFileWriter.logException("", t);
                            }
                        }

                        @Override
                        public void onFailure(Object errorExc) {
                            LogFileWriter.logInfo((String) errorExc);
                        }

                    }).executeInParallel();
                }
            } catch (Throwable t) {
                LogFileWriter.logException("", t);
            }

            if (OfferUtils.isNotEmpty(session.info)) {
                // The duration uses endTime, or lastActivityTime while endTime is still -1.
                // Example: start 1000, endTime -1 and last activity 61000 give a diff of 60000 ms.
                long realEndTime = session.endTime;

                if (realEndTime == -1)
                    realEndTime = session.lastActivityTime;

                long diff = realEndTime - session.startTime;

                new SessionInfoTask(context, session.info, diff, new SessionInfoTask.SessionInfoDelegate() {
                    @Override
                    public void onSuccess(Object output) {
                        try {
                            // The info is reset only on success; after a failure it stays on the
                            // session.
                            session.info = "";
                        } catch (Exception ignored) {
                        }
                    }

                    @Override
                    public void onFailure(Object errorExc) {
                        LogFileWriter.logInfo((String) errorExc);
                    }
                }).executeInParallel();
            }

            // The summary sends the id, the start, last-activity and raw end times (the end time
            // may be -1), the duration computed as above, a fixed 0 for s_tvc, and the revenue.
            JSONObject sessionData = new JSONObject();
            try {
                long realEndTime = session.endTime;

                if (realEndTime == -1)
                    realEndTime = session.lastActivityTime;

                sessionData.put("s_id", session.id.toString());
                sessionData.put("s_ct", session.startTime);
                sessionData.put("s_lt", session.lastActivityTime);
                sessionData.put("s_et", session.endTime);
                sessionData.put("s_d", realEndTime - session.startTime);
                sessionData.put("s_tvc", 0);
                sessionData.put("s_pe", session.revenue);
            } catch (Throwable t) {
                LogFileWriter.logException("", t);
            }

            new SessionTask(context, sessionData, new SessionTask.SessionDelegate() {
                @Override
                public void onSuccess(Object output) {
                    synchronized (storageLock) {
                        LogFileWriter.logDebug("removing session with id: " + session.id);
                        // ArrayList.remove uses equals, which Session inherits from Object, so
                        // only this exact instance is removed.
                        sessionDetails.sessions.remove(session);
                        saveSessionDetails(context);
                    }
                }

                @Override
                public void onFailure(Object errorExc) {
                    LogFileWriter.logInfo((String) errorExc);
                }
            }).executeInParallel();
        }
    }

    public static void startSession(Context context) {
        LogFileWriter.logDebug("starting session manager...");

        // Only one caller creates a session per process; started is set once currentSession is,
        // and later callers wait on storageLock until then.
        synchronized (storageLock) {
            if (!started.get()) {
                loadSessionDetails(context);

                if (sessionDetails == null) {
                    LogFileWriter.logDebug("creating new session details...");
                    sessionDetails = new SessionStore();
                }

                LogFileWriter.logDebug("creating new session data...");

                // Covers a stored store whose list was written as null.
                if (sessionDetails.sessions == null)
                    sessionDetails.sessions = new ArrayList<>();

                // The new session is appended after any loaded ones, so earlier unreported
                // sessions stay in the store beside it.
                sessionDetails.sessions.add(new Session());
                currentSession = sessionDetails.sessions.get(sessionDetails.sessions.size() - 1);
                started.set(true);

                saveSessionDetails(context);
            }
        }
    }

    /**
     * Resets sessionDetails to null first, so any failed read leaves it null and startSession then
     * creates an empty store.
     */
    public static void loadSessionDetails(Context context) {
        LogFileWriter.logDebug("reading session-details...");
        ObjectInputStream inputStream = null;
        sessionDetails = null;
        // any read failure other than a missing file removes the saved file once the stream is closed
        boolean deleteSavedFile = false;

        try {
            FileInputStream fin = context.openFileInput("savedTellalinSession");
            inputStream = new ObjectInputStream(fin);
            sessionDetails = (SessionStore) inputStream.readObject();
        } catch (FileNotFoundException noFile) {
            LogFileWriter.logDebug("no existing session found!");
        } catch (ClassNotFoundException cnfe) {
            LogFileWriter.logDebug("serialization class mismatch ... deleting old file !!");
            deleteSavedFile = true;
        } catch (OptionalDataException ode) {
            LogFileWriter.logDebug("Optional data issue ... deleting old file !!");
            deleteSavedFile = true;
        } catch (StreamCorruptedException sce) {
            LogFileWriter.logDebug("Stream data issue ... deleting old file !!");
            deleteSavedFile = true;
        } catch (Throwable t) {
            LogFileWriter.logDebug("Exception ... will try again !!");
            deleteSavedFile = true;
        } finally {
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (Exception ignored) {
                }
            }
        }

        if (deleteSavedFile)
            context.deleteFile("savedTellalinSession");
    }

    /**
     * Passes the entire store, not just the changed session, to SessionSaver.
     */
    public static void saveSessionDetails(Context context) {
        new SessionSaver(context, sessionDetails).saveSession();
    }

    /**
     * This check takes no lock; startSession repeats it under storageLock, so two callers racing
     * here still create only one session.
     */
    public static boolean isStarted() {
        return started.get();
    }
}
