/*
 * Builds and drives a toolbar of annotation tools for a PDF view. bind attaches it to an
 * AnnotationCreationController and registers it as settings, mode and undo-history listener. It
 * then creates one menu item per available tool plus undo, redo and a picker, and syncs the
 * selection. Clicks become tool changes, undo or redo calls, or inspector toggles on the
 * controller. Item ids map to tool and variant pairs through an optional ItemToolMapper first and
 * the defaultToolMap built in createMenuItems second. The controller and undoManager fields are
 * shared state that release clears, and most update methods do nothing while unbound.
 */
package o;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.Pair;
import android.util.SparseArray;

import android.view.View;
import com.honda.travelhq.R;
import com.pspdfkit.annotations.AnnotationType;
import com.pspdfkit.configuration.PdfConfiguration;
import com.pspdfkit.internal.dq;
import com.pspdfkit.internal.h5;
import com.pspdfkit.internal.i9;
import com.pspdfkit.internal.ik;
import com.pspdfkit.internal.l6;
import com.pspdfkit.internal.uf;
import com.pspdfkit.internal.ye;
import com.pspdfkit.ui.PdfFragment;
import com.pspdfkit.ui.special_mode.controller.AnnotationTool;
import com.pspdfkit.ui.special_mode.controller.AnnotationToolVariant;
import com.pspdfkit.ui.toolbar.AnnotationCreationToolMenuItem;
import com.pspdfkit.ui.toolbar.ContextualToolbarMenuItem;
import com.pspdfkit.ui.toolbar.ContextualToolbarMenuItem.Position;
import com.pspdfkit.ui.toolbar.ToolbarCoordinatorLayout;

import java.util.ArrayList;
import java.util.EnumSet;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

public class AnnotationCreationToolbar extends ContextualToolbar<AnnotationCreationController> implements AnnotationCreationListeners.SettingsChangeListener, AnnotationCreationListeners.ModeChangeListener, UndoHistoryChangeListener {
    /**
     * Theme attribute passed as the default style when obtainStyledAttributes is called in init
     * and createMenuItems, so both read the same styled values.
     */
    private static final int DEFAULT_STYLE_ATTR = 2130969485;
    private static final int[] STYLEABLE = PdfResources.styleable.AnnotationCreationToolbar;
    /**
     * Set only when the fragment configuration has undo enabled; null otherwise, and every undo or
     * redo path checks for null before use.
     */
    private UndoManager undoManager;
    private AnnotationCreationController controller;
    private int iconColor;
    private int secondaryColor;
    private int undoIcon;
    private int redoIcon;
    /**
     * Drawable for the combined undo/redo group item; created in createMenuItems and updated with
     * the can-undo and can-redo flags in updateUndoRedo.
     */
    private dq undoRedoDrawable;
    private ItemToolMapper itemToolMapper;
    /**
     * Item id to tool and variant pairs filled by createMenuItems; put overwrites an existing key,
     * so rebinding does not duplicate entries, and getToolForItem uses it only when the mapper has
     * no entry.
     */
    private SparseArray<Pair<AnnotationTool, AnnotationToolVariant>> defaultToolMap = new SparseArray();
    /**
     * Ids of tool items whose MediaBrowserCompat$ItemReceiver flag is set; HashSet keeps each id
     * once across repeated createMenuItems calls.
     */
    private Set<Integer> expandableItemIds = new HashSet();

    /**
     * Decides whether an item shows tool color and thickness: every id counts while a mapper is
     * set and active; otherwise only ids collected in expandableItemIds.
     */
    private boolean isItemIncluded(int itemId) {
        boolean mapperActive;
        if (this.itemToolMapper != null) {
            mapperActive = this.itemToolMapper.isActive();
        } else {
            mapperActive = false;
        }

        boolean included = mapperActive;
        if (!mapperActive) {
            included = this.expandableItemIds.contains(itemId);
        }

        return included;
    }

