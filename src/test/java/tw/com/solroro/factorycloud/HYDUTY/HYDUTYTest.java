/*
 * Drives the duty roster screens end to end against the test backend. Each test resets the
 * backend, opens a screen from an intent, waits for the asynchronous answer to reach the views,
 * and checks both what is shown and the fields of the request the screen sent. The daily list
 * leads to the month calendar, which hands the picked day back through the static DutyList.chday
 * and a resume. The list or a person search leads to the edit screen, which sends create and
 * delete requests. The notice settings screen reads the server's values first, then writes a
 * changed switch to the server and to shared preferences.
 */
package tw.com.solroro.factorycloud.HYDUTY;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static tw.com.solroro.factorycloud.Screens.*;

import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.Switch;

import androidx.recyclerview.widget.RecyclerView;

import com.github.airsaid.calendarview.widget.CalendarView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.Date;

import backend.Backend;
import tw.com.solroro.factorycloud.Model.User;
import tw.com.solroro.factorycloud.R;

// HYDUTY: the duty roster of a day, its month calendar, a duty record created/edited/deleted, notice preferences.
@RunWith(RobolectricTestRunner.class)
public class HYDUTYTest {

    @Before
    public void setUp() throws Exception {
        // Backend is started and then reset before every test, so answers one test overrides with
        // Backend.answer, and the requests it recorded, do not carry into the next test.
        Backend.start();
        Backend.reset();
    }

    @Test
    public void rosterOfTheDayByGroupAndADayPickedOnTheCalendar() throws Exception {
        // setup() takes the activity through create, start and resume; unlike the other tests,
        // this one keeps the controller so the same list can later be paused and resumed.
        ActivityController<DutyList> controller = Robolectric.buildActivity(DutyList.class,
                new Intent(RuntimeEnvironment.getApplication(), DutyList.class)).setup();
        DutyList list = controller.get();
        final RecyclerView recyclerView = list.findViewById(R.id.recyclerView);
        // Five adapter items are two group headers plus three people from the default answer: a
        // header at 0, its members at 1 and 2, a header at 3 and one member at 4. Every row index
        // below depends on this order.
        waitFor(() -> recyclerView.getAdapter().getItemCount() == 5);
        // With no date in the intent the list asks for today as yyyy/MM/dd, so the expected value
        // is computed from the device clock when the assertion runs.
        assertEquals(new SimpleDateFormat("yyyy/MM/dd").format(new Date()), Backend.last("HYDUTY/dutyDailyList").fields.get("SELECT_DATE"));
        assertEquals("製造一課", text(row(recyclerView, 0), R.id.limsmenutitle));
        assertEquals("王小明", text(row(recyclerView, 1), R.id.tvname));
        // A record with a destination shows its status and destination joined by " - ", while the
        // next row shows the status alone.
        assertEquals("出差 - 台北總部", text(row(recyclerView, 1), R.id.tvStatus));
        assertEquals("請假", text(row(recyclerView, 2), R.id.tvStatus));
        assertEquals("品管課", text(row(recyclerView, 3), R.id.limsmenutitle));
        // Clicking the first header hides only its own members: row 1 turns GONE while row 4,
        // under the second header, stays VISIBLE.
        row(recyclerView, 0).findViewById(R.id.title).performClick();// a group folds
        assertEquals(View.GONE, row(recyclerView, 1).findViewById(R.id.layoutClickable).getVisibility());
        assertEquals(View.VISIBLE, row(recyclerView, 4).findViewById(R.id.layoutClickable).getVisibility());

        list.findViewById(R.id.tvDate).performClick();
        // Robolectric records started intents instead of launching them, so the test reads the
        // intent and starts the calendar itself.
        Intent next = shadowOf(list).getNextStartedActivity();
        assertEquals(DutyCalendarList.class.getName(), next.getComponent().getClassName());
        DutyCalendarList calendar = start(DutyCalendarList.class, next);
        final CalendarView calendarView = calendar.findViewById(R.id.calendarView);
        // selectDates holds marked days as yyyyMMdd strings; once a known day from the default
        // month answer appears, the month request has been answered and drawn.
        waitFor(() -> calendarView.selectDates.contains("20261211"));
        // The calendar first asks for the current month, formatted yyyy/MM.
        assertEquals(new SimpleDateFormat("yyyy/MM").format(new Date()), Backend.last("HYDUTY/dutyOfTheMonthList").fields.get("Month"));
        assertTrue(calendarView.selectDates.contains("20261210"));
        // The month argument is zero-based, as in java.util.Calendar, so 11 is December and the
        // pick is 2026/12/22, a Tuesday. Its weekday character lands in the static DutyList.chday
        // before the calendar finishes.
        calendarView.onDataClickListener.onDataClick(calendarView, 2026, 11, 22);
        assertTrue(calendar.isFinishing());
        assertEquals("二", DutyList.chday);

        // Pausing and resuming the kept list makes it reload with the date picked on the calendar;
        // the test waits for the daily request to carry that date and for the header to show the
        // date plus its weekday.
        controller.pause().resume();
        waitFor(() -> "2026/12/22".equals(Backend.last("HYDUTY/dutyDailyList").fields.get("SELECT_DATE")));
        assertEquals("2026/12/22 (二)", text(list.findViewById(R.id.tvDate), R.id.tvDate));
    }

