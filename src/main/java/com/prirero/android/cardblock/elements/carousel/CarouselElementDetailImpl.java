/*
 * Holds the carousel's optional detail label, deserialized by Jackson from the label, label_color,
 * label_size, label_style and action keys, and exposes it through CarouselDetail. Most getters
 * return the raw fields, while getLabelStyle converts the stored string through
 * TextElementStyleType.fromString on every call. getDetailAction runs a runtime integrity check
 * before handing out the action. It reuses a check result cached with a timestamp in static fields
 * of a looked-up class, recomputes that result when the cache is stale, and throws if the two
 * values in the result disagree.
 */
package com.prirero.android.cardblock.elements.carousel;

import android.content.Context;
import android.graphics.Color;
import android.media.AudioTrack;
import android.os.SystemClock;
import android.telephony.cdma.CdmaCellLocation;
import android.text.AndroidCharacter;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ExpandableListView;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.prirero.android.cardblock.elements.text.TextElementStyleType;

import java.util.ArrayList;
import java.util.List;

import o.ClassLookup;
import o.TamperCheckType;
import o.TamperReport;

public class CarouselElementDetailImpl implements CarouselElementContract.CarouselDetail {

  @JsonProperty("label")
  private String label;

  @JsonProperty("label_color")
  private String color;

  /**
   * Primitive, so a missing label_size key leaves 0, which the presenter replaces with its default
   * size of 14.
   */
  @JsonProperty("label_size")
  private int size;

  @JsonProperty("label_style")
  private String style;

  /**
   * Stays null when the JSON has no action key; the presenter then disables the detail action.
   */
  @JsonProperty("action")
  private CarouselElementDetailActionImpl carouselDetailAction;

  @Override
  public String getLabel() {
    return label;
  }

  @Override
  public String getLabelColor() {
    return color;
  }

  @Override
  public int getLabelSize() {
    return size;
  }

  @Override
  public TextElementStyleType getLabelStyle() {
    return TextElementStyleType.fromString(style);
  }

