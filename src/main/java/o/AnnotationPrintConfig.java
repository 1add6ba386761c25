package o;

import com.pspdfkit.datastructures.Range;
import com.pspdfkit.document.processor.PdfProcessorTask;
import com.pspdfkit.document.sharing.SharingOptions;

import java.util.List;

public class AnnotationPrintConfig extends SharingOptions {
   public AnnotationPrintConfig(SharingOptions config) {
      super(config);
   }

   public AnnotationPrintConfig(boolean printAnnotations, List<Range> pageRanges) {
      super(printAnnotations ? PdfProcessorTask.AnnotationProcessingMode.PRINT : PdfProcessorTask.AnnotationProcessingMode.DELETE, pageRanges);
   }
}
