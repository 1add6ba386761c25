/*
 * Shows a card-style settings panel that inflates a mode-picker layout and lets the user pick page
 * transition, page layout, scroll direction, theme and a keep-screen-awake switch. The public
 * setters redraw the chosen buttons without calling the listener. The package-private final
 * methods pass notify=true so the registered OnModeChangedListener also hears about the change.
 * Each of the four apply methods stores its mode, refreshes that button group and then calls
 * disableLayoutIfContinuous, so continuous scrolling overrides the layout buttons whatever changed
 * last. applyScrollMode first runs a reflective check whose cached state and timestamp live in
 * static fields of a class resolved at run time, and static helpers rebuild the names those
 * reflective calls need from the byte and char tables below.
 */
package o;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PointF;
import android.graphics.drawable.StateListDrawable;
import android.media.AudioTrack;
import android.os.SystemClock;
import android.telephony.cdma.CdmaCellLocation;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.CompoundButton;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.cardview.widget.CardView;

import com.honda.travelhq.R;
import com.pspdfkit.configuration.page.PageLayoutMode;
import com.pspdfkit.configuration.page.PageScrollDirection;
import com.pspdfkit.configuration.page.PageScrollMode;
import com.pspdfkit.configuration.settings.SettingsMenuItemType;
import com.pspdfkit.configuration.theming.ThemeMode;
import com.pspdfkit.internal.h5;
import com.pspdfkit.internal.ik;
import com.pspdfkit.utils.PdfLog;

import java.util.ArrayList;
import java.util.EnumSet;
import java.util.List;

/**
 * The four mode fields start as null, so the first apply call with any non-null mode counts as a
 * change and redraws its button group. Every child view field is filled by initViews, which each
 * constructor runs before a caller can reach any setter.
 */
public class SettingsMenuView extends CardView {
    /**
     * Filled by initCharTable from the static initializer; decodeIndexedString reads it starting
     * at the caller's offset, one char per output character.
     */
    private static char[] encodedChars;
    /**
     * Passed unchanged as the third long argument of the reflected per-character call in
     * decodeIndexedString, so every character of every decoded string shares it.
     */
    private static long charKey;
    /**
     * Delta table walked by decodeMethodName; each entry read is added to the running byte value
     * to give the next character.
     */
    public static final byte[] methodNameBytes = {};
    public static final int methodNameKey;
    private static int decodeCounter;
    private static int decodeState;
    /**
     * Delta table walked by decodeMemberName; applyScrollMode reads its elements 20 and 24 as the
     * keys that select the class name and the method name it resolves.
     */
    public static final byte[] memberNameBytes;
    public static final int memberNameKey;
    /**
     * Delta table walked by decodeFieldName. applyScrollMode uses element 14, negated or plus one,
     * as the keys, so the same table yields two different field names: one for the cached
     * timestamp and one for the cached state array.
     */
    public static final byte[] fieldNameBytes;
    public static final int fieldNameKey;
    // Counters driving the opaque branch predicates below.
    private static int flowCounter;
    private static int flowState;
    /**
     * Delta table walked by decodeName; applyScrollMode takes its keys from elements 7, 25, 31 and
     * 32.
     */
    private static byte[] nameBytes;
    public static final int nameKey;
    /**
     * These three masks are each XORed with the same 64-bit constant inside decryptChars, and the
     * results are XORed into every output character. Changing any of them changes every string
     * that method produces.
     */
    private static char cipherMaskChar;
    private static long cipherMaskLong;
    private static int cipherMaskInt;

    /**
     * setScreenTimeoutMode detaches this switch's listener before calling setChecked, so a
     * programmatic state change is not reported back as a user choice.
     */
    private androidx.appcompat.widget.SwitchCompat screenAwakeSwitch;
    private View screenAwakeSeparator;
    /**
     * May be null; every callback site reads it into a local and checks for null before calling
     * it.
     */
    private OnModeChangedListener listener;
    private IconLabelView layoutAutoButton;
    private LinearLayout screenAwakeContainer;
    private IconLabelView scrollHorizontalButton;
    /**
     * Besides the activated state of the two direction buttons, this value also picks which icon
     * the continuous-transition button shows.
     */
    private PageScrollDirection scrollDirection;
    private IconLabelView continuousButton;
    private IconLabelView scrollVerticalButton;
    private ThemeMode themeMode;
    private IconLabelView themeNightButton;
    /**
     * Read by disableLayoutIfContinuous after every apply call; CONTINUOUS forces the layout
     * buttons into their locked auto state.
     */
    private PageScrollMode scrollMode;
    private IconLabelView jumpButton;
    private IconLabelView themeDefaultButton;
    private IconLabelView layoutSingleButton;
    private PageLayoutMode layoutMode;
    private IconLabelView layoutDoubleButton;
    /**
     * Last value given to setScreenTimeoutMode. setItemsVisibility shows the screen-awake row only
     * when this is 0 or Long.MAX_VALUE, and the default of 0 lets the row appear before any
     * timeout is set.
     */
    private long mScreenTimeout = 0L;

    static {
        methodNameKey = 78;
        decodeCounter = 0;
        decodeState = 1;
        memberNameBytes = new byte[]{};
        memberNameKey = 143;
        fieldNameBytes = new byte[]{};
        fieldNameKey = 226;
        flowCounter = 0;
        flowState = 1;
        // Runs in the static initializer so that charKey and encodedChars are set before
        // setThemeMode can first reach decodeIndexedString.
        initCharTable();
        nameBytes = new byte[]{};
        nameKey = 182;
        cipherMaskChar = '\u2202';
        cipherMaskLong = 456647345673712549L;
        cipherMaskInt = 1786885029;
        int step = flowCounter + 43;
        flowState = step % 128;
        if (step % 2 == 0) {
            int trap = ((Object[]) null).length;
        }
    }

    /**
     * Each constructor passes its arguments to CardView and then calls initViews, so the inflated
     * buttons and their click listeners exist once construction returns.
     */
    public SettingsMenuView(Context context) {
        super(context);
        this.initViews();
    }

