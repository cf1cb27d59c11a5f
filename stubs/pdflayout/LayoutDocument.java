package pdflayout;

import com.lowagie.text.Document;
import com.lowagie.text.DocumentException;
import com.lowagie.text.Image;
import com.lowagie.text.pdf.PdfWriter;

import pdf.PdfFile;
import pdfelement.PdfImage;
import pdfgeom.PageFormat;

/**
 * Replacement for the outside PDF library's layout document, handed on to OpenPDF: elements are
 * laid out on pages of the given format, and close() writes the finished PDF into the file's
 * stream. With fitToPage, an image larger than the page's margins is scaled down to fit.
 */
public class LayoutDocument {
    private final Document document;
    private final boolean fitToPage;

    public LayoutDocument(PdfFile file, PageFormat format, boolean fitToPage) {
        this.document = new Document(format.size);
        this.fitToPage = fitToPage;
        PdfWriter.getInstance(document, file.writer.out);
        document.open();
    }

    public void add(PdfImage element) {
        Image image = element.data.image;
        float width = document.right() - document.left();
        float height = document.top() - document.bottom();
        if (fitToPage && (image.getScaledWidth() > width || image.getScaledHeight() > height)) {
            image.scaleToFit(width, height);
        }
        try {
            document.add(image);
        } catch (DocumentException e) {
            throw new IllegalStateException(e);
        }
    }

    public void close() {
        document.close();
    }
}
