// Replacement of the QR code library's encoder (io.github.xudaojie.qrcodelib) over zxing core:
// draws QR codes and CODE_128 bar codes as black-on-white bitmaps.
package io.github.xudaojie.qrcodelib.zxing.encoding;

import android.graphics.Bitmap;
import android.graphics.Color;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;

import java.io.UnsupportedEncodingException;
import java.util.EnumMap;
import java.util.Map;

public class OtherEncodingHandler {

    /** A square QR code of {@code widthAndHeight} px; text goes in as UTF-8 bytes. */
    public static Bitmap create2Code(String content, int widthAndHeight)
            throws WriterException, UnsupportedEncodingException {
        Map<EncodeHintType, Object> hints = new EnumMap<>(EncodeHintType.class);
        hints.put(EncodeHintType.MARGIN, 1);
        // ISO-8859-1 keeps each UTF-8 byte as one character, so the code holds the UTF-8 bytes.
        String bytes = new String(content.getBytes("UTF-8"), "ISO-8859-1");
        return toBitmap(new MultiFormatWriter().encode(bytes, BarcodeFormat.QR_CODE,
                widthAndHeight, widthAndHeight, hints));
    }

    /** A CODE_128 bar code of (at least) the given size. */
    public static Bitmap createBarCode(String content, int width, int height) throws WriterException {
        Map<EncodeHintType, Object> hints = new EnumMap<>(EncodeHintType.class);
        hints.put(EncodeHintType.MARGIN, 0);
        return toBitmap(new MultiFormatWriter().encode(content, BarcodeFormat.CODE_128, width, height, hints));
    }

    private static Bitmap toBitmap(BitMatrix matrix) {
        int width = matrix.getWidth();
        int height = matrix.getHeight();
        int[] pixels = new int[width * height];
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                pixels[y * width + x] = matrix.get(x, y) ? Color.BLACK : Color.WHITE;
            }
        }
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
        return bitmap;
    }
}