  @Override
  public CarouselElementContract.CarouselDetailAction getDetailAction() {
    // Every throwable from the reflective calls, checked or not, reaches the outer catch and is
    // rethrown unchanged through rethrowUnchecked, so the method needs no throws clause.
    try {
      // Runtime integrity check; the cached state is recomputed when missing or older than 1850 ms
      Object[] checkState;
      // Leaving the refresh block with break refresh falls through to the recompute code below it.
      // Reading the cached state and then using break resolved skips the recompute and goes
      // straight to the comparison.
      resolved: {
        refresh: {
          try {
            double convertQuartSecToDecDegrees = CdmaCellLocation.convertQuartSecToDecDegrees(0);
            long cachedAt = ((Class) ClassLookup.lookup((char) (55580
                - (convertQuartSecToDecDegrees > 0.0 ? 1 : convertQuartSecToDecDegrees == 0.0 ? 0 : -1)),
                Color.alpha(0) + 14, TextUtils.indexOf("", "") + 132))
                .getField("RemoteActionCompatParcelizer").getLong(null);
            if (cachedAt == -1L) {
              break refresh;
            }
            // Example: a result cached at 10,000 ms and a current time of 12,000 ms gives 11,850 <
            // 12,000, so the state is recomputed; at a current time of 11,000 ms it is reused.
            if (cachedAt + 1850L < (Long) Class.forName("android.os.SystemClock")
                .getDeclaredMethod("elapsedRealtime").invoke(null)) {
              break refresh;
            }
          } catch (Exception e) {
            throw new RuntimeException();
          }
          long elapsedRealtime = SystemClock.elapsedRealtime();
          // A positive elapsedRealtime gives 1 + 55579 = 55580, so with ordinary clock values this
          // lookup uses the same arguments as the timestamp lookup above it.
          checkState = (Object[]) ((Class) ClassLookup.lookup((char) ((elapsedRealtime
              < 0L ? -1 : elapsedRealtime == 0L ? 0 : 1) + 55579),
              (ViewConfiguration.getFadingEdgeLength() >> 16) + 14,
              (ViewConfiguration.getMaximumFlingVelocity() >> 16) + 132)).getField("write").get(null);
          break resolved;
        }
        // Recompute path: the current Application is fetched reflectively from ActivityThread;
        // with no application context available the action is returned without any check.
        Context context = (Context) Class.forName("android.app.ActivityThread").getMethod("currentApplication")
            .invoke(null, (Object[]) null);
        if (context != null) {
          context = context.getApplicationContext();
        }
        if (context == null) {
          return carouselDetailAction;
        }
        // The identity hash of this instance and the constant 4 are passed with the context to the
        // check routine, which returns the state array.
        int identityHashCode = System.identityHashCode(this);
        try {
          Object[] checkArgs = new Object[3];
          checkArgs[2] = 4;
          checkArgs[1] = identityHashCode;
          checkArgs[0] = context;
          checkState = (Object[]) Class.forName("o.onPreparePanel")
              .getMethod("IconCompatParcelizer", Context.class, int.class, int.class).invoke(null, checkArgs);
        } catch (Throwable e) {
          // Reflective invoke wraps failures in InvocationTargetException; unwrapping the cause
          // rethrows the routine's own exception instead of the wrapper.
          Throwable cause = e.getCause();
          if (cause != null) {
            throw cause;
          }
          throw e;
        }
        // The new state is stored in the static write field first, and the timestamp is updated
        // after it.
        long zoomControlsTimeout = ViewConfiguration.getZoomControlsTimeout();
        long currentThreadTimeMillis = SystemClock.currentThreadTimeMillis();
        long elapsedCpuTime = android.os.Process.getElapsedCpuTime();
        ((Class) ClassLookup.lookup((char) ((zoomControlsTimeout < 0L ? -1
            : zoomControlsTimeout == 0L ? 0 : 1) + 55579),
            (currentThreadTimeMillis < -1L ? -1 : currentThreadTimeMillis == -1L ? 0 : 1) + 13,
            (elapsedCpuTime < 0L ? -1 : elapsedCpuTime == 0L ? 0 : 1) + 131)).getField("write")
            .set(null, checkState);
        long elapsed;
        try {
          elapsed = (Long) Class.forName("android.os.SystemClock").getDeclaredMethod("elapsedRealtime")
              .invoke(null);
        } catch (Exception e) {
          throw new RuntimeException();
        }
        // This becomes the new cache timestamp that the 1850 ms freshness test on later calls
        // compares against.
        Long now = elapsed;
        char lookupKey = (char) (AndroidCharacter.getMirror('0') + 55532);
        int lookupLength = 14 - View.resolveSizeAndState(0, 0, 0);
        long uptimeMillis = SystemClock.uptimeMillis();
        ((Class) ClassLookup.lookup(lookupKey, lookupLength,
            (uptimeMillis < 0L ? -1 : uptimeMillis == 0L ? 0 : 1) + 131))
            .getField("RemoteActionCompatParcelizer").set(null, now);
      }
      // Slots 0 and 1 of the state each hold an int array; element 0 of slot 1 is the expected
      // value, element 0 of slot 0 the actual one, and any difference fails the check.
      int expected = ((int[]) checkState[1])[0];
      int actual = ((int[]) checkState[0])[0];
      if (actual != expected) {
        // On a mismatch two details are read from the state through two reflective methods,
        // collected with both values into an INTEGRITY report, and a RuntimeException whose
        // message is the actual value is thrown.
        List<Object> details = new ArrayList<>();
        Object firstDetail;
        try {
          Object[] readArgs = {checkState};
          char lookupKey = (char) Color.alpha(0);
          int lookupLength = 34 - TextUtils.getOffsetBefore("", 0);
          float minVolume = AudioTrack.getMinVolume();
          firstDetail = ((Class) ClassLookup.lookup(lookupKey, lookupLength,
              (minVolume > 0.0F ? 1 : minVolume == 0.0F ? 0 : -1) + 1330))
              .getMethod("read", Object[].class).invoke(null, readArgs);
        } catch (Throwable e) {
          Throwable cause = e.getCause();
          if (cause != null) {
            throw cause;
          }
          throw e;
        }
        details.add(firstDetail);
        Object secondDetail;
        try {
          Object[] readArgs = {checkState};
          char lookupKey = (char) TextUtils.indexOf("", "", 0, 0);
          long packedPositionForChild = ExpandableListView.getPackedPositionForChild(0, 0);
          secondDetail = ((Class) ClassLookup.lookup(lookupKey,
              33 - (packedPositionForChild < 0L ? -1 : packedPositionForChild == 0L ? 0 : 1),
              (ViewConfiguration.getTapTimeout() >> 16) + 1330))
              .getMethod("AudioAttributesCompatParcelizer", Object[].class).invoke(null, readArgs);
        } catch (Throwable e) {
          Throwable cause = e.getCause();
          if (cause != null) {
            throw cause;
          }
          throw e;
        }
        details.add(secondDetail);
        new TamperReport(actual, expected, TamperCheckType.INTEGRITY, details);
        throw new RuntimeException(String.valueOf(actual));
      }
      return carouselDetailAction;
    } catch (Throwable undeclared) {
      throw rethrowUnchecked(undeclared);
    }
  }

  @Override
  public boolean isSet() {
    // A label of only whitespace still counts as set, since only null and empty are rejected.
    return label != null && !label.isEmpty();
  }

  // Rethrows any throwable without declaring it
  private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable thrown) throws T {
    // The cast to T is unchecked and erased, so any Throwable leaves unchanged. The
    // RuntimeException return type lets callers write throw rethrowUnchecked(e), so the compiler
    // sees that branch end.
    throw (T) thrown;
  }
}
