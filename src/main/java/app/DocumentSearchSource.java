/*
 * Starts one native search each time it is subscribed. It maps the stored DocumentSearchOptions
 * and query onto a NativeDocumentSearcherQuery, creates a fresh NativeDocumentSearcher and calls
 * searchDocument on the controller's document. Results go to a SearchCallback, which receives the
 * emitter, the searcher and the snippet flag. The three fields are set only in the constructor, so
 * every subscription repeats the same search with a new searcher.
 */
package app;

import com.pspdfkit.datastructures.Range;
import com.pspdfkit.internal.eg;
import com.pspdfkit.internal.jni.NativeCompareOptionsFlags;
import com.pspdfkit.internal.jni.NativeDocumentSearcher;
import com.pspdfkit.internal.jni.NativeDocumentSearcherQuery;
import com.pspdfkit.internal.jq;
import com.pspdfkit.internal.uf;

import java.util.EnumSet;
import java.util.List;

public final class DocumentSearchSource implements EventSource {

   private SearchController controller;
   private DocumentSearchOptions options;
   private String query;


   @Override
   public final void subscribe(EventEmitter emitter) {
      SearchController controller = this.controller;
      DocumentSearchOptions options = this.options;
      String query = this.query;
      EnumSet<NativeCompareOptionsFlags> compareFlags = eg.a(options.compareOptions);
      boolean snippetsEnabled;
      // The flag is derived from the snippet length rather than stored, and the same value goes
      // both to the query and to SearchCallback, so the two always agree.
      if(options.snippetLength > 0) {
         snippetsEnabled = true;
      } else {
         snippetsEnabled = false;
      }

      boolean queryOption = options.queryOption;
      boolean configurationEnabled;
      if(uf.j().b(controller.configuration)) {
         configurationEnabled = true;
      } else {
         configurationEnabled = false;
      }

      int maxSearchResults = options.maxSearchResults;
      boolean includeOption;
      // The stored flag is inverted here: negatedQueryOption true is passed as false.
      if(options.negatedQueryOption) {
         includeOption = false;
      } else {
         includeOption = true;
      }

      List<Range> priorityPages = options.priorityPages;
      // The arguments are positional and must keep this order. The last one spans from 20 to the
      // snippet length, so the default of 80 gives Range(20, 80).
      NativeDocumentSearcherQuery searchQuery = new NativeDocumentSearcherQuery(query, compareFlags, snippetsEnabled, queryOption, configurationEnabled, maxSearchResults, includeOption, false, jq.a(priorityPages), new Range(20, options.snippetLength));
      NativeDocumentSearcher searcher = NativeDocumentSearcher.create();
      // The searcher is handed to the callback along with the emitter so that it stays reachable
      // while results arrive.
      searcher.searchDocument(controller.document.i(), searchQuery, new SearchCallback(controller, emitter, searcher, snippetsEnabled));
   }

   public DocumentSearchSource(SearchController controller, DocumentSearchOptions options, String query) {
      this.controller = controller;
      this.options = options;
      this.query = query;
   }
}
