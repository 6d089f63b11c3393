/*
 * Exercises AskForLeaveActivity against the stub server. It covers the start and end time pickers
 * and their limits, the leave-type wheel, photo upload and preview, the checks run when the right
 * title button is pressed, and the application posted to source/leaveApply. serverNow reads the
 * activity's private serverdate once it is set, pick drives the date-time dialog, and choosePhoto
 * answers the activity's content request with a file. The stub's kept list for PATH is counted
 * before and after each attempt to see what was actually sent.
 */
package com.garvedor.chuzhou.source;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.widget.*;

import com.garvedor.StubServer;
import com.garvedor.chuzhou.R;
import com.garvedor.oss.AppData;
import com.garvedor.widget.spineerwheellib.AbstractWheel;
import com.google.gson.Gson;
import com.google.gson.JsonArray;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class AskForLeaveActivityTest {

    /**
     * LATE is the message shown when the end is less than an hour after the start; it is checked
     * both in the end picker and on submit. PATH is where the stub keeps posted applications.
     */
    private static final String LATE = "结束时间应该晚于开始时间至少1小时", PATH = "source/leaveApply";
    private static final long MIN = 60000;
    /**
     * Each test instance sets up its own activity. startTimeFromFiveMinutesBeforeServerNow
     * replaces it to test without a reachable server.
     */
    private AskForLeaveActivity activity = Robolectric.setupActivity(AskForLeaveActivity.class);

    private long serverNow() throws Exception {
        java.lang.reflect.Field f = AskForLeaveActivity.class.getDeclaredField("serverdate");
        f.setAccessible(true);
        // serverdate is filled after setup. Zero means no time has been taken yet, either from the
        // server or, when the request fails, from the phone.
        StubServer.idleUntil(() -> f.getLong(activity) != 0);
        return f.getLong(activity);
    }

    private String text(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    private String pick(int id, long time) throws Exception {
        activity.findViewById(id).performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        Calendar c = Calendar.getInstance();
        // The target millis are split into calendar fields in the default time zone, the same one
        // SimpleDateFormat uses below, so the returned string matches what the fields were set to.
        c.setTimeInMillis(time);
        ((DatePicker) dialog.findViewById(R.id.date_picker)).updateDate(c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH));
        TimePicker clock = dialog.findViewById(R.id.time_picker);
        clock.setHour(c.get(Calendar.HOUR_OF_DAY));
        // Seconds are never set, which is why the returned text ends in :00 and can be compared
        // with the field's text.
        clock.setMinute(c.get(Calendar.MINUTE));
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The condition is already true, so this only idles the main looper once, letting any work
        // posted by the confirm click run before the caller checks.
        StubServer.idleUntil(() -> true);
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:00").format(time);
    }

    private void sheetDone() {
        // Confirms the action sheet that is currently showing, keeping whatever the wheel has
        // selected.
        ShadowDialog.getLatestDialog().findViewById(R.id.action_sheet_done).performClick();
    }

    /** The picker answers with a file Uri outside the cache dir. */
    private File choosePhoto(byte[] bytes) throws Exception {
        ((RecyclerView) activity.findViewById(R.id.recycler)).getChildAt(0).performClick();
        // Before any photo is chosen, the recycler's first child is the add entry, and clicking it
        // must start an ACTION_GET_CONTENT request for a result.
        Intent picker = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, picker.getAction());
        File file = new File(activity.getFilesDir(), "note.png");
        Files.write(file.toPath(), bytes);
        // Answering with RESULT_OK and a file Uri hands the activity a path in its files directory
        // instead of content from a provider.
        shadowOf(activity).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
        return file;
    }

    private File choosePhoto() throws Exception {
        // Uses the app's own addimg.png as a real image, then waits until the upload has set
        // enclosure.
        File file = choosePhoto(Files.readAllBytes(Paths.get("src/main/res/drawable/addimg.png")));
        StubServer.idleUntil(() -> !activity.enclosure.isEmpty());
        return file;
    }

    @Test
    public void startTimeFromFiveMinutesBeforeServerNow() throws Exception {
        long now = serverNow();
        // Six minutes before server time is refused with a toast and the field stays empty, while
        // four minutes before is accepted, so the limit lies between the two.
        pick(R.id.start_time_txt, now - 6 * MIN);
        assertEquals("请假申请只能从当前时间之后开始", toast());
        assertEquals("", text(R.id.start_time_txt));
        assertEquals(pick(R.id.start_time_txt, now - 4 * MIN), text(R.id.start_time_txt));

        String server = AppData.APP_SERVER;
        // Port 1 makes the server-time request fail. The field is restored in finally so that
        // later tests reach the stub again.
        AppData.APP_SERVER = "http://127.0.0.1:1/app/";
        try {
            activity = Robolectric.setupActivity(AskForLeaveActivity.class);
            // Without the server's time the phone's time is used.
            assertEquals(pick(R.id.start_time_txt, serverNow()), text(R.id.start_time_txt));
        } finally {
            AppData.APP_SERVER = server;
        }
    }

    @Test
    public void endTimeNeedsStartAndAnHour() throws Exception {
        activity.findViewById(R.id.end_time_txt).performClick();
        assertEquals("请先选择开始时间", toast());
        assertNull(ShadowDialog.getLatestDialog());
        // Starting a day ahead, 24 * 60 minutes, keeps the start clear of the limit around now.
        long start = serverNow() + 24 * 60 * MIN;
        pick(R.id.start_time_txt, start);
        // 59 minutes after the start is refused with LATE and clears the end field, while exactly
        // 60 minutes is accepted.
        pick(R.id.end_time_txt, start + 59 * MIN);
        assertEquals(LATE, toast());
        assertEquals("", text(R.id.end_time_txt));
        assertEquals(pick(R.id.end_time_txt, start + 60 * MIN), text(R.id.end_time_txt));
    }

    @Test
    public void leaveTypeSheetSetsTypeFromWheel() {
        activity.findViewById(R.id.ask_for_leave_reason).performClick();
        // Confirming without scrolling keeps the wheel's first entry, 事假.
        sheetDone();
        assertEquals("事假", text(R.id.ask_for_leave_reason));
        activity.findViewById(R.id.ask_for_leave_reason).performClick();
        AbstractWheel wheel = ShadowDialog.getLatestDialog().findViewById(R.id.wheel);
        // Scrolling by a third of the wheel's height is expected to move the selection to the next
        // entry, 病假.
        wheel.scrollBy(0, wheel.getHeight() / 3);
        sheetDone();
        assertEquals("病假", text(R.id.ask_for_leave_reason));
    }

    @Test
    public void choosingPhotoUploadsItShowsAndPreviewsIt() throws Exception {
        File file = choosePhoto();
        // The upload URL must lie under the stub's /tick/ path, and reading it back must give the
        // chosen file's bytes.
        assertTrue(activity.enclosure.startsWith(StubServer.URL + "/tick/"));
        try (InputStream in = new URL(activity.enclosure).openStream()) {
            assertArrayEquals(Files.readAllBytes(file.toPath()), in.readAllBytes());
        }
        RecyclerView recycler = activity.findViewById(R.id.recycler);
        // After the upload the recycler holds only the thumbnail, with no add entry, and the
        // thumbnail must be a decoded, non-empty bitmap.
        assertEquals(1, recycler.getChildCount());
        ImageView thumb = (ImageView) recycler.getChildAt(0);
        assertTrue(((BitmapDrawable) thumb.getDrawable()).getBitmap().getWidth() > 0);
        thumb.performClick();
        Intent preview = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, preview.getAction());
        assertEquals("image/*", preview.getType());
        // The preview points at a file named picked.png rather than the chosen note.png.
        assertTrue(preview.getData().getPath().endsWith("/picked.png"));
    }

    @Test
    public void refusedPhotoUploadShowsTheMessage() throws Exception {
        // The stub bucket refuses objects over its max_bytes (64 KiB).
        choosePhoto(new byte[70000]);
        // On refusal the activity shows please_upload_image_again and leaves enclosure empty. The
        // test waits on the toast because nothing else marks the failure.
        String again = activity.getString(R.string.please_upload_image_again);
        StubServer.idleUntil(() -> again.equals(toast()));
        assertEquals(again, toast());
        assertEquals("", activity.enclosure);
    }

    @Test
    public void doneSendsTheApplication() throws Exception {
        // Counting the kept applications first lets the test find its own entry at index before,
        // even when earlier tests have posted.
        int before = StubServer.kept(PATH).size();
        long start = serverNow() + 24 * 60 * MIN;
        // 90 minutes apart passes the one-hour rule. from and to carry seconds that the sent form
        // leaves out, hence substring(0, 16) below.
        String from = pick(R.id.start_time_txt, start), to = pick(R.id.end_time_txt, start + 90 * MIN);
        activity.findViewById(R.id.ask_for_leave_reason).performClick();
        // The untouched wheel gives the first type, which is sent as leaveType 1.
        sheetDone();
        ((TextView) activity.findViewById(R.id.leave_reson)).setText("发烧就医");
        choosePhoto();
        activity.findViewById(R.id.title_right_btn).performClick();
        // The activity finishing marks a successful submit. The kept entry must then hold exactly
        // these five fields, the success toast must show and the result must be RESULT_OK.
        StubServer.idleUntil(activity::isFinishing);
        JsonArray kept = StubServer.kept(PATH);
        assertEquals(before + 1, kept.size());
        assertEquals(new Gson().toJsonTree(Map.of("start", from.substring(0, 16), "end", to.substring(0, 16),
                "leaveType", "1", "reason", "发烧就医", "enclosure", activity.enclosure)), kept.get(before));
        assertEquals(activity.getString(R.string.ask_leave_success), toast());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
    }

    /**
     * Sets one field, presses submit and expects the given toast. Earlier fields keep their
     * values, so the calls below fill the form one field at a time.
     */
    private void done(int id, String value, int toast) {
        ((TextView) activity.findViewById(id)).setText(value);
        activity.findViewById(R.id.title_right_btn).performClick();
        assertEquals(activity.getString(toast), toast());
    }

    /**
     * The checks fire in this order: emoji in the reason, empty reason, start, end, type,
     * attachment, and finally the one-hour rule. Each call fixes the previous problem and exposes
     * the next one.
     */
    @Test
    public void doneStopsOnEachEmptyFieldAndEmoji() throws Exception {
        int before = StubServer.kept(PATH).size();
        done(R.id.leave_reson, "发烧😷", R.string.edit_is_not_teshu);
        done(R.id.leave_reson, "", R.string.reason_is_not_null);
        done(R.id.leave_reson, "发烧", R.string.please_choose_start_tiem);
        // Times are typed straight into the fields, bypassing the pickers' limits, so the
        // 30-minute gap is caught only by the final LATE check.
        done(R.id.start_time_txt, "2030-01-01 08:00:00", R.string.please_choose_end_time);
        done(R.id.end_time_txt, "2030-01-01 08:30:00", R.string.please_choose_leave_type);
        done(R.id.ask_for_leave_reason, "病假", R.string.leave_certificates);
        // enclosure is set directly because only its presence matters to the attachment check.
        activity.enclosure = StubServer.URL + "/tick/a.png";
        activity.findViewById(R.id.title_right_btn).performClick();
        assertEquals(LATE, toast());
        // After idling, nothing new has been kept and the activity is still open, so no
        // application was sent.
        StubServer.idleUntil(() -> true);
        assertEquals(before, StubServer.kept(PATH).size());
        assertFalse(activity.isFinishing());
    }
}
