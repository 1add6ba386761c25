/*
 * Holds an immutable set of search settings (a result cap, a snippet length, two query flags,
 * priority page ranges and text compare options) that SearchTask and DocumentSearchSource read
 * when they build and limit a search. Builder carries mutable defaults, and its constructor
 * derives the result cap from a context check: 350 when the check passes and 500 otherwise. The
 * public constructor ignores its trailing byte and passes the raw List and EnumSet on to the
 * private one, which stores the references it is given.
 */
package app;

import android.content.Context;

import com.pspdfkit.datastructures.Range;
import com.pspdfkit.document.search.CompareOptions;
import com.pspdfkit.internal.l6;
import com.pspdfkit.internal.uf;

import java.util.ArrayList;
import java.util.EnumSet;
import java.util.List;

public final class DocumentSearchOptions {

   public final int maxSearchResults;
   public final int snippetLength;
   public final boolean queryOption;
   public final List<Range> priorityPages;
   public final boolean negatedQueryOption;
   public final EnumSet<CompareOptions> compareOptions;


   /**
    * The byte parameter only gives this constructor a signature distinct from the private one; its
    * value is never read.
    */
   public DocumentSearchOptions(int maxSearchResults, int snippetLength, boolean queryOption, List priorityPages, boolean negatedQueryOption, EnumSet compareOptions, byte marker) {
      this(maxSearchResults, snippetLength, queryOption, priorityPages, negatedQueryOption, compareOptions);
   }

   private DocumentSearchOptions(int maxSearchResults, int snippetLength, boolean queryOption, List<Range> priorityPages, boolean negatedQueryOption, EnumSet<CompareOptions> compareOptions) {
      this.maxSearchResults = maxSearchResults;
      this.snippetLength = snippetLength;
      this.queryOption = queryOption;
      this.priorityPages = priorityPages;
      this.negatedQueryOption = negatedQueryOption;
      this.compareOptions = compareOptions;
   }

   public static final class Builder {

      /**
       * A snippet length of zero or less turns snippets off in DocumentSearchSource; 80 turns them
       * on.
       */
      public int snippetLength = 80;
      public List<Range> priorityPages = new ArrayList<>();
      public boolean negatedQueryOption = false;
      public boolean queryOption = true;
      /**
       * The reference is final but the set itself stays mutable, so callers add or remove flags in
       * place.
       */
      public final EnumSet<CompareOptions> compareOptions = EnumSet.of(CompareOptions.CASE_INSENSITIVE, CompareOptions.DIACRITIC_INSENSITIVE, CompareOptions.SMART_SEARCH);
      public int maxSearchResults;


      public Builder() {
         Context context = uf.e();
         byte reducedLimit;
         // A null context takes the full-limit path, the same as a failed check.
         if(context != null && l6.e(context)) {
            reducedLimit = 1;
         } else {
            reducedLimit = 0;
         }

         byte base;
         if(reducedLimit != 0) {
            base = 70;
         } else {
            base = 100;
         }

         // The cap becomes 70 * 5 = 350 on the reduced path and 100 * 5 = 500 otherwise.
         this.maxSearchResults = base * 5;
      }
   }
}
