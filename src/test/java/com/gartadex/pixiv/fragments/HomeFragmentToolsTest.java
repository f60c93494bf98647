/*
 * Runs the home screen's crop, edit and puzzle buttons end to end through the photo-picking
 * libraries, as a paid user. A fake MediaStore provider lists ten generated PNG files kept in the
 * static images list, so PictureSelector and EasyPhotos see them as the device gallery. pick()
 * taps a button and builds the gallery screen from the intent main started. It then waits for the
 * gallery to load and its IO pool to drain, taps the first image, and returns the next screen main
 * starts. Each test checks what that screen receives or produces: the crop input and saved-path
 * toast, the editor's input and saved output, and the puzzle's 3x3 join.
 */
package com.gartadex.pixiv.fragments;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.*;
import android.database.*;
import android.graphics.*;
import android.net.Uri;
import android.os.*;
import android.view.ViewGroup;
import android.widget.GridView;
import androidx.recyclerview.widget.RecyclerView;

import com.gartadex.billing.BillingClient;
import com.gartadex.pixiv.*;
import com.gartadex.pixiv.utils.ServerJudge;
import com.gartadex.stubserver.StubServer;
import com.huantansheng.easyphotos.ui.*;
import com.luck.picture.lib.PictureSelectorWeChatStyleActivity;
import com.luck.picture.lib.thread.PictureThreadUtils;
import com.luck.picture.lib.tools.DoubleUtils;
import com.xinlan.imageeditlibrary.editimage.EditImageActivity;
import com.yalantis.ucrop.UCrop;

import java.io.*;
import java.util.*;
import java.util.concurrent.ThreadPoolExecutor;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/** J6 crop, J7 edit, J10 puzzle from the home screen's function buttons, as a paid user. */
@RunWith(RobolectricTestRunner.class)
public class HomeFragmentToolsTest {
    /**
     * Static because Robolectric creates the provider instance itself. The list holds the files
     * made in setUp() and is cleared before each test.
     */
    static final List<File> images = new ArrayList<>();
    private StubServer server;
    private MainActivity main;
    private Activity gallery;

    /** The device's MediaStore: image n (from 1) is images[n-1]. */
    public static class Media extends ContentProvider {
        /**
         * Gives each image a row whose _id is its 1-based list position, so ids 1 to 10 map to
         * images[0] to images[9].
         */
        public Cursor query(Uri u, String[] cols, Bundle args, CancellationSignal signal) {
            MatrixCursor c = new MatrixCursor(cols);
            // PictureSelector pages with "limit 60 offset n": all on the first page
            if (args == null || args.getString(ContentResolver.QUERY_ARG_SQL_LIMIT, "offset 0").endsWith("offset 0")) {
                for (File f : images) {
                    c.newRow().add("_id", images.indexOf(f) + 1).add("_data", f.getPath())
                            .add("_display_name", f.getName()).add("mime_type", "image/png").add("_size", f.length());
                }
            }
            return c;
        }

        /**
         * The older query form ignores selection and order and returns every image.
         */
        public Cursor query(Uri u, String[] cols, String s, String[] a, String o) { return query(u, cols, (Bundle) null, null); }

        public ParcelFileDescriptor openFile(Uri u, String m) throws FileNotFoundException {
            // Maps content URI id n back to images[n-1]; for example, id 3 opens images[2]. An id
            // outside 1 to 10 makes the list lookup throw.
            return ParcelFileDescriptor.open(images.get((int) ContentUris.parseId(u) - 1), ParcelFileDescriptor.MODE_READ_ONLY);
        }

        public boolean onCreate() { return true; }

        public String getType(Uri u) { return null; }

        /**
         * Insert, delete and update change nothing, so writes the libraries send to the media
         * store are dropped.
         */
        public Uri insert(Uri u, ContentValues v) { return null; }

        public int delete(Uri u, String s, String[] a) { return 0; }

        public int update(Uri u, ContentValues v, String s, String[] a) { return 0; }
    }

