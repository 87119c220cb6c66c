/*
 * Tests CropActivity's pick flow under Robolectric: a launcher call on a plain activity starts
 * CropActivity, which asks the gallery for an image, and the test answers that request with a file
 * it wrote. The saved file, the listener's call count and whether CropActivity finishes are then
 * checked.
 */
package com.util.android.crop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.MediaStore;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CropActivityTest {
    /**
     * JUnit builds a new instance for each test, so each test gets a fresh host activity and a
     * zero count.
     */
    private final Activity game = Robolectric.buildActivity(Activity.class).setup().get();
    private int saved = 0;
    private final CropListener listener = () -> saved++;

    /**
     * Builds CropActivity from the Intent that the launcher started and answers its gallery pick.
     */
    private CropActivity pick(int resultCode, File picked) {
        Intent started = shadowOf(game).getNextStartedActivity();
        CropActivity crop = Robolectric.buildActivity(CropActivity.class, started).setup().get();
        ShadowActivity.IntentForResult request = shadowOf(crop).getNextStartedActivityForResult();
        // Checks that CropActivity asks for an image from external media through ACTION_PICK.
        assertEquals(Intent.ACTION_PICK, request.intent.getAction());
        assertEquals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, request.intent.getData());
        shadowOf(crop).receiveResult(request.intent, resultCode, new Intent().setData(Uri.fromFile(picked)));
        return crop;
    }

    private File picture() throws Exception {
        File file = new File(game.getCacheDir(), "picked.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            // A blank 400 by 300 PNG; the expected saved sizes follow from these numbers.
            Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    @Test
    public void selectImageSavesThePickSampledUnderItsName() throws Exception {
        CropActivity.selectImage(game, 100, 100, "card_back", listener);
        CropActivity crop = pick(Activity.RESULT_OK, picture());

        byte[] png = Files.readAllBytes(new File(game.getFilesDir(), "card_back").toPath());
        Bitmap saved = BitmapFactory.decodeByteArray(png, 0, png.length);
        // With a 100 by 100 request, each side is expected at a third: 400 / 3 is 133 in integer
        // division, and 300 / 3 is 100.
        assertEquals(400 / 3, saved.getWidth());
        assertEquals(300 / 3, saved.getHeight());
        assertEquals(1, this.saved);
        assertTrue(crop.isFinishing());
    }

    @Test
    public void selectGameBgSavesUnderTheDefaultName() throws Exception {
        CropActivity.selectGameBg(game, 400, 300, "themedialog", "SelectCustomImageFinished");
        pick(Activity.RESULT_OK, picture());
        // selectGameBg takes no file name, and the file is expected under crop_image.
        assertTrue(new File(game.getFilesDir(), "crop_image").isFile());
    }

    @Test
    public void cancelledOrUndecodablePickFinishesWithoutSaving() throws Exception {
        CropActivity.selectImage(game, 100, 100, "never_saved", listener);
        // A cancelled pick still finishes the activity.
        assertTrue(pick(Activity.RESULT_CANCELED, picture()).isFinishing());

        File text = new File(game.getCacheDir(), "picked.txt");
        try (FileOutputStream out = new FileOutputStream(text)) {
            out.write("not an image".getBytes("UTF-8"));
        }
        CropActivity.selectImage(game, 100, 100, "never_saved", listener);
        // A file that decodes to no bitmap also finishes without saving.
        assertTrue(pick(Activity.RESULT_OK, text).isFinishing());
        assertFalse(new File(game.getFilesDir(), "never_saved").exists());
        // Neither the cancelled nor the undecodable pick reached the listener.
        assertEquals(0, saved);
    }
}