    @Test
    public void aRecordWithoutDestinationShowsItsStatusAlone() throws Exception {
        // This answer replaces the default for the daily list with one group holding one person
        // whose destination is JSON null, so two items are expected: a header and that person.
        Backend.answer("HYDUTY/dutyDailyList", "{\"result\":\"SUCCESS\",\"data\":[{\"departgroupname\":\"製造一課\",\"humandata\":["
                + "{\"rid\":12,\"name\":\"陳大華\",\"account\":\"A0002\",\"remarks\":\"\",\"status\":\"請假\",\"begintime\":1796860800000,\"endtime\":1796893200000,\"destination\":null}]}]}");
        DutyList list = start(DutyList.class, new Intent());
        final RecyclerView recyclerView = list.findViewById(R.id.recyclerView);
        waitFor(() -> recyclerView.getAdapter().getItemCount() == 2);
        assertEquals("陳大華", text(row(recyclerView, 1), R.id.tvname));
        assertEquals("請假", text(row(recyclerView, 1), R.id.tvStatus));
    }

    @Test
    public void calendarMarksEveryDayARecordTouchesAndMovesByMonth() throws Exception {
        // clear() drops the fields taken from the current time, so set() builds exact local
        // instants; the month argument 11 is December.
        java.util.Calendar c = java.util.Calendar.getInstance();
        c.clear();
        c.set(2026, 11, 22, 20, 0);
        long night = c.getTimeInMillis();
        c.set(2026, 11, 24, 8, 0);
        long day = c.getTimeInMillis();
        // The first record runs 12 hours from 2026-12-22 20:00 to 12-23 08:00, crossing midnight;
        // the second runs from 12-24 08:00 to 17:00. Every day a record touches is marked, which
        // gives three days: the 22nd, 23rd and 24th.
        Backend.answer("HYDUTY/dutyOfTheMonthList", "{\"result\":\"SUCCESS\",\"data\":[{\"departgroupname\":\"品管課\",\"humandata\":["
                + "{\"rid\":1,\"name\":\"林美玲\",\"begintime\":" + night + ",\"endtime\":" + (night + 12 * 3600000L) + "},"
                + "{\"rid\":2,\"name\":\"林美玲\",\"begintime\":" + day + ",\"endtime\":" + (day + 9 * 3600000L) + "}]}]}");
        DutyCalendarList calendar = start(DutyCalendarList.class, new Intent());
        final CalendarView calendarView = calendar.findViewById(R.id.calendarView);
        waitFor(() -> calendarView.selectDates.size() == 3);
        // The assertion compares whole lists, so the marked days must also come out in ascending
        // order.
        assertEquals(java.util.Arrays.asList("20261222", "20261223", "20261224"), calendarView.selectDates);

        // The expected month is one after the current one, since the calendar opened on the
        // current month and the right arrow moves it forward once.
        java.util.Calendar month = java.util.Calendar.getInstance();
        month.add(java.util.Calendar.MONTH, 1);
        calendar.findViewById(R.id.buttonRight).performClick();
        // Exactly two month requests mean the first load plus the one the arrow sent, so last()
        // returns the one for the new month.
        waitFor(() -> Backend.requests().stream().filter(r -> r.path.endsWith("dutyOfTheMonthList")).count() == 2);
        assertEquals(new SimpleDateFormat("yyyy/MM").format(month.getTime()), Backend.last("HYDUTY/dutyOfTheMonthList").fields.get("Month"));
        // The title shows the year and a one-based month; for a run in December 2026 the expected
        // text is 2027年1月.
        assertEquals(month.get(java.util.Calendar.YEAR) + "年" + (month.get(java.util.Calendar.MONTH) + 1) + "月", text(calendar.findViewById(R.id.txt_date), R.id.txt_date));
    }