    @Before
    public void setUp() throws Exception {
        server = AppTestSupport.startServer("0", "0");
        Context ctx = AppTestSupport.context();
        // Cleared first because the static list outlives each test.
        images.clear();
        // Ten files, 0.png to 9.png, each made with a colour value scaled by its index.
        for (int i = 0; i < 10; i++) images.add(AppTestSupport.image(i + ".png", 0xff102030 * (i + 1)));
        // Registered under the "media" authority that MediaStore URIs use, so gallery queries
        // reach this provider.
        Robolectric.setupContentProvider(Media.class, "media");
        // paid: the wall stays down for all switch values
        BillingClient.setPaidForTest(true);
        ServerJudge.INSTANCE.setVersion(ctx, 999);
        ServerJudge.INSTANCE.setComStatus(ctx, "1");
        // Grants storage read and write, so the pickers' permission checks pass.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // PictureSelector's 800 ms double-tap guard is a static that outlives a test
        ReflectionHelpers.setStaticField(DoubleUtils.class, "lastClickTime", 0L);
        // Built only after the provider, flags and permissions are in place; idling then runs the
        // home screen's startup work.
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @After
    public void tearDown() {
        server.stop();
        BillingClient.setPaidForTest(false);
    }

    /**
     * The first child of the content frame is the root of the screen's inflated layout.
     */
    private ViewGroup content(Activity a) { return (ViewGroup) ((ViewGroup) a.findViewById(android.R.id.content)).getChildAt(0); }

    /** Taps the button, then the first image in PictureSelector's gallery; returns the screen it opens. */
    private Intent pick(int button) throws Exception {
        main.findViewById(button).performClick();
        // Robolectric does not launch started activities, so the gallery is built by hand from the
        // intent main started.
        gallery = Robolectric.buildActivity(PictureSelectorWeChatStyleActivity.class,
                shadowOf(main).getNextStartedActivity()).setup().get();
        RecyclerView grid = gallery.findViewById(com.luck.picture.lib.R.id.picture_recycler);
        // a gallery loader, when done, cancels all IO tasks (the pick's copy too): pick after them
        ThreadPoolExecutor io = (ThreadPoolExecutor) PictureThreadUtils.getIoPool();
        // Ready when the grid has children and the IO pool has no running or queued task.
        AppTestSupport.await(() -> grid.getChildCount() > 0 && io.getActiveCount() + io.getQueue().size() == 0);
        shadowOf(Looper.getMainLooper()).idle();
        // Reset again just before the image tap, so it is not taken as a double tap after the
        // button tap.
        ReflectionHelpers.setStaticField(DoubleUtils.class, "lastClickTime", 0L);
        grid.getChildAt(0).performClick();
        // Waits until main records a new start, then consumes and returns it.
        AppTestSupport.await(() -> shadowOf(main).peekNextStartedActivity() != null);
        return shadowOf(main).getNextStartedActivity();
    }

    @Test
    public void cropToastsTheCutFile() throws Exception {
        Intent crop = pick(R.id.functionClick1);
        // The crop input is the first listed image, id 1.
        assertEquals(1, ContentUris.parseId(crop.getParcelableExtra(UCrop.EXTRA_INPUT_URI)));
        // UCropActivity can't crop on this host (README): the gallery gets its answer
        Uri cut = crop.getParcelableExtra(UCrop.EXTRA_OUTPUT_URI);
        // Hands the crop's OK result, carrying its output URI, back to the gallery, which then
        // toasts where the file was saved.
        shadowOf(gallery).receiveResult(crop, Activity.RESULT_OK, new Intent().putExtra(UCrop.EXTRA_OUTPUT_URI, cut));
        AppTestSupport.await(() -> ShadowToast.getTextOfLatestToast() != null);
        // The toast is the save prefix followed by cut.getPath().
        assertEquals("保存至：" + cut.getPath(), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void editOpensTheEditorOnThePickAndItSaves() throws Exception {
        Intent edit = pick(R.id.functionClick2);
        String out = edit.getStringExtra(EditImageActivity.EXTRA_OUTPUT);
        // The editor's input file has the same length as images[0].
        assertEquals(images.get(0).length(), new File(edit.getStringExtra(EditImageActivity.FILE_PATH)).length());
        // The output must be a name of digits ending in .jpg directly in the external cache
        // directory; out doubles as the failure message.
        assertTrue(out, out.matches(main.getExternalCacheDir() + "/\\d+\\.jpg"));
        EditImageActivity editor = Robolectric.buildActivity(EditImageActivity.class, edit).setup().get();
        ViewGroup root = content(editor);
        // Taps the last child of the editor's layout as its save control. The result must name out
        // as the saved path, and that file must exist.
        root.getChildAt(root.getChildCount() - 1).performClick();
        assertEquals(out, shadowOf(editor).getResultIntent().getStringExtra(EditImageActivity.SAVE_FILE_PATH));
        assertTrue(new File(out).exists());
    }

    @Test
    public void puzzleJoinsAtMostNinePhotosUnderSavePath() throws Exception {
        // functionClick5 opens the EasyPhotos picker, built by hand from main's started intent.
        main.findViewById(R.id.functionClick5).performClick();
        ViewGroup root = content(Robolectric.buildActivity(EasyPhotosActivity.class,
                shadowOf(main).getNextStartedActivity()).setup().get());
        // Taps all ten grid cells by position; the picker accepts at most nine of them.
        for (int i = 0; i < 10; i++) {
            ((GridView) root.getChildAt(1)).performItemClick(null, i, i);
        }
        ((ViewGroup) root.getChildAt(0)).getChildAt(1).performClick();
        PuzzleActivity puzzle = Robolectric.buildActivity(PuzzleActivity.class,
                shadowOf(main).getNextStartedActivity()).setup().get();
        // The puzzle screen reports the joined file's path in its result intent, under the
        // external cache's AlbumBuilder folder.
        File file = new File(shadowOf(puzzle).getResultIntent().getStringExtra(PuzzleActivity.EXTRA_RESULT_PATH));
        assertTrue(file.getPath().startsWith(main.getExternalCacheDir() + "/AlbumBuilder"));
        // 9 photos: 3x3 cells of 240 px; 10 would add a row
        Bitmap joined = BitmapFactory.decodeFile(file.getPath());
        assertEquals("720x720", joined.getWidth() + "x" + joined.getHeight());
    }
}
