/*
 * A callback that receives an InstanceState, with a nested interface that holds PanelData.
 */
package o;

public interface StateCallback {
   void handle(InstanceState callback);

   public interface Delegate {
      void setData(PanelData data);

      boolean hasData();

      PanelData getData();
   }
}
