package pdfgeom;

import com.lowagie.text.PageSize;
import com.lowagie.text.Rectangle;

/** Replacement for the outside PDF library: a page size, handed on to OpenPDF. */
public class PageFormat {
    public static final PageFormat DEFAULT_PAGE = new PageFormat(PageSize.A4);

    public final Rectangle size;

    public PageFormat(Rectangle size) {
        this.size = size;
    }
}
