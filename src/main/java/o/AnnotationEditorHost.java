/*
 * Declares what an annotation editor needs from its host: the annotation manager and
 * configuration, the selected annotation with delete and save, audio recording and playback modes,
 * binding of an inspector controller, and recording of z-index changes.
 */
package o;

import com.pspdfkit.configuration.PdfConfiguration;

public interface AnnotationEditorHost extends AnnotationHost {

     AnnotationManager getAnnotationManager();

    PdfConfiguration getConfiguration();

    EditableAnnotation getCurrentlySelectedAnnotation();

    void unbindAnnotationInspectorController();

    void bindAnnotationInspectorController(AnnotationInspectorController annotationInspectorController);

    void deleteCurrentlySelectedAnnotation();

    void saveCurrentlySelectedAnnotation();

    void startRecording();

    void stopRecording();

    void enterAudioPlaybackMode();

    void enterAudioRecordingMode();

    void showAnnotationEditor(EditableAnnotation annotation);

    boolean shouldDisplayRecordAudioButton();

    boolean shouldDisplayPlayAudioButton();

    boolean shouldDisplayPicker();

    void showEditedAnnotationPositionOnThePage(int position);

    /**
     * The new index comes before the old index in the argument order.
     */
    void recordAnnotationZIndexEdit(EditableAnnotation annotation, int newIndex, int oldIndex);

    void toggleAnnotationInspector();
}
