/*
 * Object factory that ignores both its config and props and returns a new ActionEvent each call.
 */
package o;

public final class SampleCountFactory implements ObjectFactory {
   @Override
   public final Object create(RenderConfig config, FactoryProps props) {
      return new ActionEvent();
   }
}
