package o;

/**
 * Adds a default overlay text, and whether that text repeats, to the annotation configuration.
 */
public interface OverlaySettings extends AnnotationConfiguration
{
    String getDefaultOverlayText();
    
    boolean getDefaultRepeatOverlayTextSetting();
}
