/*
 * Base for line-style annotations whose points and two line-end styles are kept in the properties
 * store under keys 103 and 102. getMinimumSize grows a 128 by 128 floor to fit the line width and
 * any drawn line ends. adjustBounds scales copies of the stored points by the transform between
 * the old and new bounds, then writes them back through setPointsWithoutCoreSync.
 */
package o;

import android.graphics.Matrix;
import android.graphics.PointF;
import android.graphics.RectF;

import com.pspdfkit.annotations.LineEndType;
import com.pspdfkit.internal.ik;
import com.pspdfkit.internal.q1;
import com.pspdfkit.internal.tm;
import com.pspdfkit.internal.wp;
import com.pspdfkit.utils.Size;

import java.util.ArrayList;
import java.util.List;

public abstract class LineAnnotationBase extends BaseAnnotation {
   /**
    * This is the floor for getMinimumSize, and it is returned unchanged when fewer than two points
    * exist.
    */
   private static final Size DEFAULT_SIZE;

   static {
      DEFAULT_SIZE = new Size(128.0F, 128.0F);
   }

   LineAnnotationBase(int type) {
      super(type);
   }

   LineAnnotationBase(q1 data, boolean flag) {
      super(data, flag);
   }

   @Override
   public final Size getMinimumSize() {
      ValuePair<LineEndType, LineEndType> lineEnds = this.getLineEnds();
      List<PointF> points = this.getPoints();
      if (points != null && points.size() >= 2) {
         float halfWidth = tm.a(this) / 2.0F;
         float defaultWidth = DEFAULT_SIZE.width;
         // Example: if tm.a(this) returns 100, halfWidth is 50 and minExtent is 150, so both width
         // and height start at max(128, 150) = 150.
         float minExtent = halfWidth * 3.0F;
         float width = Math.max(defaultWidth, minExtent);
         Size defaultSize = DEFAULT_SIZE;
         float height = Math.max(defaultSize.height, minExtent);
         // Key 101 is read with 1.0 passed as the fallback value.
         float lineEndScale = this.properties.a(101, 1.0F);
         if ((LineEndType)lineEnds.first != LineEndType.NONE) {
            // The first end is measured from the first point toward the second, and the last end
            // from the final point toward the one before it. sort() orders each rect's edges so
            // that width and height are not negative.
            RectF startBounds = tm.a((PointF)points.get(0), (PointF)points.get(1), (LineEndType)lineEnds.first, lineEndScale);
            startBounds.sort();
            width = Math.max(width, startBounds.width());
            height = Math.max(height, startBounds.height());
         }

         if ((LineEndType)lineEnds.second != LineEndType.NONE) {
            RectF endBounds = tm.a((PointF)points.get(points.size() - 1), (PointF)points.get(points.size() - 2), (LineEndType)lineEnds.second, lineEndScale);
            endBounds.sort();
            width = Math.max(width, endBounds.width());
            height = Math.max(height, endBounds.height());
         }

         return new Size(width, height);
      } else {
         return DEFAULT_SIZE;
      }
   }

   protected void setLineEnds(LineEndType lineEnd1, LineEndType lineEnd2) {
      ik.a(lineEnd1, "lineEnd1", "Line ends may not be null.");
      ik.a(lineEnd1, "lineEnd2", "Line ends may not be null.");
      // The ends are stored as a two-entry list under key 102, the same layout that getLineEnds
      // reads back.
      ArrayList lineEnds = new ArrayList(2);
      lineEnds.add(lineEnd1);
      lineEnds.add(lineEnd2);
      this.properties.a(102, lineEnds);
      internal.synchronizeToNativeObjectIfAttached();
   }

   protected ValuePair<LineEndType, LineEndType> getLineEnds() {
      List lineEnds = (List)this.properties.a(102, ArrayList.class);
      // A missing or empty list reads as NONE at both ends, and a one-entry list reads as NONE at
      // the second end.
      return lineEnds != null && lineEnds.size() != 0 ? new ValuePair<>((LineEndType)lineEnds.get(0), lineEnds.size() > 1 ? (LineEndType)lineEnds.get(1) : LineEndType.NONE) : new ValuePair<>(LineEndType.NONE, LineEndType.NONE);
   }

   public List<PointF> getPoints() {
      List points = (List)this.properties.a(103, java.util.List.class);
      // When nothing is stored, each call returns a fresh empty list, so adding points to that
      // list stores nothing.
      return (List)(points == null ? new ArrayList() : points);
   }

   @Override
   public final void adjustBounds(RectF source, RectF target) {
      super.adjustBounds(source, target);
      float halfWidth = tm.a(this) / 2.0F;
      float negativeHalfWidth = -halfWidth;
      // Take half the line width off both rects for the scale, then restore them
      source.inset(halfWidth, negativeHalfWidth);
      target.inset(halfWidth, negativeHalfWidth);
      Matrix matrix = wp.a(source, target);
      // These two insets undo the first pair, so the caller's rects keep their original edges
      // apart from float rounding.
      source.inset(negativeHalfWidth, halfWidth);
      target.inset(negativeHalfWidth, halfWidth);
      // An identity transform leaves the points as they are.
      if (!matrix.isIdentity()) {
         List<PointF> points = this.getPoints();
         if (points != null && !points.isEmpty()) {
            // The transform is applied to new PointF copies, so the list returned by getPoints is
            // left untouched.
            ArrayList<PointF> scaledPoints = new ArrayList<>(points.size());
            for (PointF point : points) {
               scaledPoints.add(new PointF(point.x, point.y));
            }

            wp.a(scaledPoints, matrix);
            internal.setPointsWithoutCoreSync(scaledPoints);
         }
      }

   }
}
