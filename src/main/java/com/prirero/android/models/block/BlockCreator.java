/*
 * Keeps one block's info and view and drives the view's life. createNewBlockView inflates the
 * layout for the block's type and builds the holder named by the subclass's third type argument.
 * setupBlockView fills the title and wires the actions, and registerReloadTriggers listens for the
 * block's reload broadcasts. createNewBlockView needs the block info set first, and withNewViewId,
 * adjustViewHeight and setupBlockView need the holder it creates. The data getters walk from info
 * to embedded data to content and give null when any link is missing.
 */
package com.prirero.android.models.block;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.view.AccessibilityDelegateCompat;
import androidx.core.view.accessibility.AccessibilityNodeInfoCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.fasterxml.jackson.databind.JavaType;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.NullNode;
import com.fasterxml.jackson.databind.type.TypeFactory;
import com.honda.travelhq.R;
import com.prirero.android.appreload.AppReloadFilter;
import com.prirero.android.helpers.Themer;
import com.prirero.android.utils.ReloadTriggers;
import com.prirero.android.utils.RenderValues;

import shared.TemplateRenderer;

import java.util.Objects;

/**
 * Builds and keeps the view of one block: it inflates the layout of the block's type into a view
 * holder, fills it from the block's content, themes it, runs its actions and reloads it when one
 * of the block's reload triggers fires.
 *
 * @param <C> the content type of the block
 * @param <A> the actions type of the block
 * @param <H> the view holder of the block's layout
 */
public abstract class BlockCreator<C extends BlockContent, A, H extends BlockCreator.BlockViewHolder> {

    public H viewHolder;
    /**
     * Set by createNewBlockView from the ui info and read by adjustViewHeight, which leaves
     * elevated blocks alone.
     */
    protected boolean elevated;

    private BlockInfo<C, A> blockInfo;
    /**
     * Never null: withNavThemeDirectives turns null into NullNode, so getBlockDirectives sees a
     * missing theme through isNull().
     */
    private JsonNode navThemeDirectives = NullNode.getInstance();
    /**
     * The receiver currently registered, kept so unregisterFromChanges removes exactly that one;
     * null when none is registered.
     */
    private BroadcastReceiver reloadReceiver;
    /**
     * The last callback given to loadLazyBlockData; a reload runs it again, and without one a
     * reload does nothing.
     */
    private Runnable onBlockDataLoaded;

    /** Tells accessibility services that the block's views run its actions when tapped. */
    protected final AccessibilityDelegateCompat accessibilityClickDelegate = new AccessibilityDelegateCompat() {
        @Override
        public void onInitializeAccessibilityNodeInfo(View host, AccessibilityNodeInfoCompat info) {
            super.onInitializeAccessibilityNodeInfo(host, info);
            info.setClickable(true);
            info.addAction(AccessibilityNodeInfoCompat.AccessibilityActionCompat.ACTION_CLICK);
        }
    };

    @SuppressWarnings("unchecked")
    public BlockCreator<C, A, H> withBlockInfo(BlockInfo<C, A> blockInfo) {
        this.blockInfo = blockInfo;
        return this;
    }

    /** Takes the newer info of the same block; its view is kept. */
    @SuppressWarnings("unchecked")
    public BlockCreator<C, A, H> withUpdatedBlockInfo(BlockInfo<?, ?> blockInfo) {
        // The cast is unchecked because generics are erased at run time, so info of another
        // content type fails only where its content is used; isFromBlockInfo tells whether the
        // info belongs to the same block.
        this.blockInfo = (BlockInfo<C, A>) blockInfo;
        return this;
    }

    public BlockInfo<C, A> getBlockInfo() {
        return blockInfo;
    }

    /** Whether this creator shows the given block: same id and same type. */
    public boolean isFromBlockInfo(BlockInfo<?, ?> other) {
        // False when either info is null; ids are compared with Objects.equals, so two null ids
        // match, and block types are compared by identity.
        return blockInfo != null && other != null
                && Objects.equals(blockInfo.getId(), other.getId())
                && blockInfo.getBlockType() == other.getBlockType();
    }

    public String getId() {
        return blockInfo != null ? blockInfo.getId() : null;
    }

    public BlockData<C, A> getBlockData() {
        return blockInfo != null ? blockInfo.getEmbeddedBlockData() : null;
    }

    public C getBlockContent() {
        BlockData<C, A> data = getBlockData();
        return data != null ? data.getContent() : null;
    }

    public A getActions() {
        BlockData<C, A> data = getBlockData();
        return data != null ? data.getActions() : null;
    }

    public BlockInfo.UiInfo getUiInfo() {
        return blockInfo != null ? blockInfo.getUiInfo() : null;
    }

    public BlockInfo.UiInfo.Height getViewHeight() {
        BlockInfo.UiInfo uiInfo = getUiInfo();
        return uiInfo != null ? uiInfo.getHeight() : BlockInfo.UiInfo.Height.SINGLE;
    }