    public SettingsMenuView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.initViews();
    }

    public SettingsMenuView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.initViews();
    }

    /**
     * Stores a new page layout and redraws the three layout buttons through updateLayoutButtons.
     * The listener is told only when notify is true and the mode actually changed. Every exit path
     * ends in disableLayoutIfContinuous, so while scrolling is continuous the freshly drawn
     * buttons are immediately overridden with the locked auto state.
     */
    private void applyLayoutMode(PageLayoutMode mode, boolean notify) {
        int step = flowCounter + 87;
        flowState = step % 128;
        if (step % 2 == 0) {
            PageLayoutMode current = this.layoutMode;
            int trap = 79 / 0;
            if (current == mode) {
                this.disableLayoutIfContinuous();
                return;
            }
        } else if (this.layoutMode == mode) {
            this.disableLayoutIfContinuous();
            return;
        }
        int step2 = flowState + 65;
        flowCounter = step2 % 128;
        if (step2 % 2 != 0) {
            this.layoutMode = mode;
            this.updateLayoutButtons();
            int trap = ((Object[]) null).length;
            if (!notify) {
                this.disableLayoutIfContinuous();
                return;
            }
        } else {
            this.layoutMode = mode;
            this.updateLayoutButtons();
            // Public setters arrive here with notify false: the buttons are redrawn but
            // OnPageLayoutChange is skipped, so setting a value from code does not echo back to
            // the listener.
            if (!notify) {
                this.disableLayoutIfContinuous();
                return;
            }
        }
        // Reached only for a real change with notify true; the listener sees the new mode after
        // layoutMode and the buttons already reflect it.
        OnModeChangedListener callback = this.listener;
        if (callback != null) {
            callback.OnPageLayoutChange(mode);
        }
        this.disableLayoutIfContinuous();
    }

    /**
     * Stores a new scroll direction, swaps the continuous button's icon to match it, activates the
     * right direction button and, when notify is true, tells the listener. An unchanged direction
     * skips all of this, but both paths still finish with disableLayoutIfContinuous.
     */
    private void applyScrollDirection(PageScrollDirection direction, boolean notify) {
        if (this.scrollDirection != direction) {
            int step = flowCounter + 45;
            flowState = step % 128;
            int parity = step % 2;
            iconUpdate: {
                if (parity == 0) {
                    this.scrollDirection = direction;
                    int trap = ((Object[]) null).length;
                    if (direction == PageScrollDirection.HORIZONTAL) {
                        this.continuousButton.setIcon(ColorResourceKt.getDrawable(this.getContext(),
                                R.drawable.pspdf__ic_settings_continuous_horizontal));
                        break iconUpdate;
                    }
                } else {
                    this.scrollDirection = direction;
                    // Horizontal scrolling gets the horizontal continuous icon and jumps past the
                    // vertical default below.
                    if (direction == PageScrollDirection.HORIZONTAL) {
                        this.continuousButton.setIcon(ColorResourceKt.getDrawable(this.getContext(),
                                R.drawable.pspdf__ic_settings_continuous_horizontal));
                        break iconUpdate;
                    }
                }
                // Any direction other than HORIZONTAL, including VERTICAL, falls through to the
                // vertical continuous icon.
                this.continuousButton.setIcon(ColorResourceKt.getDrawable(this.getContext(),
                        R.drawable.pspdf__ic_settings_continuous_vertical));
                int step2 = flowCounter + 53;
                flowState = step2 % 128;
                int parity2 = step2 % 2;
            }
            // The button states are refreshed only after scrollDirection is stored, because
            // updateScrollDirectionButtons reads the field rather than the argument.
            this.updateScrollDirectionButtons();
            if (notify) {
                OnModeChangedListener callback = this.listener;
                if (callback != null) {
                    int step3 = flowState + 123;
                    flowCounter = step3 % 128;
                    int parity3 = step3 % 2;
                    callback.OnScrollDirectionChange(direction);
                }
            }
        }
        this.disableLayoutIfContinuous();
    }

    // In continuous scroll mode only the automatic page layout is available.
    private boolean disableLayoutIfContinuous() {
        int step = flowState + 73;
        flowCounter = step % 128;
        int parity = step % 2;
        boolean result = false;
        if (parity == 0) {
            if (this.scrollMode != PageScrollMode.CONTINUOUS) {
                int step2 = flowState + 55;
                flowCounter = step2 % 128;
                int parity2 = step2 % 2;
                return result;
            }
            result = true;
        } else {
            if (this.scrollMode != PageScrollMode.CONTINUOUS) {
                int step2 = flowState + 55;
                flowCounter = step2 % 128;
                int parity2 = step2 % 2;
                return result;
            }
            result = false;
        }
        // Single and double are cleared and auto is shown as chosen, then all three are disabled,
        // so the user sees auto selected and cannot pick another layout until the scroll mode
        // changes.
        this.layoutSingleButton.setActivated(false);
        this.layoutDoubleButton.setActivated(false);
        this.layoutAutoButton.setActivated(true);
        this.layoutSingleButton.setEnabled(false);
        this.layoutDoubleButton.setEnabled(false);
        this.layoutAutoButton.setEnabled(false);
        return result;
    }

    /**
     * Activates the horizontal button exactly when scrollDirection is HORIZONTAL. The vertical
     * button can be activated only when the direction is VERTICAL, so a null direction leaves both
     * buttons inactive.
     */
    private void updateScrollDirectionButtons() {
        RelativeLayout horizontalButton = this.scrollHorizontalButton;
        boolean horizontalActive;
        if (this.scrollDirection == PageScrollDirection.HORIZONTAL) {
            int step = flowState + 43;
            flowCounter = step % 128;
            int parity = step % 2;
            horizontalActive = true;
        } else {
            horizontalActive = false;
        }
        horizontalButton.setActivated(horizontalActive);
        boolean verticalActive = false;
        if (this.scrollDirection == PageScrollDirection.VERTICAL) {
            int step = flowCounter + 1;
            flowState = step % 128;
            if (step % 2 != 0) {
                verticalActive = true;
            }
        }
        this.scrollVerticalButton.setActivated(verticalActive);
    }

    /**
     * The jump button is activated exactly when scrollMode is PER_PAGE, and the continuous button
     * can be activated only when scrollMode is CONTINUOUS. Both read the field, so applyScrollMode
     * must store the mode before calling this.
     */
    private void updateTransitionButtons() {
        int step = flowState + 121;
        flowCounter = step % 128;
        int parity = step % 2;
        boolean perPageActive;
        if (this.scrollMode == PageScrollMode.PER_PAGE) {
            int step2 = flowCounter + 17;
            flowState = step2 % 128;
            int parity2 = step2 % 2;
            perPageActive = true;
        } else {
            perPageActive = false;
        }
        this.jumpButton.setActivated(perPageActive);
        boolean continuousActive = false;
        if (this.scrollMode != PageScrollMode.CONTINUOUS) {
            int step3 = flowState + 85;
            flowCounter = step3 % 128;
            int parity3 = step3 % 2;
        } else {
            int step3 = flowState + 39;
            flowCounter = step3 % 128;
            continuousActive = step3 % 2 == 0;
        }
        this.continuousButton.setActivated(continuousActive);
    }

    /**
     * The default-theme button is activated exactly when themeMode is DEFAULT, and the night
     * button can be activated only when themeMode is NIGHT. The theme drawables from
     * createThemeDrawable pick their tint from this activated state.
     */
    private void updateThemeButtons() {
        boolean defaultActive;
        if (this.themeMode == ThemeMode.DEFAULT) {
            int step = flowState + 69;
            flowCounter = step % 128;
            int parity = step % 2;
            int step2 = flowCounter + 107;
            flowState = step2 % 128;
            int parity2 = step2 % 2;
            defaultActive = true;
        } else {
            defaultActive = false;
        }
        this.themeDefaultButton.setActivated(defaultActive);
        boolean nightActive = true;
        if (this.themeMode == ThemeMode.NIGHT) {
            int step = flowState + 91;
            flowCounter = step % 128;
            if (step % 2 != 0) {
                nightActive = false;
            }
        } else {
            nightActive = false;
        }
        this.themeNightButton.setActivated(nightActive);
    }

    /**
     * Binds this view and one fixed layout mode into a LayoutModeClickListener; initViews creates
     * one per layout button, so each button always carries the mode it was built with.
     */
    private View.OnClickListener createLayoutClickListener(PageLayoutMode mode) {
        LayoutModeClickListener clickListener = new LayoutModeClickListener(this, mode);
        int step = flowCounter + 107;
        flowState = step % 128;
        int parity = step % 2;
        return clickListener;
    }

    /**
     * Binds this view and one fixed scroll mode into a ScrollModeClickListener, used for the jump
     * and continuous buttons.
     */
    private View.OnClickListener createScrollModeClickListener(PageScrollMode mode) {
        ScrollModeClickListener clickListener = new ScrollModeClickListener(this, mode);
        int step = flowCounter + 29;
        flowState = step % 128;
        int parity = step % 2;
        return clickListener;
    }

    /**
     * Binds this view and one fixed theme into a ThemeModeClickListener, used for the default and
     * night theme buttons.
     */
    private View.OnClickListener createThemeClickListener(ThemeMode mode) {
        ThemeModeClickListener clickListener = new ThemeModeClickListener(this, mode);
        int step = flowCounter + 77;
        flowState = step % 128;
        if (step % 2 != 0) {
            return clickListener;
        }
        int trap = ((Object[]) null).length;
        return clickListener;
    }

    /**
     * Inflates the picker layout into this card, looks up every button it needs and attaches one
     * mode-bound click listener to each. Inflating with attachToRoot true adds the layout's
     * children under this view, which is why findViewById on this view finds them. The lookups
     * must come before the listener wiring, which dereferences every button field.
     */
    private void initViews() {
        int step = flowCounter + 107;
        flowState = step % 128;
        int parity = step % 2;
        LayoutInflater.from(this.getContext()).inflate(R.layout.pspdf__settings_mode_picker, this, true);
        this.jumpButton = (IconLabelView) this.findViewById(R.id.pspdf__transition_jump_button);
        this.continuousButton = (IconLabelView) this.findViewById(R.id.pspdf__transition_continuous_button);
        this.layoutSingleButton = (IconLabelView) this.findViewById(R.id.pspdf__layout_single_button);
        this.layoutDoubleButton = (IconLabelView) this.findViewById(R.id.pspdf__layout_double_button);
        this.layoutAutoButton = (IconLabelView) this.findViewById(R.id.pspdf__layout_auto_button);
        this.scrollHorizontalButton = (IconLabelView) this.findViewById(R.id.pspdf__scroll_horizontal_button);
        this.scrollVerticalButton = (IconLabelView) this.findViewById(R.id.pspdf__scroll_vertical_button);
        this.themeDefaultButton = (IconLabelView) this.findViewById(R.id.pspdf__theme_default_button);
        this.themeNightButton = (IconLabelView) this.findViewById(R.id.pspdf__theme_night_button);
        this.screenAwakeSeparator = this.findViewById(R.id.pspdf__screen_awake_separator);
        this.screenAwakeContainer = (LinearLayout) this.findViewById(R.id.pspdf__screen_awake_container);
        this.screenAwakeSwitch = (androidx.appcompat.widget.SwitchCompat) this.findViewById(R.id.pspdf__screen_awake_switch);
        // Each button gets its own listener bound to a constant mode, so a click names its target
        // mode directly rather than toggling the current one.
        this.jumpButton.setOnClickListener(this.createScrollModeClickListener(PageScrollMode.PER_PAGE));
        this.continuousButton.setOnClickListener(this.createScrollModeClickListener(PageScrollMode.CONTINUOUS));
        this.layoutSingleButton.setOnClickListener(this.createLayoutClickListener(PageLayoutMode.SINGLE));
        this.layoutDoubleButton.setOnClickListener(this.createLayoutClickListener(PageLayoutMode.DOUBLE));
        this.layoutAutoButton.setOnClickListener(this.createLayoutClickListener(PageLayoutMode.AUTO));
        this.scrollHorizontalButton.setOnClickListener(this.createScrollDirectionClickListener(PageScrollDirection.HORIZONTAL));
        this.scrollVerticalButton.setOnClickListener(this.createScrollDirectionClickListener(PageScrollDirection.VERTICAL));
        ThemeMode defaultTheme = ThemeMode.DEFAULT;
        this.themeDefaultButton.setOnClickListener(this.createThemeClickListener(defaultTheme));
        ThemeMode nightTheme = ThemeMode.NIGHT;
        this.themeNightButton.setOnClickListener(this.createThemeClickListener(nightTheme));
        // The tinted theme drawable is installed only when the button's icon view exists;
        // otherwise the button keeps whatever the layout gave it.
        if (this.themeDefaultButton.icon != null) {
            StateListDrawable drawable = this.createThemeDrawable(defaultTheme);
            this.themeDefaultButton.icon.setImageDrawable(drawable);
        }
        if (this.themeNightButton.icon != null) {
            int step2 = flowCounter + 75;
            flowState = step2 % 128;
            int parity2 = step2 % 2;
            StateListDrawable drawable = this.createThemeDrawable(nightTheme);
            this.themeNightButton.icon.setImageDrawable(drawable);
        }
        // The switch listener attached here is the same kind that setScreenTimeoutMode removes and
        // re-adds around its programmatic setChecked calls.
        this.screenAwakeSwitch.setOnCheckedChangeListener(this.createScreenAwakeListener());
        int step3 = flowState + 43;
        flowCounter = step3 % 128;
        int parity3 = step3 % 2;
    }

    /**
     * Stores a new theme, redraws the two theme buttons and, when notify is true, calls
     * OnThemeChange. An unchanged theme does nothing beyond the final disableLayoutIfContinuous,
     * which runs on both paths even though the theme does not touch the layout buttons.
     */
    private void applyThemeMode(ThemeMode mode, boolean notify) {
        if (this.themeMode != mode) {
            int step = flowCounter + 37;
            flowState = step % 128;
            int parity = step % 2;
            this.themeMode = mode;
            this.updateThemeButtons();
            if (notify) {
                int step2 = flowState + 109;
                flowCounter = step2 % 128;
                int parity2 = step2 % 2;
                OnModeChangedListener callback = this.listener;
                if (callback != null) {
                    int step3 = flowState + 73;
                    flowCounter = step3 % 128;
                    int parity3 = step3 % 2;
                    callback.OnThemeChange(mode);
                    int step4 = flowCounter + 47;
                    flowState = step4 % 128;
                    int parity4 = step4 % 2;
                }
            }
        }
        this.disableLayoutIfContinuous();
    }

    /**
     * Builds a two-state icon for a theme button from the active and inactive theme colours.
     * Ordinal 0 and ordinal 1 pass different third arguments (-1 and -16777216) to h5.a. Any other
     * ordinal logs an error and returns null, which setImageDrawable in initViews would then
     * receive.
     */
    private StateListDrawable createThemeDrawable(ThemeMode mode) {
        int activeColor = ColorResourceKt.getColor(this.getContext(), R.color.pspdf__settings_theme_active);
        int inactiveColor = ColorResourceKt.getColor(this.getContext(), R.color.pspdf__settings_theme_inactive);
        StateListDrawable drawable = new StateListDrawable();
        int ordinal = mode.ordinal();
        if (ordinal == 0) {
            // The activated state is added first because StateListDrawable uses the first state
            // set that matches, and the empty set added second matches every state. In the reverse
            // order the inactive colour would always win.
            drawable.addState(new int[]{android.R.attr.state_activated}, h5.a(this.getContext(), activeColor, -1));
            drawable.addState(new int[0], h5.a(this.getContext(), inactiveColor, -1));
        } else {
            int step = flowState + 11;
            flowCounter = step % 128;
            int parity = step % 2;
            if (ordinal != 1) {
                int step2 = flowState + 111;
                flowCounter = step2 % 128;
                int parity2 = step2 % 2;
                PdfLog.e("PSPDFKit.SettingsModePicker", "Theme %s mode not handled", mode);
                int step3 = flowState + 107;
                flowCounter = step3 % 128;
                int parity3 = step3 % 2;
                return null;
            }
            drawable.addState(new int[]{android.R.attr.state_activated}, h5.a(this.getContext(), activeColor, -16777216));
            drawable.addState(new int[0], h5.a(this.getContext(), inactiveColor, -16777216));
        }
        return drawable;
    }

    /**
     * Binds this view and one fixed direction into a ScrollDirectionClickListener for the
     * horizontal or vertical button.
     */
    private View.OnClickListener createScrollDirectionClickListener(PageScrollDirection direction) {
        ScrollDirectionClickListener clickListener = new ScrollDirectionClickListener(this, direction);
        int step = flowState + 89;
        flowCounter = step % 128;
        int parity = step % 2;
        return clickListener;
    }

    /**
     * Returns a new CheckChangeListener wrapping this view. setScreenTimeoutMode calls it each
     * time it re-attaches a listener, so it gets a fresh instance each time.
     */
    private CompoundButton.OnCheckedChangeListener createScreenAwakeListener() {
        CheckChangeListener checkedListener = new CheckChangeListener(this);
        int step = flowCounter + 111;
        flowState = step % 128;
        if (step % 2 != 0) {
            return checkedListener;
        }
        int trap = ((Object[]) null).length;
        return checkedListener;
    }

    /**
     * Activates exactly the one layout button that matches layoutMode, or none when it is null,
     * and re-enables all three. This undoes a previous lock from disableLayoutIfContinuous, which
     * is why the apply methods call that check after this method and not before.
     */
    private void updateLayoutButtons() {
        int step = flowCounter + 9;
        flowState = step % 128;
        int parity = step % 2;
        boolean isSingle;
        if (parity == 0) {
            PageLayoutMode current = this.layoutMode;
            int trap = ((Object[]) null).length;
            isSingle = current == PageLayoutMode.SINGLE;
        } else {
            isSingle = this.layoutMode == PageLayoutMode.SINGLE;
        }
        boolean singleActive;
        if (isSingle) {
            int step2 = flowCounter + 45;
            flowState = step2 % 128;
            int parity2 = step2 % 2;
            singleActive = true;
        } else {
            int step2 = flowState + 87;
            flowCounter = step2 % 128;
            int parity2 = step2 % 2;
            singleActive = false;
        }
        this.layoutSingleButton.setActivated(singleActive);
        boolean doubleActive;
        if (this.layoutMode == PageLayoutMode.DOUBLE) {
            int step3 = flowCounter + 37;
            flowState = step3 % 128;
            int parity3 = step3 % 2;
            doubleActive = true;
        } else {
            doubleActive = false;
        }
        this.layoutDoubleButton.setActivated(doubleActive);
        this.layoutAutoButton.setActivated(this.layoutMode == PageLayoutMode.AUTO);
        this.layoutSingleButton.setEnabled(true);
        this.layoutDoubleButton.setEnabled(true);
        this.layoutAutoButton.setEnabled(true);
    }

    /**
     * Runs an integrity check on cached static state and then stores the scroll mode, redraws the
     * transition buttons and, when notify is true, calls OnScrollModeChange. A failed check throws
     * before anything is changed. Any checked exception from the reflective calls is rethrown
     * unchanged through sneakyThrow by the outer catch.
     */
    private void applyScrollMode(PageScrollMode mode, boolean notify) {
        try {
            int step = flowState + 75;
            flowCounter = step % 128;
            int parity = step % 2;
            // Verifies the cached integrity state, refreshing it when it has expired.
            integrityCheck: {
                Object[] state;
                stateReady: {
                    refresh: {
                        try {
                            char resolverKey = (char) (55580 - (ViewConfiguration.getTapTimeout() >> 16));
                            Class holder = (Class) ClassResolver.resolve(resolverKey, 14 - Color.blue(0),
                                    KeyEvent.normalizeMetaState(0) + 132);
                            byte fieldKey = (byte) -fieldNameBytes[14];
                            long timestamp = holder.getField(decodeFieldName(fieldKey, fieldKey, (byte) (fieldKey - 1))).getLong(null);
                            // A stored timestamp of -1 means no state has been cached yet, so
                            // control jumps to the refresh path that builds and caches new state.
                            if (timestamp == -1L) {
                                break refresh;
                            }
                            // The cached state counts as current until 2018 units past its stored
                            // timestamp. The current value comes from a static no-argument method
                            // that is looked up by name and returns a long; once that value passes
                            // expiry, the state is rebuilt.
                            long expiry = timestamp + 2018L;
                            Object[] clockName = new Object[1];
                            decryptChars(new char[]{}, new char[]{}, View.getDefaultSize(0, 0),
                                    (char) View.MeasureSpec.getSize(0), new char[]{}, clockName);
                            Class<?> clockClass = Class.forName((String) clockName[0]);
                            double degrees = CdmaCellLocation.convertQuartSecToDecDegrees(0);
                            Object[] clockMethod = new Object[1];
                            decryptChars(new char[]{}, new char[]{},
                                    (degrees > 0.0 ? 1 : degrees == 0.0 ? 0 : -1) + 1787865735,
                                    (char) (31401 - TextUtils.getOffsetAfter("", 0)), new char[]{}, clockMethod);
                            if (expiry < (Long) clockClass.getDeclaredMethod((String) clockMethod[0]).invoke(null)) {
                                break refresh;
                            }
                        } catch (Exception e) {
                            // Any reflection failure while reading the timestamp or calling the
                            // time method is replaced by a bare RuntimeException, so the original
                            // cause is not carried.
                            throw new RuntimeException();
                        }
                        // Fresh-cache path: reads the cached Object[] state from a second static
                        // field of the resolved class and skips the rebuild entirely.
                        char resolverKey = (char) (TextUtils.indexOf("", "", 0, 0) + 55580);
                        long actionTimeout = ViewConfiguration.getGlobalActionKeyTimeout();
                        Class holder = (Class) ClassResolver.resolve(resolverKey,
                                (actionTimeout < 0L ? -1 : actionTimeout == 0L ? 0 : 1) + 13,
                                132 - (ViewConfiguration.getEdgeSlop() >> 16));
                        byte[] fieldBytes = fieldNameBytes;
                        byte fieldKey = (byte) (fieldBytes[14] + 1);
                        state = (Object[]) holder.getField(decodeFieldName(fieldKey, fieldKey, (byte) -fieldBytes[14])).get(null);
                        break stateReady;
                    }
                    // Refresh path: obtains a Context from a static accessor found by name. Its
                    // application context is used when present, and a null result skips the whole
                    // check so the mode update below still runs.
                    Object[] hostClassName = new Object[1];
                    decryptChars(new char[]{}, new char[]{}, -1 - TextUtils.lastIndexOf("", '0'),
                            (char) (7331 - (ViewConfiguration.getKeyRepeatTimeout() >> 16)), new char[]{}, hostClassName);
                    Class<?> hostClass = Class.forName((String) hostClassName[0]);
                    Object[] accessorName = new Object[1];
                    decryptChars(new char[]{}, new char[]{}, View.MeasureSpec.getMode(0),
                            (char) (15637 - View.MeasureSpec.getSize(0)), new char[]{}, accessorName);
                    Context context = (Context) hostClass.getMethod((String) accessorName[0]).invoke(null, (Object[]) null);
                    if (context != null) {
                        context = context.getApplicationContext();
                    }
                    if (context == null) {
                        break integrityCheck;
                    }
                    int step2 = flowCounter + 99;
                    flowState = step2 % 128;
                    int parity2 = step2 % 2;
                    int checkValue;
                    try {
                        // Computes an int from this view through a static helper found by name;
                        // the value becomes the second argument of the state-building call below.
                        Object[] args = {this};
                        byte first = nameBytes[25];
                        byte second = nameBytes[7];
                        Object[] helperName = new Object[1];
                        decodeName(first, first, second, helperName);
                        Class<?> helperClass = Class.forName((String) helperName[0]);
                        Object[] helperMethod = new Object[1];
                        decodeName(nameBytes[7], nameBytes[31], nameBytes[7], helperMethod);
                        checkValue = (Integer) helperClass.getMethod((String) helperMethod[0], Object.class).invoke(null, args);
                    } catch (Throwable e) {
                        // Reflection wraps exceptions thrown by the invoked method, so the cause
                        // is rethrown when present to surface the original exception. The wrapper
                        // itself is rethrown only when it has no cause.
                        Throwable cause = e.getCause();
                        if (cause != null) {
                            throw cause;
                        }
                        throw e;
                    }
                    try {
                        // The state-building method takes (Context, int, int); arguments are
                        // filled from index 2 down and receive the context, the helper's int and
                        // the constant 4.
                        Object[] args = new Object[3];
                        args[2] = 4;
                        args[1] = checkValue;
                        args[0] = context;
                        Class<?> targetClass = Class.forName(decodeMemberName(memberNameBytes[20], memberNameBytes[24], memberNameBytes[20]));
                        String targetMethod = decodeMemberName(memberNameBytes[24], memberNameBytes[20], memberNameBytes[24]);
                        Class[] parameterTypes = new Class[3];
                        Object[] contextClassName = new Object[1];
                        decodeName(nameBytes[32], (short) 37, nameBytes[25], contextClassName);
                        parameterTypes[0] = Class.forName((String) contextClassName[0]);
                        parameterTypes[1] = int.class;
                        parameterTypes[2] = int.class;
                        state = (Object[]) targetClass.getMethod(targetMethod, parameterTypes).invoke(null, args);
                    } catch (Throwable e) {
                        Throwable cause = e.getCause();
                        if (cause != null) {
                            throw cause;
                        }
                        throw e;
                    }
                    float zeroLength = PointF.length(0.0F, 0.0F);
                    Class holder = (Class) ClassResolver.resolve(
                            (char) ((zeroLength > 0.0F ? 1 : zeroLength == 0.0F ? 0 : -1) + 55580),
                            (ViewConfiguration.getKeyRepeatTimeout() >> 16) + 14,
                            132 - (ViewConfiguration.getTapTimeout() >> 16));
                    byte[] fieldBytes = fieldNameBytes;
                    byte fieldKey = (byte) (fieldBytes[14] + 1);
                    // Caches the rebuilt state in the same static field that the fresh-cache path
                    // reads.
                    holder.getField(decodeFieldName(fieldKey, fieldKey, (byte) -fieldBytes[14])).set(null, state);
                    long now;
                    try {
                        Object[] clockName = new Object[1];
                        decryptChars(new char[]{}, new char[]{}, TextUtils.getOffsetAfter("", 0),
                                (char) (ViewConfiguration.getDoubleTapTimeout() >> 16), new char[]{}, clockName);
                        Class<?> clockClass = Class.forName((String) clockName[0]);
                        Object[] clockMethod = new Object[1];
                        decryptChars(new char[]{}, new char[]{}, (ViewConfiguration.getScrollBarSize() >> 8) + 1787865735,
                                (char) ((ViewConfiguration.getTapTimeout() >> 16) + 31401), new char[]{}, clockMethod);
                        now = (Long) clockClass.getDeclaredMethod((String) clockMethod[0]).invoke(null);
                    } catch (Exception e) {
                        throw new RuntimeException();
                    }
                    Long storedTime = now;
                    Class stampHolder = (Class) ClassResolver.resolve((char) ((android.os.Process.myTid() >> 22) + 55580),
                            (android.os.Process.myTid() >> 22) + 14, 132 - View.resolveSize(0, 0));
                    byte stampKey = (byte) -fieldNameBytes[14];
                    // Stores the current time as the new timestamp, so calls within the next 2018
                    // units reuse the state just cached instead of rebuilding it.
                    stampHolder.getField(decodeFieldName(stampKey, stampKey, (byte) (stampKey - 1))).set(null, storedTime);
                }
                // The state array must hold int arrays at indexes 0 and 1; the check passes only
                // when their first elements are equal.
                int expected = ((int[]) state[1])[0];
                int actual = ((int[]) state[0])[0];
                if (actual != expected) {
                    // On a mismatch, two values are read from the state through reflected static
                    // methods before a RuntimeException is thrown whose message is the first
                    // element of state[0].
                    List<Object> details = new ArrayList<>();
                    Object firstDetail;
                    try {
                        Object[] args = {state};
                        char resolverKey = (char) TextUtils.indexOf("", "", 0, 0);
                        long uptime = SystemClock.elapsedRealtime();
                        float complex = TypedValue.complexToFloat(0);
                        firstDetail = ((Class) ClassResolver.resolve(resolverKey,
                                35 - (uptime < 0L ? -1 : uptime == 0L ? 0 : 1),
                                1330 - (complex > 0.0F ? 1 : complex == 0.0F ? 0 : -1)))
                                .getMethod("read", Object[].class).invoke(null, args);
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
                        Object[] args = {state};
                        long uptime = SystemClock.elapsedRealtime();
                        secondDetail = ((Class) ClassResolver.resolve((char) ((uptime < 0L ? -1
                                : uptime == 0L ? 0 : 1) - 1), (KeyEvent.getMaxKeyCode() >> 16) + 34,
                                (ViewConfiguration.getMaximumDrawingCacheSize() >> 24) + 1330))
                                .getMethod("AudioAttributesCompatParcelizer", Object[].class).invoke(null, args);
                    } catch (Throwable e) {
                        Throwable cause = e.getCause();
                        if (cause != null) {
                            throw cause;
                        }
                        throw e;
                    }
                    details.add(secondDetail);
                    throw new RuntimeException(String.valueOf(actual));
                }
            }
            // Reached after the check passes or is skipped. Only a real change stores the mode and
            // redraws the transition buttons, and the listener then gets scrollMode, which by now
            // equals mode.
            if (this.scrollMode != mode) {
                int step3 = flowState + 29;
                flowCounter = step3 % 128;
                this.scrollMode = mode;
                this.updateTransitionButtons();
                if (step3 % 2 != 0) {
                    int trap = ((Object[]) null).length;
                }
                if (notify) {
                    OnModeChangedListener callback = this.listener;
                    if (callback != null) {
                        callback.OnScrollModeChange(this.scrollMode);
                    }
                }
            }
            // A false result means scrolling is not continuous, so updateLayoutButtons redraws and
            // re-enables the layout buttons. Without this step, leaving continuous mode would keep
            // them locked.
            if (!this.disableLayoutIfContinuous()) {
                this.updateLayoutButtons();
            }
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Package-private entry for user-driven layout changes: unlike setPageLayoutMode it passes
     * notify=true, so the listener hears about the change.
     */
    final void setLayoutModeInternal(PageLayoutMode mode) {
        int step = flowState + 125;
        flowCounter = step % 128;
        int parity = step % 2;
        this.applyLayoutMode(mode, true);
        int step2 = flowCounter + 35;
        flowState = step2 % 128;
        int parity2 = step2 % 2;
    }

    /**
     * Package-private entry for user-driven transition changes; it passes notify=true, so
     * OnScrollModeChange fires when the mode actually changes.
     */
    final void setScrollModeInternal(PageScrollMode mode) {
        int step = flowCounter + 45;
        flowState = step % 128;
        int parity = step % 2;
        this.applyScrollMode(mode, true);
        int step2 = flowCounter + 101;
        flowState = step2 % 128;
        int parity2 = step2 % 2;
    }

    /**
     * Package-private entry for user-driven theme changes; notify=true lets OnThemeChange fire for
     * a real change.
     */
    final void setThemeModeInternal(ThemeMode mode) {
        int step = flowState + 25;
        flowCounter = step % 128;
        int parity = step % 2;
        this.applyThemeMode(mode, true);
        int step2 = flowCounter + 99;
        flowState = step2 % 128;
        if (step2 % 2 != 0) {
            return;
        }
        int trap = ((Object[]) null).length;
    }

    /**
     * Shows or hides each section header, container and separator according to the requested item
     * types. The separator between the transition and layout sections stays visible only when both
     * PAGE_TRANSITION and PAGE_LAYOUT are requested, because the layout block can hide it after
     * the transition block has shown it.
     */
    public void setItemsVisibility(EnumSet<SettingsMenuItemType> items) {
        SettingsMenuItemType transition = SettingsMenuItemType.PAGE_TRANSITION;
        if (items.contains(transition)) {
            int step = flowState + 113;
            flowCounter = step % 128;
            if (step % 2 == 0) {
                this.findViewById(R.id.pspdf__transition_header).setVisibility(View.VISIBLE);
                this.findViewById(R.id.pspdf__transition_container).setVisibility(View.VISIBLE);
            } else {
                this.findViewById(R.id.pspdf__transition_header).setVisibility(1);
                this.findViewById(R.id.pspdf__transition_container).setVisibility(1);
            }
            this.findViewById(R.id.pspdf__layout_separator).setVisibility(View.VISIBLE);
        } else {
            this.findViewById(R.id.pspdf__transition_header).setVisibility(View.GONE);
            this.findViewById(R.id.pspdf__transition_container).setVisibility(View.GONE);
            this.findViewById(R.id.pspdf__layout_separator).setVisibility(View.GONE);
        }

        // Without PAGE_LAYOUT the layout separator is hidden here even if the transition block
        // above made it visible.
        if (!items.contains(SettingsMenuItemType.PAGE_LAYOUT)) {
            this.findViewById(R.id.pspdf__layout_header).setVisibility(View.GONE);
            this.findViewById(R.id.pspdf__layout_container).setVisibility(View.GONE);
            this.findViewById(R.id.pspdf__layout_separator).setVisibility(View.GONE);
        } else {
            int step = flowState + 61;
            flowCounter = step % 128;
            int parity = step % 2;
            this.findViewById(R.id.pspdf__layout_header).setVisibility(View.VISIBLE);
            this.findViewById(R.id.pspdf__layout_container).setVisibility(View.VISIBLE);
            // With PAGE_LAYOUT the separator is shown again only if the transition section is also
            // present; if it is absent, the GONE set by the transition block stands.
            if (items.contains(transition)) {
                this.findViewById(R.id.pspdf__layout_separator).setVisibility(View.VISIBLE);
            }
        }

        if (!items.contains(SettingsMenuItemType.SCROLL_DIRECTION)) {
            this.findViewById(R.id.pspdf__scroll_header).setVisibility(View.GONE);
            this.findViewById(R.id.pspdf__scroll_container).setVisibility(View.GONE);
            this.findViewById(R.id.pspdf__scroll_separator).setVisibility(View.GONE);
        } else {
            int step = flowState + 49;
            flowCounter = step % 128;
            if (step % 2 != 0) {
                this.findViewById(R.id.pspdf__scroll_header).setVisibility(1);
                this.findViewById(R.id.pspdf__scroll_container).setVisibility(1);
                this.findViewById(R.id.pspdf__scroll_separator).setVisibility(1);
            } else {
                this.findViewById(R.id.pspdf__scroll_header).setVisibility(View.VISIBLE);
                this.findViewById(R.id.pspdf__scroll_container).setVisibility(View.VISIBLE);
                this.findViewById(R.id.pspdf__scroll_separator).setVisibility(View.VISIBLE);
            }
        }

        if (items.contains(SettingsMenuItemType.THEME)) {
            this.findViewById(R.id.pspdf__theme_header).setVisibility(View.VISIBLE);
            this.findViewById(R.id.pspdf__theme_container).setVisibility(View.VISIBLE);
            this.findViewById(R.id.pspdf__theme_separator).setVisibility(View.VISIBLE);
        } else {
            this.findViewById(R.id.pspdf__theme_header).setVisibility(View.GONE);
            this.findViewById(R.id.pspdf__theme_container).setVisibility(View.GONE);
            this.findViewById(R.id.pspdf__theme_separator).setVisibility(View.GONE);
        }

        // The screen-awake row is shown only when SCREEN_AWAKE is requested and mScreenTimeout is
        // 0 or Long.MAX_VALUE. Every other case reaches the hiding code after this block, for
        // example SCREEN_AWAKE with a timeout of 30000.
        if (items.contains(SettingsMenuItemType.SCREEN_AWAKE)) {
            int step = flowCounter + 93;
            flowState = step % 128;
            int parity = step % 2;
            long timeout = this.mScreenTimeout;
            if (timeout == 0L || timeout == Long.MAX_VALUE) {
                this.screenAwakeContainer.setVisibility(View.VISIBLE);
                this.screenAwakeSeparator.setVisibility(View.VISIBLE);
                return;
            }
        }
        this.screenAwakeContainer.setVisibility(View.GONE);
        this.screenAwakeSeparator.setVisibility(View.GONE);
    }

    /**
     * Replaces any earlier listener; passing null stops every callback, since each call site
     * checks for null.
     */
    public void setOnModeChangedListener(OnModeChangedListener listener) {
        int step = flowState + 1;
        flowCounter = step % 128;
        int parity = step % 2;
        this.listener = listener;
        int step2 = flowCounter + 11;
        flowState = step2 % 128;
        int parity2 = step2 % 2;
    }

    /**
     * Passes the mode and a label to ik.a, then applies the mode without notifying, so setting it
     * from code does not reach OnPageLayoutChange.
     */
    public void setPageLayoutMode(PageLayoutMode mode) {
        int step = flowState + 19;
        flowCounter = step % 128;
        int parity = step % 2;
        ik.a(mode, "layout");
        this.applyLayoutMode(mode, false);
        int step2 = flowCounter + 81;
        flowState = step2 % 128;
        int parity2 = step2 % 2;
    }

    /**
     * Stores the timeout and maps it onto the switch. 0 shows the row unchecked, Long.MAX_VALUE
     * shows it checked, and any other value hides the row. The listener is removed before
     * setChecked and re-attached after, so the programmatic change is not reported. For other
     * values the listener is removed and not re-attached until a later call passes 0 or
     * Long.MAX_VALUE.
     */
    public void setScreenTimeoutMode(long timeout) {
        int step = flowState + 97;
        flowCounter = step % 128;
        int parity = step % 2;
        this.mScreenTimeout = timeout;
        if (timeout == 0L) {
            this.screenAwakeSeparator.setVisibility(View.VISIBLE);
            this.screenAwakeContainer.setVisibility(View.VISIBLE);
            this.screenAwakeSwitch.setOnCheckedChangeListener(null);
            this.screenAwakeSwitch.setChecked(false);
            this.screenAwakeSwitch.setOnCheckedChangeListener(this.createScreenAwakeListener());
            return;
        }
        if (timeout == Long.MAX_VALUE) {
            this.screenAwakeSeparator.setVisibility(View.VISIBLE);
            this.screenAwakeContainer.setVisibility(View.VISIBLE);
            this.screenAwakeSwitch.setOnCheckedChangeListener(null);
            this.screenAwakeSwitch.setChecked(true);
            this.screenAwakeSwitch.setOnCheckedChangeListener(this.createScreenAwakeListener());
            return;
        }
        this.screenAwakeSeparator.setVisibility(View.GONE);
        this.screenAwakeContainer.setVisibility(View.GONE);
        this.screenAwakeSwitch.setOnCheckedChangeListener(null);
        int step2 = flowState + 77;
        flowCounter = step2 % 128;
        if (step2 % 2 != 0) {
            int trap = 52 / 0;
        }
    }

    /**
     * Sets the scroll direction despite the method's name, checking it through ik.a with a label
     * and applying it without notifying the listener.
     */
    public void setScrollMode(PageScrollDirection direction) {
        int step = flowState + 17;
        flowCounter = step % 128;
        int parity = step % 2;
        ik.a(direction, "scroll");
        this.applyScrollDirection(direction, false);
    }

    /**
     * Builds the label passed to ik.a with decodeIndexedString, using a length of 4 plus the sign
     * of elapsedRealtime, and interns the result. It then applies the theme without notifying the
     * listener.
     */
    public void setThemeMode(ThemeMode mode) {
        int step = flowCounter + 35;
        flowState = step % 128;
        int parity = step % 2;
        long uptime = SystemClock.elapsedRealtime();
        char key = (char) (53056 - ExpandableListView.getPackedPositionGroup(0L));
        int offset = ViewConfiguration.getScrollBarSize() >> 8;
        Object[] name = new Object[1];
        decodeIndexedString((uptime < 0L ? -1 : uptime == 0L ? 0 : 1) + 4, key, offset, name);
        ik.a(mode, ((String) name[0]).intern());
        this.applyThemeMode(mode, false);
        int step2 = flowState + 23;
        flowCounter = step2 % 128;
        if (step2 % 2 != 0) {
            int trap = ((Object[]) null).length;
        }
    }

    /**
     * Sets the scroll mode without notifying, so the integrity check in applyScrollMode also runs
     * for changes made from code.
     */
    public void setTransitionMode(PageScrollMode mode) {
        int step = flowState + 1;
        flowCounter = step % 128;
        int parity = step % 2;
        ik.a(mode, "transition");
        this.applyScrollMode(mode, false);
        int step2 = flowState + 67;
        flowCounter = step2 % 128;
        int parity2 = step2 % 2;
    }

    /**
     * Package-private entry for user-driven direction changes; notify=true lets
     * OnScrollDirectionChange fire for a real change.
     */
    final void setScrollDirectionFromUser(PageScrollDirection direction) {
        int step = flowState + 79;
        flowCounter = step % 128;
        int parity = step % 2;
        this.applyScrollDirection(direction, true);
        int step2 = flowCounter + 45;
        flowState = step2 % 128;
        if (step2 % 2 != 0) {
            return;
        }
        ((SettingsMenuView) null).superHashCode();
    }

    /**
     * Turns the switch state into a timeout for the listener: enabled gives Long.MAX_VALUE and
     * disabled gives 0. These are the two values setScreenTimeoutMode maps back to checked and
     * unchecked, so the value can round-trip. Without a listener nothing happens.
     */
    final void notifyScreenTimeout(boolean enabled) {
        OnModeChangedListener callback = this.listener;
        if (callback != null) {
            long timeout;
            if (!enabled) {
                timeout = 0L;
                int step = flowState + 13;
                flowCounter = step % 128;
                int parity = step % 2;
            } else {
                int step = flowState + 7;
                flowCounter = step % 128;
                int parity = step % 2;
                timeout = Long.MAX_VALUE;
            }
            callback.OnScreenTimeoutChange(timeout);
        }
    }

    /**
     * Produces a string as long as input by running a key stream over copies of keys and seed, so
     * the callers' arrays are left untouched. Before the loop, mask is XORed into the first key
     * and offset is added to the third seed entry. Each output char is the updated key XORed with
     * the input char and the three masks, and the string is returned through out[0].
     */
    private static void decryptChars(char[] input, char[] seed, int offset, char mask, char[] keys, Object[] out) {
        CipherState state = new CipherState();
        char[] keyCopy = keys.clone();
        char[] seedCopy = seed.clone();
        keyCopy[0] ^= mask;
        seedCopy[2] += (char) offset;
        int length = input.length;
        char[] result = new char[length];
        state.index = 0;
        int step = flowState + 77;
        flowCounter = step % 128;
        int parity = step % 2;
        while (state.index < length) {
            int step2 = flowState + 49;
            flowCounter = step2 % 128;
            int parity2 = step2 % 2;
            // Each step updates two slots four positions apart. For example, key 1 with seed 2
            // gives value (1*32718+2)%65535 = 32720, and the quotient from the same formula
            // becomes the new seed in the previous slot.
            int next = (state.index + 2) % 4;
            int previous = (state.index + 3) % 4;
            state.value = (char) ((keyCopy[state.index % 4] * 32718 + seedCopy[next]) % 65535);
            seedCopy[previous] = (char) ((keyCopy[previous] * 32718 + seedCopy[next]) / 65535);
            keyCopy[previous] = state.value;
            int position = state.index;
            char encoded = input[state.index];
            result[position] = (char) (int) (keyCopy[previous] ^ encoded ^ (cipherMaskLong ^ 0x65656576a81b3a5L)
                    ^ (int) (cipherMaskInt ^ 0x65656576a81b3a5L) ^ (char) (int) (cipherMaskChar ^ 0x65656576a81b3a5L));
            state.index++;
        }
        out[0] = new String(result);
    }

    /**
     * Decodes length chars of encodedChars from offset in two passes. The first pass turns each
     * char into a long through two reflected static calls, the second taking the index, charKey
     * and key. The second pass narrows each long to a char. Neither loop increments counter.index
     * itself, so progress depends on the reflected call that receives the counter.
     */
    private static void decodeIndexedString(int length, char key, int offset, Object[] out) {
        try {
            LoopCounter counter = new LoopCounter();
            long[] values = new long[length];
            counter.index = 0;
            while (counter.index < length) {
                int position = counter.index;
                char encoded = encodedChars[offset + counter.index];
                long expanded;
                try {
                    Object[] args = {(int) encoded};
                    Class resolver = (Class) ClassResolver.resolve((char) (Color.rgb(0, 0, 0) + 16777216),
                            27 - (ViewConfiguration.getScrollBarFadeDuration() >> 16), -16776362 - Color.rgb(0, 0, 0));
                    byte zero = (byte) 0;
                    // First reflected call: widens one encoded char into a long through a static
                    // method whose name comes from decodeMethodName.
                    expanded = (Long) resolver.getMethod(decodeMethodName(zero, zero, zero), int.class).invoke(null, args);
                } catch (Throwable e) {
                    Throwable cause = e.getCause();
                    if (cause != null) {
                        throw cause;
                    }
                    throw e;
                }
                long indexValue = counter.index;
                long keyValue = charKey;
                long decoded;
                try {
                    Object[] args = new Object[4];
                    args[3] = (int) key;
                    args[2] = keyValue;
                    args[1] = indexValue;
                    args[0] = expanded;
                    char resolverKey = (char) (KeyEvent.getMaxKeyCode() >> 16);
                    int resolverOffset = 40 - (ViewConfiguration.getFadingEdgeLength() >> 16);
                    long threadTime = SystemClock.currentThreadTimeMillis();
                    decoded = (Long) ((Class) ClassResolver.resolve(resolverKey, resolverOffset,
                            1033 - (threadTime < -1L ? -1 : threadTime == -1L ? 0 : 1)))
                            .getMethod("", long.class, long.class, long.class, int.class).invoke(null, args);
                } catch (Throwable e) {
                    Throwable cause = e.getCause();
                    if (cause != null) {
                        throw cause;
                    }
                    throw e;
                }
                // The decoded long is stored under the position captured before the reflected
                // calls, so a change to counter.index during them does not shift where it lands.
                values[position] = decoded;
                try {
                    Object[] args = new Object[2];
                    args[1] = counter;
                    args[0] = counter;
                    Class resolver = (Class) ClassResolver.resolve((char) (Color.red(0) + 33547),
                            View.resolveSize(0, 0) + 48, (android.os.Process.myTid() >> 22) + 274);
                    byte one = (byte) 1;
                    byte zero = (byte) (one - 1);
                    resolver.getMethod(decodeMethodName(one, zero, zero), Object.class, Object.class).invoke(null, args);
                } catch (Throwable e) {
                    Throwable cause = e.getCause();
                    if (cause != null) {
                        throw cause;
                    }
                    throw e;
                }
            }
            // Second pass restarts the shared counter at 0 and keeps only the low 16 bits of each
            // decoded long as a char.
            char[] chars = new char[length];
            counter.index = 0;
            int step = decodeCounter + 61;
            decodeState = step % 128;
            int parity = step % 2;
            while (counter.index < length) {
                chars[counter.index] = (char) (int) values[counter.index];
                try {
                    Object[] args = new Object[2];
                    args[1] = counter;
                    args[0] = counter;
                    float minVolume = AudioTrack.getMinVolume();
                    long zoomTimeout = ViewConfiguration.getZoomControlsTimeout();
                    Class resolver = (Class) ClassResolver.resolve((char) (33547
                            - (minVolume > 0.0F ? 1 : minVolume == 0.0F ? 0 : -1)),
                            (zoomTimeout < 0L ? -1 : zoomTimeout == 0L ? 0 : 1) + 47,
                            (ViewConfiguration.getKeyRepeatTimeout() >> 16) + 274);
                    byte one = (byte) 1;
                    byte zero = (byte) (one - 1);
                    resolver.getMethod(decodeMethodName(one, zero, zero), Object.class, Object.class).invoke(null, args);
                } catch (Throwable e) {
                    Throwable cause = e.getCause();
                    if (cause != null) {
                        throw cause;
                    }
                    throw e;
                }
                int step2 = decodeState + 9;
                decodeCounter = step2 % 128;
                int parity2 = step2 % 2;
            }
            out[0] = new String(chars);
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Rebuilds a name by running sums: the first byte is 119 - 37*valueKey, and each later byte
     * adds the next entry of fieldNameBytes starting after index 30 - 27*indexKey. The length is
     * 28 - 23*lengthKey; for example, keys of 1 give first byte 82, start index 3 and length 5.
     * The String(byte[], int) constructor with high byte 0 maps each byte to one char.
     */
    private static String decodeFieldName(int valueKey, int indexKey, int lengthKey) {
        int value = 119 - valueKey * 37;
        int index = 30 - indexKey * 27;
        byte[] source = fieldNameBytes;
        int length = 28 - lengthKey * 23;
        byte[] result = new byte[length];
        int last = length - 1;
        int position = 0;
        if (source == null) {
            value += last;
        }
        while (true) {
            result[position] = (byte) value;
            index++;
            if (position == last) {
                return new String(result, 0);
            }
            byte delta = source[index];
            position++;
            value += delta;
        }
    }

    /**
     * Works like decodeFieldName, but each step adds the next table byte minus 13. The first byte
     * is 111 - 46*valueKey, the table is read after index 45 - 42*indexKey, and the length is 43 -
     * 12*lengthKey.
     */
    private static String decodeMemberName(byte lengthKey, short indexKey, short valueKey) {
        int index = 45 - indexKey * 42;
        byte[] source = memberNameBytes;
        int value = 111 - valueKey * 46;
        int length = 43 - lengthKey * 12;
        byte[] result = new byte[length];
        int position = -1;
        int last = length - 1;
        if (source == null) {
            value = last + value - 13;
        }
        while (true) {
            position++;
            index++;
            result[position] = (byte) value;
            if (position == last) {
                return new String(result, 0);
            }
            value = value + source[index] - 13;
        }
    }

    /**
     * Works like decodeFieldName but with no bias. The first byte is 107 + 3*valueKey, the length
     * is 1 - 2*lengthKey, and table reads start at index 4 - 2*indexKey, adding each entry to the
     * running value.
     */
    private static String decodeMethodName(int valueKey, int lengthKey, byte indexKey) {
        int value = valueKey * 3 + 107;
        byte[] source = methodNameBytes;
        int length = 1 - lengthKey * 2;
        int index = 4 - indexKey * 2;
        byte[] result = new byte[length];
        int last = length - 1;
        int position = 0;
        if (source == null) {
            value += index;
            index++;
        }
        while (true) {
            result[position] = (byte) value;
            if (position == last) {
                return new String(result, 0);
            }
            position++;
            value = source[index] + value;
            index++;
        }
    }

    /**
     * Sets the key and char table used by decodeIndexedString; it is called from the static
     * initializer and must run before any decode through that method.
     */
    static void initCharTable() {
        charKey = 5508486431835368117L;
        encodedChars = new char[]{};
    }

    /**
     * Rebuilds a name into out[0] by running sums. The first byte is 106 - valueKey, each later
     * byte adds the next nameBytes entry minus 4, reading from index 41 - indexKey, and the length
     * is 23 - 7*lengthKey.
     */
    private static void decodeName(byte valueKey, short indexKey, short lengthKey, Object[] out) {
        int step = flowCounter + 119;
        flowState = step % 128;
        int parity = step % 2;
        int index = 41 - indexKey;
        int length = 23 - lengthKey * 7;
        int value = 106 - valueKey;
        byte[] source = nameBytes;
        byte[] result = new byte[length];
        int last = length - 1;
        int position;
        if (source != null) {
            position = 0;
        } else {
            int step2 = flowCounter + 35;
            flowState = step2 % 128;
            if (step2 % 2 == 0) {
                int trap = ((Object[]) null).length;
            }
            position = 0;
            value = index + value - 4;
            index++;
        }
        while (true) {
            result[position] = (byte) value;
            int next = position + 1;
            if (position == last) {
                out[0] = new String(result, 0);
                int step3 = flowCounter + 39;
                flowState = step3 % 128;
                if (step3 % 2 != 0) {
                    return;
                }
                int trap = ((Object[]) null).length;
                return;
            }
            byte delta = source[index];
            position = next;
            value = value + delta - 4;
            index++;
        }
    }

    /**
     * Rethrows any Throwable without declaring it. The unchecked cast to T is erased at run time,
     * so the original exception propagates unchanged. Callers write "throw sneakyThrow(x)" so the
     * compiler treats the path as ending.
     */
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    /**
     * Receives changes made from the panel; each callback fires only for a real change coming
     * through a notify=true path, or from notifyScreenTimeout with 0 or Long.MAX_VALUE.
     */
    public interface OnModeChangedListener {
        void OnPageLayoutChange(PageLayoutMode layoutMode);

        void OnScreenTimeoutChange(long timeout);

        void OnScrollDirectionChange(PageScrollDirection direction);

        void OnScrollModeChange(PageScrollMode scrollMode);

        void OnThemeChange(ThemeMode themeMode);
    }

    private int superHashCode() {
        return super.hashCode();
    }
}
