package app.ui.base.sport;

import com.rendavio.carwatch.ui.activity.sport.SportRecordActivity;

/** Run on the UI thread: redraws the sport record list after its items changed. */
public class SportRecordNotifier implements Runnable {
    private final SportRecordActivity activity;

    public SportRecordNotifier(SportRecordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.recordAdapter.notifyDataSetChanged();
    }
}
