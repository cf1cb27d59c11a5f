package pdfimage;

import com.lowagie.text.Image;

/** Replacement for the outside PDF library: reads JPEG (or PNG) bytes through OpenPDF. */
public final class PdfImageFactory {
    private PdfImageFactory() {
    }

    public static PdfImageData create(byte[] bytes) {
        try {
            return new PdfImageData(Image.getInstance(bytes));
        } catch (Exception e) {
            throw new IllegalArgumentException("Unreadable image", e);
        }
    }
}
