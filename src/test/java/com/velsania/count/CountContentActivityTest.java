/*
 * Robolectric tests of CountContentActivity, the screen that shows a counting result over the
 * scanned photo. Each test opens the screen through open(), the way the scan screen would: it
 * refills the shared UserData photo list with the sample photo, then starts the screen with the
 * sample ScanCountBean, with or without a title. The tests cover the marked photo, the count text
 * and the three tools (copy, PDF, share). They also cover saving the record, leaving with or
 * without a confirm dialog, the error path when the photo or bean is missing, and pinch zoom.
 */
package com.velsania.count;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.FileProvider;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.lib.wd.bean.UserData;
import com.lib.wd.bean.newBean.ScanCountBean;
import com.lib.wd.util.Util;
import com.velsania.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class CountContentActivityTest {
    /**
     * The test application, whose files folder, cache and content resolver the checks read.
     */
    private final Context app = RuntimeEnvironment.getApplication();
    /**
     * The same list object the screen reads, so tests fill and inspect it directly.
     */
    private final List<byte[]> byteList = UserData.Companion.getInstance().getByteList();

    /** FileProvider keeps the first test's folders in a static cache; each test has new ones. */
    @Before
    public void forgetFileProviderFolders() throws ReflectiveOperationException {
        // sCache is a private static map inside FileProvider. Clearing it before each test makes
        // getUriForFile rebuild its folder roots from this test's application, or the cache file
        // would fall outside the stale roots.
        Field cache = FileProvider.class.getDeclaredField("sCache");
        cache.setAccessible(true);
        ((Map<?, ?>) cache.get(null)).clear();
    }

    /**
     * Parsed fresh on each call, so no test sees another test's changes to the bean.
     */
    private static ScanCountBean sample() throws IOException {
        return new Gson().fromJson(Files.readString(Path.of("stubs/sample.json")), ScanCountBean.class);
    }

    /** Opens the screen as the scan screen does: a new scan without a title, a saved record with one. */
    private CountContentActivity open(String title) throws IOException {
        // Cleared first because the list outlives each test, and a leftover photo would add a
        // second entry.
        byteList.clear();
        byteList.add(Files.readAllBytes(Path.of("stubs/sample.jpg")));
        Activity scanScreen = Robolectric.buildActivity(Activity.class).setup().get();
        if (title == null) {
            CountContentActivity.companion.start(scanScreen, sample());
        } else {
            CountContentActivity.companion.startWithTitle(scanScreen, sample(), title);
        }
        // Builds the intent the start helper recorded, so the screen gets exactly the extras that
        // helper set.
        return Robolectric.buildActivity(CountContentActivity.class, shadowOf(scanScreen).getNextStartedActivity()).setup().get();
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static void clickTool(Activity activity, int position) {
        RecyclerView tools = activity.findViewById(R.id.rv_tools);
        // The tool grid must already be laid out, because findViewHolderForAdapterPosition returns
        // null for unbound rows.
        tools.findViewHolderForAdapterPosition(position).itemView.performClick();
    }

    /** Taps a share tool, checks the shared file's type and name, and returns its bytes. */
    private byte[] shareWithTool(int position, String type, String name) throws IOException {
        clickTool(open("记录"), position);
        // AppRouter starts the chooser from the application, so its intent is recorded on the
        // application's shadow.
        Intent chooser = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser wraps the ACTION_SEND intent under EXTRA_INTENT.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(type, send.getType());
        Uri uri = send.getParcelableExtra(Intent.EXTRA_STREAM);
        // The URI's last segment is the cache file name, which AppRouter takes from the title:
        // here the record's title plus .pdf or .jpg.
        assertEquals(name, uri.getLastPathSegment());
        // Reads through the FileProvider, the same way a receiving app would.
        try (InputStream in = app.getContentResolver().openInputStream(uri)) {
            return in.readAllBytes();
        }
    }

    /** The first object's oval crosses (33, 60), on the photo's background. */
    private static boolean isMarked(Bitmap bitmap) {
        // The test reads the bitmap itself, not the screen, so passing these bounds means the oval
        // is drawn into the photo's pixels rather than in another view over it.
        int ring = bitmap.getPixel(33, 60);
        return Color.red(ring) > 200 && Color.green(ring) < 140 && Color.blue(ring) < 60;
    }

    @Test
    public void opensWithMarkedPhotoCountTitleAndTools() throws IOException {
        CountContentActivity activity = open("记录");
        assertEquals("计数结果：3", text(activity, R.id.tv_num));
        // Opened with a title, the name field shows that title rather than a time.
        assertEquals("记录", text(activity, R.id.et_name));
        Bitmap shown = ((BitmapDrawable) ((ImageView) activity.findViewById(R.id.iv_scan_photo)).getDrawable()).getBitmap();
        assertTrue(isMarked(shown));
        // Scans the 16-by-16 square from (52, 52) to (67, 67) for any pixel with blue above 220,
        // which passes when a light label is drawn somewhere in that square.
        boolean whiteLabel = false;
        for (int x = 52; x < 68; x++) {
            for (int y = 52; y < 68; y++) {
                whiteLabel |= Color.blue(shown.getPixel(x, y)) > 220;
            }
        }
        assertTrue(whiteLabel);
        RecyclerView tools = activity.findViewById(R.id.rv_tools);
        // Three tools at three per row fill exactly one row.
        assertEquals(3, tools.getAdapter().getItemCount());
        assertEquals(3, ((GridLayoutManager) tools.getLayoutManager()).getSpanCount());
        // Child 1 is the second tool, the PDF export; getChildAt works here because all three rows
        // are on screen.
        assertEquals("导出PDF", ((TextView) tools.getChildAt(1).findViewById(R.id.tv_name)).getText().toString());
    }

    @Test
    public void missingPhotoOrBeanToastsSystemErrorAndCloses() throws IOException {
        byteList.clear();
        // First case: a bean but no photo in the shared list.
        Intent withBean = new Intent(app, CountContentActivity.class).putExtra(CountContentActivity.beanKey, sample());
        assertTrue(Robolectric.buildActivity(CountContentActivity.class, withBean).setup().get().isFinishing());
        assertEquals("系统错误", ShadowToast.getTextOfLatestToast());

        // Reset, so the second assertion cannot pass on the first case's toast.
        ShadowToast.reset();
        byteList.add(Files.readAllBytes(Path.of("stubs/sample.jpg")));
        // Second case: the photo but no bean extra.
        Intent withoutBean = new Intent(app, CountContentActivity.class);
        assertTrue(Robolectric.buildActivity(CountContentActivity.class, withoutBean).setup().get().isFinishing());
        assertEquals("系统错误", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void copyPutsTheCountOnTheClipboardAndAnEmptyCountFails() throws IOException {
        CountContentActivity activity = open("记录");
        clickTool(activity, 0);
        ClipboardManager clipboard = (ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE);
        // The copied text is the count text as shown.
        assertEquals("计数结果：3", clipboard.getPrimaryClip().getItemAt(0).getText().toString());

        ((TextView) activity.findViewById(R.id.tv_num)).setText("");
        // With the count text cleared, copying must fail with a toast instead.
        clickTool(activity, 0);
        assertEquals("复制失败", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void pdfToolSharesAOnePagePdfOfTheMarkedPhoto() throws IOException {
        // ISO-8859-1 maps each byte to one char, so binary streams cannot break the text search.
        // %PDF is the file header, /Count 1 marks a one-page tree, and /Subtype/Image marks an
        // embedded picture.
        String pdf = new String(shareWithTool(1, "application/pdf", "记录.pdf"), StandardCharsets.ISO_8859_1);
        assertTrue(pdf.startsWith("%PDF"));
        assertTrue(pdf.contains("/Count 1"));
        assertTrue(pdf.contains("/Subtype/Image"));
    }

    @Test
    public void shareToolSharesTheMarkedPhotoAsJpeg() throws IOException {
        byte[] jpeg = shareWithTool(2, "image/jpeg", "记录.jpg");
        // Decoding the shared JPEG and finding the mark shows that the shared image is the marked
        // photo, not the raw photo bytes.
        assertTrue(isMarked(BitmapFactory.decodeByteArray(jpeg, 0, jpeg.length)));
    }

    @Test
    public void saveWritesTheRecordThenOpensTheSuccessScreen() throws IOException {
        CountContentActivity activity = open("记录");
        activity.findViewById(R.id.tv_confirm).performClick();
        // The record is saved in the app's files folder, in a file named by the title.
        String json = Files.readString(new File(app.getFilesDir(), "记录").toPath());
        assertTrue(json.contains("\"title\":\"记录\""));
        // The width from the sample's location data must appear in the saved JSON, which shows the
        // scan bean is stored inside the record.
        assertTrue(json.contains("\"width\":54"));
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(ScanSuccessActivity.class.getName(), next.getComponent().getClassName());
        // Saving also starts the success screen and finishes this one.
        assertTrue(activity.isFinishing());
    }

    @Test
    public void saveWithoutANameToastsAndStays() throws IOException {
        CountContentActivity activity = open("记录");
        ((TextView) activity.findViewById(R.id.et_name)).setText("");
        activity.findViewById(R.id.tv_confirm).performClick();
        assertEquals("名称不能为空", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
        // Null means nothing was started.
        assertEquals(null, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    @Test
    public void saveTxtReportsAFailedWrite() {
        // The folder does not exist, so opening the file fails and saveTxt returns its failure
        // message instead of throwing.
        assertEquals("保存失败", Util.saveTxt(app, "{}", "no/such/folder"));
    }

    @Test
    public void backOnANewScanAsksFirst() throws IOException {
        CountContentActivity activity = open(null);
        // Opened without a title, the name defaults to a time in the yyyy-MM-dd HH:mm:ss form.
        assertTrue(text(activity, R.id.et_name).matches("\\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d:\\d\\d"));
        activity.findViewById(R.id.view_top_start).performClick();
        // Cancel must keep the screen open.
        clickDialogButton(activity, R.id.tv_cancel);
        assertFalse(activity.isFinishing());
        // A key other than back is ignored, and the photo stays in the shared list.
        activity.onKeyDown(KeyEvent.KEYCODE_VOLUME_UP, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_UP));
        assertEquals(1, byteList.size());

        // Back is consumed, so onKeyDown returns true, and it shows the same dialog.
        assertTrue(activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        clickDialogButton(activity, R.id.tv_confirm);
        assertTrue(activity.isFinishing());
        // Leaving clears the shared photo list.
        assertTrue(byteList.isEmpty());
    }

    private static void clickDialogButton(CountContentActivity activity, int id) {
        // Runs pending main-thread work, so the fragment commit is done and findFragmentByTag
        // finds the dialog.
        shadowOf(Looper.getMainLooper()).idle();
        DialogFragment dialog = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("confirm_edit_dialog");
        assertEquals("您编辑的内容尚未保存，是否继续？", ((TextView) dialog.requireView().findViewById(R.id.tv_content)).getText().toString());
        dialog.requireView().findViewById(id).performClick();
        // Idled again, so dismiss() has removed the fragment before isAdded is checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dialog.isAdded());
    }

    @Test
    public void backOnASavedRecordClosesAtOnce() throws IOException {
        CountContentActivity activity = open("记录");
        activity.findViewById(R.id.view_top_start).performClick();
        // With a title there is no dialog: back finishes at once and still clears the list.
        assertTrue(activity.isFinishing());
        assertTrue(byteList.isEmpty());
    }

    @Test
    public void pinchScalesAndMovesThePhoto() throws IOException {
        ImageView photo = open("记录").findViewById(R.id.iv_scan_photo);
        // The fingers start 100 apart around (150, 100). Moving them 150 apart around (150, 110)
        // must give a scale of 150 / 100 = 1.5 and a shift of (0, 10), which is how far the
        // midpoint moved.
        photo.dispatchTouchEvent(twoFingers(MotionEvent.ACTION_POINTER_DOWN, 100, 100, 200, 100));
        photo.dispatchTouchEvent(twoFingers(MotionEvent.ACTION_MOVE, 75, 110, 225, 110));
        // The same move again must leave the scale at 1.5, not 2.25, so scale follows the spread
        // against the start, not a product of steps.
        photo.dispatchTouchEvent(twoFingers(MotionEvent.ACTION_MOVE, 75, 110, 225, 110));
        assertEquals(1.5f, photo.getScaleX(), 0.001f);
        assertEquals(1.5f, photo.getScaleY(), 0.001f);
        assertEquals(0f, photo.getTranslationX(), 0.001f);
        assertEquals(10f, photo.getTranslationY(), 0.001f);
        // A spread of 200 against the starting 100 gives a scale of 2.
        photo.dispatchTouchEvent(twoFingers(MotionEvent.ACTION_MOVE, 50, 110, 250, 110));
        assertEquals(2f, photo.getScaleX(), 0.001f);
    }

    /**
     * Builds one two-pointer event with pointer ids 0 and 1. The other arguments to obtain are
     * zero times, no meta or button state, precision 1, device 0, and no edge flags, source or
     * flags.
     */
    private static MotionEvent twoFingers(int action, float x0, float y0, float x1, float y1) {
        MotionEvent.PointerProperties[] properties = {new MotionEvent.PointerProperties(), new MotionEvent.PointerProperties()};
        properties[1].id = 1;
        MotionEvent.PointerCoords[] coords = {new MotionEvent.PointerCoords(), new MotionEvent.PointerCoords()};
        coords[0].x = x0;
        coords[0].y = y0;
        coords[1].x = x1;
        coords[1].y = y1;
        return MotionEvent.obtain(0, 0, action, 2, properties, coords, 0, 0, 1, 1, 0, 0, 0, 0);
    }
}
