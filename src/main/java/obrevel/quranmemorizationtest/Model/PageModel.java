/*
 * Carries a page number, an aya string and a revId string; each of the three constructors fills a
 * different subset and leaves the rest at 0 or null.
 */
package obrevel.quranmemorizationtest.Model;

public class PageModel {
    public int pages;
    public String aya;
    public String revId;


    public PageModel( int pages) {
        this.pages = pages;
    }

    public PageModel(int pages, String aya) {
        this.pages = pages;
        this.aya = aya;
    }

    public PageModel( String revId) {
        this.revId=revId;
    }

    public int getPages() {
        return pages;
    }

    public String getAya() {
        return aya;
    }

    public String getRevId() {
        return revId;
    }
}
