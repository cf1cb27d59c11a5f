package pdfimage;

import com.lowagie.text.Image;

/** Replacement for the outside PDF library: decoded image data, held as an OpenPDF image. */
public class PdfImageData {
    public final Image image;

    public PdfImageData(Image image) {
        this.image = image;
    }
}
