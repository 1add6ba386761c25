/*
 * Groups static pass-through wrappers around Resources, ObjectAnimator, Drawable and TypedArray
 * framework calls. Each wrapper forwards its arguments unchanged and returns the framework result,
 * adding no state or checks. Exceptions from the framework, including the XML parsing IOException
 * and XmlPullParserException, propagate to the caller.
 */
package o;

import android.animation.ObjectAnimator;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public final class ResourceHelpers {
    public static class ResourcesHelper {
        public static void getValueForDensity(Resources resources, int i, int i2, TypedValue typedValue, boolean z) {
            // Arguments map in order to resource id, density, the TypedValue to fill, and whether
            // to resolve references.
            resources.getValueForDensity(i, i2, typedValue, z);
        }
    }

    public static class AnimatorHelper {
        public static void setAutoCancel(ObjectAnimator objectAnimator, boolean z) {
            // With auto-cancel on, starting this animator cancels others running on the same
            // target and properties.
            objectAnimator.setAutoCancel(z);
        }
    }

    public static class DrawableHelper {
        public static void inflate(Drawable drawable, Resources resources, XmlPullParser xmlPullParser, AttributeSet attributeSet, Resources.Theme theme) throws IOException, XmlPullParserException {
            drawable.inflate(resources, xmlPullParser, attributeSet, theme);
        }

        public static int getChangingConfigurations(TypedArray typedArray) {
            return typedArray.getChangingConfigurations();
        }

        public static Drawable createFromXmlInner(Resources resources, XmlPullParser xmlPullParser, AttributeSet attributeSet, Resources.Theme theme) throws IOException, XmlPullParserException {
            // Builds a Drawable from the element the parser is currently on, applying the given
            // theme.
            return Drawable.createFromXmlInner(resources, xmlPullParser, attributeSet, theme);
        }
    }
}