    @Test
    public void aRecordOfTheListIsEditedAndDeleted() throws Exception {
        DutyList list = start(DutyList.class, new Intent());
        final RecyclerView recyclerView = list.findViewById(R.id.recyclerView);
        waitFor(() -> recyclerView.getAdapter().getItemCount() == 5);
        // Clicking the first person's row opens the edit screen with that record's data in the
        // intent extras, including begintime.
        row(recyclerView, 1).findViewById(R.id.layoutClickable).performClick();
        Intent next = shadowOf(list).getNextStartedActivity();
        assertEquals(DutyDataEdit.class.getName(), next.getComponent().getClassName());

        final DutyDataEdit edit = start(DutyDataEdit.class, next);
        assertEquals("王小明 A0001", text(edit.findViewById(R.id.tvName), R.id.tvName));
        // The status spinner is filled only after getUserStandardData answers for the person's
        // account, so the selection is checked only once an adapter exists.
        waitFor(() -> edit.spStatus.getAdapter() != null);
        assertEquals("出差", edit.spStatus.getSelectedItem());
        assertEquals("A0001", Backend.last("HYDUTY/getUserStandardData").fields.get("account"));
        ((EditText) edit.findViewById(R.id.etRemarks)).setText("改為全天");
        // Saving an existing record sends dutyDataCreate with rid 11, the status and destination
        // kept, the new remarks, and the begintime unchanged from the intent.
        edit.findViewById(R.id.btSave).performClick();
        waitFor(edit::isFinishing);
        Backend.Request save = Backend.last("HYDUTY/dutyDataCreate");
        assertEquals("11", save.fields.get("rid"));
        assertEquals("出差", save.fields.get("status"));
        assertEquals("台北總部", save.fields.get("destination"));
        assertEquals("改為全天", save.fields.get("remarks"));
        assertEquals(String.valueOf(next.getLongExtra("begintime", 0)), save.fields.get("begintime"));
        assertEquals("儲存成功", ShadowToast.getTextOfLatestToast());

        // A second edit screen is started from the same intent because the first one has finished.
        // Delete asks for confirmation, and only the positive button sends dutyDataDelete with the
        // rid.
        final DutyDataEdit delete = start(DutyDataEdit.class, next);
        delete.findViewById(R.id.btDelete).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(delete::isFinishing);
        assertEquals("11", Backend.last("HYDUTY/dutyDataDelete").fields.get("rid"));
    }

