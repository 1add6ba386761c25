/*
 * Print settings that reuse the sharing options, built either from existing options or from page
 * ranges plus a flag: true maps to the PRINT annotation mode, false to DELETE.
 */
package com.pspdfkit.document.printing;

import com.pspdfkit.datastructures.Range;
import com.pspdfkit.document.processor.PdfProcessorTask;
import com.pspdfkit.document.sharing.SharingOptions;

import java.util.List;

public class PrintOptions extends SharingOptions {
   public PrintOptions(SharingOptions config) {
      super(config);
   }

   public PrintOptions(boolean printAnnotations, List<Range> pageRanges) {
      super(printAnnotations ? PdfProcessorTask.AnnotationProcessingMode.PRINT : PdfProcessorTask.AnnotationProcessingMode.DELETE, pageRanges);
   }
}
