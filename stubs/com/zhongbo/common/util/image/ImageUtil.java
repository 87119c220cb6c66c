/* Replacement for the zhongbo common library's ImageUtil, which no registry serves. */
package com.zhongbo.common.util.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class ImageUtil {

    /**
     * Writes the bitmap as a PNG under the given name into the app's data folder, where the game
     * reads it.
     */
    public static boolean saveImageToData(Bitmap bitmap, String name, Context context) {
        File file = new File(context.getFilesDir(), name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            return bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (IOException e) {
            Log.e("ImageUtil", "Error saving image " + file + ": " + e.getMessage());
            return false;
        }
    }
}