    @Test
    public void aNewRecordForAPersonFoundByKeyword() throws Exception {
        // The signed-in account is set first because the person search asks getUserGroupData for
        // it.
        User.setAccount("A0001");
        DutyList list = start(DutyList.class, new Intent());
        list.findViewById(R.id.btAdd).performClick();
        Intent next = shadowOf(list).getNextStartedActivity();
        assertEquals(DutyDepartHumanDataSelect.class.getName(), next.getComponent().getClassName());

        DutyDepartHumanDataSelect select = start(DutyDepartHumanDataSelect.class, next);
        final RecyclerView people = select.findViewById(R.id.recyclerView);
        waitFor(() -> people.getAdapter() != null && people.getAdapter().getItemCount() == 2);
        assertEquals("A0001", Backend.last("HYDUTY/getUserGroupData").fields.get("account"));
        ((EditText) select.findViewById(R.id.etKeyWord)).setText("林");
        // Typing a keyword replaces the group's two people with the keyword search result, which
        // holds one person.
        waitFor(() -> people.getAdapter().getItemCount() == 1);
        assertEquals("林", Backend.last("HYDUTY/searchHumandDataByKeyWord").fields.get("keyword"));
        assertEquals("林美玲", text(row(people, 0), R.id.tvname));
        row(people, 0).findViewById(R.id.layout1).performClick();
        next = shadowOf(select).getNextStartedActivity();

        final DutyDataEdit edit = start(DutyDataEdit.class, next);
        // A record opened from the search is new, so its delete button is hidden.
        assertEquals(View.GONE, edit.findViewById(R.id.btDelete).getVisibility());
        waitFor(() -> edit.spStatus.getAdapter() != null);
        // Position 2 of the status list is the status the save request is expected to carry.
        edit.spStatus.setSelection(2);
        ((EditText) edit.findViewById(R.id.etDestination)).setText("六輕廠區");
        // Tapping the begin time opens a date dialog. Once that is confirmed and the main looper
        // has run, a time dialog follows; both must be confirmed for the time to be set.
        edit.findViewById(R.id.tvBegin).performClick();
        ((DatePickerDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        TimePickerDialog time = (TimePickerDialog) ShadowDialog.getLatestDialog();
        time.updateTime(7, 30);
        time.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        edit.findViewById(R.id.btSave).performClick();
        waitFor(edit::isFinishing);
        Backend.Request save = Backend.last("HYDUTY/dutyDataCreate");
        // A new record is sent with rid 0 and the account of the person picked in the search, not
        // the signed-in account.
        assertEquals("0", save.fields.get("rid"));
        assertEquals("A0003", save.fields.get("account"));
        assertEquals("公出", save.fields.get("status"));
        assertEquals("六輕廠區", save.fields.get("destination"));
        // The remainder by 60000 ms is zero only when seconds and milliseconds are both zero, so
        // the picked 07:30 was stored as a whole minute.
        assertEquals(0, Long.parseLong(save.fields.get("begintime")) % 60000);// 07:30, with no seconds
    }

    @Test
    public void aRecordWithoutPersonIsNotSent() throws Exception {
        // Started from an empty intent, the edit screen has no person and shows the prompt where
        // the name would be.
        DutyDataEdit edit = start(DutyDataEdit.class, new Intent());
        assertEquals("請選擇人員", text(edit.findViewById(R.id.tvName), R.id.tvName));
        // Saving with no person only shows a toast; the null check at the end confirms that no
        // create request was ever sent.
        edit.findViewById(R.id.btSave).performClick();
        assertEquals("請選擇人員", ShadowToast.getTextOfLatestToast());
        // Tapping the name field opens the person search so a person can be chosen.
        edit.findViewById(R.id.tvName).performClick();
        assertEquals(DutyDepartHumanDataSelect.class.getName(), shadowOf(edit).getNextStartedActivity().getComponent().getClassName());
        assertNull(Backend.last("HYDUTY/dutyDataCreate"));
    }

    @Test
    public void noticePreferencesAreReadSwitchedAndKept() throws Exception {
        final DutyNotificationSetting setting = start(DutyNotificationSetting.class, new Intent());
        final Switch eight = setting.findViewById(R.id.switchAmEight);
        // The switches are set from the server's answer; waiting for the eight o'clock switch
        // shows that the answer has been applied.
        waitFor(eight::isChecked);
        Switch four = setting.findViewById(R.id.switchPmFour);
        assertFalse(four.isChecked());
        assertTrue(((Switch) setting.findViewById(R.id.switchGroupNet)).isChecked());
        assertEquals("上午8點提醒", eight.getText().toString());
        assertNull(Backend.last("HYDUTY/setNotificationHYDUTY"));// reading the server's values sends nothing

        // One click on the four o'clock switch stores FOURPMCLOCK in the DATAHYDUTY preferences
        // and sends all four flags together, the unchanged ones keeping their server values.
        four.performClick();
        final SharedPreferences prefs = setting.getSharedPreferences("DATAHYDUTY", 0);
        waitFor(() -> prefs.getBoolean("FOURPMCLOCK", false));
        Backend.Request set = Backend.last("HYDUTY/setNotificationHYDUTY");
        assertEquals("true", set.fields.get("eightAMclock"));
        assertEquals("true", set.fields.get("fourPMclock"));
        assertEquals("false", set.fields.get("twelveAMclock"));
        assertEquals("true", set.fields.get("sendToGroupNet"));
        // Exactly one set request shows that loading the initial values did not send one as well.
        assertEquals(1, Backend.requests().stream().filter(r -> r.path.endsWith("setNotificationHYDUTY")).count());
    }
}
