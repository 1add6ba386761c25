package o;

/**
 * Defaults for the overlay text and whether it repeats.
 */
public interface OverlaySettings extends Settings
{
    String getDefaultOverlayText();
    
    boolean getDefaultRepeatOverlayTextSetting();
}
