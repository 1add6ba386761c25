/*
 * Collects Markwon plugins and, on build, assembles a TextViewBinderImpl from them. The plugins
 * pass through a ReaderRegistry, whose ordered list then drives configuration: each plugin in turn
 * configures a theme, a render config, a handler registry and a frame callback builder. Settings
 * built from the context and the frame callback are then attached to the config, and every config
 * part still unset gets a default. Building with no plugins added throws.
 */
package o;

import android.content.Context;
import android.widget.TextView;

import io.noties.markwon.MarkwonPlugin;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

public final class StatusFileBuilder implements TextViewBinder.Builder {
   public final List<MarkwonPlugin> readers;
   private final Context context;
   private TextViewBinder.Sink sink;
   private TextView.BufferType bufferType;
   private boolean enabled;

   public StatusFileBuilder(Context context) {
      this.context = context;
      // Starts with room for three plugins; the list grows as more are added.
      this.readers = new ArrayList(3);
      // Defaults to a spannable buffer type with the enabled flag on.
      this.bufferType = TextView.BufferType.SPANNABLE;
      this.enabled = true;
   }

   @Override
   public final TextViewBinder.Builder addReader(MarkwonPlugin reader) {
      // Returns this builder so calls can be chained; a plugin added twice is kept twice.
      this.readers.add(reader);
      return this;
   }

   @Override
   public final TextViewBinder build() {
      if (this.readers.isEmpty()) {
         throw new IllegalStateException("No plugins were added to this builder. Use #usePlugin method to add them");
      } else {
         ReaderRegistry registry = new ReaderRegistry(this.readers);
         // Each plugin in the registry's pending collection is passed to register before the
         // ordered list is read.
         Iterator pendingIterator = registry.pending.iterator();

         while(pendingIterator.hasNext()) {
            MarkwonPlugin pending = (MarkwonPlugin)pendingIterator.next();
            registry.register(pending);
         }

         List ordered = registry.ordered;
         RenderTheme.Builder themeBuilder = new RenderTheme.Builder();
         ContextSettings.Builder settingsBuilder = ContextSettings.builder(this.context);
         RenderConfig.Builder configBuilder = new RenderConfig.Builder();
         HandlerRegistry.Builder handlerBuilder = new HandlerRegistry.Builder();
         VitalFrameCallback.Builder frameCallbackBuilder = new FrameCallbackImpl.BuilderImpl();
         Iterator orderedIterator = ordered.iterator();

         // All four configure calls run for each plugin, one plugin at a time, in registry order.
         while(orderedIterator.hasNext()) {
            MarkwonPlugin reader = (MarkwonPlugin)orderedIterator.next();
            reader.configureTheme(themeBuilder);
            reader.configure(configBuilder);
            reader.configureHandlers(handlerBuilder);
            reader.configureFrameCallback(frameCallbackBuilder);
         }

         ContextSettings settings = settingsBuilder.build();
         VitalFrameCallback frameCallback = frameCallbackBuilder.build();
         // These two fields are assigned after every plugin has run, replacing whatever they held.
         configBuilder.contextSettings = settings;
         configBuilder.frameCallback = frameCallback;
         // Fall back to defaults for anything no reader configured.
         if (configBuilder.plan == null) {
            configBuilder.plan = new Plan();
         }

         if (configBuilder.osDefaults == null) {
            configBuilder.osDefaults = new OsDefaults();
         }

         if (configBuilder.vitalDataReader == null) {
            configBuilder.vitalDataReader = new VitalDataReader();
         }

         if (configBuilder.longTaskFactory == null) {
            configBuilder.longTaskFactory = new LongTaskDefaults.Factory((byte)0);
         }

         if (configBuilder.interfaceDefaults == null) {
            configBuilder.interfaceDefaults = new InterfaceDefaults();
         }

         RenderConfig config = new RenderConfig(configBuilder, (byte)0);
         RenderVisitorFactory visitorFactory = new RenderVisitorFactory(handlerBuilder, config);
         // The binder gets an unmodifiable view of the ordered plugins, so it cannot change their
         // order.
         return new TextViewBinderImpl(this.bufferType, this.sink, new RenderTheme(themeBuilder, (byte)0), visitorFactory, Collections.unmodifiableList(ordered), this.enabled);
      }
   }
}
