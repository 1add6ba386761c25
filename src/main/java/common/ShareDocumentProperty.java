package common;

/** Data of a shared document event: the document id of its nav doc's analytic params. */
public class ShareDocumentProperty extends AnalyticProperty {
}
