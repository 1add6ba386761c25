/*
 * Opens the device calendar's insert-event screen, prefilled from this function's parameters:
 * title, notes, location, an all-day flag, a URL, and start and end times given in epoch seconds.
 * Missing text values become empty strings, the all-day flag defaults to false, and each missing
 * time falls back to the current moment. The export is tracked and the activity started only if
 * some installed app can handle the intent. Otherwise a message is logged and nothing opens.
 */
package com.prirero.android.functions;

import android.content.Intent;
import android.provider.CalendarContract;

import androidx.fragment.app.Fragment;

import com.prirero.android.helpers.CouchTyper;
import com.prirero.android.utils.analytics.events.ExportCalendarEvent;

import java.util.Map;
import java.util.concurrent.TimeUnit;

import o.AnalyticsTracker;
import common.ErrorLogger;

import org.joda.time.DateTime;

class AddToCalendarFunction extends PrireRoFunction {

    private static final String titleKey = "title";
    private static final String descriptionKey = "notes";
    private static final String locationKey = "location";
    private static final String allDayKey = "is_all_day";
    private static final String urlKey = "url";
    private static final String startSecondsKey = "start_date";
    private static final String endSecondsKey = "end_date";

    @Override
    public void execute(Fragment fragment) {
        Map<String, Object> parameters = getParameters();

        Object titleParam = parameters.get(titleKey);
        String title = (titleParam == null)? "": titleParam.toString();

        Object descriptionParam = parameters.get(descriptionKey);
        String description = (descriptionParam == null)? "": descriptionParam.toString();

        Object locationParam = parameters.get(locationKey);
        String location = (locationParam == null)? "": locationParam.toString();

        boolean isAllDay = CouchTyper.asBoolean(parameters.get(allDayKey), false);

        Object urlParam = parameters.get(urlKey);
        String url = (urlParam == null)? "": urlParam.toString();

        // startSeconds and endSeconds hold milliseconds, as the calendar begin and end extras
        // expect. The default is now in milliseconds, and a start_date of 90 seconds is converted
        // to 90000.
        long startSeconds = DateTime.now().getMillis();
        Number startSecondsParam = CouchTyper.asLong(parameters.get(startSecondsKey));
        if (startSecondsParam != null) {
            startSeconds = TimeUnit.SECONDS.toMillis(startSecondsParam.longValue());
        }

        long endSeconds = DateTime.now().getMillis();
        Number endSecondsParam = CouchTyper.asLong(parameters.get(endSecondsKey));
        if (endSecondsParam != null) {
            endSeconds = TimeUnit.SECONDS.toMillis(endSecondsParam.longValue());
        }

        // The URL is appended after a blank line, so an empty url still leaves the description
        // ending in two newlines. The event's availability is set to busy.
        Intent doInsert = new Intent(Intent.ACTION_INSERT)
                .setData(CalendarContract.Events.CONTENT_URI)
                .putExtra(CalendarContract.EXTRA_EVENT_BEGIN_TIME, startSeconds)
                .putExtra(CalendarContract.EXTRA_EVENT_END_TIME, endSeconds)
                .putExtra(CalendarContract.EXTRA_EVENT_ALL_DAY, isAllDay)
                .putExtra(CalendarContract.Events.TITLE, title)
                .putExtra(CalendarContract.Events.DESCRIPTION, description + "\n\n" + url)
                .putExtra(CalendarContract.Events.EVENT_LOCATION, location)
                .putExtra(CalendarContract.Events.AVAILABILITY,
                        CalendarContract.Events.AVAILABILITY_BUSY);

        // resolveActivity checks that some app can take the intent before it is started.
        // getActivity must be non-null at this point.
        if (doInsert.resolveActivity(fragment.getActivity().getPackageManager()) != null) {
            AnalyticsTracker.Companion.getInstance().track(new ExportCalendarEvent());
            fragment.startActivityForResult(doInsert, 27083);
        } else {
            ErrorLogger.log("Calendar app not found");
        }

    }
}