    public boolean isSingleHeightBlock() {
        return getViewHeight() == BlockInfo.UiInfo.Height.SINGLE;
    }

    /** The theme of the nav document the block is shown in. */
    public BlockCreator<C, A, H> withNavThemeDirectives(JsonNode navThemeDirectives) {
        this.navThemeDirectives = navThemeDirectives != null ? navThemeDirectives : NullNode.getInstance();
        return this;
    }

    protected JsonNode getNavThemeDirectives() {
        return navThemeDirectives;
    }

    /**
     * The theme of the block: the nav doc's theme with the block's own "theme" over it; either
     * alone when the other is missing.
     */
    public JsonNode getBlockDirectives() {
        BlockData<C, A> data = getBlockData();
        JsonNode blockTheme = data != null ? data.getBlockTheme() : NullNode.getInstance();
        if (navThemeDirectives == null || navThemeDirectives.isNull() || navThemeDirectives.isMissingNode()) {
            return blockTheme;
        }
        if (blockTheme == null || blockTheme.isNull() || blockTheme.isMissingNode()) {
            return navThemeDirectives;
        }
        // Merges into a deep copy, so whatever mergeJson does to its first argument never reaches
        // the node given to withNavThemeDirectives; a null merge result falls back to the block
        // theme alone.
        JsonNode merged = Themer.INSTANCE.mergeJson(navThemeDirectives.deepCopy(), blockTheme);
        return merged != null ? merged : blockTheme;
    }

    /** The values the block's templates are rendered with. */
    public RenderValues getRenderValues() {
        // Returns a new RenderValues on every call; subclasses can override it to give their
        // templates values.
        return new RenderValues();
    }

    /** The text as it is, or rendered when it is a template ("{{...}}"); null stays null. */
    protected String optionalRender(String text) {
        // Only text containing "{{" goes through TemplateRenderer: "Hall A" comes back as is,
        // while "Room {{room}}" is rendered with getRenderValues().
        if (text == null || !text.contains("{{")) {
            return text;
        }
        return TemplateRenderer.render(text, getRenderValues());
    }

    /** The key the block's input is saved and sent under: the block's id. */
    public String getBlockInputKey() {
        return getId();
    }

    /**
     * Inflates the block's layout (the elevated one when the block asks for it) into a new view
     * holder; the block view gets viewId as its id.
     */
    public BlockCreator<C, A, H> createNewBlockView(ViewGroup parent, int viewId) {
        BlockInfo.UiInfo uiInfo = getUiInfo();
        elevated = uiInfo != null && uiInfo.isElevated();
        // Needs withBlockInfo first; otherwise blockInfo is null here and this throws
        // NullPointerException.
        int layout = blockInfo.getBlockType().getLayout(elevated);
        // The flat slider's layout is a <merge> (its binding inflates it into a parent): its views go in a frame
        ViewGroup blockView = layout == R.layout.block_slider_content
                ? (ViewGroup) com.prirero.android.databinding.BlockSliderContentBinding.inflate(LayoutInflater.from(parent.getContext()), new android.widget.FrameLayout(parent.getContext())).getRoot()
                : (ViewGroup) LayoutInflater.from(parent.getContext()).inflate(layout, parent, false);
        viewHolder = createViewHolder(blockView);
        return withNewViewId(viewId);
    }

    @SuppressWarnings("unchecked")
    private H createViewHolder(ViewGroup blockView) {
        TypeFactory tf = TypeFactory.defaultInstance();
        // Resolves the type arguments the concrete subclass gives BlockCreator. For a subclass
        // declared with <TextContent, Void, TextHolder>, index 2 is TextHolder; when three
        // arguments are not resolved, the plain BlockViewHolder is used.
        JavaType[] params = tf.findTypeParameters(tf.constructType(getClass()), BlockCreator.class);
        Class<?> holderClass = params.length == 3 ? params[2].getRawClass() : BlockViewHolder.class;
        try {
            // The holder class needs a public constructor taking exactly a ViewGroup, because
            // getConstructor finds only public constructors.
            return (H) holderClass.getConstructor(ViewGroup.class).newInstance(blockView);
        } catch (ReflectiveOperationException e) {
            // A missing constructor, or one that throws, ends in an IllegalStateException that
            // carries the cause.
            throw new IllegalStateException("Can't create view holder " + holderClass.getName(), e);
        }
    }

    public BlockCreator<C, A, H> withNewViewId(int viewId) {
        // Needs a view holder, so it works only after createNewBlockView.
        viewHolder.getBlockView().setId(viewId);
        return this;
    }

