package pdf;

/** Replacement for the outside PDF library: a PDF file bound to its writer. */
public class PdfFile {
    public final PdfStreamWriter writer;

    public PdfFile(PdfStreamWriter writer) {
        this.writer = writer;
    }
}
