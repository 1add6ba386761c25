package o;

import com.pspdfkit.document.processor.NewPage;
import com.pspdfkit.internal.ik;

public final class setSecurityConfig implements trackInteractions$default {
    private final NewPage page;

    public setSecurityConfig(NewPage page) {
        ik.a(page, "newPage");
        this.page = page;
    }

    @Override
    public final void requestNewPage(trackInteractions$default.OnNewPageReadyListener listener) {
        listener.onNewPageReady(this.page);
    }
}
