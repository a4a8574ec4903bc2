/*
 * Tests editing your own profile on the personal information screen against the backend. Native
 * graphics mode is used so that bitmaps decode with real pixels. openPersonalInformation logs in,
 * starts MainActivity and opens the screen, filling the fields activity and user. stored reads a
 * field of that same backend user under the backend lock, so each check can compare the screen,
 * LoginAccountInfo and the backend record. The avatar tests feed a picture file back through
 * activity results and share assertUploadedAndShown, which checks the upload, the download and
 * what is shown. In one test the file is picked through ImageSelectActivity; in the other, the
 * camera writes it. The city test drives the popup's NumberPicker wheels by hand.
 */
package com.selvolix.nzny;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.NumberPicker;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.prirefen.LoginAccountInfo.LoginAccountInfo;
import com.selvolix.nzny.Mine.ModifyNickNameFragment;
import com.selvolix.nzny.Mine.PersonalInformationFragment;
import com.selvolix.nzny.Mine.avatar.ImageSelectActivity;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.function.Predicate;

/** The own profile: the mine tab, and editing the nickname, the avatar and the city. */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ProfileTest extends ScreenTesting {

    private MainActivity activity;
    private JSONObject user;

    /**
     * Returns whatever fragment is on top after the click; the cast fails if a different screen
     * opened.
     */
    private PersonalInformationFragment openPersonalInformation() throws Exception {
        user = loginAs("13900000007", "阿七");
        activity = startMain().get();
        MineTest.openMine(activity).getView().findViewById(R.id.rl_personal_information).performClick();
        idle();
        return (PersonalInformationFragment) top(activity);
    }

    private static String text(Fragment fragment, int id) {
        return ((TextView) fragment.getView().findViewById(id)).getText().toString();
    }

    /**
     * The user object is the backend's own, because JSONObject.put returns the same object, so
     * this reads what request threads have saved into it.
     */
    private String stored(String key) {
        synchronized (backend.state) {
            return user.optString(key);
        }
    }

    @Test
    public void aNewNicknameIsSavedAndShownOnReturn() throws Exception {
        PersonalInformationFragment info = openPersonalInformation();
        assertEquals("阿七", text(info, R.id.tv_nick_name));
        info.getView().findViewById(R.id.ll_nick_name).performClick();
        idle();
        Fragment modify = top(activity);
        assertEquals("阿七", text(modify, R.id.et_content));
        ((EditText) modify.getView().findViewById(R.id.et_content)).setText("七七");
        modify.getView().findViewById(R.id.titlebar_right_text).performClick();
        // Saving pops the edit screen, so the test waits for the information screen to be on top
        // again.
        waitUntil(() -> top(activity) == info);
        assertEquals("七七", text(info, R.id.tv_nick_name));
        assertEquals("七七", stored("nickname"));
        // The new name must appear in all three places: on screen, in the backend record and in
        // the login singleton.
        assertEquals("七七", LoginAccountInfo.getInstance().nickname);
    }

    @Test
    public void anEmptyNicknameIsRefused() throws Exception {
        PersonalInformationFragment info = openPersonalInformation();
        info.getView().findViewById(R.id.ll_nick_name).performClick();
        idle();
        Fragment modify = top(activity);
        ((EditText) modify.getView().findViewById(R.id.et_content)).setText("");
        modify.getView().findViewById(R.id.titlebar_right_text).performClick();
        idle();
        // An empty name produces a toast, keeps the edit screen open and leaves the backend record
        // as it was.
        assertEquals("请输入用户昵称！", ShadowToast.getTextOfLatestToast());
        assertTrue(top(activity) instanceof ModifyNickNameFragment);
        assertEquals("阿七", stored("nickname"));
    }

    @Test
    public void aPickedAvatarIsUploadedAndShownOnTheMineTab() throws Exception {
        PersonalInformationFragment info = openPersonalInformation();
        info.getView().findViewById(R.id.ll_avatar).performClick();
        idle();
        // The avatar row opens a dialog; its neutral button starts ImageSelectActivity for a
        // result, which the next lines read back.
        Dialog chooser = ShadowDialog.getLatestDialog();
        chooser.findViewById(R.id.neutralButton).performClick();
        idle();
        ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(ImageSelectActivity.class.getName(), started.intent.getComponent().getClassName());
        // The 40 by 30 JPEG acts as the picked image; its width of 40 is what the check on the
        // mine tab later matches.
        File picked = new File(RuntimeEnvironment.getApplication().getCacheDir(), "picked.jpg");
        try (FileOutputStream out = new FileOutputStream(picked)) {
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        String before = LoginAccountInfo.getInstance().avatar;
        // The result carries the file in the imgPath extra, the same form ImageSelectActivity
        // returns after a camera shot, as the next test shows.
        shadowOf(activity).receiveResult(started.intent, Activity.RESULT_OK, new Intent().putExtra("imgPath", picked.getPath()));
        assertUploadedAndShown(info, before, picked.length(), shown -> shown.getWidth() == 40);
    }

    @Test
    public void anAvatarTakenWithTheCameraIsUploadedAndShownOnTheMineTab() throws Exception {
        PersonalInformationFragment info = openPersonalInformation();
        info.getView().findViewById(R.id.ll_avatar).performClick();
        idle();
        // The positive button leads to ImageSelectActivity, and that screen starts the camera
        // itself.
        ShadowDialog.getLatestDialog().findViewById(R.id.positiveButton).performClick();
        idle();
        ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
        // setup runs the activity's start steps, and one of those starts the camera capture read
        // next.
        ImageSelectActivity select = Robolectric.buildActivity(ImageSelectActivity.class, started.intent).setup().get();
        ShadowActivity.IntentForResult camera = shadowOf(select).getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.getAction());
        Uri output = camera.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // The camera gets a content uri with write permission to store its picture in, not a plain
        // file path.
        assertEquals("content", output.getScheme());
        assertTrue((camera.intent.getFlags() & Intent.FLAG_GRANT_WRITE_URI_PERMISSION) != 0);
        // The camera writes its picture to the file behind the uri.
        File taken = new File(select.getExternalCacheDir() != null ? select.getExternalCacheDir() : select.getCacheDir(), output.getLastPathSegment());
        // The picture is solid red so the mine-tab check can test its centre pixel, whatever size
        // the shown bitmap has.
        Bitmap picture = Bitmap.createBitmap(640, 480, Bitmap.Config.ARGB_8888);
        picture.eraseColor(Color.RED);
        try (FileOutputStream out = new FileOutputStream(taken)) {
            picture.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        // The data intent is null because the camera writes to the uri. ImageSelectActivity then
        // finishes with its own result intent carrying imgPath.
        shadowOf(select).receiveResult(camera.intent, Activity.RESULT_OK, null);
        assertTrue(select.isFinishing());
        String imgPath = shadowOf(select).getResultIntent().getStringExtra("imgPath");
        String before = LoginAccountInfo.getInstance().avatar;
        // That result is handed to the main activity as the reply to its request to
        // ImageSelectActivity, as the system would do.
        shadowOf(activity).receiveResult(started.intent, Activity.RESULT_OK, shadowOf(select).getResultIntent());
        // The expected size comes from the file named by imgPath, not from the camera's file.
        assertUploadedAndShown(info, before, new File(imgPath).length(), shown -> shown.getPixel(shown.getWidth() / 2, shown.getHeight() / 2) == Color.RED);
    }

    private void assertUploadedAndShown(PersonalInformationFragment info, String before, long size, Predicate<Bitmap> picture) throws Exception {
        // The avatar url in LoginAccountInfo changes once the upload finishes; comparing with
        // before tells the new value apart.
        waitUntil(() -> !LoginAccountInfo.getInstance().avatar.equals(before));
        String url = LoginAccountInfo.getInstance().avatar;
        assertEquals(url, stored("avatar"));
        java.net.HttpURLConnection served = (java.net.HttpURLConnection) new java.net.URL(url).openConnection();
        // The served byte count must equal the file size, so the server holds the upload at full
        // length.
        assertEquals(size, served.getInputStream().readAllBytes().length);
        // The left title-bar control leaves the information screen, and the mine tab is then
        // opened fresh.
        info.getView().findViewById(R.id.titlebar_left).performClick();
        ImageView shown = (ImageView) MineTest.openMine(activity).getView().findViewById(R.id.iv_avatar);
        // The avatar loads asynchronously, so the test waits for a BitmapDrawable that passes the
        // caller's picture check.
        waitUntil(() -> shown.getDrawable() instanceof BitmapDrawable && picture.test(((BitmapDrawable) shown.getDrawable()).getBitmap()));
    }

    @Test
    public void aPickedCityIsSaved() throws Exception {
        PersonalInformationFragment info = openPersonalInformation();
        info.getView().findViewById(R.id.ll_location).performClick();
        idle();
        // The location row shows a PopupWindow, which is taken as the latest popup recorded by the
        // application shadow.
        PopupWindow picker = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(picker.isShowing());
        // In the popup, child 1 holds the wheels, provinces at index 0 and cities at index 1.
        // Child 0 holds the control at index 2 that is clicked below to apply the choice.
        ViewGroup wheels = (ViewGroup) ((ViewGroup) picker.getContentView()).getChildAt(1);
        NumberPicker provinces = (NumberPicker) wheels.getChildAt(0);
        NumberPicker cities = (NumberPicker) wheels.getChildAt(1);
        // The province is found by name, not by a fixed index, so a change in list order does not
        // break the test.
        int guangdong = java.util.Arrays.asList(provinces.getDisplayedValues()).indexOf("广东");
        provinces.setValue(guangdong);
        // A person turning the wheel fires the change listener; setValue alone does not.
        shadowOf(provinces).getOnValueChangeListener().onValueChange(provinces, 0, guangdong);
        // Once the listener has run, the city wheel holds the cities of 广东, and index 1 is 深圳.
        assertEquals("深圳", cities.getDisplayedValues()[1]);
        cities.setValue(1);
        ((ViewGroup) ((ViewGroup) picker.getContentView()).getChildAt(0)).getChildAt(2).performClick();
        // The saved location is the province and the city joined without a separator.
        waitUntil(() -> "广东深圳".equals(LoginAccountInfo.getInstance().location));
        assertEquals("广东深圳", text(info, R.id.tv_location));
        assertEquals("广东深圳", stored("location"));
        assertTrue(!picker.isShowing());
        // After the popup closes, the window's alpha is back at exactly 1.
        assertEquals(1f, activity.getWindow().getAttributes().alpha, 0f);
    }
}
