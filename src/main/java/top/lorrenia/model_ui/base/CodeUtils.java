/*
 * Turns a url into a QR bitmap, a black-on-white pixel grid built from ZXing's matrix. It writes
 * the code as a PNG in the app's cache folder, either alone or drawn inside a given view. Both
 * public methods share qrCode and save. Both return null when encoding or writing fails, so
 * callers must check the result.
 */
package top.lorrenia.model_ui.base;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import top.lorrenia.model_ui.R;

/**
 * Draws the QR code of a url into a PNG file to share.
 */
public class CodeUtils {
    /**
     * Side in pixels of the standalone code. The matrix is encoded at this size, so 400 gives
     * 160000 pixels.
     */
    private static final int QR_SIZE = 400;

    /**
     * The QR code alone. Null when it cannot be made.
     */
    public static File getAView(Context context, String url) {
        try {
            return save(context, qrCode(url, QR_SIZE));
        } catch (WriterException | IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * The QR code put into the view's iv_ewm, and the whole view drawn. Null when it cannot be made.
     */
    public static File getAView(Context context, View view, String url) {
        try {
            // The view need not be attached to a window. It is measured unconstrained and laid out
            // at its own size first, so iv_ewm has a width to size the code and the view can be
            // drawn.
            view.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
            view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
            ImageView ivEwm = view.findViewById(R.id.iv_ewm);
            ivEwm.setImageBitmap(qrCode(url, ivEwm.getWidth()));
            Bitmap bitmap = Bitmap.createBitmap(view.getMeasuredWidth(), view.getMeasuredHeight(), Bitmap.Config.ARGB_8888);
            view.draw(new Canvas(bitmap));
            return save(context, bitmap);
        } catch (WriterException | IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    private static Bitmap qrCode(String url, int size) throws WriterException {
        BitMatrix matrix = new QRCodeWriter().encode(url, BarcodeFormat.QR_CODE, size, size);
        int[] pixels = new int[size * size];
        for (int y = 0; y < size; y++) {
            for (int x = 0; x < size; x++) {
                // Pixels are stored row by row: pixel (x, y) goes to y * size + x. With size 400,
                // the point (3, 2) lands at index 803.
                pixels[y * size + x] = matrix.get(x, y) ? Color.BLACK : Color.WHITE;
            }
        }
        return Bitmap.createBitmap(pixels, size, size, Bitmap.Config.ARGB_8888);
    }

    private static File save(Context context, Bitmap bitmap) throws IOException {
        // The millisecond timestamp in the name gives each call a new file, so earlier shares are
        // not overwritten.
        File file = new File(context.getCacheDir(), "share_" + System.currentTimeMillis() + ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }
}
