/*
 * Drives the profile screen's two image flows end to end: a profile picture picked from the in-app
 * gallery and a background taken with the camera, each cropped and then uploaded. The test plays
 * the host's parts: a media store provider registered in setUp, the crop screen in crop, the
 * camera by writing a file to its output, and the permission dialog in answerPermissions. Each
 * flow advances by reading the next intent the home activity started for a result and feeding a
 * result back, so the calls must follow the order in which the screen starts them. Native graphics
 * mode lets real bitmaps be decoded and their sizes checked.
 */
package com.SYVIVIO.more;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.SYVIVIO.R;
import com.SYVIVIO.TestBackend;
import com.SYVIVIO.activity.Application;
import com.SYVIVIO.activity.UtuHomeActivity;
import com.SYVIVIO.activity.UtuProfileImageSelectionActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;
import java.net.URL;
import java.util.Arrays;

import javax.imageio.ImageIO;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * Profile picture from the gallery and background from the camera, cropped and uploaded. The
 * gallery's media store, the camera and the crop screen belong to the host: the test plays them.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PictureTest {
    private UtuHomeActivity home;
    private ShadowActivity shadow;
    /**
     * The gallery's only picture. setUp names the file, but each test writes it itself.
     */
    private File picked;

    @Before
    public void setUp() {
        TestBackend.start();
        picked = new File(RuntimeEnvironment.getApplication().getFilesDir(), "holiday.png");
        home = TestBackend.signIn("alice@example.com", "Password1");
        shadow = shadowOf(home);
        home.findViewById(R.id.ll_activity_home_more).performClick();
        TestBackend.idleFor(500);
        home.findViewById(R.id.ll_fragment_more_profile).performClick();
        TestBackend.idleFor(500);
        // The host's media store: one picture in the gallery; a camera's file output taken as it is.
        ContentProvider media = new ContentProvider() {
            public boolean onCreate() { return true; }
            // Every query returns one row whose data column is the picked file's path, whatever
            // was asked.
            public Cursor query(Uri u, String[] p, String s, String[] a, String o) {
                MatrixCursor c = new MatrixCursor(new String[]{MediaStore.Images.Media.DATA});
                c.addRow(new Object[]{picked.getPath()});
                return c;
            }
            // Hands back a file URI for the path given in arg; the remaining operations are not
            // used and return nothing.
            public Bundle call(String method, String arg, Bundle extras) {
                Bundle out = new Bundle();
                out.putParcelable(Intent.EXTRA_STREAM, Uri.fromFile(new File(arg)));
                return out;
            }
            public String getType(Uri u) { return null; }
            public Uri insert(Uri u, ContentValues v) { return null; }
            public int delete(Uri u, String s, String[] a) { return 0; }
            public int update(Uri u, ContentValues v, String s, String[] a) { return 0; }
        };
        ProviderInfo info = new ProviderInfo();
        info.authority = MediaStore.AUTHORITY;
        // The provider gets its authority attached and is registered with the resolver, so the
        // screen's media store queries reach it.
        media.attachInfo(home, info);
        ShadowContentResolver.registerProviderInternal(MediaStore.AUTHORITY, media);
    }

    /**
     * Writes a blank RGB PNG of the given size, creating parent folders first, and returns the
     * file so it can be used inline.
     */
    static File png(File file, int width, int height) throws Exception {
        file.getParentFile().mkdirs();
        ImageIO.write(new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB), "png", file);
        return file;
    }

    /** The crop screen's part: writes the cropped image where it was asked to and returns. */
    private void crop() throws Exception {
        Intent crop = shadow.getNextStartedActivityForResult().intent;
        // The next result request must be the crop screen, and its output URI says where the
        // cropped file is expected.
        assertEquals("com.soundcloud.android.crop.CropImageActivity", crop.getComponent().getClassName());
        Uri out = crop.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // A 120 by 120 square is written there, and the result hands the same URI back.
        png(new File(out.getPath()), 120, 120);
        shadow.receiveResult(crop, Activity.RESULT_OK, new Intent().putExtra(MediaStore.EXTRA_OUTPUT, out));
    }

    @Test
    public void pictureFromTheGalleryIsUploadedAndShown() throws Exception {
        png(picked, 200, 150);
        // Read access is granted before the picture is tapped, so the gallery route runs without a
        // permission request.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        home.findViewById(R.id.iv_fragment_profile_image).performClick();
        // Item 1 of the choice dialog is the gallery; the background test picks item 0, the
        // camera.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);

        Intent gallery = shadow.getNextStartedActivityForResult().intent;
        // The gallery intent is started for real as the in-app picker, which lists the provider's
        // one row.
        UtuProfileImageSelectionActivity picker = Robolectric.buildActivity(UtuProfileImageSelectionActivity.class, gallery).setup().get();
        GridView grid = picker.findViewById(R.id.gv_image);
        // Tapping the first grid cell must return a file URI of the picked path under the key
        // PATH, which is then passed back as the home activity's result.
        grid.performItemClick(null, 0, 0);
        assertEquals("file://" + picked.getPath(), shadowOf(picker).getResultIntent().getStringExtra("PATH"));
        shadow.receiveResult(gallery, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        crop();

        ImageView image = home.findViewById(R.id.iv_fragment_profile_image);
        // Shown as Picasso loads it back from the URL the upload answered (the 640x480 upload cut
        // square); Picasso hands over its results in batches 200 ms apart, so time has to pass.
        TestBackend.waitFor(() -> {
            // Each poll idles 200 ms so that a pending batch is delivered before the drawable is
            // checked; 480 is the expected width of the loaded image.
            TestBackend.idleFor(200);
            return image.getDrawable() instanceof BitmapDrawable && ((BitmapDrawable) image.getDrawable()).getBitmap().getWidth() == 480;
        });
        // The image is also kept in the application's cache under the profile image key.
        assertNotNull(Application.getInstance().getImageCache().get("profile_image"));
        // uploaded square, as it was cropped (the stand-in names its first upload so)
        BufferedImage uploaded = ImageIO.read(new URL(System.getProperty("app.server") + "img/uploads/avatar-100001-1.png"));
        assertEquals(uploaded.getWidth(), uploaded.getHeight());

        // after a logout, Bob (who has no picture) is not shown Alice's
        home.onBackPressed();
        TestBackend.idleFor(500);
        home.findViewById(R.id.tv_fragment_more_logout).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        TestBackend.waitFor(() -> home.isFinishing());
        UtuHomeActivity bob = TestBackend.signIn("bob@example.com", "Password2");
        // Waiting for the second member's points shows that their dashboard has loaded before its
        // image is checked.
        TestBackend.waitFor(() -> "800".equals(((TextView) bob.findViewById(R.id.tv_fragment_dashboard_points)).getText().toString()));
        assertNull(((ImageView) bob.findViewById(R.id.iv_fragment_dashboard_user_image)).getDrawable());
    }

    /** The host's answer to the permission request the screen made: one result for each permission asked. */
    private void answerPermissions(int result) {
        // The request arrives as a started activity whose extra lists the permission names. The
        // reply returns those names with one equal result per name; for example, two names and
        // DENIED give two DENIED results.
        Intent asked = shadow.getNextStartedActivityForResult().intent;
        String[] names = asked.getStringArrayExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES");
        int[] results = new int[names.length];
        Arrays.fill(results, result);
        shadow.receiveResult(asked, Activity.RESULT_OK, new Intent().putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES", names)
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_RESULTS", results));
    }

    @Test
    public void backgroundFromTheCameraNeedsItsPermission() throws Exception {
        // the profile picture's choice, opened and left first, does not steer the background
        home.findViewById(R.id.iv_fragment_profile_image).performClick();
        // Dismissing without choosing leaves no choice behind, and toasts are reset so that only
        // ones raised after this point count.
        ShadowAlertDialog.getLatestAlertDialog().dismiss();
        ShadowToast.reset();
        home.findViewById(R.id.imageButton).performClick();
        // Tapping the background button first asks for permission, and no toast may appear until
        // the answer comes.
        assertNull("no refusal while the host still asks", ShadowToast.getTextOfLatestToast());
        answerPermissions(PackageManager.PERMISSION_DENIED);
        // A refusal gives the camera toast and starts nothing further.
        assertEquals("No camera permission", ShadowToast.getTextOfLatestToast());

        home.findViewById(R.id.imageButton).performClick();
        // Both permissions are recorded as held and answered as granted, after which the choice
        // dialog appears and item 0 opens the camera.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        answerPermissions(PackageManager.PERMISSION_GRANTED);
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        Intent camera = shadow.getNextStartedActivityForResult().intent;
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        // The camera is given an output URI. The test writes a 300 by 200 picture there and
        // returns OK with no data, so the screen has to read its own file.
        Uri photo = camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        png(new File(photo.getPath()), 300, 200);
        shadow.receiveResult(camera, Activity.RESULT_OK, null);
        crop();

        ImageView background = home.findViewById(R.id.img_background);
        TestBackend.waitFor(() -> background.getDrawable() instanceof BitmapDrawable);
        // The background is shown 640 wide once the crop's result has been handled.
        assertEquals(640, ((BitmapDrawable) background.getDrawable()).getBitmap().getWidth());
    }
}
