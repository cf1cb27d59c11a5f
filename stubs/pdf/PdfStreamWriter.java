package pdf;

import java.io.OutputStream;

/** Replacement for the outside PDF library: the stream that a closed document is written into. */
public class PdfStreamWriter {
    public final OutputStream out;

    public PdfStreamWriter(OutputStream out) {
        this.out = out;
    }
}
