package model;

import java.io.Serializable;
import java.util.TimeZone;

/** A calendar entry an ad card offers to add, with the fields as the server sent them. */
public class CalendarEvent implements Serializable {
    public String title = "";
    public String description = "";
    public String frequency = "";
    public String frequencyCount = "";
    public String startTime = "";
    public String endTime = "";
    public String location = "";
    /**
     * Every string field starts empty, never null; only the time zone starts null.
     */
    public TimeZone timeZone;
}
