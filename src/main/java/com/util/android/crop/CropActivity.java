/*
 * Lets the user pick a photo from the device gallery and stores a down-sampled copy through
 * ImageUtil under a configurable name. A static launcher packs the target size, type and image
 * name into the Intent. onCreate reads them and, on a fresh start, opens a gallery pick whose
 * result arrives in onActivityResult. An OK result is decoded at a sample size near the requested
 * width and height, then saved and reported to the static CropListener, and the activity finishes;
 * any other result just finishes it. Two further helpers start a fixed-aspect crop into the cache
 * directory and composite an image into a card-back frame.
 */
package com.util.android.crop;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.Log;

import com.soundcloud.android.crop.Crop;
import com.soundcloud.android.crop.CropUtil;
import com.zhongbo.common.util.image.ImageUtil;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;

public class CropActivity extends Activity {

    /**
     * Intent extra keys shared by the static launchers and onCreate; both sides must use the same
     * strings.
     */
    private static final String KEY_TYPE = "KEY_TYPE";
    private static final String KEY_WIDTH = "KEY_WIDTH";
    private static final String KEY_HEIGHT = "KEY_HEIGHT";
    private static final String KEY_GAME_OBJECT_NAME = "KEY_GAME_OBJECT_NAME";
    private static final String KEY_CALLBACK_METHOD_NAME = "KEY_CALLBACK_METHOD_NAME";
    private static final String KEY_IMAGE_NAME = "KEY_IMAGE_NAME";

    private static final int REQUEST_CODE_GAME_BG = 100;
    private static final int REQUEST_CODE_CARD_BACK = 101;
    /**
     * TYPE_UNKNOWN is what mType gets when the launching Intent carries no type.
     */
    private static final int TYPE_UNKNOWN = -1;
    private static final int TYPE_GAME_BG = 0;
    private static final int TYPE_CARD_BACK = 1;

    /**
     * Request code for the gallery pick; onActivityResult matches on it to recognise the pick's
     * result.
     */
    private static final int REQUEST_CODE_SELECT_IMAGE = 200;
    /**
     * Taken from the crop library's own request constant rather than chosen here.
     */
    private static final int REQUEST_CODE_CROP_IMAGE = Crop.REQUEST_CROP;

