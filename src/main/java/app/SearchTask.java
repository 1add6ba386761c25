/*
 * Builds a lazy search stream on demand. A blank query yields an empty stream. Any other query
 * yields an EventStream built over a DocumentSearchSource, subscribed on a scheduler taken from
 * uf.u(), and capped with take at the options' result limit unless that limit is
 * Integer.MAX_VALUE.
 */
package app;

import com.pspdfkit.internal.ii;
import com.pspdfkit.internal.t;
import com.pspdfkit.internal.uf;

import io.reactivex.BackpressureStrategy;

import java.util.concurrent.Callable;

public final class SearchTask implements Callable {

   private SearchController controller;
   private String query;
   private DocumentSearchOptions options;


   @Override
   public final Object call() {
      SearchController controller = this.controller;
      String query = this.query;
      DocumentSearchOptions options = this.options;
      Object result;
      // A whitespace-only or empty query yields an empty stream and starts no native search; a
      // null query throws from trim().
      if(query.trim().length() == 0) {
         result = EventStream.empty();
         return result;
      } else {
         if(query.equals("")) {
            if(ii.a()) {
               result = EventStream.empty();
               return result;
            }
         }

         // BUFFER queues every emitted result while the downstream is slower, so no result is
         // dropped before the take limit is reached.
         EventStream stream = EventStream.create(new DocumentSearchSource(controller, options, query), BackpressureStrategy.BUFFER).subscribeOn(((t)uf.u()).a(5));
         int maxResults = options.maxSearchResults;
         result = stream;
         // Integer.MAX_VALUE means no cap. With the Builder default of 500, take(500) completes
         // the stream after 500 results.
         if(maxResults == Integer.MAX_VALUE) {
            return result;
         } else {
            return stream.take(maxResults);
         }
      }
   }

   public SearchTask(SearchController controller, String query, DocumentSearchOptions options) {
      this.controller = controller;
      this.query = query;
      this.options = options;
   }
}
