package o;

import com.pspdfkit.document.editor.page.NewPageFactory;
import com.pspdfkit.document.processor.NewPage;
import com.pspdfkit.internal.ik;

public final class setSecurityConfig implements NewPageFactory {
    private final NewPage page;

    public setSecurityConfig(NewPage page) {
        ik.a(page, "newPage");
        this.page = page;
    }

    @Override
    public final void requestNewPage(NewPageFactory.OnNewPageReadyListener listener) {
        listener.onNewPageReady(this.page);
    }
}
