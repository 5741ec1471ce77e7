/*
 * Adds a calendar event from a CalendarEvent, either silently or through the user. When
 * WRITE_CALENDAR is granted, it inserts the row straight into the calendar provider and shows a
 * toast. Otherwise it builds an ACTION_INSERT intent and opens a chooser, so the user adds the
 * event in a calendar app. If no app can take the intent, it only writes a log line. Both paths
 * parse startTime and endTime with the same "yyyy-MM-dd HH:mm" pattern, and both add a repeat rule
 * only when frequency is non-empty.
 */
package ads.request;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.provider.CalendarContract;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

import app.log.LogFileWriter;
import model.CalendarEvent;

public class CalendarEventWriter {

    /**
     * A ParseException from either time string is not caught here, so nothing is inserted and the
     * caller gets the exception. The lint suppression covers the provider insert, which only runs
     * after the runtime check below.
     */
    @SuppressLint("MissingPermission")
    public static void addCalendarEvent(Context context, CalendarEvent calendarEvent) throws Exception {

        if (context.checkCallingOrSelfPermission(Manifest.permission.WRITE_CALENDAR) == PackageManager.PERMISSION_GRANTED) {
            ContentValues event = new ContentValues();

            // The parser has no time zone set, so it reads the text in the device default zone.
            // Locale.ENGLISH keeps digit parsing independent of the device locale. Text without
            // the "HH:mm" part fails to parse.
            DateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.ENGLISH);
            Date startDate = sdf.parse(calendarEvent.startTime);
            Date endDate = sdf.parse(calendarEvent.endTime);

            // getTime gives milliseconds since the epoch, which is the unit the provider's DTSTART
            // and DTEND columns take.
            event.put(CalendarContract.Events.DTSTART, startDate.getTime());
            event.put(CalendarContract.Events.DTEND, endDate.getTime());
            // The event is labelled with its own time zone, but the start and end instants above
            // were computed in the device default zone.
            event.put(CalendarContract.Events.EVENT_TIMEZONE, calendarEvent.timeZone.getID());
            event.put(CalendarContract.Events.TITLE, calendarEvent.title);
            event.put(CalendarContract.Events.DESCRIPTION, calendarEvent.description);
            // The row goes into the calendar whose _ID is 1. No lookup of the available calendars
            // happens here.
            event.put(CalendarContract.Events.CALENDAR_ID, 1);
            event.put(CalendarContract.Events.EVENT_LOCATION, calendarEvent.location);

            if (OfferUtils.isNotEmpty(calendarEvent.frequency)) {
                // For example, frequency "WEEKLY" with frequencyCount "4" gives
                // "FREQ=WEEKLY;COUNT=4".
                event.put(CalendarContract.Events.RRULE, "FREQ=" + calendarEvent.frequency + ";COUNT=" + calendarEvent.frequencyCount);
            }

            // The URI that insert returns is not checked, so the toast appears whatever the insert
            // gave back.
            context.getContentResolver().insert(CalendarContract.Events.CONTENT_URI, event);
            ToastUtils.showToast(context, "Event Has Been Successfully Added In Calendar.");
        } else {
            // In this path the event is labelled with the device default zone, the same zone the
            // parser used.
            TimeZone tz = TimeZone.getDefault();
            DateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.ENGLISH);
            Date startDate = sdf.parse(calendarEvent.startTime);
            Date endDate = sdf.parse(calendarEvent.endTime);

            Intent intent = new Intent(Intent.ACTION_INSERT);
            intent.putExtra(CalendarContract.Events.TITLE, calendarEvent.title);
            intent.putExtra(CalendarContract.Events.DESCRIPTION, calendarEvent.description);
            intent.putExtra(CalendarContract.EXTRA_EVENT_BEGIN_TIME, startDate.getTime());
            intent.putExtra(CalendarContract.EXTRA_EVENT_END_TIME, endDate.getTime());
            intent.putExtra(CalendarContract.Events.EVENT_TIMEZONE, tz.getID());
            if (OfferUtils.isNotEmpty(calendarEvent.frequency)) {
                intent.putExtra(CalendarContract.Events.RRULE, "FREQ=" + calendarEvent.frequency + ";COUNT=" + calendarEvent.frequencyCount);
            }
            // Setting the events URI as data is what lets calendar apps that handle inserts on
            // events match the intent.
            intent.setData(CalendarContract.Events.CONTENT_URI);
            // resolveActivity returns null when no installed app handles the intent. Checking it
            // first keeps startActivity from being called with nothing to launch.
            if (null != intent.resolveActivity(context.getPackageManager())) {
                context.startActivity(Intent.createChooser(intent, "Please Add The Event To Calendar"));
            } else {
                LogFileWriter.logError("Card Could Not Find Calendar Application");
            }
        }
    }
}