    /**
     * Resolves a menu item id to its tool and variant: the mapper's map wins when it has the key,
     * and defaultToolMap is the fallback; returns null when neither knows the id, such as undo,
     * redo or picker ids.
     */
    private Pair<AnnotationTool, AnnotationToolVariant> getToolForItem(int itemId) {
        Pair mappedTool = null;
        if (this.itemToolMapper != null) {
            mappedTool = (Pair)this.itemToolMapper.getToolMap().get(itemId);
        }

        Pair tool = mappedTool;
        if (mappedTool == null) {
            tool = (Pair)this.defaultToolMap.get(itemId);
        }

        return tool;
    }

    /**
     * Refreshes undo/redo and picker state, then selects the item for the controller's active
     * tool, or clears the selection when the tool is NONE. It finishes by reapplying stored
     * preferences to all items. Does nothing while unbound.
     */
    private void updateSelection() {
        if (this.controller != null) {
            this.updateUndoRedo();
            this.updatePicker();
            if (this.controller != null) {
                AnnotationTool activeTool = this.controller.getActiveAnnotationTool();
                AnnotationToolVariant activeVariant = this.controller.getActiveAnnotationToolVariant();
                if (activeTool != null && activeVariant != null) {
                    if (activeTool == AnnotationTool.NONE) {
                        this.clearSelection();
                    } else {
                        // The active tool and variant must both match a stored pair for an item to
                        // be selected; if no item is mapped to that pair, the current selection is
                        // left unchanged.
                        Integer itemId = this.findItemId(new Pair(activeTool, activeVariant));
                        if (itemId != null) {
                            ContextualToolbarMenuItem item = this.findItemById(itemId);
                            if (item != null) {
                                this.selectMenuItem(item);
                            }
                        }
                    }
                }
            }

            // Runs even when no item was selected, so item colors and thickness always reflect the
            // preferences after a mode change.
            this.applyAnnotationPreferences(this.menuItems);
        }
    }

    /**
     * Reverse lookup from a tool and variant pair to an item id. Every mapper entry is scanned
     * without stopping, so the last matching key wins. defaultToolMap is searched only when the
     * mapper gave no match, and the result is null when neither has the pair.
     */
    private Integer findItemId(Pair<AnnotationTool, AnnotationToolVariant> toolPair) {
        Integer foundId = null;
        int index;
        if (this.itemToolMapper != null) {
            SparseArray toolMap = this.itemToolMapper.getToolMap();

            for(index = 0; index < toolMap.size(); ++index) {
                int key = toolMap.keyAt(index);
                Pair mappedPair = (Pair)toolMap.get(key);
                if (mappedPair.equals(toolPair)) {
                    foundId = key;
                }
            }
        }

        if (foundId == null) {
            for(index = 0; index < this.defaultToolMap.size(); ++index) {
                int defaultKey = this.defaultToolMap.keyAt(index);
                Pair defaultPair = (Pair)this.defaultToolMap.get(defaultKey);
                if (defaultPair.equals(toolPair)) {
                    foundId = defaultKey;
                }
            }
        }

        return foundId;
    }

    /**
     * All three constructors call init after the superclass constructor, so id, colors, icons and
     * layout params are set however the view is inflated.
     */
    public AnnotationCreationToolbar(Context context) {
        super(context);
        this.init(context);
    }

    public AnnotationCreationToolbar(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.init(context);
    }

