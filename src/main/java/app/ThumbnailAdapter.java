/*
 * Supplies a RecyclerView with one thumbnail item per document page. It sizes each cell, picks
 * margins and alignment for single pages or two-page spreads, and renders the page image off the
 * main thread. onCreateViewHolder builds a frame around an image view. onBindViewHolder first
 * shows a placeholder drawable, then builds a render request and passes the result through
 * PageBitmapMapper, which draws borders and crops spread halves. The result is wrapped in a
 * transition and delivered on the main thread. updateScales turns the style's pixel sizes into
 * fractions of the view area, which the mapper multiplies back by the rendered bitmap's area.
 */
package app;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.os.SystemClock;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.honda.travelhq.R;
import com.pspdfkit.configuration.PdfConfiguration;
import com.pspdfkit.document.PageBinding;
import com.pspdfkit.internal.am;
import com.pspdfkit.internal.b4;
import com.pspdfkit.internal.em;
import com.pspdfkit.internal.ge;
import com.pspdfkit.internal.km;
import com.pspdfkit.internal.l6;
import com.pspdfkit.internal.la;
import com.pspdfkit.internal.ld;
import com.pspdfkit.internal.n8;
import com.pspdfkit.internal.p5;
import com.pspdfkit.internal.t;
import com.pspdfkit.internal.ti;
import com.pspdfkit.internal.uf;
import com.pspdfkit.ui.PdfThumbnailBar;
import com.pspdfkit.utils.PdfLog;
import com.pspdfkit.utils.Size;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.internal.disposables.EmptyDisposable;
import io.reactivex.internal.operators.single.SingleObserveOn;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public final class ThumbnailAdapter
        extends
        androidx.recyclerview.widget.RecyclerView.Adapter {
    /**
     * True when the document's page binding is RIGHT_EDGE; it goes to ge.a with the page index,
     * and that result chooses a page's side within a spread and the side the mapper crops.
     */
    final boolean rightEdgeBinding;
    /**
     * Read on every bind; each provider's drawables for the page are appended to the render
     * request in list order.
     */
    public final List<DrawableProvider> drawableProviders = new ArrayList<>();
    public final boolean dualPage;
    public final boolean firstPageAlone;
    /**
     * Compared in isSelectedPage against the page index folded onto its spread's first page; it is
     * only read at bind time, so a change shows on items bound afterwards.
     */
    public int selectedPage;
    /**
     * Copied into each render request when a cell is bound.
     */
    public boolean redactionPreviewEnabled = false;
    public final km thumbnailStyle;
    private final int pageColor;
    private final boolean invertColors;
    private final ArrayList<com.pspdfkit.annotations.AnnotationType> annotationTypes;
    private final Context context;
    /**
     * Stroke width of the selected-border paint, truncated to whole pixels; each cell grows by
     * twice this in both directions so a border fits around the view size.
     */
    private final int borderWidthPx;
    private final Paint borderPaint;
    private final Paint selectedBorderPaint;
    /**
     * Fill paint with bitmap filtering; the mapper uses it to draw the scaled page and to fill the
     * rounded area behind a selected page.
     */
    private final Paint clipPaint;
    private final PageClickListener clickListener;
    private final ThumbnailSettings settings;

    /**
     * Holds one cell's frame, its image view and the subscription of its pending render, so a
     * rebind can pass the old subscription to em.a before starting a new render.
     */
    static final class PageViewHolder
            extends
            androidx.recyclerview.widget.RecyclerView.ViewHolder
            implements
            View.OnClickListener {
        private final PageClickListener clickListener;
        private final FrameLayout container;
        private final ImageView imageView;
        private Subscription subscription;

        PageViewHolder(
                final FrameLayout container,
                final ImageView imageView,
                final PageClickListener clickListener) {
            super(container);
            this.container = container;
            this.imageView = imageView;
            imageView.setOnClickListener(this);
            this.clickListener = clickListener;
        }

        @Override
        public final void onClick(View view) {
            // The page-index tag is set only when a render starts, so clicks on a cell bound with
            // zero view height are ignored.
            if (imageView.getTag(
                    R.id.pspdf__tag_key_page_index)
                            != null) {
                clickListener.onPageClick(
                        ((Integer) imageView.getTag(
                                R.id.pspdf__tag_key_page_index))
                                        .intValue());
            }
        }
    }

    public interface PageClickListener {
        void onPageClick(int pageIndex);
    }

    private int viewWidth;
    private int viewHeight;
    /**
     * Each is a pixel size divided by the view's width times height, so the mapper can multiply by
     * the rendered bitmap's area.
     */
    private float selectedBorderWidthScale;
    private float borderWidthScale;
    private float cornerRadiusScale;
    public final ld document;
    private final int pageSpacing;

    // In dual page mode both pages of a spread count as selected
    private boolean isSelectedPage(int pageIndex) {
        if (dualPage) {
            // Page 0 always stays 0, and page 1 joins it only when the first page is not shown
            // alone.
            if (pageIndex == 0
                    || (pageIndex == 1 && !firstPageAlone)) {
                pageIndex = 0;
            } else if (!(firstPageAlone ^ (pageIndex % 2 == 0))) {
                // Reached when firstPageAlone matches the page's evenness: with firstPageAlone
                // true, page 4 becomes 3 and pages 3 and 4 share a spread while page 1 stays 1;
                // with it false, page 5 becomes 4.
                pageIndex--;
            }
        }
        return pageIndex == selectedPage;
    }

    /**
     * A null thumbnailStyle is replaced by a new km built from the context, and a null
     * selectedPage by 0; both border paints are kept by reference, and updateScales overwrites
     * their colours.
     */
    public ThumbnailAdapter(Context context,
            ld document,
            int pageSpacing,
            Paint borderPaint,
            Paint selectedBorderPaint,
            PdfConfiguration pdfConfiguration,
            PageClickListener clickListener,
            km thumbnailStyle,
            Integer selectedPage) {
        this.context = context;
        this.document = document;
        this.borderPaint = borderPaint;
        this.pageSpacing = pageSpacing;
        this.settings = p5.c(pdfConfiguration, document);
        this.pageColor = this.settings.pageColor;
        this.invertColors = this.settings.invertColors;
        // Copied into a list of its own, which every render request receives.
        this.annotationTypes = new ArrayList<>(
                pdfConfiguration.MediaBrowserCompat$MediaItem());
        this.selectedBorderPaint = selectedBorderPaint;
        this.clipPaint = new Paint();
        this.clipPaint.setStyle(Paint.Style.FILL);
        this.clipPaint.setFilterBitmap(true);
        this.clickListener = clickListener;
        // Taken from the selected paint rather than borderPaint, so the cell size leaves room for
        // the selected stroke.
        this.borderWidthPx = (int) selectedBorderPaint.getStrokeWidth();
        this.dualPage = l6.a(context, document, pdfConfiguration);
        this.firstPageAlone = pdfConfiguration.getDefaultViewModelProviderFactory();
        if (thumbnailStyle == null) {
            thumbnailStyle = new km(context);
        }
        this.thumbnailStyle = thumbnailStyle;
        this.selectedPage = selectedPage != null ? selectedPage.intValue() : 0;
        this.rightEdgeBinding = document.getPageBinding() == PageBinding.RIGHT_EDGE;
        // Must come last, since it reads thumbnailStyle and both paints assigned above.
        updateScales();
    }

    /**
     * Recolours the shared paints and reloads the view size from thumbnailStyle; calling it again
     * after the style changes makes later binds use the new values.
     */
    public final void updateScales() {
        this.borderPaint.setColor(this.thumbnailStyle.a);
        this.selectedBorderPaint.setColor(this.thumbnailStyle.b);
        this.viewWidth = this.thumbnailStyle.c;
        this.viewHeight = this.thumbnailStyle.d;
        // Example: a 100 by 150 view gives 15000, so a 4 px stroke becomes 4/15000; a rendered
        // bitmap of the same area gets 4 px back, and a larger bitmap gets a thicker stroke.
        float sizeFactor = this.viewWidth * this.viewHeight;
        this.selectedBorderWidthScale = this.selectedBorderPaint.getStrokeWidth() / sizeFactor;
        this.borderWidthScale = this.borderPaint.getStrokeWidth() / sizeFactor;
        // The fixed 15 px corner radius is scaled the same way, matching the 15f radius given to
        // the placeholder.
        this.cornerRadiusScale = 15f / sizeFactor;
    }

    @Override
    public final int getItemCount() {
        // One item per page even in dual-page mode; spreads come only from margins and gravity.
        return document.getPageCount();
    }

    @Override
    public final androidx.recyclerview.widget.RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent,
            int viewType) {
        FrameLayout frameLayout = new FrameLayout(context);
        // Example: a 100 by 150 view with a 3 px stroke gives a 106 by 156 cell.
        androidx.recyclerview.widget.RecyclerView.LayoutParams layoutParams =
                new androidx.recyclerview.widget.RecyclerView.LayoutParams(
                        this.viewWidth + (borderWidthPx << 1),
                        this.viewHeight + (borderWidthPx << 1));
        // Spacing on both sides by default; onBindViewHolder replaces it for each position.
        layoutParams.setMargins(pageSpacing, 0, pageSpacing, 0);
        frameLayout.setLayoutParams(layoutParams);

        ImageView imageView = new ImageView(context);
        FrameLayout.LayoutParams frameParams =
                new FrameLayout.LayoutParams(
                        FrameLayout.LayoutParams.WRAP_CONTENT,
                        FrameLayout.LayoutParams.MATCH_PARENT);
        frameParams.gravity = Gravity.CENTER;
        imageView.setLayoutParams(frameParams);
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        // Wrap-content width at full height, with adjusted bounds, lets the image follow the
        // page's aspect ratio.
        imageView.setAdjustViewBounds(true);
        imageView.setImageBitmap(null);
        imageView.setPadding(0, 0, 0, 0);
        // Fixed left to right, so the image view's start and end do not follow the parent's layout
        // direction.
        imageView.setLayoutDirection(View.LAYOUT_DIRECTION_LTR);
        frameLayout.addView(imageView);

        return new PageViewHolder(frameLayout, imageView, clickListener);
    }

    @Override
    public final void onBindViewHolder(androidx.recyclerview.widget.RecyclerView.ViewHolder holder,
            int position) {
        PageViewHolder pageViewHolder = (PageViewHolder) holder;
        em.a(pageViewHolder.subscription);

        // Margin logic
        if (dualPage) {
            // Position 0 gets spacing on the right only when ge.a with the page count is true, and
            // the last position gets spacing on the left only in that same case; otherwise both
            // get none. Every middle page gets spacing on one side only: on the left when ge.a
            // with the binding flag is true, otherwise on the right.
            if (position == 0) {
                if (!ge.a(position, firstPageAlone, document.getPageCount())) {
                    ((androidx.recyclerview.widget.RecyclerView.LayoutParams) pageViewHolder.container.getLayoutParams()).setMargins(0, 0, 0, 0);
                } else {
                    ((androidx.recyclerview.widget.RecyclerView.LayoutParams) pageViewHolder.container.getLayoutParams()).setMargins(0, 0, pageSpacing, 0);
                }
            } else if (position == document.getPageCount() - 1) {
                if (ge.a(position, firstPageAlone, document.getPageCount())) {
                    ((androidx.recyclerview.widget.RecyclerView.LayoutParams) pageViewHolder.container.getLayoutParams()).setMargins(pageSpacing, 0, 0, 0);
                } else {
                    ((androidx.recyclerview.widget.RecyclerView.LayoutParams) pageViewHolder.container.getLayoutParams()).setMargins(0, 0, 0, 0);
                }
            } else if (ge.a(position, firstPageAlone, rightEdgeBinding)) {
                ((androidx.recyclerview.widget.RecyclerView.LayoutParams) pageViewHolder.container.getLayoutParams()).setMargins(pageSpacing, 0, 0, 0);
            } else {
                ((androidx.recyclerview.widget.RecyclerView.LayoutParams) pageViewHolder.container.getLayoutParams()).setMargins(0, 0, pageSpacing, 0);
            }
        } else {
            // Outer edges of the strip get no spacing: a lone page has none, the first page has
            // spacing only on the right, the last only on the left, and the rest on both sides.
            if (document.getPageCount() == 1) {
                ((androidx.recyclerview.widget.RecyclerView.LayoutParams) pageViewHolder.container.getLayoutParams()).setMargins(0, 0, 0, 0);
            } else if (position == 0) {
                ((androidx.recyclerview.widget.RecyclerView.LayoutParams) pageViewHolder.container.getLayoutParams()).setMargins(0, 0, pageSpacing, 0);
            } else if (position == document.getPageCount() - 1) {
                ((androidx.recyclerview.widget.RecyclerView.LayoutParams) pageViewHolder.container.getLayoutParams()).setMargins(pageSpacing, 0, 0, 0);
            } else {
                ((androidx.recyclerview.widget.RecyclerView.LayoutParams) pageViewHolder.container.getLayoutParams()).setMargins(pageSpacing, 0, pageSpacing, 0);
            }
        }

        // Placeholder and gravity
        final Size originalSize = document.getPageSize(position);
        // Computed here for the placeholder and computed again for the mapper.
        boolean selected = isSelectedPage(position);
        boolean left;
        boolean right;
        if (dualPage) {
            int gravity;
            // When ge.a with the page count is true the image is centred and neither side flag is
            // set; otherwise ge.a with the binding flag sets the right flag when true and the left
            // flag when false. The mapper's crop uses the same two checks.
            if (ge.a(position, firstPageAlone, document.getPageCount())) {
                gravity = Gravity.CENTER;
                left = false;
                right = false;
            } else if (ge.a(position, firstPageAlone, rightEdgeBinding)) {
                gravity = 8388629;
                left = false;
                right = true;
            } else {
                gravity = 8388627;
                left = true;
                right = false;
            }
            ((FrameLayout.LayoutParams) pageViewHolder.imageView.getLayoutParams()).gravity = gravity;
        } else {
            left = false;
            right = false;
        }

        // With inverted colours, the page colour goes through n8.a first.
        int bgColor = invertColors ? n8.a(pageColor) : pageColor;
        // Built from the page's own size, with the selected paint as the border for a selected
        // page; it is read back below as the transition's fallback drawable.
        Drawable placeholder = new am(
                bgColor,
                (int) originalSize.width,
                (int) originalSize.height,
                selected ? selectedBorderPaint : borderPaint,
                selectedBorderPaint,
                15f,
                selected,
                left,
                right
        );
        pageViewHolder.imageView.setImageDrawable(placeholder);
        // The string resource is formatted with the one-based page number, so position 0 reads as
        // page 1.
        pageViewHolder.imageView.setContentDescription(
                context.getResources().getString(2132017683, Integer.valueOf(position + 1))
        );

        // Render the page bitmap asynchronously
        ImageView imgView = pageViewHolder.imageView;
        Subscription subscription;
        // With zero view height there is no bitmap size, so no render starts and the holder gets
        // an empty subscription.
        if (document != null && viewHeight != 0) {
            Size pageSize = document.getPageSize(position);
            double aspectRatio = (double) pageSize.width / pageSize.height;
            int bitmapHeight = viewHeight;
            // Example: a 612 by 792 page at height 150 gives a ratio of about 0.773 and a width of
            // 115; the floor of 1 keeps a very narrow page from producing a zero-width bitmap.
            int bitmapWidth = Math.max((int) (bitmapHeight * aspectRatio), 1);
            long startTime = SystemClock.uptimeMillis();
            Drawable fallback = imgView.getDrawable();
            // Give the previously rendered bitmap back before taking new ones
            uf.h().d((Bitmap) imgView.getTag(R.id.pspdf__tag_key_bitmap));
            // Both bitmaps have the same size. This one sizes the render request and is stored in
            // the bitmap tag for the next bind; the second becomes the mapper's canvas target.
            Bitmap renderBitmap = uf.h().a(bitmapWidth, bitmapHeight);
            Bitmap targetBitmap = uf.h().a(bitmapWidth, bitmapHeight);
            imgView.setTag(R.id.pspdf__tag_key_bitmap, renderBitmap);
            // PageViewHolder.onClick reads this to report the page.
            imgView.setTag(R.id.pspdf__tag_key_page_index, Integer.valueOf(position));
            b4.a requestBuilder = (la.b) ((la.b) ((la.b) ((la.b) ((la.b) new la.b(document, position).c(3)).b(settings)
                    .b(renderBitmap.getWidth())).a(renderBitmap.getHeight())).a(Integer.valueOf(0))).a(annotationTypes);
            ArrayList drawables = new ArrayList<>();
            if (document != null) {
                // Providers that return null or an empty list add nothing.
                for (DrawableProvider provider : this.drawableProviders) {
                    List drawn = provider.getDrawables(document, position);
                    if (drawn != null && !drawn.isEmpty()) {
                        drawables.addAll(drawn);
                    }
                }
            }
            la request = ((la.b) ((la.b) requestBuilder.a((List) drawables)).a(redactionPreviewEnabled)).b();
            // The pipeline holds the image view only weakly, so a pending render does not keep the
            // view reachable.
            WeakReference reference = new WeakReference<>(imgView);
            SingleTask renderTask = ti.a(request);
            // The render result is observed on the scheduler that uf.u() gives for 5, so the
            // mapper's drawing runs on that scheduler.
            TaskScheduler renderScheduler = ((t) uf.u()).a(5);
            ObjectChecks.requireNonNull(renderScheduler, "scheduler is null");
            SingleTask renderedTask = RxSupport.onAssembly(new SingleObserveOn(renderTask,
                    renderScheduler));
            // Receives the target bitmap, the selection state and the spread flags, so it can draw
            // borders and crop after the render.
            PageBitmapMapper bitmapMapper = new PageBitmapMapper(borderPaint, selectedBorderPaint,
                    clipPaint, isSelectedPage(position), targetBitmap,
                    selectedBorderWidthScale, borderWidthScale, cornerRadiusScale,
                    position, document, dualPage, firstPageAlone, rightEdgeBinding);
            ObjectChecks.requireNonNull(bitmapMapper, "mapper is null");
            SingleTask framedTask = RxSupport.onAssembly(new MappedSingle(renderedTask,
                    bitmapMapper));
            // Turns the framed bitmap into the final drawable, using the bind time and the
            // placeholder as its fallback.
            PdfThumbnailBar.ThumbnailTransition transition = new PdfThumbnailBar.ThumbnailTransition(imgView.getResources(),
                    true, startTime, fallback);
            ObjectChecks.requireNonNull(transition, "mapper is null");
            SingleTask transitionTask = RxSupport.onAssembly(new MappedSingle(framedTask,
                    transition));
            TaskScheduler mainScheduler = AndroidSchedulers.mainThread();
            ObjectChecks.requireNonNull(mainScheduler, "scheduler is null");
            // The result is delivered on the main thread to a ThumbnailConsumer built from the
            // adapter, the weak view reference and the position; a failure is only logged.
            subscription = RxSupport.onAssembly(new SingleObserveOn(transitionTask, mainScheduler))
                    .subscribe(new ThumbnailConsumer(this, reference, position),
                            e -> PdfLog.e("PSPDFKit.ThumbnailGrid", e, "Failed to render thumbnail image!"));
        } else {
            subscription = EmptyDisposable.INSTANCE;
        }
        // Stored so the next bind of this holder passes it to em.a first.
        pageViewHolder.subscription = subscription;
    }

    // Draws the page bitmap with its borders and crops it for dual page spreads
    static final class PageBitmapMapper implements ValueMapper {
        private final Paint borderPaint;
        private final Paint selectedBorderPaint;
        private final Paint bitmapPaint;
        private final boolean selected;
        private final Bitmap target;
        /**
         * These are fractions of the view area; apply multiplies each by the incoming bitmap's
         * area to get pixel widths and the corner radius.
         */
        private final float strokeFraction;
        private final float selectedStrokeFraction;
        private final float radiusFraction;
        private final int pageIndex;
        private final DocumentPages documentPages;
        private final boolean dualPage;
        private final boolean firstPageAlone;
        private final boolean rightEdge;

        PageBitmapMapper(Paint borderPaint,
                Paint selectedBorderPaint,
                Paint bitmapPaint,
                boolean selected,
                Bitmap target,
                float strokeFraction,
                float selectedStrokeFraction,
                float radiusFraction,
                int pageIndex,
                DocumentPages documentPages,
                boolean dualPage,
                boolean firstPageAlone,
                boolean rightEdge) {
            this.borderPaint = borderPaint;
            this.selectedBorderPaint = selectedBorderPaint;
            this.bitmapPaint = bitmapPaint;
            this.selected = selected;
            this.target = target;
            this.strokeFraction = strokeFraction;
            this.selectedStrokeFraction = selectedStrokeFraction;
            this.radiusFraction = radiusFraction;
            this.pageIndex = pageIndex;
            this.documentPages = documentPages;
            this.dualPage = dualPage;
            this.firstPageAlone = firstPageAlone;
            this.rightEdge = rightEdge;
        }

        @Override
        public final Object apply(Object input) throws Exception {
            Bitmap source = (Bitmap) input;
            // Example: a 115 by 150 bitmap has area 17250; a fraction of 4/15000 gives 4
            // (truncated from 4.6) and a half of 2, so the page is inset 2 px on every side.
            int area = source.getWidth() * source.getHeight();
            int borderWidth = (int) (strokeFraction * area);
            int borderHalf = (int) (borderWidth * 0.5);
            int selectedBorder = (int) (selectedStrokeFraction * area);
            int radius = (int) (radiusFraction * area);

            // Drawing goes onto the preallocated target; the incoming bitmap is only read.
            Canvas canvas = new Canvas(target);
            Rect fullRect = new Rect(0, 0, source.getWidth(), source.getHeight());
            RectF fullRectF = new RectF(fullRect);
            Rect innerRect = new Rect(
                    borderHalf, borderHalf,
                    source.getWidth() - borderHalf,
                    source.getHeight() - borderHalf
            );
            RectF innerRectF = new RectF(innerRect);

            // A selected page first gets a filled rounded rectangle beneath it, drawn with the
            // bitmap paint.
            if (selected) {
                canvas.drawRoundRect(fullRectF, radius, radius, bitmapPaint);
            }
            // The whole page is scaled into the inset rectangle, so the strokes drawn next sit
            // along its edge.
            canvas.drawBitmap(source, fullRect, innerRect, bitmapPaint);

            // Copies leave the shared paints' stroke widths unchanged while each draw uses its own
            // width.
            Paint otherPageBorder = new Paint(borderPaint);
            otherPageBorder.setStrokeWidth(selectedBorder);
            canvas.drawRect(innerRectF, otherPageBorder);

            // The selected stroke is drawn last over the full bounds, so it lies on top of the
            // page border.
            if (selected) {
                Paint selPaint = new Paint(selectedBorderPaint);
                selPaint.setStrokeWidth(borderWidth);
                canvas.drawRoundRect(fullRectF, radius, radius, selPaint);
            }

            // A null documentPages also leads to cropping; otherwise only pages for which ge.a
            // with the page count is false are cropped.
            if (dualPage
                    && (documentPages == null
                    || !ge.a(pageIndex, firstPageAlone, documentPages.getPageCount()))) {
                // When ge.a with the binding flag is true the right edge loses borderHalf pixels,
                // otherwise the left edge does; for example, a 115 wide target with borderHalf 2
                // yields 113 pixels.
                if (ge.a(pageIndex, firstPageAlone, rightEdge)) {
                    return Bitmap.createBitmap(
                            target,
                            0,
                            0,
                            target.getWidth() - borderHalf,
                            target.getHeight()
                    );
                }
                return Bitmap.createBitmap(
                        target,
                        borderHalf,
                        0,
                        target.getWidth() - borderHalf,
                        target.getHeight()
                );
            }
            // Outside the crop cases, the target bitmap itself is returned.
            return target;
        }
    }
}
