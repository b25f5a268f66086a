package com.evvilio.recycling.usercenter;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;

import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * Plays the camera and the album for the photos the app asks for: the camera writes a picture
 * into the file the app named (in its cache, given through its FileProvider), the album hands back
 * a picture file.
 */
class Photos {

    static Intent answer(Intent intent) {
        try {
            if (MediaStore.ACTION_IMAGE_CAPTURE.equals(intent.getAction())) {
                Uri output = intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
                write(new File(RuntimeEnvironment.getApplication().getCacheDir(),
                        output.getPath().substring("/cache/".length())));
                return new Intent();
            }
            File picked = new File(RuntimeEnvironment.getApplication().getCacheDir(), "album-" + System.nanoTime() + ".png");
            write(picked);
            return new Intent().setData(Uri.fromFile(picked));
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void write(File file) throws IOException {
        Bitmap bitmap = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(0xff3cac64);
        try (OutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