    public AnnotationCreationToolbar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.init(context);
    }

    /**
     * Reads theme colors and icons, recycles the TypedArray, tints the exit item and existing menu
     * items, and sets up dragging, layout position and grouping.
     */
    private void init(Context context) {
        this.setId(R.id.pspdf__annotation_creation_toolbar);
        TypedArray attributes = context.getTheme().obtainStyledAttributes((AttributeSet)null, STYLEABLE, DEFAULT_STYLE_ATTR, 0);
        int attrIndex = PdfResources.styleable.AnnotationCreationToolbar_iconColor;
        // Falls back to the superclass default icon and secondary colors when the theme does not
        // set them.
        this.iconColor = attributes.getColor(6, this.getDefaultIconColor());
        int secondAttrIndex = PdfResources.styleable.AnnotationCreationToolbar_secondaryColor;
        this.secondaryColor = attributes.getColor(7, this.getDefaultSecondaryColor());
        attrIndex = PdfResources.styleable.AnnotationCreationToolbar_undoIcon;
        // Undo and redo icons fall back to the built-in pspdf__ic_undo and pspdf__ic_redo
        // drawables.
        this.undoIcon = attributes.getResourceId(27, R.drawable.pspdf__ic_undo);
        secondAttrIndex = PdfResources.styleable.AnnotationCreationToolbar_redoIcon;
        this.redoIcon = attributes.getResourceId(19, R.drawable.pspdf__ic_redo);
        // Recycling must come after the last read; later reads from the recycled TypedArray would
        // not be valid.
        attributes.recycle();
        this.exitModeItem.setIconColor(this.iconColor);
        this.applyMenuItemColors(this.iconColor);
        this.setDraggable(true);
        ToolbarCoordinatorLayout.LayoutParams.Position position;
        // The starting edge is LEFT when l6.a(context, 540) returns true and TOP otherwise;
        // ToolbarLayoutHelper.resolvePosition may then replace this choice.
        if (l6.a(this.getContext(), 540)) {
            position = ToolbarCoordinatorLayout.LayoutParams.Position.LEFT;
        } else {
            position = ToolbarCoordinatorLayout.LayoutParams.Position.TOP;
        }

        position = ToolbarLayoutHelper.getInstance(this.getContext()).resolvePosition(this, position);
        // EnumSet.allOf lets the toolbar be dragged to any position the coordinator layout
        // supports, not only the starting one.
        this.setLayoutParams(new ToolbarCoordinatorLayout.LayoutParams(position, EnumSet.allOf(ToolbarCoordinatorLayout.LayoutParams.Position.class)));
        this.setMenuItemGroupingRule(new MenuItemGroupingRule(this.getContext()));
        this.setUseBackButtonForCloseWhenHorizontal(false);
    }

    /**
     * Takes the fragment's undo manager only when undo is enabled in its configuration and
     * subscribes to history changes, so updateUndoRedo runs whenever the history changes.
     */
    private void attachUndoManager(AnnotationCreationController creationController) {
        PdfFragment fragment = creationController.getFragment();
        if (fragment.getConfiguration().isUndoEnabled()) {
            this.undoManager = fragment.getUndoManager();
            this.undoManager.addOnUndoHistoryChangeListener(this);
        }

    }

    @Override
    protected final void onMenuItemClicked(ContextualToolbarMenuItem clickedItem) {
        // Clicks are handled only after bind has set the controller; the code below dereferences
        // controller without further checks.
        ik.b(this.controller != null, "Controller must be bind to the AnnotationCreationToolbar before menu clicks can be handled.");
        // The deselect flag is read from the item actually clicked, before it is swapped for its
        // IconCompatParcelizer item, so a group's flag governs its inner item.
        boolean deselectOnReclick = clickedItem.AudioAttributesCompatParcelizer;
        if (clickedItem.IconCompatParcelizer != null) {
            clickedItem = clickedItem.IconCompatParcelizer;
        }

        if (clickedItem.isEnabled()) {
            if (clickedItem.getId() == R.id.pspdf__annotation_creation_toolbar_item_picker) {
                this.controller.toggleAnnotationInspector();
            } else if (clickedItem == this.exitModeItem) {
                this.controller.exitActiveMode();
            } else {
                // Both the plain undo item and the undo/redo group id trigger undo; undo and redo
                // each run only if the manager exists and reports the action is possible.
                if (clickedItem.getId() != R.id.pspdf__annotation_creation_toolbar_item_undo && clickedItem.getId() != R.id.pspdf__annotation_creation_toolbar_group_undo_redo) {
                    if (clickedItem.getId() == R.id.pspdf__annotation_creation_toolbar_item_redo) {
                        if (this.undoManager != null && this.undoManager.canRedo()) {
                            this.undoManager.redo();
                        }
                    } else {
                        // Any other id is treated as a tool item; ids with no mapped pair are
                        // ignored.
                        Pair toolPair = this.getToolForItem(clickedItem.getId());
                        if (toolPair != null) {
                            AnnotationTool tool = (AnnotationTool)toolPair.first;
                            AnnotationToolVariant variant = (AnnotationToolVariant)toolPair.second;
                            boolean changesMode;
                            // No mode change is sent only when both the active tool and the
                            // clicked tool are NONE; in every other case the controller is told to
                            // change mode.
                            if (this.controller.getActiveAnnotationTool() != AnnotationTool.NONE || tool != AnnotationTool.NONE) {
                                changesMode = true;
                            } else {
                                changesMode = false;
                            }

                            if (changesMode) {
                                boolean isActiveTool;
                                if (tool == this.controller.getActiveAnnotationTool() && variant.equals(this.controller.getActiveAnnotationToolVariant())) {
                                    isActiveTool = true;
                                } else {
                                    isActiveTool = false;
                                }

                                // Clicking the already active tool with the deselect flag set
                                // turns the tool off. For example, with INK active, clicking the
                                // INK item passes NONE with the default variant to
                                // changeAnnotationCreationMode.
                                if (isActiveTool && deselectOnReclick) {
                                    tool = AnnotationTool.NONE;
                                }

                                AnnotationToolVariant newVariant;
                                // A NONE tool always gets the default variant, never the clicked
                                // item's variant.
                                if (tool == AnnotationTool.NONE) {
                                    newVariant = AnnotationToolVariant.defaultVariant();
                                } else {
                                    newVariant = variant;
                                }

                                this.controller.changeAnnotationCreationMode(tool, newVariant);
                            }
                        }
                    }
                } else if (this.undoManager != null && this.undoManager.canUndo()) {
                    this.undoManager.undo();
                }
            }

        }
    }

    @Override
    public final List<ContextualToolbarMenuItem> updateMenuItems(List<ContextualToolbarMenuItem> menuItems) {
        // For each item whose tool, or some sub item, maps to a tool, picks a default sub item
        // from the order ToolbarLayoutHelper keeps. The picked sub item is the one whose pair has
        // the lowest index in that list. Other items are returned untouched, and the list itself
        // is not reordered.
        List toolOrder = ToolbarLayoutHelper.getInstance(this.getContext()).getToolOrder();
        Iterator itemIterator = menuItems.iterator();

        while(itemIterator.hasNext()) {
            ContextualToolbarMenuItem item = (ContextualToolbarMenuItem)itemIterator.next();
            if (this.isItemOrChildSelected(item.getId(), menuItems)) {
                List subItems = item.AudioAttributesImplBaseParcelizer;
                if (subItems != null && !subItems.isEmpty()) {
                    Iterator subItemIterator = subItems.iterator();
                    ContextualToolbarMenuItem preferredItem = null;
                    int bestIndex = Integer.MAX_VALUE;

                    ContextualToolbarMenuItem candidate;
                    int toolIndex;
                    // Pick the sub item whose tool comes first in the stored tool order.
                    for(; subItemIterator.hasNext(); preferredItem = candidate) {
                        candidate = (ContextualToolbarMenuItem)subItemIterator.next();
                        toolIndex = toolOrder.indexOf(this.getToolForItem(candidate.getId()));
                        if (toolIndex != -1 && toolIndex < bestIndex) {
                            bestIndex = toolIndex;
                        } else {
                            candidate = preferredItem;
                        }
                    }

                    // When no sub item appears in the order, the first sub item becomes the
                    // default, but only if the group has no IconCompatParcelizer item set already.
                    if (preferredItem != null) {
                        item.setDefaultSelectedMenuItem(preferredItem);
                    } else if (item.IconCompatParcelizer == null) {
                        item.setDefaultSelectedMenuItem((ContextualToolbarMenuItem)subItems.get(0));
                    }
                }
            }
        }

        // MenuItemsUpdater is posted for the next animation frame, so it runs after the new list
        // has been returned and applied.
        this.postOnAnimation(new MenuItemsUpdater(this));
        return menuItems;
    }

    /**
     * Builds the full item list: one item per available AnnotationCreationToolMenuItem, then undo,
     * redo and a combined undo/redo group when allowed, then the picker. It also fills
     * defaultToolMap and expandableItemIds as a side effect. A null controller or configuration
     * makes every tool and undo/redo available.
     */
    private List<ContextualToolbarMenuItem> createMenuItems() {
        Context context = this.getContext();
        this.exitModeItem.setIconColor(this.iconColor);
        i9 featureChecker = uf.j();
        AnnotationCreationController currentController = this.controller;
        PdfConfiguration configuration;
        if (currentController != null) {
            configuration = currentController.getConfiguration();
        } else {
            configuration = null;
        }

        ArrayList items = new ArrayList(20);
        TypedArray attributes = context.getTheme().obtainStyledAttributes((AttributeSet)null, STYLEABLE, DEFAULT_STYLE_ATTR, 0);
        AnnotationCreationToolMenuItem[] toolMenuItems = AnnotationCreationToolMenuItem.values();
        int count = toolMenuItems.length;

        for(int index = 0; index < count; ++index) {
            AnnotationCreationToolMenuItem toolMenuItem = toolMenuItems[index];
            boolean available;
            // The eraser item needs both the INK annotation type and the ERASER tool to pass the
            // featureChecker test; every other item is tested only with its
            // RemoteActionCompatParcelizer value.
            if (toolMenuItem == AnnotationCreationToolMenuItem.ERASER_ITEM) {
                if (configuration != null && (!featureChecker.a(configuration, AnnotationType.INK) || !featureChecker.a(configuration, AnnotationTool.ERASER))) {
                    available = false;
                } else {
                    available = true;
                }
            } else if (configuration == null || featureChecker.a(configuration, toolMenuItem.RemoteActionCompatParcelizer)) {
                available = true;
            } else {
                available = false;
            }

            if (available) {
                // The theme attribute overrides the built-in icon; if the drawable still resolves
                // to null the tool is skipped entirely, with no item and no defaultToolMap entry.
                Drawable icon = DrawableResolver.getDrawable(context, attributes.getResourceId(toolMenuItem.AudioAttributesImplBaseParcelizer, toolMenuItem.IconCompatParcelizer));
                if (icon != null) {
                    ContextualToolbarMenuItem menuItem = ContextualToolbarMenuItem.createSingleItem(context, toolMenuItem.read, icon, ye.a(context, toolMenuItem.MediaBrowserCompat$CustomActionResultReceiver, (String)null), this.iconColor, this.secondaryColor, Position.START, true);
                    items.add(menuItem);
                    this.defaultToolMap.put(toolMenuItem.read, new Pair(toolMenuItem.RemoteActionCompatParcelizer, toolMenuItem.AudioAttributesCompatParcelizer));
                    if (toolMenuItem.MediaBrowserCompat$ItemReceiver) {
                        this.expandableItemIds.add(toolMenuItem.read);
                    }
                }
            }
        }

        attributes.recycle();
        // Undo and redo items sit at Position.END and are created with the final flag false,
        // unlike tool items, which are created at Position.START with it set to true.
        if (configuration == null || configuration.isUndoEnabled()) {
            Drawable undoDrawable = DrawableResolver.getDrawable(context, this.undoIcon);
            String undoTitle = ye.a(context, 2132017788, (String)null);
            int color = this.iconColor;
            int activatedColor = this.secondaryColor;
            Position endPosition = Position.END;
            items.add(ContextualToolbarMenuItem.createSingleItem(context, R.id.pspdf__annotation_creation_toolbar_item_undo, undoDrawable, undoTitle, color, activatedColor, endPosition, false));
            if (configuration == null || configuration.isRedoEnabled()) {
                items.add(ContextualToolbarMenuItem.createSingleItem(context, R.id.pspdf__annotation_creation_toolbar_item_redo, DrawableResolver.getDrawable(context, this.redoIcon), ye.a(context, 2132017714, (String)null), this.iconColor, this.secondaryColor, endPosition, false));
            }

            boolean undoEnabled;
            if (configuration == null || configuration.isUndoEnabled()) {
                undoEnabled = true;
            } else {
                undoEnabled = false;
            }

            boolean redoEnabled;
            if (configuration == null || configuration.isRedoEnabled()) {
                redoEnabled = true;
            } else {
                redoEnabled = false;
            }

            // The combined drawable gets the configured undo and redo flags; inside this branch
            // undoEnabled is always true, because the branch is entered only when undo is enabled.
            this.undoRedoDrawable = new dq(context, undoEnabled, redoEnabled, this.undoIcon, this.redoIcon);
            // The group's visible item reuses the undo id, so a click on it reaches the undo path
            // in onMenuItemClicked.
            ContextualToolbarMenuItem undoRedoItem = ContextualToolbarMenuItem.createSingleItem(context, R.id.pspdf__annotation_creation_toolbar_item_undo, this.undoRedoDrawable, ye.a(context, 2132017788, (String)null), this.iconColor, this.secondaryColor, endPosition, false);
            ContextualToolbarMenuItem undoRedoGroup = ContextualToolbarMenuItem.createGroupItem(R.id.pspdf__annotation_creation_toolbar_group_undo_redo, endPosition, false, new ArrayList(), undoRedoItem);
            // The group neither opens a submenu on click nor closes one on item click, so it
            // behaves as a single button.
            undoRedoGroup.setOpenSubmenuOnClick(false);
            undoRedoGroup.setCloseSubmenuOnItemClick(false);
            items.add(undoRedoGroup);
            // Requires undoRedoDrawable to be assigned first, which happens just above; with no
            // undo manager attached this call does nothing.
            this.updateUndoRedo();
        }

        ContextualToolbarMenuItem pickerItem = ContextualToolbarMenuItem.createSingleItem(context, R.id.pspdf__annotation_creation_toolbar_item_picker, h5.a(context, this.iconColor, this.secondaryColor), ye.a(context, 2132017582, (String)null), this.iconColor, this.secondaryColor, Position.END, false);
        pickerItem.setTintingEnabled(false);
        // The picker starts hidden; updatePicker shows it once the controller says it should be
        // displayed.
        pickerItem.setVisibility(View.INVISIBLE);
        items.add(pickerItem);
        return items;
    }

    /**
     * Unregisters this toolbar from the controller's annotation manager and from the undo manager,
     * and nulls both fields; calling it while unbound does nothing.
     */
    public final void release() {
        if (this.controller != null) {
            this.controller.getAnnotationManager().removeOnAnnotationCreationModeSettingsChangeListener(this);
            this.controller.getAnnotationManager().removeOnAnnotationCreationModeChangeListener(this);
            this.controller = null;
            if (this.undoManager != null) {
                this.undoManager.removeOnUndoHistoryChangeListener(this);
                this.undoManager = null;
            }
        }

    }

    /**
     * release runs first so listeners from a previous controller are removed. The undo manager is
     * attached before createMenuItems because the updateUndoRedo call inside it needs undoManager
     * set. Selection is synced last, once items exist.
     */
    public final void bind(AnnotationCreationController creationController) {
        this.release();
        this.controller = creationController;
        creationController.getAnnotationManager().addOnAnnotationCreationModeSettingsChangeListener(this);
        this.controller.getAnnotationManager().addOnAnnotationCreationModeChangeListener(this);
        this.attachUndoManager(this.controller);
        this.setMenuItems(this.createMenuItems());
        this.updateSelection();
    }

    @Override
    public final boolean isBound() {
        return this.controller != null;
    }

    /**
     * Shows the picker only when the controller asks for it and, when shown, rebuilds its icon
     * from the controller's current color. The values 0 and 4 match View.VISIBLE and
     * View.INVISIBLE.
     */
    private void updatePicker() {
        AnnotationCreationController currentController = this.controller;
        if (currentController == null) {
            return;
        }

        boolean shouldDisplayPicker = currentController.shouldDisplayPicker();
        ContextualToolbarMenuItem pickerItem = this.findItemById(R.id.pspdf__annotation_creation_toolbar_item_picker);
        if (pickerItem != null && shouldDisplayPicker) {
            pickerItem.setIcon(h5.a(this.getContext(), this.iconColor, this.controller.getColor()));
        }

        this.setItemVisibility(R.id.pspdf__annotation_creation_toolbar_item_picker, shouldDisplayPicker ? 0 : 4);
    }

    /**
     * Group enablement combines configuration and history. For example, with both actions enabled,
     * canUndo true and canRedo false, the group and undo item are enabled and redo is disabled.
     * Skipped entirely when no undo manager is attached.
     */
    private void updateUndoRedo() {
        if (this.undoManager != null) {
            PdfConfiguration configuration;
            if (this.controller != null) {
                configuration = this.controller.getConfiguration();
            } else {
                configuration = null;
            }

            boolean undoEnabled;
            if (configuration == null || configuration.isUndoEnabled()) {
                undoEnabled = true;
            } else {
                undoEnabled = false;
            }

            boolean redoEnabled;
            if (configuration == null || configuration.isRedoEnabled()) {
                redoEnabled = true;
            } else {
                redoEnabled = false;
            }

            boolean canUndo = this.undoManager.canUndo();
            boolean canRedo = this.undoManager.canRedo();
            this.setItemEnabled(R.id.pspdf__annotation_creation_toolbar_group_undo_redo, undoEnabled && canUndo || redoEnabled && canRedo);
            this.setItemEnabled(R.id.pspdf__annotation_creation_toolbar_item_undo, canUndo);
            this.setItemEnabled(R.id.pspdf__annotation_creation_toolbar_item_redo, canRedo);
            this.undoRedoDrawable.b(canUndo);
            this.undoRedoDrawable.a(canRedo);
        }
    }

    /**
     * True when the id has a mapped tool pair. Otherwise, for an item with sub items, the
     * recursive check reruns on each one; an item with no sub items, or one not found in the list,
     * gives false.
     */
    private boolean isItemOrChildSelected(int itemId, List<ContextualToolbarMenuItem> items) {
        Pair toolPair = this.getToolForItem(itemId);
        boolean selected = true;
        if (toolPair != null) {
            return true;
        } else {
            ContextualToolbarMenuItem item = this.findItem(itemId, items);
            boolean hasSubItems;
            if (item != null && item.AudioAttributesImplBaseParcelizer != null && !item.AudioAttributesImplBaseParcelizer.isEmpty()) {
                hasSubItems = true;
            } else {
                hasSubItems = false;
            }

            if (hasSubItems && item != null) {
                Iterator subItemIterator = item.AudioAttributesImplBaseParcelizer.iterator();

                // The result is taken from the last sub item.
                boolean childSelected;
                for(childSelected = selected; subItemIterator.hasNext(); childSelected = this.isItemOrChildSelected(((ContextualToolbarMenuItem)subItemIterator.next()).getId(), item.AudioAttributesImplBaseParcelizer)) {
                }

                selected = childSelected;
            } else {
                selected = false;
            }

            return selected;
        }
    }

    /**
     * Entering and exiting creation mode need no toolbar work here; selection follows mode changes
     * instead.
     */
    @Override
    public void onEnterAnnotationCreationMode(AnnotationCreationController creationController) {
    }

    @Override
    public void onExitAnnotationCreationMode(AnnotationCreationController creationController) {
    }

    @Override
    public void onChangeAnnotationCreationMode(AnnotationCreationController creationController) {
        this.updateSelection();
    }

    /**
     * Settings changes update the picker and the active tool's item and its enclosing group,
     * leaving selection alone.
     */
    @Override
    public void onAnnotationCreationModeSettingsChange(AnnotationCreationController creationController) {
        this.updatePicker();
        if (this.controller != null) {
            AnnotationTool activeTool = this.controller.getActiveAnnotationTool();
            AnnotationToolVariant activeVariant = this.controller.getActiveAnnotationToolVariant();
            if (activeTool != null && activeVariant != null) {
                Integer itemId = this.findItemId(new Pair(activeTool, activeVariant));
                if (itemId != null) {
                    // The enclosing group is the menu item whose IconCompatParcelizer item has the
                    // active id; with several matches the last one is used.
                    Number groupId = null;
                    Iterator itemIterator = this.menuItems.iterator();

                    while(itemIterator.hasNext()) {
                        ContextualToolbarMenuItem menuItem = (ContextualToolbarMenuItem)itemIterator.next();
                        if (menuItem.IconCompatParcelizer != null && menuItem.IconCompatParcelizer.getId() == itemId) {
                            groupId = menuItem.getId();
                        }
                    }

                    ContextualToolbarMenuItem item = this.findItemById(itemId);
                    ContextualToolbarMenuItem groupItem;
                    if (groupId != null) {
                        groupItem = this.findItemById(groupId.intValue());
                    } else {
                        groupItem = null;
                    }

                    // Included items take the controller's live color and thickness; otherwise the
                    // item's style fields are cleared, its
                    // MediaBrowserCompat$CustomActionResultReceiver flag reset, and write called
                    // with no arguments.
                    if (this.isItemIncluded(itemId)) {
                        int color = this.controller.getColor();
                        float thickness = this.controller.getThickness();
                        if (item != null) {
                            item.write(color, thickness);
                        }

                        if (groupItem != null) {
                            groupItem.write(color, thickness);
                        }
                    } else {
                        if (item != null) {
                            ContextualToolbarMenuItem.read itemStyle = item.MediaBrowserCompat$ItemReceiver;
                            itemStyle.IconCompatParcelizer = null;
                            itemStyle.read = null;
                            item.MediaBrowserCompat$CustomActionResultReceiver = false;
                            item.write();
                        }

                        if (groupItem != null) {
                            ContextualToolbarMenuItem.read groupStyle = groupItem.MediaBrowserCompat$ItemReceiver;
                            groupStyle.IconCompatParcelizer = null;
                            groupStyle.read = null;
                            groupItem.MediaBrowserCompat$CustomActionResultReceiver = false;
                            groupItem.write();
                        }
                    }
                }
            }
        }

    }

    @Override
    public final void onUndoHistoryChanged() {
        this.updateUndoRedo();
    }

    /**
     * Setting a mapper changes lookups immediately, but items and defaultToolMap are not rebuilt
     * until bind runs again.
     */
    public void setItemToAnnotationToolMapper(ItemToolMapper mapper) {
        this.itemToolMapper = mapper;
    }

    /**
     * Walks the items recursively, sub items before their parent, and gives each included item the
     * stored color and thickness for its tool. A group uses the pair of its IconCompatParcelizer
     * item, and items with no included pair get their style cleared. Does nothing while unbound.
     */
    final void applyAnnotationPreferences(List<ContextualToolbarMenuItem> menuItems) {
        if (this.controller != null) {
            Iterator itemIterator = menuItems.iterator();

            while(itemIterator.hasNext()) {
                ContextualToolbarMenuItem item = (ContextualToolbarMenuItem)itemIterator.next();
                List subItems = item.AudioAttributesImplBaseParcelizer;
                boolean hasSubItems;
                if (subItems != null && !item.AudioAttributesImplBaseParcelizer.isEmpty()) {
                    hasSubItems = true;
                } else {
                    hasSubItems = false;
                }

                if (hasSubItems) {
                    this.applyAnnotationPreferences(item.AudioAttributesImplBaseParcelizer);
                }

                Pair toolPair;
                label65: {
                    if (item.AudioAttributesImplBaseParcelizer != null && !item.AudioAttributesImplBaseParcelizer.isEmpty()) {
                        hasSubItems = true;
                    } else {
                        hasSubItems = false;
                    }

                    if (hasSubItems) {
                        if (item.IconCompatParcelizer != null && this.isItemIncluded(item.IconCompatParcelizer.getId())) {
                            toolPair = this.getToolForItem(item.IconCompatParcelizer.getId());
                            break label65;
                        }
                    } else if (this.isItemIncluded(item.getId())) {
                        toolPair = this.getToolForItem(item.getId());
                        break label65;
                    }

                    // Reached when a group has no IconCompatParcelizer item, that item is not
                    // included, or the plain item is not included.
                    toolPair = null;
                }

                if (toolPair != null) {
                    // Values come from the stored annotation preferences for that tool and
                    // variant, not from the controller's current live settings.
                    AnnotationPreferences preferences = this.controller.getAnnotationPreferences();
                    item.write(preferences.getColor((AnnotationTool)toolPair.first, (AnnotationToolVariant)toolPair.second), preferences.getThickness((AnnotationTool)toolPair.first, (AnnotationToolVariant)toolPair.second));
                } else {
                    ContextualToolbarMenuItem.read itemStyle = item.MediaBrowserCompat$ItemReceiver;
                    itemStyle.IconCompatParcelizer = null;
                    itemStyle.read = null;
                    item.MediaBrowserCompat$CustomActionResultReceiver = false;
                    item.write();
                }
            }

        }
    }

    /**
     * Optional override of the default item-to-tool mapping; while isActive returns true, every
     * item also counts as included in isItemIncluded.
     */
    public interface ItemToolMapper {
        SparseArray<Pair<AnnotationTool, AnnotationToolVariant>> getToolMap();

        boolean isActive();
    }
}
