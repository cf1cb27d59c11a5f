package pdfelement;

import pdfimage.PdfImageData;

/** Replacement for the outside PDF library: an image element of a page. */
public class PdfImage {
    public final PdfImageData data;

    public PdfImage(PdfImageData data) {
        this.data = data;
    }
}
