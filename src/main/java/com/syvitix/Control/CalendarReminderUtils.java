/*
 * Finds or creates a calendar, inserts the event into it, and then inserts a reminder row keyed to
 * the new event's ID, all through the calendar content provider. Any failed step returns 0, and
 * nothing already inserted is rolled back, so an event can be left without its reminder.
 */
package com.syvitix.Control;

import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.CalendarContract;

import java.util.TimeZone;

/**
 * Adds an event with a reminder to the phone's calendar (the first calendar there, or a local
 * one made for the app).
 */
public class CalendarReminderUtils
{
    /**
     * Used as the calendar name, display name, account name and owner when a local calendar has to
     * be created.
     */
    private static final String CALENDAR_ACCOUNT = "tdx_calendar";

    /**
     * @return 1 when the event and its reminder were added, 0 otherwise
     */
    public static int addCalendarEvent(Context context, String title, String description, long startMillis, long endMillis, int previousMinutes)
    {
        // A negative ID means no calendar could be found or created.
        long calId = getCalendarId(context);
        if (calId < 0) {
            return 0;
        }
        ContentValues event = new ContentValues();
        event.put(CalendarContract.Events.TITLE, title);
        event.put(CalendarContract.Events.DESCRIPTION, description);
        event.put(CalendarContract.Events.CALENDAR_ID, calId);
        event.put(CalendarContract.Events.DTSTART, startMillis);
        event.put(CalendarContract.Events.DTEND, endMillis);
        event.put(CalendarContract.Events.HAS_ALARM, 1);
        // The provider requires a time zone for events, so the device's default is used.
        event.put(CalendarContract.Events.EVENT_TIMEZONE, TimeZone.getDefault().getID());
        Uri eventUri = context.getContentResolver().insert(CalendarContract.Events.CONTENT_URI, event);
        if (eventUri == null) {
            return 0;
        }
        ContentValues reminder = new ContentValues();
        // The reminder's event ID is the last path segment of the inserted event's URI.
        reminder.put(CalendarContract.Reminders.EVENT_ID, ContentUris.parseId(eventUri));
        // Minutes before the start; for example, startMillis at 10:00 with previousMinutes 15
        // gives an alert at 9:45.
        reminder.put(CalendarContract.Reminders.MINUTES, previousMinutes);
        reminder.put(CalendarContract.Reminders.METHOD, CalendarContract.Reminders.METHOD_ALERT);
        Uri reminderUri = context.getContentResolver().insert(CalendarContract.Reminders.CONTENT_URI, reminder);
        return reminderUri == null ? 0 : 1;
    }

    private static long getCalendarId(Context context)
    {
        Cursor cursor = context.getContentResolver().query(CalendarContract.Calendars.CONTENT_URI,
                new String[]{CalendarContract.Calendars._ID}, null, null, null);
        if (cursor != null) {
            try {
                // Takes the first calendar the provider returns, whatever account it belongs to; a
                // new one is made only when none exists.
                if (cursor.moveToFirst()) {
                    return cursor.getLong(0);
                }
            } finally {
                cursor.close();
            }
        }
        ContentValues values = new ContentValues();
        values.put(CalendarContract.Calendars.NAME, CALENDAR_ACCOUNT);
        values.put(CalendarContract.Calendars.ACCOUNT_NAME, CALENDAR_ACCOUNT);
        values.put(CalendarContract.Calendars.ACCOUNT_TYPE, CalendarContract.ACCOUNT_TYPE_LOCAL);
        values.put(CalendarContract.Calendars.CALENDAR_DISPLAY_NAME, CALENDAR_ACCOUNT);
        values.put(CalendarContract.Calendars.VISIBLE, 1);
        values.put(CalendarContract.Calendars.CALENDAR_ACCESS_LEVEL, CalendarContract.Calendars.CAL_ACCESS_OWNER);
        values.put(CalendarContract.Calendars.OWNER_ACCOUNT, CALENDAR_ACCOUNT);
        values.put(CalendarContract.Calendars.SYNC_EVENTS, 1);
        // Only a sync adapter may insert a calendar, so the URI carries the sync-adapter flag
        // together with the matching account name and type.
        Uri uri = CalendarContract.Calendars.CONTENT_URI.buildUpon()
                .appendQueryParameter(CalendarContract.CALLER_IS_SYNCADAPTER, "true")
                .appendQueryParameter(CalendarContract.Calendars.ACCOUNT_NAME, CALENDAR_ACCOUNT)
                .appendQueryParameter(CalendarContract.Calendars.ACCOUNT_TYPE, CalendarContract.ACCOUNT_TYPE_LOCAL)
                .build();
        Uri result = context.getContentResolver().insert(uri, values);
        return result == null ? -1 : ContentUris.parseId(result);
    }
}