    /**
     * Defaults used when the Intent gives no override; of these, only mImageName is replaced from
     * the Intent, in onCreate.
     */
    private String mGameObjectName = "themedialog";
    private String mCallbackMethodName = "SelectCustomImageFinished";
    private String mImageName = "crop_image";
    private int mType;
    /**
     * Target size from the Intent, -1 when absent; it serves both as the crop aspect and as the
     * down-sampling target.
     */
    private int mWidth;
    private int mHeight;
    /**
     * Static so the listener passed to the static selectImage outlives that call and reaches the
     * new activity instance; a later call replaces it for every instance.
     */
    private static CropListener mCropListener;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Intent intent = getIntent();
        if (intent != null) {
            // Missing extras fall back to TYPE_UNKNOWN and -1, and those values flow unchanged
            // into the sample-size math.
            mType = intent.getIntExtra(KEY_TYPE, TYPE_UNKNOWN);
            mWidth = intent.getIntExtra(KEY_WIDTH, -1);
            mHeight = intent.getIntExtra(KEY_HEIGHT, -1);
            if (intent.hasExtra(KEY_IMAGE_NAME)) mImageName = intent.getStringExtra(KEY_IMAGE_NAME);

            // A recreated activity gets the pending pick's result, so it asks for no new one.
            if (savedInstanceState == null) selectImage();


        }

    }

    /**
     * Starts this activity for a game background of the given size; the object and callback names
     * travel as extras.
     */
    public static void selectGameBg(Context context, int width, int height, String gameObjectName, String callbackMethodName)
    {
        Intent intent = new Intent(context, CropActivity.class);
        intent.putExtra(KEY_TYPE, TYPE_GAME_BG);
        intent.putExtra(KEY_WIDTH, width);
        intent.putExtra(KEY_HEIGHT, height);
        intent.putExtra(KEY_GAME_OBJECT_NAME, gameObjectName);
        intent.putExtra(KEY_CALLBACK_METHOD_NAME, callbackMethodName);
        context.startActivity(intent);
    }

    /**
     * Same as selectGameBg, but the activity is tagged TYPE_CARD_BACK.
     */
    public static void selectCardBack(Context context, int width, int height, String gameObjectName, String callbackMethodName)
    {
        Intent intent = new Intent(context, CropActivity.class);
        intent.putExtra(KEY_TYPE, TYPE_CARD_BACK);
        intent.putExtra(KEY_WIDTH, width);
        intent.putExtra(KEY_HEIGHT, height);
        intent.putExtra(KEY_GAME_OBJECT_NAME, gameObjectName);
        intent.putExtra(KEY_CALLBACK_METHOD_NAME, callbackMethodName);
        context.startActivity(intent);
    }

    /**
     * Puts the output name in the Intent and stores the listener in the static field before
     * starting, so the listener is set by the time saveImage runs; the type is always
     * TYPE_CARD_BACK here.
     */
    public static void selectImage(Context context, int width, int height, String imageName, CropListener listener)
    {
        Intent intent = new Intent(context, CropActivity.class);
        intent.putExtra(KEY_TYPE, TYPE_CARD_BACK);
        intent.putExtra(KEY_WIDTH, width);
        intent.putExtra(KEY_HEIGHT, height);
        intent.putExtra(KEY_IMAGE_NAME, imageName);
        mCropListener = listener;
        context.startActivity(intent);
    }




    /**
     * Opens the system picker over external images; the chosen image's URI comes back in
     * onActivityResult under REQUEST_CODE_SELECT_IMAGE.
     */
    private void selectImage() {
        Log.d("unity-android", "selectImage");

        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        startActivityForResult(intent, REQUEST_CODE_SELECT_IMAGE);
    }

    private void beginCrop(Uri source) {

        Log.d("unity-android", "beginCrop");

        // Every crop writes to the same "cropped" file in the cache directory, so each run
        // overwrites the previous output.
        Uri outputUri = Uri.fromFile(new File(getCacheDir(), "cropped"));

        // The crop box is locked to the mWidth:mHeight ratio; for example, 1080 by 1920 gives a
        // 9:16 frame.
        Crop crop = Crop.of(source, outputUri).withAspect(mWidth, mHeight);
        crop.start(CropActivity.this);

    }

    private void saveImage(Uri source)
    {
        Log.d("unity-android", "saveImage");

        // A null bitmap means the read failed or ran out of memory; the activity then closes
        // without calling the listener.
        Bitmap bitmap = getBitmap(source, mWidth, mHeight);
        if(bitmap==null)
        {
            finish();
            return;
        }

        ImageUtil.saveImageToData(bitmap, mImageName, CropActivity.this);

        // The listener is notified only after the bitmap has been handed to ImageUtil.
        if(mCropListener != null)
            mCropListener.onImageSaved();

        finish();
    }

    private Bitmap getBitmap(Uri uri, int outWidth, int outHeight) {

        InputStream in = null;
        Bitmap sampledBitmap = null;
        try {
            // The URI is opened twice, once inside this call to read only the dimensions and again
            // below to decode, since a consumed stream cannot be rewound.
            int sampleSize = calculateBitmapSampleSize(uri, outWidth, outHeight);
            in = getContentResolver().openInputStream(uri);

            // Decode bitmap at inSampleSize
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inSampleSize = sampleSize;
            sampledBitmap = BitmapFactory.decodeStream(in, null, options);

        } catch (IOException e) {
            // Both failures are swallowed and end in a null return, which saveImage treats as
            // nothing to save.
            Log.e("unity-android", "Error reading image: " + e.getMessage());
        } catch (OutOfMemoryError e) {
            Log.e("unity-android", "OOM reading image: " + e.getMessage());
        } finally {
            CropUtil.closeSilently(in);
        }

        return sampledBitmap;
    }

    /**
     * Decodes bounds only, so no pixel memory is allocated for the full-size image.
     */
    private int calculateBitmapSampleSize(Uri bitmapUri, int outWidth, int outHeight) throws IOException {

        InputStream is = null;
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        try {
            is = getContentResolver().openInputStream(bitmapUri);
            BitmapFactory.decodeStream(is, null, options); // Just get image size
        } finally {
            CropUtil.closeSilently(is);
        }

        return calculateBitmapSampleSize(options, outWidth, outHeight);
    }

    /**
     * Takes the smaller of the two rounded ratios so that neither side drops far below the target.
     * A 4000x3000 image for 1000x800 gives round(4.0)=4 and round(3.75)=4, so 4; a 1200x900 image
     * gives round(1.2)=1 and round(1.125)=1, so 1. The decoder treats any value of 1 or less as 1
     * and rounds other values down to a power of two.
     */
    private int calculateBitmapSampleSize(BitmapFactory.Options options, int outWidth, int outHeight) {

        int height = options.outHeight;
        int width = options.outWidth;
        int inSampleSize = 1;

        // An image already within the target in both dimensions is decoded at full size.
        if (height > outHeight || width > outWidth) {
            int heightRatio = Math.round((float) height / (float) outHeight);
            int widthRatio = Math.round((float) width / (float) outWidth);
            inSampleSize = Math.min(heightRatio, widthRatio);
        }

        return inSampleSize;
    }

    /**
     * Builds a fixed 160x220 card back: the border image fills the frame, and the source image is
     * clipped by the mask inside a 132x190 box.
     */
    private Bitmap roundCardBack(Bitmap srcBitmap)
    {
        int width = 160;
        int height = 220;

        RectF dstRect = new RectF(0, 0, width, height);
        // The horizontal margin centres the box, since (160 - 132) / 2 = 14; vertically the box
        // sits 10 from the top, which leaves 20 below.
        int marginX = 28 / 2;
        int marginY = 10;
        int imageW = 132;
        int imageH = 190;
        RectF maskRect = new RectF(marginX, marginY, marginX + imageW, marginY + imageH);

        BitmapFactory.Options options = new BitmapFactory.Options();
        // inScaled false keeps the drawables at their stored pixel size instead of scaling them
        // for screen density.
        options.inScaled = false;

        Bitmap borderBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.border, options);
        Bitmap maskBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.mask, options);

        Rect srcBorder = new Rect(0, 0, borderBitmap.getWidth(), borderBitmap.getHeight());

        Rect srcRect = new Rect(0, 0, srcBitmap.getWidth(), srcBitmap.getHeight());

        Bitmap dstBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        PorterDuffXfermode xfermode = new PorterDuffXfermode(PorterDuff.Mode.SRC_IN);

        Canvas canvas = new Canvas(dstBitmap);

        canvas.drawBitmap(borderBitmap, srcBorder, dstRect, paint);

        // Draw the mask in its own layer, then keep only the source image where the mask is opaque
        int layerId = canvas.saveLayer(0, 0, canvas.getWidth(), canvas.getHeight(), paint, Canvas.ALL_SAVE_FLAG);
        // Inside the layer the mask is stretched over the whole frame; SRC_IN then keeps source
        // pixels only where the mask has coverage, and only within maskRect.
        canvas.drawBitmap(maskBitmap, srcBorder, dstRect, paint);
        paint.setXfermode(xfermode);

        canvas.drawBitmap(srcBitmap, srcRect, maskRect, paint);
        // Clearing the mode and restoring the layer merges the masked image onto the border drawn
        // beneath it.
        paint.setXfermode(null);
        canvas.restoreToCount(layerId);

        return dstBitmap;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent result) {
        super.onActivityResult(requestCode, resultCode, result);

        Log.d("unity-android", "onActivityResult");

        // Any non-OK result, such as a cancelled pick, closes the activity; an OK result with
        // another request code is ignored and leaves it open.
        if (resultCode == RESULT_OK) {
            switch(requestCode) {
                case REQUEST_CODE_SELECT_IMAGE:
                    // The picked image's URI is saved directly, without passing through beginCrop.
                    saveImage(result.getData());
                    break;
            }
        } else {
            finish();
        }
    }

}
