/*
 * Forwards document events through host.viewActions.a: a page change becomes an action that sets
 * the page indicator's current index, and a page update is wrapped in a PageUpdatedAction.
 */
package o;

final class PageListenerAdapter extends DocumentEventsAdapter {
    private PageListenerHost host;

    PageListenerAdapter(PageListenerHost pageListenerHost) {
        this.host = pageListenerHost;
    }

    @Override
    public final void onPageChanged(DocumentModel document, final int i) {
        this.host.viewActions.a(views -> views.pageIndicator.setCurrentPageIndex(i));
    }

    @Override
    public final void onPageUpdated(DocumentModel document, int i) {
        this.host.viewActions.a(new PageUpdatedAction(document, i));
    }
}