    /** Scales the height of a plain block by its height in rows; elevated blocks scale their card. */
    public BlockCreator<C, A, H> adjustViewHeight() {
        int multiplier = getViewHeight().getHeightMultiplier();
        ViewGroup.LayoutParams params = viewHolder.getBlockView().getLayoutParams();
        // Only a positive fixed height is scaled, so 120px with multiplier 2 becomes 240px.
        // MATCH_PARENT (-1), WRAP_CONTENT (-2) and a view with no layout params are left alone;
        // the slider's new frame has no layout params until it is added to a parent. Each call
        // multiplies again, so a second call would turn 240px into 480px.
        if (!elevated && multiplier > 1 && params != null && params.height > 0) {
            params.height *= multiplier;
        }
        return this;
    }

    /** Runs onLoaded once the block's data is there; reloads run it again. */
    public void loadLazyBlockData(Runnable onLoaded) {
        // Stored before the run so onReloadTriggered can post it later; this first run happens at
        // once, on the caller's thread.
        onBlockDataLoaded = onLoaded;
        onLoaded.run();
    }

    public BlockCreator<C, A, H> setupBlockView() {
        TextView titleView = viewHolder.titleView;
        if (titleView != null) {
            C content = getBlockContent();
            // A null or empty title hides the title view; a layout whose title is not a TextView
            // gets no title handling.
            String title = content != null ? content.getTitleText() : null;
            titleView.setText(title);
            titleView.setVisibility(TextUtils.isEmpty(title) ? View.GONE : View.VISIBLE);
        }
        return setupActions();
    }

    /** Wires the block's actions to its view; blocks without actions do nothing. */
    protected BlockCreator setupActions() {
        return this;
    }

    public BlockCreator<C, A, H> themeBlockView() {
        return this;
    }

    public BlockCreator<C, A, H> reThemeBlockView() {
        // Defaults to the full theming pass, so a subclass that overrides only themeBlockView
        // re-themes the same way.
        return themeBlockView();
    }

    /** What the block listens to: the "reload_on" of its info. */
    public ReloadTriggers getReloadTriggers() {
        // Without info or "reload_on", a ReloadTriggers from the no-argument constructor is
        // returned; registerReloadTriggers registers a receiver only when size() is above zero.
        if (blockInfo != null && blockInfo.getReloadOn() != null) {
            return new ReloadTriggers(blockInfo.getReloadOn());
        }
        return new ReloadTriggers();
    }

    protected BroadcastReceiver getBlockReloadReceiver() {
        return new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                onReloadTriggered();
            }
        };
    }

    /** Builds the block again from its data. */
    protected void onReloadTriggered() {
        // Nothing happens before loadLazyBlockData has stored a callback, or while there is no
        // view holder.
        if (onBlockDataLoaded != null && viewHolder != null) {
            // Posted to the block view's message queue, so the reload runs on the UI thread after
            // the current broadcast has been handled.
            viewHolder.getBlockView().post(() -> loadLazyBlockData(onBlockDataLoaded));
        }
    }

    public BlockCreator<C, A, H> registerReloadTriggers() {
        // Drops any earlier receiver first, so calling this twice still leaves one receiver and
        // one reload per broadcast.
        unregisterFromChanges();
        ReloadTriggers triggers = getReloadTriggers();
        // Needs the view holder for a context, so it must follow createNewBlockView; with no
        // triggers, nothing is registered.
        if (triggers != null && triggers.size() > 0 && viewHolder != null) {
            reloadReceiver = getBlockReloadReceiver();
            LocalBroadcastManager.getInstance(viewHolder.getBlockView().getContext())
                    .registerReceiver(reloadReceiver, new AppReloadFilter(triggers));
        }
        return this;
    }

    public void unregisterFromChanges() {
        if (reloadReceiver != null && viewHolder != null) {
            LocalBroadcastManager.getInstance(viewHolder.getBlockView().getContext()).unregisterReceiver(reloadReceiver);
        }
        reloadReceiver = null;
    }

    /** Called when the block comes into view. */
    public void onBlockVisible() {
    }

    /** Called when the block goes out of view. */
    public void onBlockHidden() {
    }

    /** State to keep over a configuration change; blocks without input keep none. */
    public Bundle getBundleToRestore() {
        return null;
    }

    public void restoreFromBundle(Bundle bundle) {
    }

    /**
     * The views of a block's layout. The title is found by getBlockTitleId(); blocks that take
     * input give it through getInputValue().
     */
    public static class BlockViewHolder {
        public final ViewGroup itemView;
        public final TextView titleView;

        public BlockViewHolder(ViewGroup itemView) {
            this.itemView = itemView;
            // Runs inside the constructor, before a subclass's own fields are set, so an override
            // of getBlockTitleId must not depend on them.
            View title = itemView.findViewById(getBlockTitleId());
            // A missing view or a view that is not a TextView leaves titleView null, and
            // setupBlockView then skips the title.
            this.titleView = title instanceof TextView ? (TextView) title : null;
        }

        public ViewGroup getBlockView() {
            return itemView;
        }

        public int getBlockTitleId() {
            return R.id.block_title;
        }

        /**
         * Null for blocks that take no input; input blocks override it.
         */
        public Object getInputValue() {
            return null;
        }
    }
}
