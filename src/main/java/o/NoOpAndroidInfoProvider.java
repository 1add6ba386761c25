/*
 * With a null marker, forwards the three given strings to the view's showDialog, adding an empty
 * string and null as the last two arguments; any other marker throws.
 */
package o;

// Default-argument bridge for showDialog; super calls are rejected.
public final class NoOpAndroidInfoProvider
{

    public static void showDialogDefault(CamcorderProfiles.ActivationContract.ActivationView dialogView, String title, String message, String buttonText, Object marker)
    {
        if(marker == null)
        {
            dialogView.showDialog(title, message, buttonText, "", null);
            return;
        } else
        {
            throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: showDialog");
        }
    }
}
