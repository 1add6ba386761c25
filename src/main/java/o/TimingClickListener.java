package o;

import android.view.View;

public final class TimingClickListener implements View.OnClickListener {

    private TimingView timing = null;

    public TimingClickListener(TimingView timing) {
        this.timing = timing;
    }

    public final void onClick(View view) {
        TimingView.handleClick(this.timing);
    }
}
