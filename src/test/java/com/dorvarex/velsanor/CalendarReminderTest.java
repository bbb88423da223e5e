package com.dorvarex.velsanor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.provider.CalendarContract;
import com.yy.spf.proto.nano.SpfMission;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.experimental.LazyApplication;
import standin.server.ConfigModule;
import standin.server.OperatorConfig;
import standin.server.StandInServer;
import standin.server.TaskCenterModule;

/** The task center's daily reminder: its app link puts the operator's reminder into the phone's calendar. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class CalendarReminderTest {

    /** The phone's calendar: calendars, events and reminders, each a table of what was put in. */
    public static class CalendarStore extends ContentProvider {
        private final SQLiteDatabase db = SQLiteDatabase.create(null);

        private String table(Uri uri) {
            String table = uri.getPathSegments().get(0);
            db.execSQL("CREATE TABLE IF NOT EXISTS " + table + " (_id INTEGER PRIMARY KEY AUTOINCREMENT)");
            return table;
        }

        @Override public boolean onCreate() { return true; }

        @Override public Uri insert(Uri uri, ContentValues values) {
            String table = table(uri);
            for (String column : values.keySet()) {
                try (Cursor c = db.rawQuery("SELECT * FROM " + table + " LIMIT 0", null)) {
                    if (c.getColumnIndex(column) < 0) db.execSQL("ALTER TABLE " + table + " ADD COLUMN " + column);
                }
            }
            return ContentUris.withAppendedId(uri.buildUpon().clearQuery().build(), db.insert(table, null, values));
        }

        @Override public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            return db.query(table(uri), projection, selection, args, null, null, order);
        }

        @Override public int delete(Uri uri, String selection, String[] args) {
            return db.delete(table(uri), "_id = ?", new String[] {uri.getLastPathSegment()});
        }

        @Override public int update(Uri uri, ContentValues values, String selection, String[] args) { return 0; }

        @Override public String getType(Uri uri) { return null; }
    }

    @Before
    public void setUp() throws Exception {
        StandInServer.INSTANCE.reset();
        Phone.nameProcess();
        for (String name : new String[] {"funmet", "funmet-test"}) {
            ConfigModule.INSTANCE.put(name, "task_calendar_config", "{\"calendarDesc\":\"Daily tasks\",\"calendarStartHour\":20,"
                    + "\"calenderStartMinute\":0,\"calendarEndHour\":20,\"calendarEndMinute\":30,\"calendarTipDay\":7}");
        }
    }

    @After
    public void tearDown() {
        Phone.shutDown();
    }

    @Test
    public void theDailyTaskReminderGoesIntoTheCalendar() throws Exception {
        SpfMission.MissionProgressMsg mission = TaskCenterNoticeTest.mission("Turn on the daily reminder", "5 coins");
        mission.missionId = 30;
        mission.missionType = 30;
        new OperatorConfig(StandInServer.INSTANCE.getState(), "missionCenter").set("calendarMission", mission);
        Activity home = WebPageTest.open(null);
        CalendarStore calendar = Robolectric.setupContentProvider(CalendarStore.class, CalendarContract.AUTHORITY);
        // the user lets the app use the calendar, then taps a link to the reminder
        shadowOf(home.getApplication()).grantPermissions(Manifest.permission.READ_CALENDAR, Manifest.permission.WRITE_CALENDAR);
        home.startActivity(new Intent(home, Class.forName("com.dorvarex.velsanor.schemalaunch.SchemeActivity"))
                .putExtra("extra_uri", "funmet://taskOpenCalendar"));
        Phone.settle();

        try (Cursor events = calendar.query(CalendarContract.Events.CONTENT_URI, null, null, null, null)) {
            assertEquals(1, events.getCount());
            events.moveToFirst();
            assertEquals("Daily tasks", events.getString(events.getColumnIndex(CalendarContract.Events.TITLE)));
            assertEquals("FREQ=DAILY;COUNT=7", events.getString(events.getColumnIndex(CalendarContract.Events.RRULE)));
        }
        try (Cursor reminders = calendar.query(CalendarContract.Reminders.CONTENT_URI, null, null, null, null)) {
            assertEquals(1, reminders.getCount());
        }
        // the task center finishes the calendar mission and its red bag tells the user
        assertTrue(TaskCenterModule.INSTANCE.calendarDone(StandInServer.INSTANCE.getState()).containsKey(WebPageTest.ME));
        Phone.closeFinished();
        Phone.await(() -> Phone.texts().contains("Turn on the daily reminder"));
        Phone.picture("task-calendar-mission");
    }
}
