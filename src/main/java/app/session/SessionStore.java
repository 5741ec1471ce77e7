/*
 * Serializable holder of all sessions, saved and loaded as one object.
 */
package app.session;

import java.io.Serializable;
import java.util.ArrayList;

public class SessionStore implements Serializable {
    public ArrayList<Session> sessions;

    public SessionStore() {
        this.sessions = new ArrayList<>();
    }
}
